/*
 * Shows the user's points score in a grid header and pages through gifts that can be redeemed
 * below it. initData creates the presenter, takes the logged-in user id and starts an automatic
 * refresh, which runs onRefresh and requests page 1; load-more asks for the next page. The
 * presenter answers in getGiftList, which replaces or appends gifts according to isFresh and sets
 * the refresh layout's no-more-data state. The score comes through a separate request, made once
 * in initData and again in each onRestart, so it is reloaded when the user comes back from another
 * screen. The header links open the record, transfer-rule, give-points and wheel screens, and
 * tapping a gift opens its detail with its id.
 */
package com.valdafen.wm.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.footer.ClassicsFooter;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshLoadMoreListener;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.ScoreMallAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.CreditData;
import com.valdafen.wm.entity.Gift;
import com.valdafen.wm.entity.GiftEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.ScoreMallPresenter;
import com.valdafen.wm.view.ScoreMallView;
import com.valdafen.wm.widget.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Description: 积分商城
 */
public class ScoreMallActivity extends JRActivity implements ScoreMallView, View.OnClickListener, OnRefreshListener, OnRefreshLoadMoreListener, AdapterView.OnItemClickListener, CancelAdapt {
    private ImageButton iBack;
    private TextView tvRecord;
    private GridViewWithHeaderAndFooter mGridView;
    private ScoreMallAdapter adapter;
    private List<Gift> giftList = new ArrayList<>();
    private ScoreMallPresenter presenter;
    /**
     * One-based page number; every refresh resets it to 1 and every load-more adds 1.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request; a shorter page means there is no more data.
     */
    private final int pageSize = 10;
    /**
     * Stays 0 when nobody is logged in or no user info is stored, and is sent as 0 in both
     * requests.
     */
    private long userId = 0;
    /**
     * True when the next gift result should replace the list, false when it should be appended.
     */
    private boolean isFresh = true;

    private View headerView;
    private TextView tvScore;//积分
    private TextView tvGive;//赠送积分
    private TextView tvTransferRuler;//积分转账规则
    private TextView tvWheel;//幸运转盘
    private RefreshLayout refreshLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_score_mall;
    }

    @Override
    protected void initView() {
        iBack = (ImageButton) findViewById(R.id.edit_back);
        iBack.setOnClickListener(this);
        tvRecord = (TextView) findViewById(R.id.record);
        tvRecord.setOnClickListener(this);
        mGridView = findViewById(R.id.gv_gifts);
        adapter = new ScoreMallAdapter(this, giftList);

        // Inflated with no parent, so the root's layout params from the XML are not applied.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_score_mall_header, null);
        tvScore = headerView.findViewById(R.id.score);
        tvGive = headerView.findViewById(R.id.tv_give);
        tvGive.setOnClickListener(this);
        tvTransferRuler = headerView.findViewById(R.id.transfer_role);
        tvTransferRuler.setOnClickListener(this);
        tvWheel = headerView.findViewById(R.id.tv_wheel);
        tvWheel.setOnClickListener(this);
        mGridView.addHeaderView(headerView);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setDragRate(0.5f);//显示拖动高度为 0.5
        refreshLayout.setReboundDuration(300);

        //是否启用下拉刷新功能
        refreshLayout.setEnableRefresh(true);
        //是否启用上拉加载功能
        refreshLayout.setEnableLoadMore(true);
        // Loads the next page by itself once the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(true);
        //是否启用越界回弹
        refreshLayout.setEnableOverScrollBounce(true);
        //是否在数据不满一页的时候允许上拉加载
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        //设置 Header 为经典样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnLoadMoreListener(this);
        /* 刷新控件监听 */
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        presenter = new ScoreMallPresenter(this);
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            if (userInfo != null) {
                userId = userInfo.getUserId();
            }
        }
        // Runs onRefresh through the listener, so the first page is loaded with the header
        // animation showing.
        refreshLayout.autoRefresh();

        // The score is fetched separately from the gift list.
        getCreditData();
    }

    private void getData() {
        // Uses the current pageIndex, which onRefresh or onLoadMore has set just before.
        presenter.getGiftList(userId, pageSize, pageIndex);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the score each time the user returns here, for example after giving away points.
        getCreditData();
    }

    private void getCreditData() {
        presenter.getCreditData(userId, 1);
    }

    @Override
    public void getGiftList(GiftEntity data) {
        // A missing body or failed request ends the refresh and the load-more state with no more
        // data, and leaves the list unchanged.
        if (data == null || data.getData() == null) {
            // The refresh is finished only in refresh mode, but load-more is marked as out of data
            // either way; a later refresh that returns a full page turns it back on.
            if (isFresh) {
                refreshLayout.finishRefresh();
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        // For example, with pageSize 10 a rowCount of 10 keeps load-more on, while 4 marks no more
        // data; the list is cleared before the new rows are added.
        if (isFresh) {
            giftList.clear();
            refreshLayout.finishRefresh();
            if (data.getData().getRowCount() < pageSize) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            if (data.getData().getRowCount() > 0) {
                giftList.addAll(data.getData().getRows());
            }
            adapter.notifyDataSetChanged();
        } else {
            // Load-more decides by the size of the returned rows: 10 rows finish normally and
            // allow another page, 3 rows end loading with no more data.
            if (data.getData().getRowCount() > 0) {
                giftList.addAll(data.getData().getRows());
            }
            if (data.getData().getRows().size() < pageSize) {
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void getCreditData(CreditData data) {
        // Shows the score from the answer as plain text in the header.
        tvScore.setText(String.valueOf(data.getData().getScore()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back:
                finish();
                break;

            case R.id.record:
                startActivity(new Intent(ScoreMallActivity.this, CashingRecordActivity.class));
                break;

            //积分转账规则
            case R.id.transfer_role:
                startActivity(new Intent(ScoreMallActivity.this, TransferRuleActivity.class));
                break;

            //赠送积分
            case R.id.tv_give:
                startActivity(new Intent(ScoreMallActivity.this, TransferScoreActivity.class));
                break;

            //幸运转盘
            case R.id.tv_wheel:
                startActivity(new Intent(ScoreMallActivity.this, WheelSurfActivity.class));
                break;

            default:
                break;
        }
    }


    //刷新监听
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh mode with page 1, so the answer replaces whatever gifts were shown.
        isFresh = true;
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Append mode and the next page; the answer is added after the gifts already shown.
        isFresh = false;
        pageIndex++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CreditGoodsDetailActivity.class);
        // The clicked position is used directly as the index into giftList to get the gift id
        // passed to the detail screen.
        intent.putExtra("giftId", giftList.get(position).getId());
        startActivity(intent);
    }
}
