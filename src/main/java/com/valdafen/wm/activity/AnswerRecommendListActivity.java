/*
 * Shows a paged list of question answers, filtered by the text in the search box and the order
 * extra from the intent. Each load goes through getData, which sends the current pageIndex and key
 * to the presenter. The isFresh flag decides whether getQaData replaces the list or appends to it.
 * Refresh, resume, a search press with text and the box losing focus all reload from page 0. Load
 * more asks for the next page. Tapping a row opens the detail screen for that question.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.adapter.AnswerRecommendAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.QuestionAnswerEntity;
import com.valdafen.wm.presenter.QuestionAnswerPresenter;
import com.valdafen.wm.view.QuestionAnswerView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class AnswerRecommendListActivity extends JRActivity implements View.OnClickListener, QuestionAnswerView, XListView.IXListViewListener, AdapterView.OnItemClickListener, CancelAdapt {
    private ImageButton back;
    private ImageButton empty;
    private TextView search;
    private Context context;
    private EditText editKey;
    private XListView searchList;
    private QuestionAnswerPresenter presenter;
    /**
     * Read from the intent in initData and passed unchanged with every request.
     */
    private String order = "";
    private AnswerRecommendAdapter adapter;
    private List<QuestionAnswerEntity.DataBean> list = new ArrayList<>();
    /**
     * Page size. A reply shorter than this is taken as the last page.
     */
    private final long pageCount = 20;
    private long pageIndex = 0;
    /**
     * When true, the next reply replaces the list; when false, it is appended.
     */
    private boolean isFresh = true;

    private static final String ORDER = "order";
    @Override
    protected void initView() {
        context = this;

        back = (ImageButton) findViewById(R.id.search_back);
        back.setOnClickListener(this);

        empty = (ImageButton) findViewById(R.id.empty_key);
        empty.setOnClickListener(this);

        search = (TextView) findViewById(R.id.search_btn);
        search.setOnClickListener(this);

        editKey = (EditText) findViewById(R.id.search_key);
        // Gaining focus swaps the back button for the search button. Losing focus swaps them back,
        // hides the keyboard and reloads page 0 with the current key.
        editKey.setOnFocusChangeListener((View v, boolean b) -> {
            if (b) {
                back.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
            } else {
                back.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                hideKeyBoard();
                isFresh = true;
                pageIndex = 0;
                getData();
            }
        });

        searchList = (XListView) findViewById(R.id.search_list);
        searchList.setXListViewListener(this);
        searchList.setPullLoadEnable(true);
        searchList.setPullRefreshEnable(true);
        searchList.setOnItemClickListener(this);
        adapter = new AnswerRecommendAdapter(context, list);
        searchList.setAdapter(adapter);

        editKey.setOnTouchListener((View v, MotionEvent event) -> {
            // The search button can make the box unfocusable; a touch restores focusability.
            // Returning false leaves the touch to the EditText's normal handling.
            editKey.setFocusable(true);
            editKey.setFocusableInTouchMode(true);
            return false;
        });
        editKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button reads as cancel while the box is empty and as search once it has
                // text; onClick branches on this same emptiness.
                if (TextUtils.isEmpty(editKey.getText().toString())) {
                    search.setText(getString(R.string.button_cancel));
                } else {
                    search.setText(getString(R.string.search));
                }
            }
        });
    }

    private void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editKey.getWindowToken(), 0);
    }

    @Override
    protected void initData() {
        presenter = new QuestionAnswerPresenter(this);
        // The presenter is created here, before onResume issues the first getData.
        order = getIntent().getStringExtra(ORDER);
    }

    @Override
    protected void onResume() {
        // Reloads the first page on every resume using the current key.
        isFresh = true;
        pageIndex = 0;
        getData();
        super.onResume();
    }

    private void getData() {
        // Requests go out with pageCount rows starting at pageIndex, with the fixed 0 and
        // empty-string arguments and the live search text.
        presenter.getQaData(pageCount, pageIndex, 0, "", editKey.getText().toString(), order);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_btn:
                if (TextUtils.isEmpty(editKey.getText().toString())) {
                    // With an empty key the button acts as cancel: making the box unfocusable
                    // drops editing without reloading here.
                    editKey.setFocusable(false);
                    editKey.setFocusableInTouchMode(false);
                } else {
                    back.setVisibility(View.VISIBLE);
                    search.setVisibility(View.GONE);
                    hideKeyBoard();
                    isFresh = true;
                    pageIndex = 0;
                    getData();
                }
                break;
            case R.id.empty_key:
                editKey.setText("");
                break;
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
        // The page advances before the request. For example, after the first load, pageIndex
        // becomes 1 and the next 20 rows are asked for.
        pageIndex++;
        getData();
    }

    @Override
    public void getQaData(QuestionAnswerEntity result) {
        // A null reply or null data changes nothing, and the refresh and load-more indicators are
        // not stopped.
        if (result != null && result.getData() != null) {
            if (isFresh) {
                list.clear();
            }
            // For example, 13 rows is fewer than 20, so further pull loading is disabled and the
            // footer shows the all-loaded text; a full page of 20 keeps it enabled.
            if (result.getData().size() < pageCount) {
                searchList.setContinuePullLoad(false);
                searchList.setFooterHoverText(getString(R.string.has_load_all));
            } else {
                searchList.setContinuePullLoad(true);
            }
            list.addAll(result.getData());
            adapter.notifyDataSetChanged();
            searchList.stopLoadMore();
            searchList.stopRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is shifted down by one, so row 1 maps to list index 0.
        int queId = list.get(position - 1).getId();
        String title = list.get(position - 1).getTitle();
        String imgUrl = list.get(position - 1).getQuestPic();
        startActivity(QuestionAnswerDetailActivity.getStartIntent(context, queId, title, imgUrl));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_answer_recommend_list;
    }
}
