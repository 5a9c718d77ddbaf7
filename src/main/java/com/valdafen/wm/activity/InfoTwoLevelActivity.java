/*
 * Shows one comment as a fixed list header and pages through its replies below it, letting a
 * logged-in user post a reply. The ids, header fields and reply count come from the Intent extras
 * that getStartIntent builds. initData asks the presenter for page 0, and each load-more raises
 * pageIndex before asking again. Results come back through the TwoLevelCommentView callbacks,
 * which fill commentList, the list the adapter shares. A successful send raises the local count
 * and reloads from page 0 with isFresh set, so the list is rebuilt rather than appended to.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.TwoLevelCommentAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.ArticleComment;
import com.valdafen.wm.entity.Comment;
import com.valdafen.wm.entity.CommentEntity;
import com.valdafen.wm.presenter.InfoTwoLevelPresenter;
import com.valdafen.wm.tools.JEREHCommonDateTools;
import com.valdafen.wm.view.TwoLevelCommentView;
import com.valdafen.wm.widget.CommentPopupWindow;
import com.valdafen.wm.widget.XListView;
import com.jruilibrary.widget.CircleImageView;
import com.jruilibrary.widget.RTextView;
import com.jruilibrary.widget.badgeview.QBadgeView;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Acts as its own list listener, view callback, click handler, popup listener and adapter
 * callback; implementing CancelAdapt leaves this screen out of AutoSize screen adaptation.
 */
public class InfoTwoLevelActivity extends JRActivity implements XListView.IXListViewListener, TwoLevelCommentView,View.OnClickListener, CommentPopupWindow.OnCommentListener, TwoLevelCommentAdapter.CallBack, CancelAdapt {
    /**
     * Extra keys used by both getStartIntent and initView; if the two disagree, the extras read
     * back as their defaults, 0 or null.
     */
    private static final String ARTICLE_ID = "articleId";
    private static final String COMMENT_ID = "commentId";
    private static final String REPLY_COUNT = "replyCount";
    private static final String USER_AVATAR = "userAvatar";
    private static final String USER_NAME = "userName";
    private static final String CONTENT = "content";
    private static final String CONTENT_TIME = "contentTime";
    /**
     * Handed to the adapter by reference, so it is changed in place and then followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<CommentEntity> commentList = new ArrayList<>();
    private TwoLevelCommentAdapter adapter;
    private InfoTwoLevelPresenter presenter;
    private XListView xListView;
    /**
     * Zero-based page number sent to the presenter; onLoadMore raises it and a successful send
     * resets it to 0.
     */
    private long pageIndex = 0;
    private final int pageSize = 20;
    /**
     * True when the next page result should replace commentList instead of being appended; it is
     * set at start and after a send, and cleared by onLoadMore.
     */
    private boolean isFresh;
    private View headerView;
    private CircleImageView ivUserAvatar;
    private TextView tvUserName, tvContent, tvContentTime, tvRecommendCount,tvTitle,tvTop;
    private ImageView ivComment,ivBack;
    private CommentPopupWindow commentDialog;
    private LinearLayout mainView;
    private QBadgeView badgeView;
    /**
     * Local reply total shown in the badge, header and title; it starts from REPLY_COUNT and goes
     * up by one per successful send, with no recount from the server.
     */
    private int commentCount = 0;
    /**
     * Reply head text used when answering a reply picked from the list; sendRecommend sets it and
     * onSendClick clears it.
     */
    private String replyContentHead = "";
    /**
     * True for a reply to the comment itself, false for a reply to a list item; it goes back to
     * true after every send.
     */
    private boolean isMain;
    private RTextView tvZan, tvReviewMark;
    private long articleId, commentId;

    @Override
    protected int getContentView() {
        return R.layout.activity_two_level_comment;
    }

