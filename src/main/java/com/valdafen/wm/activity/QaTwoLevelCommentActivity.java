/*
 * Shows the replies under one comment of an answer. The parent comment's avatar, name, text, time
 * and reply count come in as Intent extras built by getStartIntent and fill a list header. The
 * replies are fetched page by page through TwoLevelCommentPresenter and handed back to
 * getCommentsReplyList(Comment). commentList is shared with TwoLevelCommentAdapter, so each change
 * to it is followed by notifyDataSetChanged. The review bar and the adapter's sendRecommend
 * callback open one shared CommentPopupWindow, and isMain and replyContentHead carry the chosen
 * target until onSendClick posts the text.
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
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.TwoLevelCommentPresenter;
import com.valdafen.wm.tools.JEREHCommonDateTools;
import com.valdafen.wm.view.TwoLevelCommentView;
import com.valdafen.wm.widget.CommentPopupWindow;
import com.valdafen.wm.widget.XListView;
import com.jruilibrary.widget.CircleImageView;
import com.jruilibrary.widget.RTextView;
import com.jruilibrary.widget.badgeview.QBadgeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class QaTwoLevelCommentActivity extends JRActivity implements XListView.IXListViewListener, TwoLevelCommentView, View.OnClickListener, CommentPopupWindow.OnCommentListener, TwoLevelCommentAdapter.CallBack, CancelAdapt {
    /**
     * Extra keys shared by getStartIntent and initView; a missing key reads as 0 for the ids and
     * count and as null for the strings.
     */
    private static final String ANSWER_ID = "answerId";
    private static final String COMMENT_ID = "commentId";
    private static final String REPLY_COUNT = "replyCount";
    private static final String USER_AVATAR = "userAvatar";
    private static final String USER_NAME = "userName";
    private static final String CONTENT = "content";
    private static final String CONTENT_TIME = "contentTime";
    private long answerId;
    private long commentId;
    private TextView tvTitle;
    private TextView tvUserName;
    private TextView tvContent;
    private ImageView ivBack;
    private QBadgeView badgeView;
    private LinearLayout mainView;
    private TextView tvContentTime;
    private TextView tvRecommendCount;
    private CircleImageView ivUserAvatar;
    private RTextView tvReviewMark;
    private XListView xListView;
    private ImageView ivComment;
    private View headerView;
    private TwoLevelCommentAdapter adapter;
    private List<CommentEntity> commentList = new ArrayList<>();
    // 页码索引
    private long pageIndex = 0;
    // 每页加载记录个数
    private final int pageSize = 20;
    // 是否刷新
    private Boolean isFresh = true;
    private CommentPopupWindow commentDialog;
    private TwoLevelCommentPresenter presenter;
    /**
     * Local reply counter, seeded from the REPLY_COUNT extra and raised by one per successful
     * post; it feeds the badge, the header count and the title, so the three stay equal without a
     * refetch.
     */
    private int commentCount = 0;
    // 回复评论
    private String replyContentHead = "";
    private int replyTo = 0;
    /**
     * true when the next send targets the parent comment (review bar), false after sendRecommend
     * picked a reply; onSendClick sets it back to true after every send.
     */
    private boolean isMain = true;
    private int twoCommentId = 0;

    /**
     * The header is filled from the Intent before the adapter is built, because answerId read here
     * is passed to the TwoLevelCommentAdapter constructor; the header is added to the list before
     * setAdapter.
     */
    @Override
    protected void initView() {
        presenter = new TwoLevelCommentPresenter(this);
        mainView = findViewById(R.id.main);
        tvTitle = findViewById(R.id.hand_detail_title);
        xListView = findViewById(R.id.recommend_list);
        ivComment = findViewById(R.id.iv_comment);
        ivBack = findViewById(R.id.detail_back);
        ivBack.setOnClickListener(this);
        tvReviewMark = findViewById(R.id.reviewmask);
        ivComment.setOnClickListener(this);
        tvReviewMark.setOnClickListener(this);
        // Inflated with the list as parent but not attached, so layout params suit the list while
        // addHeaderView does the attaching; the reused row layout shows its bottom bar and hides
        // the like count.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_list_recommend1, xListView, false);
        headerView.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.tv_zan).setVisibility(View.GONE);
        ivUserAvatar = headerView.findViewById(R.id.headImage);
        tvUserName = headerView.findViewById(R.id.nick_name);
        tvContent = headerView.findViewById(R.id.reply_content);
        tvContentTime = headerView.findViewById(R.id.reply_time);
        tvRecommendCount = headerView.findViewById(R.id.reply_count);
        badgeView = new QBadgeView(this);
        // The badge hangs on the recommed view outside the header and always shows the same number
        // as commentCount.
        badgeView.bindTarget(findViewById(R.id.recommed));
        badgeView.setBadgeTextSize(6, true);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setGravityOffset(0, 0, true);
        if (getIntent() != null) {
            answerId = getIntent().getLongExtra(ANSWER_ID, 0);
            commentId = getIntent().getLongExtra(COMMENT_ID, 0);
            tvTitle.setText(String.format(getString(R.string.reply_count_evaluation1), getIntent().getLongExtra(REPLY_COUNT, 0)));
            JRSetImage.setNetWorkImage(QaTwoLevelCommentActivity.this, getIntent().getStringExtra(USER_AVATAR), ivUserAvatar, R.mipmap.login_out);
            tvUserName.setText(getIntent().getStringExtra(USER_NAME));
            tvContent.setText(getIntent().getStringExtra(CONTENT));
            // CONTENT_TIME must match getTime's MM/dd/yyyy HH:mm:ss form, otherwise getTime yields
            // null and that null is what convertDateToText receives.
            tvContentTime.setText(JEREHCommonDateTools.convertDateToText(getTime(getIntent().getStringExtra(CONTENT_TIME))));
            // The same REPLY_COUNT extra used for the title is cast to int to seed the counter.
            commentCount = (int) getIntent().getLongExtra(REPLY_COUNT, 0);
            tvRecommendCount.setText(String.format(getString(R.string.reply_count_evaluation), commentCount));
            badgeView.setBadgeNumber(commentCount);
        }
        xListView.setFooterViewBackColor(R.color.color_fafafa);
        // Pull-to-refresh is switched off, so paging forward is the only list gesture offered.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.addHeaderView(headerView);
        adapter = new TwoLevelCommentAdapter(commentList, this, answerId);
        adapter.setCallBack(this);
        xListView.setAdapter(adapter);
        xListView.setVerticalScrollBarEnabled(true);
    }

    @Override
    protected void initData() {
        getCommentsReplyList();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_two_level_comment;
    }

    /**
     * Requests one page with the current pageIndex and pageSize; the result lands in
     * getCommentsReplyList(Comment), which reads isFresh to choose between replacing and
     * appending.
     */
    private void getCommentsReplyList() {
        presenter.getCommentsReplyList(answerId, commentId, pageIndex, pageSize);
    }

    /**
     * Packs the parent comment's ids, reply count and display fields under the keys initView
     * reads; the count goes in as a long and contentTime as the raw string later parsed by
     * getTime.
     */
    public static Intent getStartIntent(Context context, long answerId, long commentId, long replyCount, String userAvatar, String userName, String content, String contentTime) {
        Intent mIntent = new Intent(context, QaTwoLevelCommentActivity.class);
        mIntent.putExtra(ANSWER_ID, answerId);
        mIntent.putExtra(COMMENT_ID, commentId);
        mIntent.putExtra(REPLY_COUNT, replyCount);
        mIntent.putExtra(USER_AVATAR, userAvatar);
        mIntent.putExtra(USER_NAME, userName);
        mIntent.putExtra(CONTENT, content);
        mIntent.putExtra(CONTENT_TIME, contentTime);
        return mIntent;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // 刷新状态为false
        isFresh = false;
        // 页码索引自增加
        pageIndex++;
        // 加载数据
        getCommentsReplyList();
    }

    @Override
    public void getCommentsReplyList(ArticleComment data) {

    }

    /**
     * Clears first when isFresh, then appends the page. A page shorter than pageSize counts as the
     * last one: with pageSize 20, a page of 7 rows shows the has-load-all footer and stops further
     * load-more, while a full page of 20 keeps it on. A null result, null data or an empty page is
     * treated as the end of the data.
     */
    @Override
    public void getCommentsReplyList(Comment comment) {
        if (isFresh) {
            commentList.clear();
            // Notifying right after the clear means the adapter shows no stale rows even if the
            // response then turns out empty.
            adapter.notifyDataSetChanged();
        }
        if (comment != null && comment.getData() != null) {
            if (comment.getData().size() != 0) {
                commentList.addAll(comment.getData());
                if (comment.getData().size() < pageSize) {
                    xListView.setFooterHoverText(getString(R.string.has_load_all));
                    xListView.setContinuePullLoad(false);
                } else {
                    xListView.setContinuePullLoad(true);
                }
                // 数据适配器通知数据已更新
                adapter.notifyDataSetChanged();
                // 加载停止
                xListView.stopLoadMore();
                xListView.stopRefresh();
            } else {
                xListView.setFooterHoverText(getString(R.string.has_load_all));
                xListView.setContinuePullLoad(false);
            }
        } else {
            xListView.setFooterHoverText(getString(R.string.has_load_all));
            xListView.setContinuePullLoad(false);
        }
        // Loading indicators are stopped on every path, including the empty and null cases.
        xListView.stopLoadMore();
        xListView.stopRefresh();

    }

    @Override
    public void sendComment(boolean isSuccess) {
        if (isSuccess) {
            Toast.makeText(this, getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
            commentCount++;
            badgeView.setBadgeNumber(commentCount);
            tvRecommendCount.setText(String.format(getString(R.string.reply_count_evaluation), commentCount));
            tvTitle.setText(String.format(getString(R.string.reply_count_evaluation1), commentCount));
            // 刷新为true
            isFresh = true;
            getCommentsReplyList();
        } else {
            Toast.makeText(this, getString(R.string.comment_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addCommentZan(boolean isSuccess) {

    }

    @Override
    public void setDigger(int diggerId) {
        // Passes the adapter's like request straight to the presenter.
        presenter.setDigger(diggerId);
    }

    @Override
    public void submitSuccess(Object object) {

    }

    @Override
    public void submitfailed(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                finish();
                break;
            // reviewmask targets the parent comment, so isMain is set before the popup opens;
            // without a login the user goes to NewLoginActivity and no popup appears.
            case R.id.reviewmask:
                isMain = true;
                if (JRContext.getInstance().isLogin()) {
                    // The popup is created once on first use and reused, so its listener is
                    // registered only once.
                    if (commentDialog == null) {
                        commentDialog = new CommentPopupWindow(QaTwoLevelCommentActivity.this);
                        commentDialog.setOnCommentListener(this);
                    }

                    commentDialog.showAtLocation(mainView);
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void sendRecommend(int twoCommentId, String replyContentHead) {
        this.replyContentHead = replyContentHead;
        this.twoCommentId = twoCommentId;
        isMain = false;
        if (JRContext.getInstance().isLogin()) {
            if (commentDialog == null) {
                commentDialog = new CommentPopupWindow(QaTwoLevelCommentActivity.this);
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
        long userID = 0;
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            userID = userInfo.getUserId();
        }
        if (isMain) {
            replyContentHead = "";
            presenter.sendComment(userID,
                    commentId,
                    replyContentHead,
                    answerId,
                    content);
        } else {
            presenter.sendComment(userID,
                    commentId,
                    replyContentHead,
                    answerId,
                    content);
        }
        isMain = true;
        replyContentHead = "";
        twoCommentId = 0;
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed and its reference cleared, and the popup is dismissed in case
        // it is still showing.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    /**
     * 把时间字符串解析为java.sql.Timestamp，解析失败时返回null
     */
    private static java.sql.Timestamp getTime(String user_time) {
        // Parses with the default locale and time zone; a new SimpleDateFormat is built on each
        // call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        String d = user_time;
        java.util.Date date = null;
        java.sql.Timestamp d1 = null;
        try {
            date = sdf.parse(d);
            d1 = new java.sql.Timestamp(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d1;

    }

}
