/*
 * Shows the logged-in user's cashing records as a paged list with pull-to-refresh and load-more.
 * initData reads the user id and calls autoRefresh, which reaches onRefresh. onRefresh resets to
 * page 1 and onLoadMore advances pageIndex, and both then call getCashingRecordList, which posts
 * userId, page and page_count. The parsed reply, or null on failure, goes to
 * receiverCashingRecordList. There the shared isFresh flag decides whether the adapter's rows are
 * replaced or appended, and which refresh or load-more state is closed.
 */
package com.valdafen.wm.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.footer.ClassicsFooter;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshLoadMoreListener;
import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.CashingRecordAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.CashingRecordEntity;
import com.valdafen.wm.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class CashingRecordActivity extends JRActivity implements View.OnClickListener, OnRefreshListener, OnRefreshLoadMoreListener,
        AdapterView.OnItemClickListener, CancelAdapt {

    private ImageButton iBack;
    private RefreshLayout refreshLayout;
    private CashingRecordAdapter adapter;
    private List<CashingRecordEntity.DataBean> dataList = new ArrayList<>();
    private long userId = 0;
    /**
     * One-based page number, reset to 1 by each refresh and raised by one on each load-more.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * Set by onRefresh and onLoadMore before the request so the response handler knows whether to
     * replace or append rows.
     */
    private boolean isFresh = true;//标记下拉刷新

    @Override
    protected int getContentView() {
        return R.layout.activity_cashing_record;
    }

    @Override
    protected void initView() {
        adapter = new CashingRecordAdapter(getApplicationContext(),dataList);

        iBack = findViewById(R.id.detail_back);
        iBack.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        // Lets load-more fire even when the first page does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (JRContext.getInstance().isLogin()) {
            UserInfo info = JRContext.getInstance().getCurrentUserInfo();
            if (info != null) {
                userId = info.getUserId();
            }
        }
        //进来自动刷新
        refreshLayout.autoRefresh();
    }

    private void getCashingRecordList() {
        HttpAsynTask httpUtils = new HttpAsynTask("http://toutiao.example//gift/orderList.do");
        httpUtils.setHttpRequestCall(new RequestCall<CashingRecordEntity>() {
            @Override
            public void success(CashingRecordEntity res) {
                receiverCashingRecordList(res);
            }
            @Override
            public void failed(String code, int index) {
                // Failure is passed on as null, so the receiver handles a failed call and a reply
                // without data in the same branch.
                receiverCashingRecordList(null);
            }
        });

        httpUtils.setHandleResponse((res, response) -> {
            res.setResultMessage(response.getMessageString());
            res.setResultObject(response.getGsonObject(CashingRecordEntity.class));
            return res;
        });

        httpUtils.putParam("userId",userId);
        httpUtils.putParam("page_count",pageSize);
        httpUtils.putParam("page",pageIndex);
        httpUtils.execute();
    }

    public void receiverCashingRecordList(CashingRecordEntity res){
        if (res!=null&&res.getData()!=null){
            if (isFresh){
                refreshLayout.finishRefresh();
                // On refresh the end of data is judged from rowCount: with pageSize 10, a rowCount
                // of 7 turns load-more off, while 10 or more keeps it on.
                if (res.getData().getRowCount()< pageSize){
                    refreshLayout.setNoMoreData(true);
                }else {
                    refreshLayout.setNoMoreData(false);
                }
                adapter.refresh(res.getData().getRows());
            }else {
                adapter.loadMore(res.getData().getRows());
                // On load-more the end is judged from the size of the returned rows instead; for
                // example, 4 rows on page 3 finish with no more data.
                if (res.getData().getRows().size()<pageSize){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    refreshLayout.finishLoadMore();
                }
            }
        }else {
            if (isFresh){
                refreshLayout.finishRefresh();
            }
            // A missing reply also marks no more data, so after a failure load-more stays blocked
            // until a later successful refresh clears it.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.detail_back:
                finish();
                break;default:
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isFresh = true;
        pageIndex = 1;
        getCashingRecordList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isFresh = false;
        // Incremented before the request, so the first load-more after a refresh asks for page 2.
        pageIndex++;
        getCashingRecordList();
    }
}
