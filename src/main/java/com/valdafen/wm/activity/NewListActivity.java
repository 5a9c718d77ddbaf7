/*
 * Shows a paged list of articles for one column in a RecyclerView, with pull-to-refresh from the
 * RefreshLayout and load-more from the adapter. initData triggers autoRefresh, whose listener
 * resets pageIndex to 0 and fetches; the adapter's load-more callback increments pageIndex and
 * fetches the next page. getBusinessData sends an async HTTP request whose handler parses a
 * NewsPage. Its callback passes the articles to showNewsList, or undoes the page step on failure.
 * pageIndex is the shared state that tells showNewsList and the failure branch whether a response
 * belongs to a refresh or a load-more.
 */
package com.valdafen.wm.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.NewsListAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.ArticleItem;
import com.valdafen.wm.entity.NewsPage;
import com.valdafen.wm.widget.CommonItemDecoration;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class NewListActivity extends JRActivity implements OnRefreshListener, CancelAdapt {

    private ImageButton iBack;
    private RecyclerView rcvNews;
    private RefreshLayout refreshLayout;
    private NewsListAdapter mAdapter;
    private int pageIndex = 0;
    /**
     * Number of articles requested per page, also used to detect the last page.
     */
    private final int pageCount = 20;
    /**
     * Overwritten in initView by the "column" intent extra, which is null when the extra is
     * absent.
     */
    private String column = "product";

    @Override
    protected int getContentView() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void initView() {
        iBack = (ImageButton) findViewById(R.id.news_back);
        iBack.setOnClickListener(view -> finish());
        rcvNews = (RecyclerView) findViewById(R.id.rcv_news);
        mAdapter = new NewsListAdapter();
        column = getIntent().getStringExtra("column");
        // pageIndex is bumped before the request so a failed load can step it back.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex = pageIndex + 1;
            getBusinessData(column, pageCount, pageIndex);
        }, rcvNews);
        rcvNews.addItemDecoration(new CommonItemDecoration(1, 0));
        rcvNews.setLayoutManager(new GridLayoutManager(this, 1));
        // Article types 1 and 3 open ImageTextDetailActivity, type 3 with the image list string;
        // type 2 opens PhotosDetailActivity; type 4 opens the item's link in WebViewActivity.
        // Other types do nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArticleItem item = (ArticleItem) adapter.getData().get(position);
            // The item id is narrowed to int for the detail intents.
            int id = (int) item.getId();
            int articleType = item.getArticle_type();
            String linkOther = item.getLinkOther();
            Intent intent = null;
            if (articleType == 1) {
                intent = ImageTextDetailActivity.getStartIntent(getApplicationContext(), id, "");
            } else if (articleType == 2) {
                intent = PhotosDetailActivity.getStartIntent(getApplicationContext(), id);
            } else if (articleType == 3) {
                String str = item.getList_imgs();
                intent = ImageTextDetailActivity.getStartIntent(getApplicationContext(), id, str);
            } else if (articleType == 4) {
                intent = WebViewActivity.getStartIntent(getApplicationContext(), linkOther);
            }
            if (intent != null) {
                startActivity(intent);
            }
        });
        rcvNews.setAdapter(mAdapter);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        // The adapter handles loading more, so the refresh layout only handles pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Shows the refresh header and fires onRefresh, which issues the first request for page 0.
        refreshLayout.autoRefresh();

    }

    public void showNewsList(List<ArticleItem> data) {
        // Page 0 is a refresh and replaces the list: 20 rows with pageCount 20 keeps load-more
        // open, 12 rows ends it.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh();
            mAdapter.setNewData(data);
            if (data.size() < pageCount) {
                mAdapter.loadMoreEnd();
            }
        } else {
            // Later pages append; a full page completes this load so another can start, a short
            // page ends loading.
            mAdapter.addData(data);
            if (data.size() < pageCount) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    public void getBusinessData(String ch, int cnt, int page) {
        getBusinessData(ch, cnt, page, new RequestCall<NewsPage>() {
            @Override
            public void success(NewsPage entity) {
                // Assumes a non-null entity with non-null data.
                showNewsList(entity.getData().getArticles());
            }

            @Override
            public void failed(String message, int code) {
                // A failed refresh only stops the header and keeps the list; a failed load-more
                // steps the index back, so a retry asks for the same page.
                if (pageIndex == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    pageIndex = pageIndex - 1;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Sends column, page size and page number as ch, cnt and page, plus a fixed source value. The
     * handler stores the message and a Gson-parsed NewsPage on the result before requestCall
     * receives it.
     */
    public void getBusinessData(String ch, int cnt, int page, RequestCall requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://portal.example/api/a/channel.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject((NewsPage) utils.getGsonObject(NewsPage.class));
            return result;
        });
        task.putParam("ch", ch);
        task.putParam("cnt", cnt);
        task.putParam("page", page);
        task.putParam("source", "app");
        // Runs asynchronously; the outcome arrives later through requestCall.
        task.execute();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts at page 0, so showNewsList replaces the list rather than
        // appending.
        pageIndex = 0;
        getBusinessData(column, pageCount, pageIndex);
    }

}
