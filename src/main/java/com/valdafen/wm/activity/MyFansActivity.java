/*
 * Lists the fans of the user whose id arrives in the user_id extra. Each pull or auto refresh
 * resets to page 1 in replace mode, and the adapter's load-more bumps the page and appends.
 * getFansList sends user_id, page and page_count in an HTTP task and parses the data list out of
 * MyFansBean. Its callbacks either fill or extend the adapter, or on failure end the refresh or
 * roll the page back. Tapping the empty view starts another refresh.
 */
package com.valdafen.wm.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.constant.RefreshState;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.MyFansAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.MyFansBean;
import com.valdafen.wm.widget.CommonItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends JRActivity implements OnRefreshListener {
    private ImageButton mBack;
    private RecyclerView rcvFans;
    private MyFansAdapter mAdapter;
    private RefreshLayout refreshLayout;
    /**
     * One-based page number, incremented before a load-more request and decremented again if that
     * request fails.
     */
    private int page = 1;
    private int pageCount =10;
    /**
     * true makes the next success replace the list, false makes it append.
     */
    private boolean isFresh =true;
    private long userId = 0;
    private View notDataView;

    @Override
    protected void initView() {
        mBack = findViewById(R.id.focus_back);
        mBack.setOnClickListener(v -> finish());
        rcvFans = findViewById(R.id.rcv_fans);
        mAdapter = new MyFansAdapter();
        rcvFans.addItemDecoration(new CommonItemDecoration(1, 0));
        rcvFans.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        rcvFans.setAdapter(mAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isFresh =false;
                page++;
                getFansList();
            }
        },rcvFans);
        // Inflated with the list's parent for layout params but not attached; the adapter shows it
        // when a refresh returns nothing.
        notDataView=getLayoutInflater().inflate(R.layout.emprt_view,(ViewGroup)rcvFans.getParent(),false);
        // Tapping the empty view retries through a new refresh.
        notDataView.setOnClickListener(v -> refreshLayout.autoRefresh());

        refreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);



    }

    @Override
    protected void initData() {
         // The id stays 0 when the extra is missing.
         userId =getIntent().getLongExtra("user_id",userId);
        // autoRefresh calls onRefresh, which performs the first load.
        refreshLayout.autoRefresh();

    }

    private void getFansList() {
        HttpAsynTask task = new HttpAsynTask("http://news.example//u/userFansList.do");
        task.setHttpRequestCall(new RequestCall<List<MyFansBean.DataBean>>() {
            @Override
            public void success(List<MyFansBean.DataBean> data) {
                // A null result is treated as an empty list so the size checks below work.
                if (data == null) {
                    data = new ArrayList<>();
                }
                if (isFresh) {
                    if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    if (data.size() == 0)
                        mAdapter.setEmptyView(notDataView);
                    mAdapter.setNewData(data);
                    if (data == null || data.size() == 0)
                        mAdapter.loadMoreEnd();
                    // For example, 4 fans with a page size of 10 means there is nothing more to
                    // load.
                    if (data.size() < pageCount) {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    mAdapter.addData(data);
                    // A full page of 10 calls loadMoreComplete so the next page can be requested.
                    if (data.size() < pageCount) {
                        mAdapter.loadMoreEnd();
                    } else mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void failed(String text, int errorCode) {
                if (isFresh) {
                    if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    // Undoes the increment so the retry asks for the same page: a failed page 3
                    // returns to 2, and the retry asks for 3 again.
                    page--;
                    mAdapter.loadMoreFail();
                }
            }
        });
        // Maps the raw response to the result message and the parsed data list passed to success.
        task.setHandleResponse((returnResult, jrResponse) -> {
            returnResult.setResultMessage(jrResponse.getMessageString());
            returnResult.setResultObject(jrResponse.getGsonObject(MyFansBean.class).getData());
            return returnResult;
        });
        task.putParam("user_id",userId);
        task.putParam("page",page);
        task.putParam("page_count",pageCount);
        task.execute();


    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isFresh =true;
        page =1;
        getFansList();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_fans;
    }
}