    @Override
    protected void initView() {
        presenter = new InfoTwoLevelPresenter(this);
        isMain = true;
        isFresh = true;
        mainView = findViewById(R.id.main);
        tvTitle = findViewById(R.id.hand_detail_title);
        xListView = findViewById(R.id.recommend_list);
        ivComment = findViewById(R.id.iv_comment);
        ivBack=findViewById(R.id.detail_back);
        ivBack.setOnClickListener(this);
        tvReviewMark = findViewById(R.id.reviewmask);
        ivComment.setOnClickListener(this);
        tvReviewMark.setOnClickListener(this);
        // Inflated against the list for layout params but not attached, so that addHeaderView can
        // take it; it shows the parent comment above the replies.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_list_recommend1, xListView, false);
        headerView.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        tvZan = headerView.findViewById(R.id.tv_zan);
        tvZan.setVisibility(View.GONE);
        ivUserAvatar = headerView.findViewById(R.id.headImage);
        tvUserName = headerView.findViewById(R.id.nick_name);
        tvContent = headerView.findViewById(R.id.reply_content);
        tvContentTime = headerView.findViewById(R.id.reply_time);
        tvRecommendCount = headerView.findViewById(R.id.reply_count);
        badgeView = new QBadgeView(this);
        // The badge is bound to a view in the activity layout, not the header, and shows
        // commentCount.
        badgeView.bindTarget(findViewById(R.id.recommed));
        badgeView.setBadgeTextSize(6, true);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setGravityOffset(0, 0, true);
        if (getIntent() != null) {
            articleId = getIntent().getLongExtra(ARTICLE_ID, 0);
            commentId = getIntent().getLongExtra(COMMENT_ID, 0);
            // The time extra is parsed by getTime and then turned into display text; an
            // unparseable string gives a null Timestamp, which is still passed to
            // convertDateToText.
            tvContentTime.setText(JEREHCommonDateTools.convertDateToText(getTime(getIntent().getStringExtra(CONTENT_TIME))));
            tvTitle.setText(String.format(getString(R.string.reply_count_evaluation1), getIntent().getLongExtra(REPLY_COUNT, 0)));
            JRSetImage.setNetWorkImage(this, getIntent().getStringExtra(USER_AVATAR), ivUserAvatar, R.mipmap.login_out);
            tvUserName.setText(getIntent().getStringExtra(USER_NAME));
            tvContent.setText(getIntent().getStringExtra(CONTENT));
            // The long extra is narrowed to int for the counter, which keeps only its low 32 bits.
            commentCount = (int) getIntent().getLongExtra(REPLY_COUNT, 0);
            tvRecommendCount.setText(String.format(getString(R.string.reply_count_evaluation), commentCount));
            badgeView.setBadgeNumber(commentCount);
        }
        xListView.setFooterViewBackColor(R.color.color_fafafa);
        // Pull-to-refresh is off and load-more is on, so paging only moves forward from page 0.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.addHeaderView(headerView);
        // Needs articleId, which is only known once the extras above have been read, so the
        // adapter has to be built after that block.
        adapter = new TwoLevelCommentAdapter(commentList,this,articleId);
        adapter.setCallBack(this);
        xListView.setAdapter(adapter);
        xListView.setVerticalScrollBarEnabled(true);
    }

    @Override
    protected void initData() {
        // First load: pageIndex is 0 and isFresh is true, so the result replaces the still-empty
        // list.
        getCommentsReplyList();
    }

    private void getCommentsReplyList() {
        presenter.getCommentsReplyList(articleId, commentId, pageIndex, pageSize);
    }

