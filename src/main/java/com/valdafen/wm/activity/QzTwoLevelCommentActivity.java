/*
 * Shows one comment of a circle post as a list header and pages through its replies below it.
 * getStartIntent packs the post id, comment id, reply count and the parent comment's avatar,
 * author, text and time into extras; initView fills the header, title and badge from them, and
 * initData asks the presenter for the first page. Pages come back through
 * getCommentsReplyList(Comment), which replaces or appends rows depending on isFresh. Load-more
 * advances pageIndex and appends; a successful send increases the local reply count, switches back
 * to refresh mode and reloads. isMain, replyContentHead and twoCommentId carry which reply was
 * tapped from sendRecommend or the review mask into onSendClick, which resets them after each
 * send.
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
import com.valdafen.wm.presenter.TwoLevelCommentPresenter;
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

public class QzTwoLevelCommentActivity extends JRActivity implements XListView.IXListViewListener,
        TwoLevelCommentView, View.OnClickListener, CommentPopupWindow.OnCommentListener, TwoLevelCommentAdapter.CallBack, CancelAdapt {
    private XListView xListView;
    private TextView tvTitle;
    private CircleImageView ivUserAvatar;
    private TextView tvUserName;
    private TextView tvContent;
    private TextView tvContentTime;
    private TextView tvRecommendCount;

    private List<CommentEntity> commentList = new ArrayList<>();
    private TwoLevelCommentAdapter adapter;

    /**
     * Extra keys shared by getStartIntent and initView; a key changed in one place must change in
     * the other.
     */
    private static final String MESSAGE_ID = "messageId";
    private static final String COMMENT_ID = "commentId";
    private static final String REPLY_COUNT = "replyCount";
    private static final String USER_AVATAR = "userAvatar";
    private static final String USER_NAME = "userName";
    private static final String CONTENT = "content";
    private static final String CONTENT_TIME = "contentTime";

    /**
     * Zero-based page number: the first request asks for page 0 and each load-more adds 1.
     */
    private long pageIndex = 0;
    /**
     * Used only to decide when the last page has arrived; a page with fewer rows than this ends
     * load-more.
     */
    private final int pageSize = 20;
    private View headerView;

    private ImageView ivBack;
    private RTextView tvReviewMark;
    private CommentPopupWindow commentDialog;
    /**
     * Set from the adapter position in sendRecommend and reset to 0 after every send.
     */
    private int twoCommentId;
    private long messageId;
    private long commentId;
    private TwoLevelCommentPresenter presenter;

    private LinearLayout mainView;
    private Boolean isFresh = true;  //标记是否是刷新
    /**
     * Starts from the REPLY_COUNT extra and is raised by one after each successful send; it drives
     * the badge, the header count and the title together.
     */
    private int commentCount = 0;
    /**
     * Text the adapter passes with a reply to a reply; it is cleared for a main comment and after
     * every send.
     */
    private String replyContentHead = "";//回复的内容头部标志位
    private int replyTo = 0;
    private ImageView ivComment;
    private boolean isMain = true;//评论的是主评论 还是滚动评论
    private QBadgeView badgeView;

    /**
     * Left empty because pull-to-refresh is switched off in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Append mode, so the next result is added after the rows already shown.
        isFresh = false;
        pageIndex += 1;
        getCommentsReplyList();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_two_level_comment;
    }

    @Override
    protected void initView() {
        presenter = new TwoLevelCommentPresenter(this);
        mainView = (LinearLayout) findViewById(R.id.main);
        tvTitle = (TextView) findViewById(R.id.hand_detail_title);
        xListView = (XListView) findViewById(R.id.recommend_list);
        ivComment = (ImageView) findViewById(R.id.iv_comment);
        ivBack = (ImageView) findViewById(R.id.detail_back);
        ivBack.setOnClickListener(this);
        tvReviewMark = (RTextView) findViewById(R.id.reviewmask);
        //评论按钮点击
        ivComment.setOnClickListener(this);
        tvReviewMark.setOnClickListener(this);

        // Inflated against the list for its layout params without attaching it, then added as the
        // list header further down.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_list_recommend1, xListView, false);
        headerView.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.tv_zan).setVisibility(View.GONE);

        ivUserAvatar = headerView.findViewById(R.id.headImage);
        tvUserName = headerView.findViewById(R.id.nick_name);
        tvContent = headerView.findViewById(R.id.reply_content);
        tvContentTime = headerView.findViewById(R.id.reply_time);
        tvRecommendCount = headerView.findViewById(R.id.reply_count);

        badgeView = new QBadgeView(this);
        // The badge is drawn on this view from the activity layout, not on the header.
        View target = findViewById(R.id.recommed);
        badgeView.bindTarget(target);
        badgeView.setBadgeTextSize(6, true);
        //角标显示在右上角
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);

        //水平、垂直方向均不偏移
        badgeView.setGravityOffset(0.0f, 0.0f, true);

        if (getIntent() != null) {
            messageId = getIntent().getLongExtra(MESSAGE_ID, 0);
            commentId = getIntent().getLongExtra(COMMENT_ID, 0);
            tvTitle.setText(String.format(getString(R.string.reply_count_evaluation1), getIntent().getLongExtra(REPLY_COUNT, 0)));
            JRSetImage.setNetWorkImage(this, getIntent().getStringExtra(USER_AVATAR), ivUserAvatar, R.mipmap.login_out);
            tvUserName.setText(getIntent().getStringExtra(USER_NAME));
            tvContent.setText(getIntent().getStringExtra(CONTENT));
            // If the time text does not match the format, getTime returns null and that null is
            // what convertDateToText receives.
            tvContentTime.setText(JEREHCommonDateTools.convertDateToText(getTime(getIntent().getStringExtra(CONTENT_TIME))));
            // The reply count extra is a long and is narrowed to int for the local counter.
            commentCount = (int) getIntent().getLongExtra(REPLY_COUNT, 0);
            tvRecommendCount.setText(String.format(this.getString(R.string.reply_count_evaluation), commentCount));
            badgeView.setBadgeNumber(commentCount);
        }
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.addHeaderView(headerView);
        xListView.setFooterViewBackColor(R.color.color_fafafa);
        // The adapter is given commentList itself, so clearing or appending to the list and then
        // calling notifyDataSetChanged is enough to update the screen.
        adapter = new TwoLevelCommentAdapter(commentList, this, messageId);
        adapter.setCallBack(this);
        xListView.setAdapter(adapter);
        xListView.setVerticalScrollBarEnabled(true);
    }

    /**
     * Parses a month-first "MM/dd/yyyy HH:mm:ss" string into a Timestamp of the same instant, read
     * in the device's default time zone; a ParseException is printed and null is returned.
     */
    private static Timestamp getTime(String strTime) {
        Timestamp ts = null;
        //传入时间字符串的格式
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try {
            Date date = sdf.parse(strTime);
            ts = new Timestamp(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;

    }


    @Override
    protected void initData() {
        getCommentsReplyList();
    }

    private void getCommentsReplyList() {
        // Asks for page pageIndex of the replies to commentId under messageId, 20 rows per page.
        presenter.getQzCommentsReplyList(messageId, commentId, pageIndex, 20);
    }

    /**
     * Builds the intent that this screen's initView reads; all seven values travel as extras under
     * the keys above.
     */
    public static Intent getStartIntent(Context context, long messageId, long commentId, long replyCount, String userAvatar, String userName, String content, String contentTime) {
        Intent intent = new Intent(context, QzTwoLevelCommentActivity.class);
        intent.putExtra(MESSAGE_ID, messageId);
        intent.putExtra(COMMENT_ID, commentId);
        intent.putExtra(REPLY_COUNT, replyCount);
        intent.putExtra(USER_AVATAR, userAvatar);
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(CONTENT, content);
        intent.putExtra(CONTENT_TIME, contentTime);
        return intent;
    }

    @Override
    public void getCommentsReplyList(Comment data) {
        // Refresh mode drops the old rows first, so a reload after sending shows the server's list
        // rather than a duplicate.
        if (isFresh) {
            commentList.clear();
        }
        commentList.addAll(data.getData());
        // For example, 20 rows mean a full page and load-more stays on, while 7 rows mean the end:
        // the footer shows the "all loaded" text and load-more stops.
        if (data.getData().size() < pageSize) {
            xListView.setFooterHoverText(getString(R.string.has_load_all));
            xListView.setContinuePullLoad(false);
        } else {
            xListView.setContinuePullLoad(true);
        }
        adapter.notifyDataSetChanged();
        // Both stop calls run because the result may answer either a load-more or a reload.
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void getCommentsReplyList(ArticleComment data) {
    }

    @Override
    public void addCommentZan(boolean b) {

    }

    @Override
    public void submitSuccess(Object data) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    public void sendComment(boolean isSendSuccess) {
        // The count shown is updated locally by one rather than read back from the server; isFresh
        // is set so the following reload replaces the list.
        if (isSendSuccess) {
            Toast.makeText(QzTwoLevelCommentActivity.this,
                    getString(R.string.comment_success),
                    Toast.LENGTH_SHORT).show();
            commentCount++;
            badgeView.setBadgeNumber(commentCount);
            tvRecommendCount.setText(String.format(getString(R.string.reply_count_evaluation), commentCount));
            tvTitle.setText(String.format(getString(R.string.reply_count_evaluation1), commentCount));
            isFresh = true;
            getCommentsReplyList();
        } else {
            Toast.makeText(QzTwoLevelCommentActivity.this,
                    getString(R.string.comment_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                finish();
                break;

            // Opens the dialog as a reply to the parent comment, setting isMain to true first.
            case R.id.reviewmask:
                isMain = true;
                // Only a logged-in user gets the dialog; otherwise the login screen opens instead.
                if (JRContext.getInstance().isLogin()) {
                    // The dialog is created once, on first use, and shared with sendRecommend, so
                    // both paths deliver their text to onSendClick.
                    if (commentDialog == null) {
                        commentDialog = new CommentPopupWindow(QzTwoLevelCommentActivity.this);
                        commentDialog.setOnCommentListener(this);
                    }
                    commentDialog.showAtLocation(mainView);
                } else {
                    startActivity(new Intent(QzTwoLevelCommentActivity.this, NewLoginActivity.class));
                }
                break;
        }
    }

    /**
     * Passes the adapter position straight to the presenter, which handles the like.
     */
    @Override
    public void setDigger(int position) {
        //调后台点赞接口
        presenter.setQzDigger(position);
    }

    /**
     * Records which reply was tapped and its text head and marks the next send as not a main
     * comment, then follows the same login check and shared dialog as the review mask.
     */
    @Override
    public void sendRecommend(int position, String replyContent) {
        replyContentHead = replyContent;
        twoCommentId = position;
        isMain = false;
        if (JRContext.getInstance().isLogin()) {
            if (commentDialog == null) {
                commentDialog = new CommentPopupWindow(QzTwoLevelCommentActivity.this);
                commentDialog.setOnCommentListener(this);
            }
            commentDialog.showAtLocation(mainView);
        } else {
            startActivity(new Intent(QzTwoLevelCommentActivity.this, NewLoginActivity.class));
        }
    }

    @Override
    public void onSendClick(String content) {
        // The dialog is closed before the request so it is not left open while the send runs.
        commentDialog.dismiss();
        // Sends with user id 0 when nobody is logged in.
        long userId = 0;
        if (JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }

        //调接口评论,主评论还是楼评
        if (isMain) {
            //评论的主评论
            replyContentHead = "";
            // A main comment has its head cleared before sending, so only a reply started from
            // sendRecommend carries the head text; both paths send under the parent commentId and
            // messageId.
            presenter.sendQzComment(userId, commentId, replyContentHead, messageId, content);
        } else {
            //评论滚动的评论
            presenter.sendQzComment(userId, commentId, replyContentHead, messageId, content);
        }
        //恢复初值
        isMain = true;
        replyContentHead = "";
        twoCommentId = 0;
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed and cleared, and the shared dialog is dismissed, when the
        // activity is destroyed.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (commentDialog != null) {
            commentDialog.dismiss();
        }

    }
}
