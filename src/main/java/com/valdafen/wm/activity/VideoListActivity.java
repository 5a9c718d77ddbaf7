/*
 * Shows a paged, single-column feed of video posts with pull-to-refresh and load-more, and can pin
 * one chosen post at the top. initData reads the viewer id and the "message_id" extra. When that
 * id is nonzero, the presenter fetches the post first, getCircleDetail keeps it in data and starts
 * a refresh; otherwise the refresh starts at once. onRefresh and the adapter's load-more listener
 * both send list requests, and getCircleMessageList either replaces the list or appends to it
 * depending on isFresh. Share events from EventBus open a share board, comment requests open a
 * reused comment board, and pausing the screen releases every video player.
 */
package com.valdafen.wm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.constant.RefreshState;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.VideoListAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.helper.StartSnapHelper;
import com.valdafen.wm.presenter.VideoListPresenter;
import com.valdafen.wm.tools.SharedManager;
import com.valdafen.wm.view.NewCircleView;
import com.valdafen.wm.widget.CustomCommentBoard;
import com.valdafen.wm.widget.CustomShareBoard;
import com.valdafen.wm.widget.GridSpacingItemDecoration;
import com.jruilibrary.eyes.Eyes;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 视频列表页
 */

public class VideoListActivity extends JRActivity implements NewCircleView, OnRefreshListener, SharedManager.ShareCallBack, VideoListAdapter.OnMoreCommentClick {

    private ImageButton iBack;
    private LinearLayout layoutRoot;
    private RecyclerView rcvCircles;
    private VideoListAdapter mAdapter;
    private VideoListPresenter mPresenter;
    private RefreshLayout refreshLayout;
    /**
     * Pages start at 1 here: onRefresh sets 1, and the load-more listener pre-increments, so the
     * first load-more asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Page size, and also the end test: a returned page with fewer than 10 items tells the adapter
     * there is nothing more to load.
     */
    private final int pageCount = 10;
    private long userId = 0;
    private long messageId = 0;
    /**
     * Chooses replace (true) or append (false) in getCircleMessageList; onRefresh sets it true and
     * the load-more listener sets it false before each request.
     */
    private boolean isFresh = true;
    private CustomCommentBoard customCommentBoard;//新闻评论板
    private CustomShareBoard shareBoard;//分享面板
    /**
     * Post fetched for message_id, held until the next refresh result puts it at index 0 and then
     * cleared, so later refreshes do not repeat it.
     */
    private NewCircleEntity.DataBean data = null;//详情数据

    @Override
    protected int getContentView() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initView() {
        // Sticky registration lets the @Subscriber method below receive share events posted
        // through EventBus.
        EventBus.getDefault().registerSticky(this);
        iBack = (ImageButton) findViewById(R.id.search_back);
        iBack.setOnClickListener(view -> finish());
        EventBus.getDefault().registerSticky(this);
        layoutRoot = (LinearLayout) findViewById(R.id.layout_root);
        rcvCircles = (RecyclerView) findViewById(R.id.rcv_circles);
        mAdapter = new VideoListAdapter(this);
        // A one-column grid with item spacing, and the snap helper aligns each item as scrolling
        // settles.
        rcvCircles.addItemDecoration(new GridSpacingItemDecoration(1, 8, 0, false));
        rcvCircles.setLayoutManager(new GridLayoutManager(this, 1));
        StartSnapHelper mStartSnapHelper = new StartSnapHelper();
        mStartSnapHelper.attachToRecyclerView(rcvCircles);
        rcvCircles.setAdapter(mAdapter);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // isFresh must be false before the request goes out, so that the reply is appended rather
        // than replacing the list.
        mAdapter.setOnLoadMoreListener(() -> {
            isFresh = false;
            mPresenter.getCircleList(userId, ++pageIndex, pageCount, messageId);
        }, rcvCircles);
        refreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableRefresh(true);
        // The refresh layout's own load-more is off, so paging runs only through the adapter's
        // load-more listener above.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        if (JRContext.getInstance().isLogin() && JRContext.getInstance().getCurrentUserInfo() != null)
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        Intent intent = getIntent();

        // A missing extra gives 0, which sends initData down the plain-list branch.
        messageId = intent.getLongExtra("message_id", 0L);

        mPresenter = new VideoListPresenter(this);
        // With a message id, the detail request runs first and its callback starts the refresh, so
        // the pinned post is already in data when the list arrives.
        if (messageId != 0) {
            mPresenter.getCircleDetail(userId, messageId);
        } else {
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public void getCircleMessageList(List<NewCircleEntity.DataBean> beans) {
        if (isFresh) {
            if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }
            // On a refresh the pinned post goes in front of the page, e.g. 10 returned posts plus
            // the pinned one show as 11 rows.
            if (data != null) {
                beans.add(0, data);
            }
            data = null;
            mAdapter.setNewData(beans);
            if (beans == null || beans.size() == 0) {
                mAdapter.loadMoreEnd();
            }
            // Example: a refresh returning 7 posts is fewer than 10, so load-more ends; exactly 10
            // leaves load-more active for page 2.
            if (beans.size() < pageCount) {
                mAdapter.loadMoreEnd();
            }
        } else {
            mAdapter.addData(beans);
            // Append branch: a full page of 10 calls loadMoreComplete so another page can be
            // requested, and a shorter page ends loading.
            if (beans.size() < pageCount) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void getCircleDetail(NewCircleEntity.DataBean data) {
        if (data != null) {
            this.data = data;
        }
        // The refresh starts even when the detail came back null, so the list still loads without
        // a pinned post.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
        pageIndex = 1;
        isFresh = true;
        mPresenter.getCircleList(userId, pageIndex, pageCount, messageId);
        // Pull-to-refresh is turned off as each refresh starts, and nothing in this class turns it
        // back on.
        refreshLayout1.setEnableRefresh(false);
    }

    @Override
    public void delete(int position) {

    }

    @Override
    public boolean circle() {
        return true;
    }


    @Override
    public boolean own() {
        return false;
    }

    @Subscriber
    private void onEventMainThread(Event.shareVideoEvent event) {
        // The board is built from each event's title, image and link, so every share shows the
        // current video's content.
        shareBoard = new CustomShareBoard(this, event.getShareTitle(), event.getShareTitle(), event.getShareImgUrl(), event.getShareLinkUrl());
        shareBoard.showAtLocation(layoutRoot);
    }

    @Override
    public void showCommentDialog(long messageId) {
        // The comment board is built once with the first message id; later calls reuse it and
        // switch it to the new message through resetPage.
        if (customCommentBoard == null) {
            customCommentBoard = new CustomCommentBoard(this, layoutRoot, userId, messageId);
        } else {
            customCommentBoard.resetPage(messageId);
        }
        customCommentBoard.showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback once the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void setScreenStyle() {
        // Full-screen window flag plus the status-bar mode set through Eyes.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Eyes.setStatusBarLightMode(this, Color.BLACK);
    }

}
