/*
 * Shows the "trend" article column as a pull-to-refresh, load-more list backed by
 * BusinessPresenter. Loading starts in initData with page 0. Refresh resets to page 0 and replaces
 * the rows, load-more asks for the next page and appends, and a failed load-more steps the page
 * back. getBusinessData(InfoNews) fills the list shared with InformationColumnAdapter and sets the
 * footer state, and a tap opens a detail screen picked by article type. The presenter is destroyed
 * and dropped in onDestroy.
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
import com.valdafen.wm.adapter.InformationColumnAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.entity.InfoNews;
import com.valdafen.wm.presenter.BusinessPresenter;
import com.valdafen.wm.view.InforBusinessView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  最新动态列表
 */

public class TrendFragment extends JRFragment implements XListView.IXListViewListener, InforBusinessView {

    private XListView businessList;
    private BusinessPresenter presenter;
    private InformationColumnAdapter adapter;
    private List<InfoNews.DataBean.ArticlesBean> data = new ArrayList<>();
    private Context context;
    private final int pageSize = 20;
    /**
     * Zero-based page number: the first load and each refresh use 0, and each load-more increments
     * it before requesting.
     */
    private int pageIndex = 0;
    // true表示刷新  false表示加载
    private boolean isFresh = true;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_trend, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();
        businessList = (XListView) view.findViewById(R.id.trend_List);
        businessList.setXListViewListener(this);
        // The adapter holds data itself, so the in-place changes made in getBusinessData(InfoNews)
        // show after notifyDataSetChanged.
        adapter = new InformationColumnAdapter(context, data);
        businessList.setOnItemClickListener(this);
        businessList.setPullLoadEnable(true);
        businessList.setAdapter(adapter);
        presenter = new BusinessPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after destroy makes a later onDestroy skip the call.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getBusinessData();
    }

    private void getBusinessData() {
        // The "trend" key selects the column to fetch; a successful page arrives through
        // getBusinessData(InfoNews).
        presenter.getBusinessData("trend", pageSize, pageIndex);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        isFresh = true;
        getBusinessData();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        pageIndex++;
        getBusinessData();
    }

    @Override
    public void submitfailed(String message) {
        // A failed load-more gives its page back so the next attempt asks for it again.
        if (!isFresh && pageIndex > 0) {
            pageIndex--;
        }
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }

    @Override
    public void submitSuccess(Object result) {
    }

    @Override
    public void getBusinessData(InfoNews data) {
        // A null response or a null article list only stops loading. An empty list still runs the
        // footer logic below and stops loading.
        if (data != null && data.getData() != null && data.getData().getArticles() != null) {
            if (isFresh) {
                this.data.clear();
                // After clearing, isFresh goes false so later replies append unless a refresh sets
                // it again.
                isFresh = false;
            }
            if (this.data != null && adapter != null && data != null && data.getData() != null) {
                this.data.addAll(data.getData().getArticles());
                adapter.notifyDataSetChanged();
            }
            // Fewer than pageSize articles marks the end: e.g. 12 stops pull-to-load and shows
            // no_more_data, while a full 20 keeps it on; an empty list also counts as short.
            if (data.getData().getArticles().size() < pageSize) {
                businessList.setFooterHoverText(getContext().getString(R.string.no_more_data));
                businessList.setContinuePullLoad(false);
            } else {
                businessList.setContinuePullLoad(true);
            }
        }
        // Runs after every reply, including null ones, so both indicators stop whatever came back.
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no rows there is nothing to open; otherwise position p maps to data index p - 1,
        // because list positions run one ahead of data indexes.
        if (this.data.size() == 0) {
            return;
        }
        int articleId = this.data.get(position - 1).getId();
        int articleType = this.data.get(position - 1).getArticle_type();
        String linkOther = this.data.get(position - 1).getLinkOther();
        Intent intent = null;
        if (articleType == 1) {
            intent = ImageTextDetailActivity.getStartIntent(getActivity(), articleId, "");

        } else if (articleType == 2) {
            intent = PhotosDetailActivity.getStartIntent(getActivity(), articleId);

        } else if (articleType == 3) {
            // Type 3 passes the article's image list to ImageTextDetailActivity, while type 1
            // passes an empty string.
            String imgs = this.data.get(position - 1).getList_imgs();

            intent = ImageTextDetailActivity.getStartIntent(getActivity(), articleId, imgs);

        } else if (articleType == 4) {
            intent = WebViewActivity.getStartIntent(context, linkOther);
        }

        // 未知的文章类型不跳转
        if (intent != null) {
            getActivity().startActivity(intent);
        }
    }

}
