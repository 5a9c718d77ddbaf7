/*
 * Shows a paged list of articles from the "market" channel in an XListView and opens a detail
 * screen when a row is tapped. initView wires the list, an adapter over the shared data list and a
 * BusinessPresenter, and initData asks for the first page. Pull-to-refresh and load-more set
 * pageIndex and isFresh before each request. The presenter's reply in getBusinessData then
 * replaces or extends data and decides whether further pages may be pulled.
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

public class MarketFragment extends JRFragment implements XListView.IXListViewListener, InforBusinessView {


    /**
     * The adapter is built on this exact list, so rows are cleared or appended here and the
     * adapter is then notified; replacing the instance would detach it from the adapter.
     */
    private List<InfoNews.DataBean.ArticlesBean> data = new ArrayList<>();
    private Context context;

    private XListView businessList;
    private InformationColumnAdapter adapter;
    private BusinessPresenter presenter;

    /**
     * Sent with each request and compared with the reply size to tell whether more pages exist.
     */
    private final int pageSize = 20;
    /**
     * Zero-based page number: refresh resets it to 0 and each load-more adds one.
     */
    private int pageIndex = 0;
    /**
     * True while a refresh is pending, so the next reply replaces rows instead of appending them.
     */
    private boolean isFresh = true;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_market, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();
        businessList = view.findViewById(R.id.market_List);
        businessList.setXListViewListener(this);
        adapter = new InformationColumnAdapter(context, data);
        businessList.setOnItemClickListener(this);
        businessList.setPullLoadEnable(true);
        businessList.setAdapter(adapter);
        // Created after the list and adapter exist, because getBusinessData, the reply callback,
        // uses both.
        presenter = new BusinessPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter and clears the field, so a repeated onDestroy skips
            // destroy().
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getBusinessData();
    }

    private void getBusinessData() {
        // Requests the current page of the "market" channel, 20 items at a time.
        presenter.getBusinessData("market", pageSize, pageIndex);
    }


    @Override
    public void onRefresh() {
        // A refresh restarts from page 0 and marks the reply as a replacement for the current
        // rows.
        pageIndex = 0;
        isFresh = true;
        getBusinessData();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // Advances before requesting: after pages 0 and 1 have loaded, this asks for page 2.
        pageIndex++;
        getBusinessData();
    }


    @Override
    public void getBusinessData(InfoNews news) {
        // A null reply or one without articles leaves the list's rows as they are and stops
        // both indicators.
        if(news != null && news.getData() != null && news.getData().getArticles() !=null){

            if (isFresh) {
                data.clear();
                // Reset right away so that only the first reply after a refresh clears the list.
                isFresh = false;
            }

            if (data != null && adapter != null && news != null && news.getData() != null) {
                data.addAll(news.getData().getArticles());
                adapter.notifyDataSetChanged();
            }
            // A short page marks the end: with 20 per page, 7 articles show the no-more-data
            // footer and turn pull loading off, while exactly 20 keep it on.
            if (news.getData().getArticles().size() < pageSize) {

                businessList.setFooterHoverText(getContext().getString(R.string.no_more_data));
                businessList.setContinuePullLoad(false);
            } else {
                businessList.setContinuePullLoad(true);
            }
        }
        // Runs for every reply, so neither indicator stays up after a response.
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }

    @Override
    public void submitSuccess(Object result) {

    }

    @Override
    public void submitfailed(String error) {
        // A failed load-more gives its page back so the next attempt asks for it again.
        if (!isFresh && pageIndex > 0) {
            // Example: page 3 fails, pageIndex drops back to 2, and the next load-more asks for 3
            // again.
            pageIndex--;
        }
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (data.size() == 0) {
            return;
        }
        // Rows are read at position - 1, so list position 1 maps to data[0].
        int newsId = data.get(position - 1).getId();
        int articleType = data.get(position - 1).getArticle_type();
        String link_out = data.get(position - 1).getLinkOther();

        Intent intent = null;
        // article_type picks the screen: 1 opens image-text detail with an empty image list, 2
        // photo detail, 3 image-text detail with the row's list_imgs, and 4 a web view on the
        // row's external link.
        if (articleType == 1) {
            intent = ImageTextDetailActivity.getStartIntent(getActivity(), newsId, "");
        } else if (articleType == 2) {
            intent = PhotosDetailActivity.getStartIntent(getActivity(), newsId);
        }else if (articleType == 3) {
            String list_imgs=data.get(position - 1).getList_imgs();
            intent = ImageTextDetailActivity.getStartIntent(getActivity(), newsId,list_imgs);
        }else if(articleType == 4) {
            intent = WebViewActivity.getStartIntent(context,link_out);
        }

        // Any other article type yields no intent, so the tap does nothing.
        if (intent == null) {
            return;
        }
        getActivity().startActivity(intent);
    }



}
