/*
 * Shows a paged news list for one brand and category, reading brandId and cat_id from the host
 * activity's intent. initData fetches the first page, and the adapter's load-more listener calls
 * getNewsList again for each following page. Each request sends brandId, catId, a page size and
 * pageIndex, and a successful reply is handed to showNewsList, which replaces or appends rows and
 * tells the adapter whether more pages remain. Tapping a row opens a screen chosen by the
 * article's type.
 */
package com.valdafen.wm.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.PhotosDetailActivity;
import com.valdafen.wm.activity.WebViewActivity;
import com.valdafen.wm.adapter.NewsListAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.entity.ArticleItem;
import com.valdafen.wm.entity.NewsPage;
import com.valdafen.wm.widget.CommonItemDecoration;

import java.util.List;

public class MachineDetailNewsFragment extends JRFragment {
    private RecyclerView rcvNews;
    private NewsListAdapter mAdapter;
    private int brandId = 0;
    private long catId = 0;
    /**
     * One-based page number for the next request; each successful reply advances it by one.
     */
    private int pageIndex = 1;
    private final int pageCount = 20;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_machine_detail_news, null);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        rcvNews = (RecyclerView) v.findViewById(R.id.rcv_news);
        mAdapter = new NewsListAdapter();
        // Load-more calls the same request, which reads the current pageIndex.
        mAdapter.setOnLoadMoreListener(() -> getNewsList(), rcvNews);
        rcvNews.addItemDecoration(new CommonItemDecoration(1, 0));
        rcvNews.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mAdapter.setOnItemClickListener((adapter1, view, position) -> {
            ArticleItem dataBean = (ArticleItem) adapter1.getData().get(position);
            int contentId = (int) dataBean.getId();
            int type = dataBean.getArticle_type();
            String url = dataBean.getLinkOther();
            Intent intent = null;
            // Types 1 to 4 map to image-text detail without image, photo detail, image-text detail
            // with the list image, and a web view of the link; other types open nothing.
            if (type == 1) {
                intent = ImageTextDetailActivity.getStartIntent(getActivity(), contentId, "");
            } else if (type == 2) {
                intent = PhotosDetailActivity.getStartIntent(getActivity(), contentId);
            } else if (type == 3) {//图文的本地化
                String temImg = dataBean.getList_imgs();
                intent = ImageTextDetailActivity.getStartIntent(getActivity(), contentId, temImg);
            } else if (type == 4) {//跳转到WebView
                intent = WebViewActivity.getStartIntent(context, url);
            }
            if (intent != null) {
                getActivity().startActivity(intent);
            }
        });
        rcvNews.setAdapter(mAdapter);
        brandId = getActivity().getIntent().getIntExtra("brandId", 0);
        // cat_id is read as an int and widened into the long field; both ids default to 0 when
        // absent.
        catId = getActivity().getIntent().getIntExtra("cat_id", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getNewsList();
    }

    private void getNewsList() {
        HttpAsynTask<NewsPage> task = new HttpAsynTask<>("http://toutiao.portal.example/api/a/searchProNews.do");
        task.setHttpRequestCall(new RequestCall<NewsPage>() {
            @Override
            public void success(NewsPage newsPage) {
                // The page number moves on only after a success, so a failed load-more retries the
                // same page.
                pageIndex++;
                showNewsList(newsPage.getData().getArticles());
            }

            @Override
            public void failed(String result, int code) {
                mAdapter.loadMoreFail();
            }
        });
        // Parses the reply body into NewsPage with Gson and keeps the message string alongside it.
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((NewsPage) httpUtils.getGsonObject(NewsPage.class));
            return result;
        });
        task.putParam("brandId", brandId);
        task.putParam("catId", catId);
        task.putParam("cnt", pageCount);
        task.putParam("page", pageIndex);
        task.execute();
    }

    /**
     * With pageIndex 1 the batch replaces the adapter data, otherwise it is appended; a batch
     * shorter than pageCount, such as 8 against 20, ends load-more, while a full batch on the
     * append path marks this load complete.
     */
    public void showNewsList(List<ArticleItem> newsList) {
        if (pageIndex == 1) {
            mAdapter.setNewData(newsList);
            if (newsList.size() < pageCount) {
                mAdapter.loadMoreEnd();
            }
        } else {
            mAdapter.addData(newsList);
            if (newsList.size() < pageCount) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
