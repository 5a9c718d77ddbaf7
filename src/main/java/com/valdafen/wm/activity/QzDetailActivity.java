/*
 * Shows a single circle post, chosen by the "message_id" intent extra, as a one-item list that can
 * be pulled down to reload it. initData reads the logged-in user id and the post id, creates the
 * presenter and asks it for the post. The presenter answers through getCircleDetail, which ends
 * the refresh and either loads the post into the adapter or shows the empty layout. The adapter
 * calls back into showCommentDialog to open the comment board, and a sticky share event opens the
 * share board. The refresh listener set in initView uses mPresenter, which exists only after
 * initData, and initData uses the adapter and empty view that initView builds.
 */
package com.valdafen.wm.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.NewCircleFocusAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.presenter.NewCirclePresenter;
import com.valdafen.wm.tools.SharedManager;
import com.valdafen.wm.view.NewCircleView;
import com.valdafen.wm.widget.CustomCommentBoard;
import com.valdafen.wm.widget.CustomShareBoard;
import com.valdafen.wm.widget.GridSpacingItemDecoration;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class QzDetailActivity extends JRActivity implements NewCircleView,
        NewCircleFocusAdapter.OnMoreCommentClick, SharedManager.ShareCallBack {

    private ImageButton iBack;//返回键
    private RefreshLayout refreshLayout;
    private LinearLayout layoutRoot;
    private RecyclerView rcvCircles;
    private NewCircleFocusAdapter mAdapter;//关注列表适配
    private CustomCommentBoard customCommentBoard;

    /**
     * Stays 0 when nobody is logged in, and that 0 is what the presenter and the comment board
     * receive.
     */
    private long userId = 0;
    private long groupId = 0;
    /**
     * 0 means no post id came with the intent; initData then shows the empty view and makes no
     * request.
     */
    private long messageId = 0;//圈子id

    private NewCirclePresenter mPresenter;

    //自定义分享面板
    private CustomShareBoard shareBoard;


    private View notDataView;//空数据显示布局

    @Override
    protected int getContentView() {
        return R.layout.activity_qz_detail;
    }

    @Override
    protected void initView() {

        // Sticky registration means a shareQzDetailEvent posted before this screen registered is
        // still delivered to onEventMainThread.
        EventBus.getDefault().registerSticky(this);
        iBack = (ImageButton) findViewById(R.id.ib_back);
        iBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        layoutRoot = (LinearLayout) findViewById(R.id.layout_root);
        rcvCircles = (RecyclerView) findViewById(R.id.rcv_circles);

        mAdapter = new NewCircleFocusAdapter(this);
        rcvCircles.addItemDecoration(new GridSpacingItemDecoration(1, 8, 0, false));
        // A one-column grid, which lays the posts out as a plain vertical list.
        rcvCircles.setLayoutManager(new GridLayoutManager(this, 1));
        rcvCircles.setAdapter(mAdapter);

        // Inflated with the list's parent only to get layout params and not attached; it appears
        // only when handed to the adapter as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_zone, (ViewGroup) rcvCircles.getParent(), false);

        refreshLayout.setDragRate(0.5f);//显示拖动高度为 0.5
        refreshLayout.setReboundDuration(300);

        //是否启用下拉刷新功能
        refreshLayout.setEnableRefresh(true);
        //是否启用上拉加载功能
        refreshLayout.setEnableLoadMore(false);
        //是否启用越界回弹
        refreshLayout.setEnableOverScrollBounce(true);
        //是否在数据不满一页的时候允许上拉加载
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        //设置 Header 为经典样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        /* 刷新控件监听 */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-down re-requests the same post with the same user id; the answer arrives in
                // getCircleDetail, which stops the refresh animation.
                mPresenter.getCircleDetail(userId, messageId);
            }
        });
    }

    @Override
    protected void initData() {
        if (JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }

        // A missing extra reads as 0, which leads to the empty view below.
        messageId = getIntent().getLongExtra("message_id", 0);
        groupId = getIntent().getLongExtra("groupId", 0);

        mPresenter = new NewCirclePresenter(this);
        if (messageId != 0) {
            mPresenter.getCircleDetail(userId, messageId);
        } else {
            mAdapter.setEmptyView(notDataView);
        }
    }

    @Subscriber
    private void onEventMainThread(Event.shareQzDetailEvent event) {
        if (shareBoard == null) {
            shareBoard = new CustomShareBoard(this, event.getShareTitle(), event.getShareTitle(),
                    event.getShareImgUrl(), event.getShareLinkUrl());
            shareBoard.showAtLocation(layoutRoot);
        } else {
            shareBoard.showAtLocation(layoutRoot);
        }
    }

    /**
     * The share callbacks do nothing on this screen.
     */
    @Override
    public void onResult(SHARE_MEDIA media) {
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable e) {
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
    }

    @Override
    public void onStart(SHARE_MEDIA media) {

    }

    /**
     * This screen shows one post, so the list callback is left empty.
     */
    @Override
    public void getCircleMessageList(List<NewCircleEntity.DataBean> data) {

    }

    @Override
    public void getCircleDetail(NewCircleEntity.DataBean data) {
        // Called before the branch so the spinner stops whether or not a post came back.
        refreshLayout.finishRefresh();

        List<NewCircleEntity.DataBean> list = new ArrayList<>();
        // A null post or one with id 0 counts as not found; for example, a post with id 0 leads to
        // the empty view rather than a one-item list.
        if (data != null && data.getId() != 0) {
            list.add(data);
            mAdapter.setNewData(list);
        } else {
            mAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * One comment board is created and then reused; for later calls resetPage points it at the new
     * parent comment id before it is shown at the bottom of the root layout.
     */
    @Override
    public void showCommentDialog(long parentQzCommentId) {
        if (customCommentBoard == null) {
            customCommentBoard = new CustomCommentBoard(this, layoutRoot, userId, parentQzCommentId);
        } else {
            customCommentBoard.resetPage(parentQzCommentId);
        }
        customCommentBoard.showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Both flags are fixed at false for this screen.
     */
    @Override
    public boolean own() {
        return false;
    }

    @Override
    public boolean circle() {
        return false;
    }

    /**
     * Deleting from this screen is ignored.
     */
    @Override
    public void delete(int position) {

    }
}