    /**
     * Builds the launch Intent for this screen; contentTime must be in the "MM/dd/yyyy HH:mm:ss"
     * form that getTime parses.
     */
    public static Intent getStartIntent(Context context, long articleId, long commentId, long replyCount, String userAvatar, String userName, String content, String contentTime) {
        Intent intent = new Intent(context, InfoTwoLevelActivity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        intent.putExtra(COMMENT_ID, commentId);
        intent.putExtra(REPLY_COUNT, replyCount);
        intent.putExtra(USER_AVATAR, userAvatar);
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(CONTENT, content);
        intent.putExtra(CONTENT_TIME, contentTime);
        return intent;
    }


    @Override
    public void onLoadMore() {
        // Appends the next page, e.g. after the first load pageIndex goes from 0 to 1 and the
        // result lands after the 20 replies already shown.
        isFresh = false;
        pageIndex++;
        getCommentsReplyList();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void submitSuccess(Object result) {
    }

    @Override
    public void submitfailed(String errorMsg) {

    }
    /**
     * When isFresh is set the list is cleared first, otherwise the page is appended. A page
     * shorter than pageSize is taken as the last one, e.g. 7 replies with pageSize 20 stops
     * further loading. A null or empty page does the same, and the adapter is still notified.
     */
    @Override
    public void getCommentsReplyList(ArticleComment comment) {
        if (isFresh) {
            commentList.clear();
        }
        // Only a non-empty reply list is appended; a missing level anywhere in the result takes
        // the else branch, which ends paging.
        if (comment != null && comment.getData() != null && comment.getData().getComments() != null&&comment.getData().getComments().size()!=0) {
            commentList.addAll(comment.getData().getComments());
            if (comment.getData().getComments().size() < pageSize) {
                xListView.setFooterHoverText(getString(R.string.has_load_all));
                xListView.setContinuePullLoad(false);
            } else xListView.setContinuePullLoad(true);
            adapter.notifyDataSetChanged();
            xListView.stopLoadMore();
            xListView.stopRefresh();
        }else{
            xListView.setFooterHoverText(getString(R.string.has_load_all));
            xListView.setContinuePullLoad(false);
            adapter.notifyDataSetChanged();
            xListView.stopLoadMore();
            xListView.stopRefresh();
        }

    }



    @Override
    public void getCommentsReplyList(Comment comment) {

    }

    @Override
    public void sendComment(boolean send) {
        if (send) {
            Toast.makeText(this, getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
            // The count is raised locally, e.g. 5 becomes 6 in the badge, header and title.
            commentCount += 1;
            badgeView.setBadgeNumber(commentCount);
            tvRecommendCount.setText(String.format(getString(R.string.reply_count_evaluation), commentCount));
            tvTitle.setText(String.format(getString(R.string.reply_count_evaluation1), commentCount));
            // Reloading from page 0 with isFresh rebuilds the list so the new reply can appear;
            // without the reset the result would be appended after the pages already loaded.
            isFresh = true;
            pageIndex = 0;
            getCommentsReplyList();
        } else {
            Toast.makeText(this, getString(R.string.comment_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addCommentZan(boolean send) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                finish();
                break;
            // Replying from the bottom bar sets isMain to true, so the send is a top-level reply to
            // commentId.
            case R.id.reviewmask:
                isMain = true;
                if (JRContext.getInstance().isLogin()) {
                    // The popup is created once and reused for both top-level replies and replies
                    // to a list item.
                    if (commentDialog == null) {
                        commentDialog = new CommentPopupWindow(this);
                        commentDialog.setOnCommentListener(this);
                    }
                    commentDialog.showAtLocation(mainView);
                } else {
                    // Users who are not logged in go to the login screen instead of the popup.
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void setDigger(int commentId) {
        // The like request for a reply is passed straight to the presenter; its result arrives in
        // addCommentZan.
        presenter.setDigger(commentId);
    }

    @Override
    public void sendRecommend(int replyId, String contentText) {
        // Stores the picked reply's text and clears isMain, so that onSendClick sends this text as
        // the reply head.
        replyContentHead = contentText;
        isMain = false;
        if (JRContext.getInstance().isLogin()) {
            if (commentDialog == null) {
                commentDialog = new CommentPopupWindow(this);
                commentDialog.setOnCommentListener(this);
            }
            commentDialog.showAtLocation(mainView);
        } else {
            startActivity(new Intent(this, NewLoginActivity.class));
        }
    }

    @Override
    public void onSendClick(String content) {
        commentDialog.dismiss();
        // Stays 0 when nobody is logged in.
        long userId = 0;
        if (JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        // For a top-level reply the head is cleared before sending; otherwise the stored head goes
        // along with the content.
        if (isMain) {
            replyContentHead="";
            presenter.sendComment(userId, commentId, replyContentHead, content, articleId);
        } else {
            presenter.sendComment(userId, commentId, replyContentHead, content, articleId);
        }
        // Reset so that the next send defaults to a top-level reply with no head.
        isMain = true;
        replyContentHead = "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and drops the reference; the popup is also dismissed so it does
        // not outlive the activity.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    // Parses "MM/dd/yyyy HH:mm:ss"; returns null if the text cannot be parsed
    private static Timestamp getTime(String data) {
        // A new formatter is built on each call and parses using the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Timestamp ts = null;
        try {
            Date date = df.parse(data);
            ts = new Timestamp(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }
}
