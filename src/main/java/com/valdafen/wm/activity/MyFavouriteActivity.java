/*
 * Shows the logged-in user's saved articles in an XListView, with pull-to-refresh off and
 * load-more on. Each page fetched through MyFavouritePresenter is added to rowsBeans, which the
 * adapter shares. Tapping a row opens a detail screen chosen by the article type.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.valdafen.wm.R;
import com.valdafen.wm.adapter.MyFavouriteAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.NewsEntity;
import com.valdafen.wm.presenter.MyFavouritePresenter;
import com.valdafen.wm.view.MyFavouriteView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class MyFavouriteActivity extends JRActivity implements View.OnClickListener,
        XListView.IXListViewListener, MyFavouriteView, CancelAdapt {
    private ImageButton back;
    private XListView favouriteList;
    private Context context;
    private MyFavouriteAdapter adapter;
    /**
     * A backing list shared with the adapter. It only grows, and the adapter is notified after
     * each page.
     */
    private List<NewsEntity.DataBean> rowsBeans = new ArrayList<>();
    /**
     * Page size; a shorter page means all favourites are loaded.
     */
    private final int pageSize = 20;
    //当前为首页
    private int pageIndex = 1;
    private long userId  = 0;

    private MyFavouritePresenter presenter;
    @Override
    protected void initView() {
        context = this;
        back = (ImageButton) findViewById(R.id.favourite_back);
        back.setOnClickListener(this);
        favouriteList = (XListView) findViewById(R.id.favourite_list);
        favouriteList.setPullRefreshEnable(false);
        favouriteList.setPullLoadEnable(true);
        favouriteList.setXListViewListener(this);
        favouriteList.setOnItemClickListener((parent, itemView, position, rowId) -> {
            // List positions are one ahead of rowsBeans: position 1 reads rowsBeans[0].
            int type = rowsBeans.get(position-1).getArticle_type();
            int id = rowsBeans.get(position-1).getId();
            Intent intent = null;
            // Types 1 and 3 both open ImageTextDetailActivity, type 3 passing its list image, and
            // type 2 opens the photo gallery. Any other type does nothing.
            if(type == 1) {
                intent = ImageTextDetailActivity.getStartIntent(context,id,"");
            }else if(type == 2) {
                intent = PhotosDetailActivity.getStartIntent(context,id);
            }else if(type == 3) {
                String img = rowsBeans.get(position-1).getList_imgs();
                intent = ImageTextDetailActivity.getStartIntent(context,id,img);
            }
            if (intent != null) {
                context.startActivity(intent);
            }
        });
        adapter = new MyFavouriteAdapter(context,rowsBeans);
        favouriteList.setAdapter(adapter);
        presenter = new MyFavouritePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData() {
        // userId stays 0 when nobody is logged in.
        if (JRContext.getInstance().isLogin()){
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        getFavouriteData();
    }

    private void getFavouriteData(){
        presenter.getFavouriteData(userId,pageSize,pageIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.favourite_back:
                finish();
                break;

        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; the page number is not rolled back if the load fails.
        pageIndex++;
        getFavouriteData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void getFavouriteData(NewsEntity info) {
        // A null or empty page adds nothing to the list.
        if(info != null && info.getData() != null && info.getData().size() > 0) {
            rowsBeans.addAll(info.getData());
        }
        // For example, 12 items with a page size of 20 shows the end text and stops further loads.
        // A null info or null data keeps loading enabled.
        if(info != null && info.getData() != null && info.getData().size() < pageSize) {
            favouriteList.setFooterHoverText("已加载全部");
            favouriteList.setContinuePullLoad(false);
        }else {
            favouriteList.setContinuePullLoad(true);
        }
        // Both indicators are stopped on every result.
        favouriteList.stopRefresh();
        favouriteList.stopLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void submitSuccess(Object obj) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_favourite;
    }
}
