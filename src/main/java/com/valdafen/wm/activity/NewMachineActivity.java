/*
 * Shows a paged news list in an XListView with pull-to-refresh and load-more. initData fetches
 * page 0. onRefresh sets the page back to 0 and raises isFresh so the next response replaces the
 * list; onLoadMore moves to the next page so the response is appended. The presenter's
 * getMeasureListData callback merges each page into the list shared with the adapter, sets the
 * footer from the page size and stops both indicators. Tapping an item opens a detail screen
 * chosen by its article type.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.valdafen.wm.R;
import com.valdafen.wm.adapter.InformationColumnAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.InfoNews;
import com.valdafen.wm.presenter.ProductMeasurePresenter;
import com.valdafen.wm.view.ProductMeasureView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Description：新版资讯信息列表
 */
public class NewMachineActivity extends JRActivity implements View.OnClickListener, XListView.IXListViewListener,
        ProductMeasureView, AdapterView.OnItemClickListener, CancelAdapt {

    private ImageButton back;
    private XListView measureList;
    private Context context;
    /**
     * The same list object is given to the adapter, so changes here appear after
     * notifyDataSetChanged.
     */
    private List<InfoNews.DataBean.ArticlesBean> data = new ArrayList<InfoNews.DataBean.ArticlesBean>();
    private ProductMeasurePresenter presenter;
    private InformationColumnAdapter adapter;
    /**
     * Items requested per page; a shorter page means the list has ended.
     */
    private final int pageSize = 20;
    /**
     * Zero-based page number: the first load-more after the initial load asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * When true, the next non-null response clears the list before adding its items.
     */
    private boolean isFresh = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_machine;
    }

    @Override
    protected void initView() {
        context = this;
        back = (ImageButton) findViewById(R.id.measure_back);
        back.setOnClickListener(this);
        measureList = (XListView) findViewById(R.id.measure_List);
        measureList.setXListViewListener(this);
        // Load-more is enabled at start; each response then turns it on or off again.
        measureList.setPullLoadEnable(true);
        measureList.setOnItemClickListener(this);

        adapter = new InformationColumnAdapter(context, data);
        measureList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter = new ProductMeasurePresenter(this);
        getMeasureListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and dropped when the activity is destroyed.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.measure_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        isFresh = true;
        getMeasureListData();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        pageIndex++;
        getMeasureListData();
    }

    /**
     * 获取资讯信息列表
     */
    private void getMeasureListData() {
        // Asks for pageSize items of page pageIndex for the category key given as the first
        // argument.
        presenter.getBusinessData("ssxj", pageSize, pageIndex);
    }

    @Override
    public void submitSuccess(Object data) {

    }

    @Override
    public void submitfailed(String error) {

    }

    /**
     * 列表数据回调
     */
    @Override
    public void getMeasureListData(InfoNews data) {
        // A null response stops both indicators and leaves the list, the page number and isFresh
        // unchanged.
        if (null == data || null == data.getData() || null == data.getData().getArticles()) {
            measureList.stopLoadMore();
            measureList.stopRefresh();
            return;
        }
        if (isFresh) {
            this.data.clear();
            // Reset so that later responses from load-more add to the list.
            isFresh = false;
        }
        this.data.addAll(data.getData().getArticles());
        adapter.notifyDataSetChanged();
        // With pageSize 20, a page of 20 items keeps load-more on; a page of 7 sets the "all
        // loaded" footer text and stops further loading.
        if (data.getData().getArticles().size() < pageSize) {
            measureList.setFooterHoverText("已全部加载");
            measureList.setContinuePullLoad(false);
        } else {
            measureList.setContinuePullLoad(true);
        }
        // 结束刷新
        measureList.stopLoadMore();
        measureList.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.data.size() == 0) {
            return;
        }
        Intent intent = null;
        // Positions are offset by one, so a tap at position 1 reads item 0.
        int artId = this.data.get(position - 1).getId();
        int artTyp = this.data.get(position - 1).getArticle_type();
        String linkOther = this.data.get(position - 1).getLinkOther();

        // Types 1 and 3 open the image-text detail (type 1 with an empty third argument, type 3
        // with the item's list_imgs), type 2 opens the photo detail and type 4 opens linkOther in
        // a web view; any other type does nothing.
        if (artTyp == 1) {
            // 图文详情
            intent = ImageTextDetailActivity.getStartIntent(context, artId, "");
        } else if (artTyp == 2) {
            // 图集详情
            intent = PhotosDetailActivity.getStartIntent(context, artId);
        } else if (artTyp == 3) {
            // 组图详情
            String videoUrl = this.data.get(position - 1).getList_imgs();
            intent = ImageTextDetailActivity.getStartIntent(context, artId, videoUrl);
        } else if (artTyp == 4) {
            // 外链
            intent = WebViewActivity.getStartIntent(context, linkOther);
        }
        if (intent != null) {
            NewMachineActivity.this.startActivity(intent);
        }
    }
}
