/*
 * Shows a paged list of articles fetched under the "live" category, with pull-to-refresh and
 * load-more on an XListView. onRefresh and onLoadMore set pageIndex and isFresh, getBusinessData
 * asks the presenter for that page, and the presenter answers through getBusinessData(InfoNews) or
 * submitfailed. Refresh results replace the list while load-more results append, and a failed or
 * empty load-more steps pageIndex back. Tapping a row opens a screen chosen by the article's type.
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
import com.valdafen.wm.adapter.IronAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.entity.InfoNews;
import com.valdafen.wm.presenter.BusinessPresenter;
import com.valdafen.wm.view.InforBusinessView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends JRFragment implements XListView.IXListViewListener, InforBusinessView {
    private BusinessPresenter presenter;
    private Context context;
    private XListView businessList;
    private List<InfoNews.DataBean.ArticlesBean> data = new ArrayList<>();
    private IronAdapter adapter;
    /**
     * Page length requested each time; a reply shorter than this is taken as the last page.
     */
    private final int pageSize = 20;
    /**
     * Zero-based page number sent with each request; load-more advances it before asking.
     */
    private int pageIndex = 0;
    /**
     * True while the next reply should replace the list rather than append to it.
     */
    private boolean isFresh = true;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_live, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();
        businessList = (XListView) view.findViewById(R.id.live_List);
        businessList.setXListViewListener(this);
        adapter = new IronAdapter(context, data);
        businessList.setOnItemClickListener(this);
        businessList.setPullLoadEnable(true);
        businessList.setAdapter(adapter);
        presenter = new BusinessPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getBusinessData();
    }

    private void getBusinessData() {
        presenter.getBusinessData("live", pageSize, pageIndex);
    }

    @Override
    public void onRefresh() {
        // Starts again from page 0 and marks the reply to replace the current rows.
        pageIndex = 0;
        isFresh = true;
        getBusinessData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // Advances first so the request asks for the next page; the failure paths undo this.
        pageIndex++;
        getBusinessData();
    }

    @Override
    public void getBusinessData(InfoNews infoNews) {
        // An incomplete response stops both spinners and steps back a load-more page before returning.
        if (infoNews == null || infoNews.getData() == null || infoNews.getData().getArticles() == null) {
            if (!isFresh && pageIndex > 0) {
                pageIndex--;
            }
            businessList.stopLoadMore();
            businessList.stopRefresh();
            return;
        }
        // isFresh is reset after the first clear, so a later reply appends unless onRefresh runs
        // again.
        if (isFresh) {
            data.clear();
            isFresh = false;
        }
        if (data != null && adapter != null && infoNews != null && infoNews.getData() != null) {
            data.addAll(infoNews.getData().getArticles());
            adapter.notifyDataSetChanged();
        }
        // Example: 7 articles against a pageSize of 20 shows the no-more footer and turns
        // pull-load off; exactly 20 keeps it on.
        if (infoNews.getData().getArticles().size() < pageSize) {
            businessList.setFooterHoverText(getContext().getString(R.string.no_more_data));
            businessList.setContinuePullLoad(false);
        } else {
            businessList.setContinuePullLoad(true);
        }
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (data.size() == 0) {
            return;
        }
        // Row positions are one ahead of the data indices, so position 1 reads data[0].
        int contentType = data.get(position - 1).getId();
        int type = data.get(position - 1).getArticle_type();
        String url = data.get(position - 1).getLinkOther();
        Intent intent = null;
        // Type 1 opens the image-text detail with no image, 2 the photo detail, 3 the image-text
        // detail with the list image, and 4 the article's link in a web view; any other type
        // leaves intent null and nothing opens.
        if (type == 1) {
            intent = ImageTextDetailActivity.getStartIntent(getActivity(), contentType, "");
        } else if (type == 2) {
            intent = PhotosDetailActivity.getStartIntent(getActivity(), contentType);
        } else if (type == 3) {//图文的本地化
            String temImg = data.get(position - 1).getList_imgs();
            intent = ImageTextDetailActivity.getStartIntent(getActivity(), contentType, temImg);
        } else if (type == 4) {//跳转到WebView
            intent = WebViewActivity.getStartIntent(context, url);
        }
        if (intent == null) {
            return;
        }
        getActivity().startActivity(intent);
    }

    @Override
    public void submitSuccess(Object obj) {

    }

    @Override
    public void submitfailed(String code) {
        // A failed load-more gives its page back so the next attempt asks for it again.
        if (!isFresh && pageIndex > 0) {
            pageIndex--;
        }
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }

}
