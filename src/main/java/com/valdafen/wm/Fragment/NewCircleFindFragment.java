/*
 * Shows the discover feed as a mosaic of posts on a vlayout RecyclerView, fetched page by page
 * through NewCirclePresenter. A pull-to-refresh goes through onRefresh and starts again at page 1.
 * Scrolling to the last item asks for the next page, but only while canLoadMore allows it. The
 * presenter answers through getCircleMessageList, which cuts each page into blocks of up to 3, 6,
 * 3 and the rest. Each block gets its own layout helper and adapter, is appended to the shared
 * adapters list, and the whole list is handed to the DelegateAdapter. Page 1 clears that list
 * first, so a refresh replaces the feed and later pages extend it.
 */
package com.valdafen.wm.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutRtlHelper;
import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.constant.RefreshState;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.NewCircleInsAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.presenter.NewCirclePresenter;
import com.valdafen.wm.view.NewCircleView;

import java.util.LinkedList;
import java.util.List;

/**
 * 发现 ins圈子
 */
public class NewCircleFindFragment extends JRFragment implements NewCircleView, OnRefreshListener {

    /**
     * Combines the block adapters held in adapters into one RecyclerView adapter. It is given the
     * full list again after every page.
     */
    private DelegateAdapter delegateAdapter;

    private RefreshLayout refreshLayout;
    private NewCirclePresenter mPresenter;

    /**
     * Page number, starting at 1. It is reset to 1 on refresh and incremented before each
     * next-page request, and getCircleMessageList reads it to decide whether to clear the feed.
     */
    private int pageIndex = 1;
    /**
     * Page size sent to the presenter. The full-page check in getCircleMessageList compares
     * against the literal 18, so the two must change together.
     */
    private final int pageCount = 18;
    /**
     * Stays 0 unless initData finds a logged-in user whose user info is present.
     */
    private long userId = 0;
    /**
     * groupId and messageId are never assigned in this class, so requests always send 0 for both.
     */
    private long groupId = 0;
    private long messageId = 0;
    /**
     * True only after a page came back with at least 18 items. It is cleared while a request is
     * running, so further scrolling cannot start a second one.
     */
    private boolean canLoadMore = false;

