/*
 * Shows a full-screen popup with a paged comment list for one message, a reply count in the title
 * and a badge. The constructor builds the views and at once asks CustomCommentPresenter, which is
 * given this board as its view, for page 1. Each later load-more request raises page and fetches
 * the next page. showCommentList fills or appends to the adapter and ends paging once the count is
 * reached. sendMessageParams opens a KeyMapDialog for logged-in users and the login screen
 * otherwise, and a successful publish reloads from page 1.
 */
package com.valdafen.wm.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.adapter.NewCircleCommentAdapter;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.NewCommentResponse;
import com.valdafen.wm.presenter.CustomCommentPresenter;
import com.valdafen.wm.view.CustomCommentView;
import com.jruilibrary.widget.RTextView;
import com.jruilibrary.widget.badgeview.QBadgeView;

public class CustomCommentBoard extends PopupWindow implements View.OnClickListener, CustomCommentView, NewCircleCommentAdapter.Callback {

    private CustomCommentPresenter mPresenter;
    /**
     * The message whose comments are loaded and to which new comments are sent.
     */
    private long messageId = 0;
    private int page = 1;
    private int pageCount = 10;
    private ImageButton iBack;
    private NewCircleCommentAdapter mAdapter;
    private RecyclerView rcvComments;
    /**
     * replyTo and replyContent hold the reply target for the next send. 0 and empty are the values
     * that the comment bar and resetPage use.
     */
    private long replyTo = 0;
    private String replyContent = "";
    private TextView tvTitle;
    private RTextView tvComment;
    private long userId = 0;
    private FragmentActivity context;
    private View rootView;
    private KeyMapDialog dialog;
    private QBadgeView badgeView;
    private RelativeLayout rlRecommend;

    public CustomCommentBoard(FragmentActivity mContext, View rootView, long user_id, @NonNull long message_id) {
        this.context = mContext;
        this.userId = user_id;
        this.messageId = message_id;
        this.rootView = rootView;
        initView(context);
        initData();
    }

    private void initView(Context context) {
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.view_comment_list,
                null);

        tvComment = (RTextView) mMenuView.findViewById(R.id.reviewmask);
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment bar starts a comment with reply target 0 and empty reply content.
                sendMessageParams(0, "");
            }
        });
        rcvComments = (RecyclerView) mMenuView.findViewById(R.id.rcv_comment);
        // A grid with a single span gives a one-column list.
        rcvComments.setLayoutManager(new GridLayoutManager(context, 1));
        iBack = (ImageButton) mMenuView.findViewById(R.id.detail_back);
        iBack.setOnClickListener(this);
        mAdapter = new NewCircleCommentAdapter();
        mAdapter.setCallback(this);
        rcvComments.setAdapter(mAdapter);
        //加载更多回调
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before fetching, so showCommentList sees a page above 1 and
                // appends instead of replacing.
                page++;
                getData();
            }
        }, rcvComments);
        tvTitle = (TextView) mMenuView.findViewById(R.id.tv_title);
        badgeView = new QBadgeView(context);
        rlRecommend = (RelativeLayout) mMenuView.findViewById(R.id.recommed);
        badgeView.bindTarget(rlRecommend);
        badgeView.setBadgeTextSize(6, true);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        badgeView.setGravityOffset(0, 0, true);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(null);
        this.setTouchable(true);
        // 这个很重要
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initData() {
        mPresenter = new CustomCommentPresenter(this);
        page = 1;
        getData();
    }

    private void getData() {
        mPresenter.getCircleCommentList(messageId, page, pageCount);
    }

    public void resetPage(long msgId) {
        page = 1;
        replyTo = 0;
        replyContent = "";
        this.messageId = msgId;
        // Clearing the adapter first keeps the old comments from showing while the new message
        // loads.
        mAdapter.setNewData(null);
        getData();
    }

    /**
     * Only sets the page; nothing is fetched until getData runs.
     */
    public void setPage(int Goodtab) {
        page = Goodtab;
    }

    /**
     * Only changes the target id; unlike resetPage, it neither clears the list nor reloads.
     */
    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detail_back) {
            dismiss();
        }
    }

    @Override
    public void showCommentList(NewCommentResponse response) {
        // A response without data counts as zero comments.
        int count = 0;
        if (response.getData() != null) {
            count = response.getData().getCount();
        }
        tvTitle.setText(count + "条回复");
        badgeView.setBadgeNumber(count);

        // Paging ends once the adapter holds count items. With count 23 and pageCount 10, pages 1
        // and 2 leave 10 and 20 items, and page 3 reaches 23 and calls loadMoreEnd. A null first
        // page gives 0 of 0 and ends at once.
        if (page == 1) {
            mAdapter.setNewData(response.getData() != null ? response.getData().getCommentList() : null);
            if (mAdapter.getData().size() >= count) {
                mAdapter.loadMoreEnd();
            }
        } else {
            if (response.getData() != null) {
                mAdapter.addData(response.getData().getCommentList());
            }
            if (mAdapter.getData().size() >= count) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }

    }

    @Override
    public void publishStatus(boolean success, String msg) {
        if (success) {
            // A successful publish reloads from page 1 so the new comment and count appear; a
            // failure changes nothing here.
            resetPage(messageId);
        }
    }


    @Override
    public void sendMessageParams(long replyTo, String replyContent) {
        this.replyTo = replyTo;
        this.replyContent = replyContent;
        if (JRContext.getInstance().isLogin()) {
            // One dialog is created and then reused. Its listener reads replyTo and replyContent
            // through the board at send time, so each send uses the latest target.
            if (null == dialog) {
                dialog = new KeyMapDialog("请输入评论!", "",
                        new KeyMapDialog.SendBackListener() {

                            @Override
                            public void sendBack(String txt) {
                                // The dialog closes before the send request starts.
                                dialog.hideProgressDialog();
                                dialog.dismiss();
                                mPresenter.sendComment(userId, CustomCommentBoard.this.replyTo,
                                        CustomCommentBoard.this.replyContent, messageId, txt);
                            }

                        });
            }
            dialog.show(context.getSupportFragmentManager(), "");
        } else {
            // Users who are not logged in are sent to the login screen, and no dialog opens.
            Intent i = new Intent(context, NewLoginActivity.class);
            context.startActivity(i);
        }
    }
}
