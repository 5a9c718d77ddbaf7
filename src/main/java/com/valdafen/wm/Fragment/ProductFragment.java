/*
 * Shows the "product" column of business news in a list that refreshes and loads more by pulling,
 * 20 articles per page. initView wires the list, adapter and presenter, initData requests page 0,
 * and onDestroy releases the presenter. Refresh resets pageIndex and sets isFresh so the next
 * answer replaces the rows, while load-more raises the index so the answer is appended. Answers
 * come back through getBusinessData(InfoNews); failures come back through submitfailed, which
 * undoes the load-more step.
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

public class ProductFragment extends JRFragment implements XListView.IXListViewListener, InforBusinessView {
    private Context context;
    private XListView businessList;

    /**
     * Backing list for the adapter, which receives this same object; rows change only through it
     * plus notifyDataSetChanged.
     */
    private List<InfoNews.DataBean.ArticlesBean> data = new ArrayList<>();
    private InformationColumnAdapter adapter;

    private BusinessPresenter presenter;

    private final int pageSize = 20;
    private int pageIndex = 0;
    /**
     * Marks that the next answer should clear the rows; the first answer after a refresh resets it
     * to false.
     */
    private boolean isFresh = true;
    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_product, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();
        businessList = (XListView) view.findViewById(R.id.product_List);
        businessList.setXListViewListener(this);
        adapter = new InformationColumnAdapter(context, data);
        businessList.setOnItemClickListener(this);
        businessList.setPullLoadEnable(true);
        businessList.setAdapter(adapter);
        presenter = new BusinessPresenter(this);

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
    protected void initData(Bundle savedInstanceState) {
        getBusinessData();
    }

    private void getBusinessData() {
        // Requests the "product" column at the current pageIndex.
        presenter.getBusinessData("product", pageSize, pageIndex);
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
        // Raised before the call, so after page 0 the request asks for page 1.
        pageIndex++;
        getBusinessData();
    }

    @Override
    public void getBusinessData(InfoNews newsInfo) {
        // A null response, null data or null article list leaves the list unchanged and stops the
        // loading indicators.
        if (newsInfo != null && newsInfo.getData() != null && newsInfo.getData().getArticles() != null) {
            // A refresh empties the old rows before the new page is added, and later pages then
            // append.
            if (isFresh) {
                data.clear();
                isFresh = false;
            }
            if (data != null && adapter != null && newsInfo != null && newsInfo.getData() != null) {
                data.addAll(newsInfo.getData().getArticles());
                adapter.notifyDataSetChanged();
            }
            // Fewer than 20 articles, for example 8, means the last page: the footer shows the
            // no-more-data text and pull-loading stops; a full page keeps it going.
            if (newsInfo.getData().getArticles().size() < pageSize) {
                businessList.setFooterHoverText(getContext().getString(R.string.no_more_data));
                businessList.setContinuePullLoad(false);
            } else {
                businessList.setContinuePullLoad(true);
            }
        }
        // Runs on both success and invalid answers, so neither loading indicator stays spinning.
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps while the list is empty.
        if (data.size() == 0) {
            return;
        }
        // The tap position is taken one lower to index data, so the first article is expected at
        // list position 1. Types 1 to 4 open image-text, photo, image-text with pictures, or a web
        // view on linkOther; other types open nothing.
        int id1 = data.get(position - 1).getId();
        int articleType = data.get(position - 1).getArticle_type();
        String linkOther = data.get(position - 1).getLinkOther();
        Intent intent = null;
        if (articleType == 1) {
            intent = ImageTextDetailActivity.getStartIntent(getActivity(), id1, "");
        } else if (articleType == 2) {
            intent = PhotosDetailActivity.getStartIntent(getActivity(), id1);
        } else if (articleType == 3) {
            String picture = data.get(position - 1).getList_imgs();
            intent = ImageTextDetailActivity.getStartIntent(getActivity(), id1, picture);
        } else if (articleType == 4) {
            intent = WebViewActivity.getStartIntent(context, linkOther);
        }
        if (intent != null) {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void submitSuccess(Object obj) {

    }

    @Override
    public void submitfailed(String failse) {
        // A failed load-more gives its page back so the next attempt asks for it again.
        if (!isFresh && pageIndex > 0) {
            pageIndex--;
        }
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }
}
