/*
 * Lists articles from the "video" channel page by page and opens the screen that fits each
 * article's type when a row is tapped. initView binds the list, an adapter over the shared data
 * list and a BusinessPresenter, and initData requests page 0. Refresh and load-more adjust
 * pageIndex and isFresh first. The presenter then calls getBusinessData with the reply, which
 * clears or extends data and enables or disables further pull loading.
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

public class MediaFragment extends JRFragment implements XListView.IXListViewListener, InforBusinessView {

    /**
     * Same instance the adapter reads, so updates are made in place and followed by
     * notifyDataSetChanged.
     */
    private List<InfoNews.DataBean.ArticlesBean> data = new ArrayList<>();
    private Context context;

    private XListView businessList;
    private InformationColumnAdapter adapter;
    private BusinessPresenter presenter;

    /**
     * Both the request size and the threshold for deciding that the last page was reached.
     */
    private final int pageSize = 20;
    /**
     * Zero-based; set to 0 on refresh and raised by one on each load-more.
     */
    private int pageIndex = 0;
    /**
     * Tells the reply handler whether to replace the rows (refresh) or add to them (load-more).
     */
    private boolean isFresh = true;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_product, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();
        businessList = view.findViewById(R.id.product_List);
        businessList.setXListViewListener(this);
        adapter = new InformationColumnAdapter(context, data);
        businessList.setOnItemClickListener(this);
        businessList.setPullLoadEnable(true);
        businessList.setAdapter(adapter);
        // Built last; its replies go to getBusinessData, which needs the list and adapter set up
        // above.
        presenter = new BusinessPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter; nulling the field keeps a second onDestroy from calling
            // destroy again.
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getBusinessData();
    }

    private void getBusinessData() {
        // Asks for the "video" channel with the current page number and 20 items.
        presenter.getBusinessData("video", pageSize, pageIndex);
    }


    @Override
    public void onRefresh() {
        // Back to the first page, with the reply marked to replace what is shown.
        pageIndex = 0;
        isFresh = true;
        getBusinessData();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // Moves to the next page before requesting it, e.g. from 1 to 2.
        pageIndex++;
        getBusinessData();
    }


    @Override
    public void getBusinessData(InfoNews news) {
        // Null or article-less replies leave the list as it is and stop the refresh and load-more
        // indicators.
        if (news != null && news.getData() != null && news.getData().getArticles() != null) {

            if (isFresh) {
                data.clear();
                // Cleared right after use, so a later reply before the next refresh appends
                // instead of wiping rows.
                isFresh = false;
            }

            if (data != null && adapter != null && news != null && news.getData() != null) {
                data.addAll(news.getData().getArticles());
                adapter.notifyDataSetChanged();
            }
            // Fewer articles than pageSize means the last page: 12 of 20 sets the no-more-data
            // footer and stops pull loading; a full 20 allows another pull.
            if (news.getData().getArticles().size() < pageSize) {

                businessList.setFooterHoverText(getContext().getString(R.string.no_more_data));
                businessList.setContinuePullLoad(false);
            } else {
                businessList.setContinuePullLoad(true);
            }
        }
        // Both indicators stop after every reply, including null or article-less ones.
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
            // Example: if loading page 4 fails, pageIndex goes back to 3 and the next pull asks
            // for 4 again.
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
        // Data is indexed one below the tapped position, so position 1 reads data[0].
        int newsId = data.get(position - 1).getId();
        int articleType = data.get(position - 1).getArticle_type();
        String link_out = data.get(position - 1).getLinkOther();

        Intent intent = null;
        // Type 1 opens image-text detail with an empty image list, 2 photo detail, 3 image-text
        // detail with the row's list_imgs, 4 a web view on the external link.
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

        // Other article types produce no intent and the tap is ignored.
        if (intent != null) {
            getActivity().startActivity(intent);
        }
    }


}
