/*
 * Shows paged articles from BusinessPresenter, requested with "news", in an XListView that
 * supports pull-to-refresh and load-more. onRefresh resets to page 0 and sets isFresh, so the next
 * response clears the list before adding. onLoadMore moves to the next page and appends. The size
 * of each response decides whether more pages can be pulled. A tap on a row opens a detail screen
 * chosen by the article type.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.PhotosDetailActivity;
import com.valdafen.wm.activity.WebViewActivity;
import com.valdafen.wm.adapter.InformationBusinessAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.entity.InfoNews;
import com.valdafen.wm.presenter.BusinessPresenter;
import com.valdafen.wm.view.InforBusinessView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class BusinessFragment extends JRFragment implements InforBusinessView, XListView.IXListViewListener {

    private Context context;
    private XListView businessList;
    private InformationBusinessAdapter adapter;
    /**
     * The adapter is given this same list, so it is cleared and appended in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<InfoNews.DataBean.ArticlesBean> data = new ArrayList<>();

    private BusinessPresenter presenter;
    /**
     * Also the end-of-data threshold: a page shorter than this is treated as the last one.
     */
    private final int pageSize = 20;//默认每页展示条数
    /**
     * Zero-based page number sent with each request; onLoadMore raises it and a failed load-more
     * lowers it again.
     */
    private int pageIndext = 0;//默认第几页
    /**
     * Starts true so the first load also clears, and is turned off once a clearing response has
     * been applied.
     */
    private boolean isFresh = true;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_business, null);
        return view;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        context = getActivity();
        businessList = ((XListView) rootView.findViewById(R.id.business_List));
        businessList.setXListViewListener(this);

        adapter = new InformationBusinessAdapter(context, data);
        businessList.setOnItemClickListener(this);
        businessList.setAdapter(adapter);
        businessList.setPullLoadEnable(true);
        presenter = new BusinessPresenter(this);

    }

    /**
     * The presenter is destroyed and dropped with the fragment, so it is not used after onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getBusinessData();
    }

    /**
     * Requests the page held in pageIndext; callers set that page and isFresh before calling.
     */
    private void getBusinessData() {
        presenter.getBusinessData("news", pageSize, pageIndext);
    }

    @Override
    public void getBusinessData(InfoNews newsNews) {
        // A response without an article list leaves the current list untouched and stops the load
        // indicators.
        if (newsNews == null
                || newsNews.getData() == null
                || newsNews.getData().getArticles() == null) {
            businessList.stopLoadMore();
            businessList.stopRefresh();
            return;
        }

        if (isFresh) {
            data.clear();
            isFresh = false;
        }
        if (data != null && adapter != null) {
            if (newsNews != null && newsNews.getData() != null) {
                data.addAll(newsNews.getData().getArticles());
                adapter.notifyDataSetChanged();
            }
        }
        // For example, a page of 20 keeps load-more enabled, while a page of 7 shows the
        // no-more-data footer and turns load-more off.
        if (newsNews.getData().getArticles().size() < pageSize) {
            businessList.setFooterHoverText(getContext().getString(R.string.no_more_data));
            businessList.setContinuePullLoad(false);
        } else {
            businessList.setContinuePullLoad(true);
        }
        businessList.stopLoadMore();
        businessList.stopRefresh();

    }

    @Override
    public void onRefresh() {
        pageIndext = 0;
        isFresh = true;
        getBusinessData();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        pageIndext = pageIndext + 1;
        getBusinessData();
    }

    /**
     * The click position is shifted down by one before indexing data, so position 1 maps to the
     * first article. Types 1 and 3 open the image-text detail, and type 3 also passes list_imgs.
     * Type 2 opens the photo detail and type 4 opens linkOther in a web view. Other types open
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        if (data.size() == 0) {
            return;
        }
        int article_id = data.get(position - 1).getId();
        int article_type = data.get(position - 1).getArticle_type();
        String linkOther = data.get(position - 1).getLinkOther();
        if (article_type == 1) {//文章
            intent = ImageTextDetailActivity.getStartIntent(getActivity(), article_id, "");
        } else if (article_type == 2) {
            intent = PhotosDetailActivity.getStartIntent(getActivity(), article_id);
        } else if (article_type == 3) {
            String list_imgs = data.get(position - 1).getList_imgs();
            intent = ImageTextDetailActivity.getStartIntent(getActivity(), article_id, list_imgs);
        } else if (article_type == 4) {
            intent = WebViewActivity.getStartIntent(context, linkOther);
        }

        if (intent == null) {
            return;
        }
        getActivity().startActivity(intent);

    }

    @Override
    public void submitSuccess(Object result) {
    }

    @Override
    public void submitfailed(String content) {
        // A failed load-more gives its page back so the next attempt asks for it again.
        if (!isFresh && pageIndext > 0) {
            // For example, a failed request for page 3 sets pageIndext back to 2. A refresh
            // failure keeps isFresh true, so the page stays at 0.
            pageIndext--;
        }
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }
}
