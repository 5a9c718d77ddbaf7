/*
 * Shows the followed-circles feed as a single-column list with load-more paging, fed by
 * NewCirclePresenter through the NewCircleView callbacks. A refresh or the adapter's load-more
 * listener sets isFresh and pageIndex, then asks the presenter for a page. getCircleMessageList
 * then replaces or extends the list depending on isFresh. When started with a message id, or told
 * by a resetCircleFocus event, it holds a given post in data, and the next refresh puts that post
 * at the top. Share events open a share board, and comment clicks reuse one comment board.
 */
package com.valdafen.wm.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.constant.RefreshState;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.NewCircleFocusAdapter;
import com.valdafen.wm.base.JRFragment;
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

/**
 * 关注圈子
 */
public class NewCircleFocusFragment extends JRFragment implements NewCircleView, OnRefreshListener, NewCircleFocusAdapter.OnMoreCommentClick, SharedManager.ShareCallBack {

    private RecyclerView rcvCircles;
    private LinearLayout layoutRoot;
    private RefreshLayout refreshLayout;
    private NewCircleFocusAdapter mAdapter;
    private NewCirclePresenter mPresenter;

    private int pageIndex = 1;
    /**
     * Page size sent to the presenter. The end-of-data checks compare against the literal 10.
     */
    private final int pageCount = 10;
    private long userId = 0;
    private long groupId = 0;
    private long messageId = 0;
    /**
     * True for a refresh and false for load-more; it tells getCircleMessageList whether the
     * response replaces the list or is appended to it.
     */
    private boolean isFresh = true;
    private CustomCommentBoard customCommentBoard;
    private CustomShareBoard shareBoard;

    /**
     * Post pinned to the top of the next refreshed page. That refresh uses it once and clears it.
     */
    private NewCircleEntity.DataBean data = null;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_new_circle_main, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events only reach this fragment
        // while its view exists.
        EventBus.getDefault().registerSticky(this);
        layoutRoot = view.findViewById(R.id.layout_root);
        rcvCircles = view.findViewById(R.id.rcv_circles);
        mAdapter = new NewCircleFocusAdapter(this);
        rcvCircles.addItemDecoration(new GridSpacingItemDecoration(1, 8, 0, false));
        rcvCircles.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rcvCircles.setAdapter(mAdapter);

        // scrollview SmartRefreshLayout
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more marks the request as not a refresh and advances the page before calling the
        // presenter.
        mAdapter.setOnLoadMoreListener(() -> { // 上拉加载
            isFresh = false;
            pageIndex++;
            mPresenter.getFocusMessageList(userId, pageIndex, pageCount, groupId, messageId);
        }, rcvCircles);
        refreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // SmartRefreshLayout's own load-more stays off; the adapter's listener above handles
        // paging.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (JRContext.getInstance().isLogin() && JRContext.getInstance().getCurrentUserInfo() != null) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        // Reads message_id and groupId from the host activity's intent. A nonzero message id first
        // fetches that post, and its callback starts the refresh; otherwise the refresh starts at
        // once.
        messageId = getActivity().getIntent().getLongExtra("message_id", 0);
        groupId = getActivity().getIntent().getLongExtra("groupId", 0);
        mPresenter = new NewCirclePresenter(this);
        if (messageId != 0) {
            mPresenter.getCircleDetail(userId, messageId);
        } else {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void getCircleMessageList(List<NewCircleEntity.DataBean> list) {
        if (isFresh) {
            // Stops the indicator only while a refresh is actually showing.
            if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }
            // The pinned post goes in at index 0 of the returned page, so 10 items become 11 rows.
            // It is then cleared so later refreshes do not repeat it.
            if (data != null) {
                list.add(0, data);
            }
            data = null;
            mAdapter.setNewData(list);
            if (list == null || list.size() == 0) {// 没有数据
                mAdapter.loadMoreEnd();
            }
            // This size counts any pinned post too. For example, 9 returned items plus a pinned
            // one count as 10, so paging stays open.
            if (list.size() < 10) {// 如果不够一页,显示没有更多数据布局
                mAdapter.loadMoreEnd();
            }
        } else {
            // Load-more pages are appended. A page of 10 or more lets the adapter keep loading; a
            // shorter one ends paging.
            mAdapter.addData(list);
            if (list.size() < 10) {// 如果不够一页,显示没有更多数据布局
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void getCircleDetail(NewCircleEntity.DataBean data) {
        // A null detail still starts the refresh, just with nothing pinned.
        if (data != null) {
            this.data = data;
        }
        refreshLayout.autoRefresh();
    }

    @Subscriber
    private void onEventMainThread(Event.resetCircleFocus event) {
        // Takes the message, group and post from the parent tab's event; the refresh that follows
        // uses these ids and pins the post.
        messageId = event.getMessageId();
        groupId = event.getGroupId();
        data = event.getData();
        refreshLayout.autoRefresh();
    }


    @Subscriber
    private void onEventMainThread(Event.shareQzEvent event) {
        // The share board is built from each event's title, image and link, so every share
        // shows the content of its own post.
        shareBoard = new CustomShareBoard(getActivity(), event.getShareTitle(), event.getShareTitle(), event.getShareImgUrl(), event.getShareLinkUrl());
        shareBoard.showAtLocation(layoutRoot);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        isFresh = true;
        // Every refresh keeps groupId and messageId.
        mPresenter.getFocusMessageList(userId, pageIndex, pageCount, groupId, messageId);
    }

    @Override
    public void showCommentDialog(long messageId) {
        // One comment board is created on first use and then reset to each new message id. The
        // userId given when it was created is kept.
        if (customCommentBoard == null) {
            customCommentBoard = new CustomCommentBoard(getActivity(), layoutRoot, userId, messageId);
        } else {
            customCommentBoard.resetPage(messageId);
        }
        customCommentBoard.showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the fragment pauses.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public boolean circle() {
        return true;
    }

    @Override
    public boolean own() {
        return false;
    }

    @Override
    public void delete(int messageId) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable error) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }
}