    /**
     * Collects every block adapter across pages. setAdapters receives this whole list each time,
     * so blocks from earlier pages stay in place.
     */
    final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_new_circle_main, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.rcv_circles);

        //init VirtualLayoutManager
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        //设置一个RecyclerView.RecycledViewPool保存可复位的view
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled item views of view type 0 for reuse.
        viewPool.setMaxRecycledViews(0, 10);

        //设置所有开发者定义的adapter
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        // scrollview SmartRefreshLayout
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // The footer load-more stays off; the scroll listener below drives paging instead.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);

        // 添加滚动回调
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (canLoadMore) {
                    VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    // Triggers when the last visible position reaches the final item and lastPos
                    // is above 0. For example, after one full page of 18 items the total is 18, so
                    // lastPos 17 requests page 2.
                    if (lastPos >= totalItemCount - 1 & lastPos > 0) {
                        // 请求进行中不再重复加载下一页
                        canLoadMore = false;
                        // The pre-increment advances the shared page counter before the call, so
                        // the response is treated as a later page and appended.
                        mPresenter.getCircleMessageList(userId, ++pageIndex, pageCount, groupId, messageId);
                    }
                }
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (JRContext.getInstance().isLogin() && JRContext.getInstance().getCurrentUserInfo() != null) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        // The presenter must exist before autoRefresh, because the refresh ends in onRefresh,
        // which calls it.
        mPresenter = new NewCirclePresenter(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void getCircleMessageList(List<NewCircleEntity.DataBean> dataList) {
        // On the first page, stop the refresh indicator and drop all block adapters, so the new
        // page replaces the whole feed.
        if (pageIndex == 1) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }
            adapters.clear();
            delegateAdapter.clear();
        }
        // 按位置分段：0-3、3-9、9-12、12以后
        if (pageIndex % 2 == 1) {
            // First block: up to three items in a right-to-left one-plus-N layout. The column
            // weights give the first item two thirds of the width and the other two a third each.
            // A page of 2 items puts indexes 0-1 here, and a page of 20 puts 0-2.
            final OnePlusNLayoutRtlHelper helper = new OnePlusNLayoutRtlHelper();
            helper.setBgColor(getResources().getColor(R.color.color_white));
            helper.setMargin(0, 1, 0, 1);//设置外边界
            helper.setMargin(1, 1, 1, 1);//设置外边界
            helper.setPadding(1, 1, 1, 1);//设置padding
            helper.setColWeights(new float[]{66.667f, 33.333f, 33.333f});//设置比重
            helper.setAspectRatio(1.5f);//设置横纵比例
            adapters.add(new NewCircleInsAdapter(getContext(), helper, dataList.subList(0, dataList.size() > 3 ? 3 : dataList.size())));

            if (dataList.size() > 3) {
                // Second block: items 3 to 8 in a three-column grid. With 7 items this takes
                // indexes 3-6.
                final GridLayoutHelper gridHelper = new GridLayoutHelper(3);
                gridHelper.setMargin(0, 1, 0, 1);//设置外边界
                gridHelper.setAspectRatio(3.0f);//设置横纵比例
                adapters.add(new NewCircleInsAdapter(getContext(), gridHelper, dataList.subList(3, dataList.size() > 9 ? 9 : dataList.size())));
            }

            if (dataList.size() > 9) {
                // Third block: items 9 to 11 in a one-plus-N layout. Only this adapter also
                // receives LayoutParams that are full width, 300 high and set to right-to-left
                // direction.
                final OnePlusNLayoutHelper oddHelper = new OnePlusNLayoutHelper();
                oddHelper.setBgColor(getResources().getColor(R.color.color_white));
                oddHelper.setMargin(0, 1, 0, 1);//设置外边界
                oddHelper.setMargin(1, 1, 1, 1);//设置外边界
                oddHelper.setPadding(1, 1, 1, 1);//设置padding
                oddHelper.setColWeights(new float[]{66.667f, 33.333f, 33.333f});//设置比重
                oddHelper.setAspectRatio(1.5f);//设置横纵比例
                final VirtualLayoutManager.LayoutParams params = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
                params.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                adapters.add(new NewCircleInsAdapter(getContext(), oddHelper, dataList.subList(9, dataList.size() > 12 ? 12 : dataList.size()), params));

            }
        } else {
            final OnePlusNLayoutRtlHelper helper = new OnePlusNLayoutRtlHelper();
            helper.setBgColor(getResources().getColor(R.color.color_white));
            helper.setMargin(0, 1, 0, 1);//设置外边界
            helper.setMargin(1, 1, 1, 1);//设置外边界
            helper.setPadding(1, 1, 1, 1);//设置padding
            helper.setColWeights(new float[]{66.667f, 33.333f, 33.333f});//设置比重
            helper.setAspectRatio(1.5f);//设置横纵比例
            adapters.add(new NewCircleInsAdapter(getContext(), helper, dataList.subList(0, dataList.size() > 3 ? 3 : dataList.size())));

            if (dataList.size() > 3) {
                final GridLayoutHelper gridHelper = new GridLayoutHelper(3);
                gridHelper.setMargin(0, 1, 0, 1);//设置外边界
                gridHelper.setAspectRatio(3.0f);//设置横纵比例
                adapters.add(new NewCircleInsAdapter(getContext(), gridHelper, dataList.subList(3, dataList.size() > 9 ? 9 : dataList.size())));
            }

            if (dataList.size() > 9) {
                final OnePlusNLayoutHelper oddHelper = new OnePlusNLayoutHelper();
                oddHelper.setBgColor(getResources().getColor(R.color.color_white));
                oddHelper.setMargin(0, 1, 0, 1);//设置外边界
                oddHelper.setMargin(1, 1, 1, 1);//设置外边界
                oddHelper.setPadding(1, 1, 1, 1);//设置padding
                oddHelper.setColWeights(new float[]{66.667f, 33.333f, 33.333f});//设置比重
                oddHelper.setAspectRatio(1.5f);//设置横纵比例
                final VirtualLayoutManager.LayoutParams params = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
                params.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                adapters.add(new NewCircleInsAdapter(getContext(), oddHelper, dataList.subList(9, dataList.size() > 12 ? 12 : dataList.size()), params));
            }
        }

        // Everything from index 12 onward goes into one grid, added on every page. For a full page
        // of 18 that is items 12-17, two rows of three.
        if (dataList.size() > 12) {
            final GridLayoutHelper gridHelper = new GridLayoutHelper(3);
            gridHelper.setMargin(0, 1, 0, 1);//设置外边界
            gridHelper.setAspectRatio(3.0f);//设置横纵比例
            adapters.add(new NewCircleInsAdapter(getContext(), gridHelper, dataList.subList(12, dataList.size())));
        }

        // A page under 18 items is treated as the last and stops scroll paging, while 18 or more
        // turns it back on. An empty page still appends one empty first-block adapter.
        if (dataList.size() < 18) {
            canLoadMore = false;
        } else {
            canLoadMore = true;
        }
        // The whole collected list is set again and then fully rebound; no per-range notifications
        // are used.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();

    }

    @Override
    public void getCircleDetail(NewCircleEntity.DataBean data) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing canLoadMore first stops scroll events during the refresh from asking for page 2
        // before page 1 has returned.
        canLoadMore = false;
        pageIndex = 1;
        mPresenter.getCircleMessageList(userId, pageIndex, pageCount, groupId, messageId);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
