/*
 * Shows a paged list of "project" articles and opens a matching detail screen when one is tapped.
 * initView binds the XListView to an adapter over the data list and creates the presenter, and
 * initData then requests page 0. Pull-to-refresh resets pageIndex and sets isFresh, while
 * load-more advances pageIndex. The presenter answers through getBusinessData(InfoNews), which
 * clears the list on refresh, appends the page and turns further loading on or off. submitfailed
 * takes back a page that failed to load.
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

public class ProjectFragment extends JRFragment implements XListView.IXListViewListener,InforBusinessView {

    private XListView businessList;
    private InformationColumnAdapter adapter;
    /**
     * The list given to the adapter. Responses clear and append this same instance and then call
     * notifyDataSetChanged, so it is never reassigned.
     */
    private List<InfoNews.DataBean.ArticlesBean> data=new ArrayList<>();
    /**
     * Sent as the page size and also used as the end test: a page shorter than 20 means there are
     * no more pages.
     */
    private final int pageSize=20;
    private int pageIndex=0;
    /**
     * True means the next response replaces the list instead of appending to it. It starts true so
     * the first load replaces the empty list.
     */
    private boolean isFresh=true;
    private BusinessPresenter presenter;
    private Context context;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_project,null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context=getActivity();
        businessList= (XListView) view.findViewById(R.id.project_List);
        businessList.setXListViewListener(this);
        adapter=new InformationColumnAdapter(context,data);
        businessList.setOnItemClickListener(this);
        businessList.setPullLoadEnable(true);
        businessList.setAdapter(adapter);
        // The presenter is created last, and getBusinessData calls it, so no load can run before
        // initView.
        presenter=new BusinessPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.destroy();
            presenter=null;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getBusinessData();

    }

    private void getBusinessData() {
        // The request sends the fixed "project" category with the current pageSize and pageIndex,
        // and pageIndex 0 is the first page.
        presenter.getBusinessData("project",pageSize,pageIndex);

    }

    @Override
    public void onRefresh() {
        pageIndex=0;
        isFresh=true;
        getBusinessData();
    }

    @Override
    public void onLoadMore() {
        isFresh=false;
        // The page number goes up before the request, and submitfailed lowers it again if the load
        // fails.
        pageIndex++;
        getBusinessData();
    }

    @Override
    public void getBusinessData(InfoNews infoNews) {
        // A null payload or a null article list leaves the list untouched and stops the loading
        // indicators.
        if(infoNews==null||infoNews.getData()==null||infoNews.getData().getArticles()==null){
            businessList.stopLoadMore();
            businessList.stopRefresh();
            return;
        }
        if(isFresh){
            data.clear();
            // Replace mode is switched off after one clear, so later pages append to the list.
            isFresh=false;
        }
        if (null != data && null != adapter && null != infoNews && null != infoNews.getData()) {
            data.addAll(infoNews.getData().getArticles());
            adapter.notifyDataSetChanged();
        }
        // A full page of 20 keeps load-more enabled. A page of 13 shows the no_more_data footer
        // and stops further pulls.
        if(infoNews.getData().getArticles().size()<pageSize){
            businessList.setFooterHoverText(getContext().getString(R.string.no_more_data));
            businessList.setContinuePullLoad(false);
        }else{
            businessList.setContinuePullLoad(true);
        }
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }

    @Override
    public void submitSuccess(Object object) {

    }

    @Override
    public void submitfailed(String msg) {
        // A failed load-more gives its page back so the next attempt asks for it again.
        if(!isFresh&&pageIndex>0){
            pageIndex--;
        }
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        if (data.size() == 0) {
            return;
        }
        // The data index is one less than the list position, so position 1 maps to data index 0.
        int contentId = data.get(position - 1).getId();
        int type = data.get(position - 1).getArticle_type();
        String listImgUrl = data.get(position - 1).getLinkOther();
        Intent intent = null;
        // Type 1 opens image-text with no image, 2 opens the photo viewer, 3 opens image-text with
        // list_imgs, and 4 opens a web view on linkOther. Any other type leaves intent null and
        // nothing opens.
        if (type == 1) {
            intent = ImageTextDetailActivity.getStartIntent(getActivity(), contentId, "");
        } else if (type == 2) {
            intent = PhotosDetailActivity.getStartIntent(getActivity(), contentId);
        } else if (type == 3) {
            String img = data.get(position - 1).getList_imgs();
            intent = ImageTextDetailActivity.getStartIntent(getActivity(), contentId, img);
        } else if (type == 4) {
            intent = WebViewActivity.getStartIntent(context, listImgUrl);
        }
        if (intent == null) {
            return;
        }
        getActivity().startActivity(intent);
    }
}
