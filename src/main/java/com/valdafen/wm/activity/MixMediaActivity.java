/*
 * Shows a paged feed of circle messages that can open on one specific message, loaded through
 * NewCirclePresenter and shown by NewCircleFocusAdapter. initData reads the user and the
 * message_id and groupId extras. With a message id, the detail is fetched first and held in data,
 * and its callback starts a refresh. Each refresh requests page 1 in replace mode, and the list
 * callback puts the held detail at the top. Load-more appends later pages. EventBus events can
 * retarget the feed or open a share board, and playing videos are released when the activity
 * pauses.
 */
package com.valdafen.wm.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.constant.RefreshState;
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

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MixMediaActivity extends JRActivity implements NewCircleView, OnRefreshListener, NewCircleFocusAdapter.OnMoreCommentClick, SharedManager.ShareCallBack {

    private ImageButton iBack;
    private LinearLayout layoutRoot;
    private RecyclerView rcvCircles;
    private NewCircleFocusAdapter mAdapter;
    private RefreshLayout refreshLayout;
    private CustomCommentBoard customCommentBoard;
    private CustomShareBoard shareBoard;
    /**
     * Starts at 1, is pre-incremented before each load-more request and is reset to 1 by
     * onRefresh.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with every request; a response shorter than this marks the end of the feed.
     */
    private final int pageCount = 10;
    private long userId = 0;
    private long groupId = 0;
    /**
     * 0 means no specific message, so initData refreshes straight away instead of fetching a
     * detail first.
     */
    private long messageId = 0;
    /**
     * Mode flag read by getCircleMessageList: true replaces the adapter data, false appends to it.
     * It is set just before each request.
     */
    private boolean isFresh = true;
    private NewCirclePresenter mPresenter;
    /**
     * Detail item held until the next replace-mode list arrives, which inserts it at index 0 and
     * then clears it.
     */
    private NewCircleEntity.DataBean data;

    @Override
    protected void initView() {
        iBack = findViewById(R.id.search_back);
        iBack.setOnClickListener(v -> finish());
        layoutRoot = findViewById(R.id.layout_root);
        rcvCircles = findViewById(R.id.rcv_circles);
        mAdapter = new NewCircleFocusAdapter(this);
        rcvCircles.addItemDecoration(new GridSpacingItemDecoration(1, 8, 0, false));
        // A one-column grid lays the items out as a vertical list.
        rcvCircles.setLayoutManager(new GridLayoutManager(this, 1));
        rcvCircles.setAdapter(mAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Paging runs through the adapter's own load-more, not the refresh layout, whose load-more
        // is turned off below.
        mAdapter.setOnLoadMoreListener(() -> {
            isFresh = false;
            // Pre-increment: after page 1 the first load-more asks for page 2.
            mPresenter.getFocusMessageList(userId, ++pageIndex, pageCount, groupId, messageId);
        }, rcvCircles);
        refreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        // Registering here lets the @Subscriber methods receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        // Stays 0 when nobody is logged in or there is no user info, and 0 is then sent as the
        // user id.
        if (JRContext.getInstance().isLogin() && JRContext.getInstance().getCurrentUserInfo() != null) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        messageId = getIntent().getLongExtra("message_id", 0);
        groupId = getIntent().getLongExtra("groupId", 0);
        mPresenter = new NewCirclePresenter(this);
        // The refresh is started from getCircleDetail, so the detail is already stored when the
        // first list arrives.
        if (messageId != 0) {
            mPresenter.getCircleDetail(userId, messageId);
        } else {
            refreshLayout.autoRefresh();
        }

    }

    @Override
    public void getCircleMessageList(List<NewCircleEntity.DataBean> list) {
        if (isFresh) {
            // Stops the header animation only while a refresh is actually running.
            if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }
            // The held detail goes first: 10 fetched items plus the detail shows 11 rows. If the
            // list is null, the detail is still cleared and so is dropped.
            if (data != null && list != null) {
                list.add(0, data);
            }
            data = null;
            mAdapter.setNewData(list);
            if (list == null || list.size() == 0)
                mAdapter.loadMoreEnd();
            // For example, 7 items with a page size of 10 means there are no more pages, so
            // loadMoreEnd stops further load-more calls.
            if (list != null && list.size() < pageCount) {
                mAdapter.loadMoreEnd();
            }


        } else {

            if (list != null) mAdapter.addData(list);
            // A full page of 10 calls loadMoreComplete, which allows the next request; a null or
            // short page ends paging.
            if (list == null || list.size() < pageCount) {
                mAdapter.loadMoreEnd();
            } else mAdapter.loadMoreComplete();

        }


    }

    @Override
    public void getCircleDetail(NewCircleEntity.DataBean data) {
        // A null detail keeps any item already held, and the refresh runs either way.
        if (data != null) {
            this.data = data;
        }
        refreshLayout.autoRefresh();
    }

    @Subscriber
    private void onEventMainThread(Event.resetCircleFocus event) {
        // Retargets the feed at the event's message and group and replaces the held item, then
        // reloads page 1 through onRefresh.
        messageId = event.getMessageId();
        groupId = event.getGroupId();
        data = event.getData();
        refreshLayout.autoRefresh();
    }

    @Subscriber
    private void onEventMainThread(Event.shareQzEvent event) {
        // The board is built from each event's share data.
        shareBoard = new CustomShareBoard(this, event.getShareTitle(), event.getShareTitle(), event.getShareImgUrl(), event.getShareLinkUrl());
        // The share board is anchored to the root layout.
        shareBoard.showAtLocation(layoutRoot);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mix_media;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts at page 1 in replace mode, keeping groupId and messageId.
        pageIndex = 1;
        isFresh = true;
        mPresenter.getFocusMessageList(userId, pageIndex, pageCount, groupId, messageId);
    }

    @Override
    public boolean own() {
        return false;
    }

    @Override
    public void showCommentDialog(long messageCirlceId) {
        // The comment board is created once and keeps the userId from that moment; later calls
        // reuse it and only switch the message id.
        if (customCommentBoard == null) {
            customCommentBoard = new CustomCommentBoard(this, layoutRoot, userId, messageCirlceId);

        } else {
            customCommentBoard.resetPage(messageCirlceId);

        }
        customCommentBoard.showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);


    }


    @Override
    public void delete(int messageCircleId) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all player playback when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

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
    public boolean circle() {
        return true;
    }
}
