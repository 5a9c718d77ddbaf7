/*
 * Shows a searchable, paged list of invite entries and forwards an invite for a chosen row,
 * together with the questId passed in the intent. Every load goes through getData, which sends
 * USER_ID, the page size of 20, the current pageIndex and the search box text to
 * InviteListPresenter. Results come back to getInviteList. isFresh and pageIndex are the shared
 * paging state: refresh, search and loss of focus reset them to a first page that replaces the
 * list, while load-more advances the page and appends. Focus on the search box swaps the back
 * button for the search/cancel button.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.adapter.InviteListAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.InviteEntity;
import com.valdafen.wm.presenter.InviteListPresenter;
import com.valdafen.wm.view.InviteListView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class InviteListActivity extends JRActivity implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener, InviteListView, InviteListAdapter.InviteCallBack, CancelAdapt {

    private ImageButton empty;
    private ImageButton back;
    private TextView search;
    private EditText editKey;
    private XListView searchList;
    private List<InviteEntity.DataBean> list = new ArrayList<>();
    private InviteListAdapter adapter;
    private InviteListPresenter presenter;

    /**
     * Constant 0 that getData sends as the user id on every request; no signed-in user is read
     * here.
     */
    private static final long USER_ID = 0;
    /**
     * Page size; a reply with fewer rows than this marks the last page.
     */
    private final long pageCount = 20;
    private long pageIndex = 0;
    /**
     * true when the next reply should replace the list, false when it should be appended to it.
     */
    private boolean isFresh = true;

    private static final String QUESTION_ID = "questId";
    /**
     * Read once in initView, 0 when the intent has no such extra, and sent with every sendInvite.
     */
    private long questId = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_inviter_list;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            questId = getIntent().getLongExtra(QUESTION_ID, 0);
        }

        empty = (ImageButton) findViewById(R.id.empty_key);

        back = (ImageButton) this.findViewById(R.id.search_back);
        back.setOnClickListener(this);
        empty.setOnClickListener(this);

        search = (TextView) findViewById(R.id.search_btn);
        search.setOnClickListener(this);

        editKey = (EditText) this.findViewById(R.id.search_key);
        editKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View pView, boolean hasFocus) {
                if (hasFocus) {
                    back.setVisibility(View.GONE);
                    search.setVisibility(View.VISIBLE);
                } else {
                    back.setVisibility(View.VISIBLE);
                    search.setVisibility(View.GONE);
                    // Leaving the box always reloads page 0 with the box's current text, whether
                    // or not that text changed.
                    hideKeyBoard();
                    isFresh = true;
                    pageIndex = 0;
                    getData();
                }
            }
        });
        searchList = (XListView) this.findViewById(R.id.search_list);
        searchList.setXListViewListener(this);
        searchList.setPullLoadEnable(true);
        searchList.setPullRefreshEnable(true);
        adapter = new InviteListAdapter(this, list);
        adapter.setCallBack(this);
        searchList.setAdapter(adapter);

        //点击 editText 空白处获取焦点
        editKey.setOnTouchListener((v, event) -> {
            // Undoes the focusability that search_btn switches off on an empty box, so the box can
            // take focus again.
            editKey.setFocusable(true);
            editKey.setFocusableInTouchMode(true);
            return false; //继续传递点击事件可以插入光标位置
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
                // The label tells what search_btn will do: with an empty box it cancels by
                // dropping focus, and otherwise it searches.
                String s1 = editKey.getText().toString();
                if (TextUtils.isEmpty(s1)) {
                    InviteListActivity.this.search.setText("取消");
                } else {
                    InviteListActivity.this.search.setText("搜索");
                }
            }
        });
    }

    private void hideKeyBoard() {
        //得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(editKey.getWindowToken(), 0);
    }

    @Override
    protected void initData() {
        presenter = new InviteListPresenter(this);
        getData();
    }

    private void getData() {
        presenter.getInviteList(USER_ID, pageCount, pageIndex, editKey.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.empty_key:
                // Only clears the text; no request is sent until a search or a loss of focus.
                editKey.setText("");
                break;
            case R.id.search_btn:
                String r = editKey.getText().toString();
                // An empty box drops focus here; the focus listener then shows the back button
                // and reloads the list. A keyword is searched at once.
                if (TextUtils.isEmpty(r)) {
                    editKey.setFocusable(false);
                    editKey.setFocusableInTouchMode(false);
                } else {
                    isFresh = true;
                    pageIndex = 0;
                    getData();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        isFresh = true;
        // Back to the first page, so the reply clears the list before adding rows.
        pageIndex = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // Pages count from 0, so after the first page of 20 the next call asks for index 1 with
        // isFresh false, and its rows are appended.
        pageIndex = pageIndex + 1;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void getInviteList(InviteEntity friendslistEntity) {
        // A null reply or null data changes nothing, and the refresh and load-more indicators are
        // left as they are.
        if (friendslistEntity != null && friendslistEntity.getData() != null) {
            if (isFresh) {
                list.clear();
            }
            // With a page size of 20, a reply of 7 rows stops further pull-to-load and shows the
            // all-loaded footer. Exactly 20 rows keeps loading on, even if the next page then
            // comes back empty.
            if (friendslistEntity.getData().size() < pageCount) {
                searchList.setContinuePullLoad(false);
                searchList.setFooterHoverText("已加载全部");
            } else {
                searchList.setContinuePullLoad(true);
            }
            list.addAll(friendslistEntity.getData());
            adapter.notifyDataSetChanged();
            searchList.stopLoadMore();
            searchList.stopRefresh();
        }
    }

    @Override
    public void submitSuccess(Object obj) {

    }


    @Override
    public void focusOn(boolean state, int friendId) {

    }

    @Override
    public void focusOff(boolean state, int friendId) {

    }

    @Override
    public void sendInvite(long userId) {
        // Called by the adapter for a row; it pairs that row's user id with the questId taken from
        // the intent.
        presenter.sendInvite(userId, questId);
    }

    @Override
    public void submitfailed(String str) {
    }
}
