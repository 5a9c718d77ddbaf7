/*
 * Lists circle topics page by page in a one-column grid, with pull-to-refresh and adapter-driven
 * load-more. getTopicList requests the page held in pageIndex with pageCount items per page, and
 * showTopicList either replaces the data for page 1 or appends later pages. Load-more raises
 * pageIndex before requesting, a refresh resets it to 1, and a failed later page rolls it back.
 * Tapping a topic opens its detail screen with the topic's id.
 */
package com.valdafen.wm.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.constant.RefreshState;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.TopicAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.TopicEntity;
import com.valdafen.wm.widget.CommonItemDecoration;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class TopicActivity extends JRActivity implements OnRefreshListener, CancelAdapt {
   /**
    * 圈子话题列表
    */
    private TopicAdapter mAdapter;
    /**
     * 1-based page to request next; it is changed before each request and read again when the
     * response arrives.
     */
    private int pageIndex = 1;
    private int pageCount = 10;
    private RefreshLayout refreshLayout;
    private RecyclerView rcvTopics;
    private ImageButton iBack;

    @Override
    protected int getContentView() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initView() {
        iBack = findViewById(R.id.search_back);
        iBack.setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.refresh_layout);
        rcvTopics = findViewById(R.id.rcv_topics);
        refreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹？
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        mAdapter = new TopicAdapter();
        rcvTopics.addItemDecoration(new CommonItemDecoration(1, 0));
        rcvTopics.setLayoutManager(new GridLayoutManager(this, 1));
        rcvTopics.setAdapter(mAdapter);
        // The page number moves forward before the request so that getTopicList sends it; failed()
        // takes it back on error.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            getTopicList();
        }, rcvTopics);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            TopicEntity.DataBean dataBean = (TopicEntity.DataBean) adapter.getData().get(position);
            Intent intent = new Intent(TopicActivity.this, TopicDetailActivity.class);
            // The detail screen reads this topicId extra to know which topic to load.
            intent.putExtra("topicId", dataBean.getId());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        // First load of page 1. No refresh animation is running yet, so the Refreshing check in
        // showTopicList skips finishRefresh.
        getTopicList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        getTopicList();
    }

    private void getTopicList() {
        String requestUrl = "http://news.example//qz/qzTopicList.do";
        HttpAsynTask task = new HttpAsynTask(requestUrl);
        // Captures the page this request is for, so an answer that arrives after pageIndex has
        // moved on is dropped. For example, a page 3 load-more is in flight when a refresh sets
        // pageIndex to 1; the page 3 response sees 3 != 1 and returns.
        final int requestPage = pageIndex;
        task.setHttpRequestCall(new RequestCall<TopicEntity>() {
            @Override
            public void success(TopicEntity topicEntity) {
                if (requestPage != pageIndex) {
                    return;
                }
                showTopicList(topicEntity.getData());
            }
            @Override
            public void failed(String message, int responseType) {
                if (requestPage != pageIndex) {
                    return;
                }
                // A failed first page only closes the refresh header. A failed later page undoes
                // the increment, for example 4 back to 3, so the next load-more retries the same
                // page.
                if (requestPage == 1) {
                    if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    pageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
        task.setHandleResponse((resultData, httpUtils) -> {
            resultData.setResultMessage(httpUtils.getMessageString());
            resultData.setResultObject((TopicEntity) httpUtils.getGsonObject(TopicEntity.class));
            return resultData;
        });
        task.putParam("page", pageIndex);
        task.putParam("page_count", pageCount);
        task.execute();
    }

    private void showTopicList(List<TopicEntity.DataBean> dataBeans) {
        if (pageIndex == 1) {
            if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }
            mAdapter.setNewData(dataBeans);
            // A short page means there is no more data. With pageCount 10, a first page of 7 items
            // ends load-more, while a later full page of 10 calls loadMoreComplete so another load
            // can start.
            if (dataBeans.size() < pageCount) {
                mAdapter.loadMoreEnd();
            }
        } else {
            mAdapter.addData(dataBeans);
            if (dataBeans.size() < pageCount) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }
}
