/*
 * Lists questions sorted by the "hot" order, 20 per page, with pull-to-refresh and pull-to-load.
 * onResume, onRefresh and onLoadMore set pageIndex and isFresh before calling getData, and the
 * presenter's reply comes back through getQaData, which replaces or extends the list. Tapping a
 * row opens QuestionAnswerDetailActivity with that question's id, title and comma-separated
 * picture URLs.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.valdafen.wm.R;
import com.valdafen.wm.adapter.QuestionAnswerAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.QuestionAnswerEntity;
import com.valdafen.wm.presenter.QuestionAnswerPresenter;
import com.valdafen.wm.view.QuestionAnswerView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class QuestionHotActivity extends JRActivity implements View.OnClickListener, QuestionAnswerView,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, CancelAdapt {
    private Context context;
    private ImageButton back;
    private XListView qaList;
    private QuestionAnswerAdapter adapter;
    private QuestionAnswerPresenter presenter;
    private List<QuestionAnswerEntity.DataBean> list = new ArrayList<>();

    /**
     * Page size; a reply shorter than this is treated as the last page.
     */
    private final long pageCount = 20;

    private long pageIndex = 0;
    /**
     * Sort order sent with every request.
     */
    private final String order = "hot";

    private boolean isFresh = true;
    private String label = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_question_hot;
    }

    @Override
    protected void initView() {
        back = (ImageButton) findViewById(R.id.about_back);
        back.setOnClickListener(this);

        qaList = (XListView) findViewById(R.id.question_answer_list);
        adapter = new QuestionAnswerAdapter(this, list);
        qaList.setXListViewListener(this);
        qaList.setOnItemClickListener(this);
        qaList.setPullLoadEnable(true);
        qaList.setPullRefreshEnable(true);
        qaList.setAdapter(adapter);//设置适配器
    }

    @Override
    protected void initData() {
        this.context = this;

        // The presenter is created here; getData needs it before any request can go out.
        presenter = new QuestionAnswerPresenter(this);
    }

    @Override
    protected void onResume() {
        // Reloads from the first page every time the screen comes to the foreground, the first time
        // included.
        isFresh = true;
        pageIndex = 0;
        getData();
        super.onResume();
    }

    private void getData() {
        // Every request sends 0, two empty strings and the "hot" order; only the page number
        // changes between calls.
        presenter.getQaData(pageCount, pageIndex, 0, "", "", order);
    }

    @Override
    public void getQaData(QuestionAnswerEntity entity) {
        if (entity != null && entity.getData() != null) {
            // A refresh replaces the list, while a load-more appends to it.
            if (isFresh) {
                list.clear();
            }

            //加载上的所有的数据,则进行一些标记操作
            if (entity.getData().size() < pageCount) {
                qaList.setContinuePullLoad(false);//不需要上拉加载更多
                qaList.setFooterHoverText(getString(R.string.has_load_all));
            } else {
                // Turned back on after a full page, so a refresh that follows a short last page
                // lets loading continue.
                qaList.setContinuePullLoad(true);
            }

            list.addAll(entity.getData());
            adapter.notifyDataSetChanged();
            qaList.stopLoadMore();
            qaList.stopRefresh();
        }
    }

    @Override
    public void onRefresh() {
        isFresh = true;
        pageIndex = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        pageIndex++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (list.size() == 0) {
            return;
        }

        // Subtracts one header row: position 1 maps to list index 0.
        int questId = list.get(position - 1).getId();
        String questionTitle = list.get(position - 1).getTitle();
        // This comma-separated picture string is the IMG_URLS value that the detail screen splits.
        String imgUrls = list.get(position - 1).getQuestPic();
        startActivity(QuestionAnswerDetailActivity.getStartIntent(context, questId, questionTitle, imgUrls));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.about_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches and drops the presenter when the screen is destroyed.
            presenter.detachView();
            presenter = null;
        }
    }
}
