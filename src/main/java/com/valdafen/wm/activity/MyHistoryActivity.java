/*
 * Lists the current user's browsing history as pages of news items in a pull-to-refresh XListView
 * and opens the matching detail screen on tap. initView builds the list, adapter and
 * MyHistoryPresenter, and initData reads the user id and asks for page 0. onRefresh and onLoadMore
 * set pageIndex and isFresh before each request. The presenter answers through
 * getFavouriteData(NewsEntity), which replaces or extends rowsBeans and then refreshes the
 * adapter.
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
import com.valdafen.wm.presenter.MyHistoryPresenter;
import com.valdafen.wm.view.MyFavouriteView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class MyHistoryActivity extends JRActivity implements View.OnClickListener, XListView.IXListViewListener, MyFavouriteView, CancelAdapt {

    private MyFavouriteAdapter adapter;
    private XListView favouriteList;
    private ImageButton back;
    private Context context;
    /**
     * The adapter is built on this same list instance, so it is changed in place and never
     * reassigned.
     */
    private List<NewsEntity.DataBean> rowsBeans = new ArrayList<>();
    private MyHistoryPresenter presenter;
    private long userId = 0;
    private final int pageSize = 20;
    /**
     * Zero-based: refresh restarts at 0 and each load-more adds one.
     */
    private int pageIndex = 0;
    /**
     * True makes the next response replace the list, false makes it append; set before every
     * request.
     */
    private boolean isFresh = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_history;
    }

    @Override
    protected void initView() {
        context = this;
        back = (ImageButton) findViewById(R.id.favourite_back);
        back.setOnClickListener(this);
        favouriteList = (XListView) findViewById(R.id.favourite_list);
        favouriteList.setPullRefreshEnable(true);
        favouriteList.setPullLoadEnable(true);
        favouriteList.setXListViewListener(this);
        // positions are offset by one because of the list header
        favouriteList.setOnItemClickListener((parent, view, position, id) -> {
            toDetailPage(rowsBeans.get(position - 1).getArticle_type(),
                    rowsBeans.get(position - 1).getId(),
                    rowsBeans.get(position - 1).getList_imgs());

        });
        adapter = new MyFavouriteAdapter(context, rowsBeans);
        favouriteList.setAdapter(adapter);
        presenter = new MyHistoryPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }


    /**
     * Article types 1 and 3 both open ImageTextDetailActivity, type 3 passing the image list
     * string and type 1 an empty string; type 2 opens PhotosDetailActivity. Any other type starts
     * nothing.
     */
    private void toDetailPage(int articleType, int id, String imgs) {
        Intent intent = null;
        if (articleType == 1) {
            intent = ImageTextDetailActivity.getStartIntent(context, id, "");
        } else if (articleType == 2) {
            intent = PhotosDetailActivity.getStartIntent(context, id);
        } else if (articleType == 3) {
            intent = ImageTextDetailActivity.getStartIntent(context, id, imgs);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        // No login check is made first, so a current user must exist when this screen opens.
        userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        getFavouriteData();

    }

    private void getFavouriteData() {
        presenter.getHistoryData(userId, pageSize, pageIndex);
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyHistoryActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favourite_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        isFresh = true;
        pageIndex = 0;
        getFavouriteData();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // Incremented before the request so the presenter is asked for the next page.
        pageIndex++;
        getFavouriteData();
    }

    @Override
    public void getFavouriteData(NewsEntity entity) {
        // On refresh the old rows are dropped first, even when the response turns out null or
        // empty, leaving the list empty.
        if (isFresh) {
            rowsBeans.clear();
        }
        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
            rowsBeans.addAll(entity.getData());
        }
        // A short page ends paging: with pageSize 20, a response of 7 rows shows the footer text
        // and stops pull-to-load. A null entity or null data goes to the else branch and keeps
        // loading enabled.
        if (entity != null && entity.getData() != null && entity.getData().size() < pageSize) {
            favouriteList.setFooterHoverText("已加载全部");
            favouriteList.setContinuePullLoad(false);
        } else {
            favouriteList.setContinuePullLoad(true);
        }
        // Both indicators are stopped whichever gesture started the request.
        favouriteList.stopRefresh();
        favouriteList.stopLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void submitSuccess(Object entity) {

    }

    @Override
    public void submitfailed(String message) {

    }
}
