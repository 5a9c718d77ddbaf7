/*
 * Lists the current user's own published items, ten per page, in a pull-to-refresh XListView
 * backed by MyPublishAdapter. Every request goes through getPublishData, which rereads the user id
 * and asks MyPublishPresenter for pageIndex. The presenter answers through
 * getMyPublishData(MyPublish), which replaces the list after a refresh or appends to it, then
 * updates the footer and the adapter. onRefresh resets to page 1 and onLoadMore moves to the next
 * page.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.valdafen.wm.R;
import com.valdafen.wm.adapter.MyPublishAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.MyPublish;
import com.valdafen.wm.presenter.MyPublishPresenter;
import com.valdafen.wm.view.MyPublishView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class MyPublishActivity extends JRActivity implements View.OnClickListener, MyPublishView, XListView.IXListViewListener, CancelAdapt {

    private ImageButton back;
    private Context context;
    private XListView publishList;
    private MyPublishAdapter adapter;
    private List<MyPublish.DataBean.RowsBean> rowsBeans = new ArrayList<>();
    private long userId = 0;
    private MyPublishPresenter presenter;
    /**
     * One-based page number sent to the presenter.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * True at start so the first response replaces the empty list; cleared once it has been
     * applied.
     */
    private boolean isFresh = true;


    @Override
    protected int getContentView() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void initView() {
        context = this;
        back = (ImageButton) findViewById(R.id.publish_back);
        back.setOnClickListener(this);
        publishList = (XListView) findViewById(R.id.my_publish_list);
        publishList.setPullLoadEnable(true);
        publishList.setPullRefreshEnable(true);
        publishList.setXListViewListener(this);
        adapter = new MyPublishAdapter(context, rowsBeans);
        publishList.setAdapter(adapter);
        presenter = new MyPublishPresenter(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    private void getPublishData() {
        // The user id is read again on every request, not once in initData.
        userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        // From this screen the second and third arguments are always 0L and an empty string.
        presenter.getMyPublishData(userId, 0L, "", pageIndex, pageSize);

    }

    @Override
    protected void initData() {
        getPublishData();
    }

    @Override
    public void submitSuccess(Object entity) {

    }

    @Override
    public void submitfailed(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_back:
                finish();
                break;
        }
    }

    @Override
    public void getMyPublishData(MyPublish entity) {
        // Reset right after clearing, so later load-more responses append.
        if (isFresh) {
            rowsBeans.clear();
            isFresh = false;
        }
        if (entity != null && entity.getData() != null && entity.getData().getRows() != null) {
            rowsBeans.addAll(entity.getData().getRows());
        }
        // With pageSize 10, a page of 4 rows means there are no more pages: load-more turns off
        // and the footer shows its end text. A null entity, data or rows leaves loading on.
        if (entity != null && entity.getData() != null && entity.getData().getRows() != null && entity.getData().getRows().size() < pageSize) {
            publishList.setContinuePullLoad(false);
            publishList.setFooterHoverText("已加载全部");
        } else {
            publishList.setContinuePullLoad(true);
        }
        publishList.stopRefresh();
        publishList.stopLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        isFresh = true;
        pageIndex = 1;
        getPublishData();
    }

    @Override
    public void onLoadMore() {
        // Set explicitly so this page's response is appended.
        isFresh = false;
        pageIndex++;
        getPublishData();
    }
}
