/*
 * Lists the articles of the "data" column in an XListView, loading them 20 per page through a
 * BusinessPresenter into data, the list the InformationColumnAdapter draws from. initView builds
 * list, adapter and presenter, initData asks for the first page, and pull-to-refresh or load-more
 * adjust pageIndex and isFresh before asking again. The presenter answers through
 * getBusinessData(InfoNews) on success or submitfailed on failure, and onDestroy releases it. A
 * tap opens a screen chosen by the article's type.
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
 * 类的功能描述： 数据栏目的文章列表
 */
public class DataFragment extends JRFragment implements XListView.IXListViewListener , InforBusinessView {

    private XListView businessList;
    private BusinessPresenter presenter;
    private List<InfoNews.DataBean.ArticlesBean> data = new ArrayList<>();
    private InformationColumnAdapter adapter;
    private Context context;
    /**
     * Sent as the page size and also used to recognise the last page.
     */
    private  final int pageSize = 20;
    private int pageIndex = 0;
    /**
     * When true, the next successful response replaces data instead of appending to it.
     */
    private boolean isFresh = true;

    public DataFragment() {
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_data, null);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();
        businessList = (XListView) view.findViewById(R.id.data_List);
        businessList.setXListViewListener(this);
        adapter = new InformationColumnAdapter(context,data);
        businessList.setOnItemClickListener(this);
        businessList.setPullLoadEnable(true);
        businessList.setAdapter(adapter);
        // Created here and released in onDestroy.
        presenter = new BusinessPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after destroy keeps the release from running twice.
        if(presenter!=null){
            presenter.destroy();
            presenter=null;
        }
    }

    private  void  getBusinessData(){
        // Column key "data", page size, then page index, in that order.
        presenter.getBusinessData("data",pageSize,pageIndex);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getBusinessData();
    }

    @Override
    public void submitSuccess(Object obj) {

    }

    @Override
    public void submitfailed(String msg) {
        // A failed load-more gives its page back so the next attempt asks for it again.
        if(!isFresh && pageIndex > 0){
            pageIndex--;
        }
        // Stops both indicators so whichever one is showing ends.
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Back to page 0; isFresh makes the response replace the list.
        pageIndex = 0;
        isFresh = true;
        getBusinessData();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // After page 0, load-more asks for page 1; if that fails, submitfailed steps back to 0 so
        // the next attempt repeats it.
        pageIndex ++;
        getBusinessData();
    }

    @Override
    public void getBusinessData(InfoNews infoNews) {
        // A response missing any level down to the articles only stops the indicators and keeps
        // the current items.
        if(infoNews == null || infoNews.getData() == null || infoNews.getData().getArticles() ==null){
            businessList.stopLoadMore();
            businessList.stopRefresh();
            return;
        }
        if(isFresh){
            data.clear();
            // Cleared as soon as it is applied, so one refresh replaces the list only once.
            isFresh = false;
        }
        if(data != null && adapter != null && infoNews != null && infoNews.getData() != null){
            data.addAll(infoNews.getData().getArticles());
            adapter.notifyDataSetChanged();
        }
        // With 7 articles against a page size of 20 the footer shows the no-more-data text and
        // pull-loading stops; a full 20 keeps it on.
        if(infoNews.getData().getArticles().size()<pageSize){  //显示已加载全部
            businessList.setFooterHoverText(getContext().getString(R.string.no_more_data));
            businessList.setContinuePullLoad(false);
        }else {
            businessList.setContinuePullLoad(true);
        }
        businessList.stopLoadMore();
        businessList.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //需要判断一下跳转是什么类型的页面
        if(data.size() == 0){
            return;
        }
        int articleId = data.get(position - 1).getId();   //position还需要减去header的个数
        int articleType = data.get(position - 1).getArticle_type();
        String linkOther  = data.get(position - 1).getLinkOther();
        Intent intent = null;
        // Types 1 and 3 both open the image-text detail, type 3 also passing list_imgs; 2 opens
        // the photo gallery and 4 loads linkOther in the web view.
        if(articleType == 1){
            //文章
            intent = ImageTextDetailActivity.getStartIntent(getActivity()  ,articleId ,"");

        }else if(articleType == 2){
            //图集
            intent =PhotosDetailActivity.getStartIntent(getActivity() , articleId);
        }else if(articleType == 3){
            //文章
            String imgsUrl = data.get(position - 1).getList_imgs();
            intent = ImageTextDetailActivity.getStartIntent(getActivity()  ,articleId,imgsUrl);

        }else if(articleType==4){
            //外链
            intent = WebViewActivity.getStartIntent(context,linkOther );
        }
        //未知类型时没有可跳转的页面
        if(intent == null){
            return;
        }
        // Launched through the host activity rather than the fragment.
        getActivity().startActivity(intent);
    }
}
