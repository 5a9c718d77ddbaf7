/*
 * Shows the logged-in user's score records as a paged list with pull-to-refresh and load-more.
 * initData reads the user id and starts a refresh; onRefresh and onLoadMore set isFresh and
 * pageIndex and then call getData. getData sends one page request, and its callback hands the
 * result to fillData or onRequestFailed. Those two methods read isFresh to decide which indicator
 * to close and whether more pages may follow. The only state shared across the asynchronous round
 * trip is isFresh, pageIndex and userId.
 */
package com.valdafen.wm.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.footer.ClassicsFooter;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshLoadMoreListener;
import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.ScoreRecordAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.ScoreRecordEntity;
import com.valdafen.wm.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class AboutCreditActivity extends JRActivity implements View.OnClickListener,
        OnRefreshListener, OnRefreshLoadMoreListener, CancelAdapt {
    private ImageButton back;
    private RefreshLayout refreshLayout;
    private ScoreRecordAdapter mAdapter;
    /**
     * Stays 0 when nobody is logged in, and 0 is then sent as the user_id parameter.
     */
    private long userId = 0;
    /**
     * One-based page number. onLoadMore raises it before the request, and onRequestFailed lowers
     * it again so a failed load-more is retried for the same page.
     */
    private int pageIndex = 1;
    /**
     * A page that returns fewer rows than this is taken as the last page.
     */
    private final int pageSize = 10;
    /**
     * True for a refresh and false for a load-more. It is set before each request and read in the
     * response callbacks to pick which indicator to finish.
     */
    private boolean isFresh = true;
    /**
     * Handed to the adapter at construction, so the adapter and the activity start from the same
     * list instance.
     */
    private List<ScoreRecordEntity.DataBean> dataList = new ArrayList<>();

    @Override
    protected void initView() {
        mAdapter = new ScoreRecordAdapter(getApplicationContext(), dataList);
        back = findViewById(R.id.about_back);
        back.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Both listeners are this activity, so every pull gesture ends in getData.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            userId = userInfo.getUserId();
        }
        // Called after userId is set, because the refresh it starts goes through onRefresh and
        // requests page 1 with that id.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_obout_credit;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.about_back) {
            finish();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        isFresh = true;
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        isFresh = false;
        pageIndex++;
        getData();
    }

    public void getData() {
        RequestCall requestCall = new RequestCall<ScoreRecordEntity>() {
            @Override
            public void success(ScoreRecordEntity object) {
                // A null body or null data list is handled like a network error, so the indicator
                // still closes.
                if (object != null && object.getData() != null) {
                    fillData(object);
                } else {
                    onRequestFailed();
                }
            }

            // An error keeps the list; it only closes the indicator and steps the page back.
            @Override
            public void failed(String msg, int errorType) {
                onRequestFailed();
            }
        };
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.example//api/score/scoreLogList.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        // Parses the response JSON into ScoreRecordEntity and stores it as the result object that
        // success receives.
        httpAsynTask.setHandleResponse((jrDataResult, httpUtils) -> {
            jrDataResult.setResultMessage(httpUtils.getMessageString());
            ScoreRecordEntity scoreRecordEntity = (ScoreRecordEntity) httpUtils.getGsonObject(ScoreRecordEntity.class);
            jrDataResult.setResultObject(scoreRecordEntity);
            return jrDataResult;
        });
        httpAsynTask.putParam("user_id", userId);
        httpAsynTask.putParam("page", pageIndex);
        httpAsynTask.putParam("page_count", pageSize);
        httpAsynTask.execute();
    }

    private void onRequestFailed() {
        if (isFresh) {
            refreshLayout.finishRefresh();
        } else {
            pageIndex--;
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * With pageSize 10, a refresh returning 7 rows finishes the refresh, marks no more data and
     * replaces the list. A load-more returning 10 rows appends them and leaves load-more open. A
     * following load-more returning 0 rows appends nothing and closes with no more data.
     */
    public void fillData(ScoreRecordEntity object) {
        if (object != null && object.getData() != null) {
            if (isFresh) {
                refreshLayout.finishRefresh();
                if (object.getData().size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                // An empty first page leaves whatever the adapter already shows.
                if (object.getData().size() > 0) {
                    mAdapter.refresh(object.getData());
                }
            } else {
                mAdapter.loadMore(object.getData());
                if (object.getData().size() < pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
