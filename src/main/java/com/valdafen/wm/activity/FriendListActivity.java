/*
 * Shows a paged, searchable list of invite entries and lets the user follow or unfollow each one.
 * Every fetch goes through getData, which sends the current key text, the page size of 20 and
 * pageIndex to the presenter. Results come back through getInviteList, where isFresh decides
 * whether the list is replaced or extended. Pull-to-refresh and leaving the search field reset
 * pageIndex to 0 before fetching, and the search button leads to the same reset by removing the
 * field's focus; load-more advances pageIndex instead. Follow taps from the adapter go to the
 * presenter and come back through focusOn/focusOff with the row position, while changes made on
 * the opened detail screen come back through onActivityResult.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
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
import com.valdafen.wm.adapter.FriendListAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.InviteEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.InviteListPresenter;
import com.valdafen.wm.view.InviteListView;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class FriendListActivity extends JRActivity implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener, InviteListView, FriendListAdapter.FriendCallBack, CancelAdapt {
    /**
     * Values written to an entry's userFav flag: 1 after a follow succeeds and 0 after an
     * unfollow, both here and when a result returns from the detail screen.
     */
    private static final int SUCCESS_FAV = 1;
    private static final int SUCCESS_UN_FAV = 0;
    /**
     * Request code for the detail screen; onActivityResult only reacts to results that carry it.
     */
    private static final int REQUEST_CODE = 10086;
    private XListView searchList;

    private TextView search;
    private EditText editKey;
    private ImageButton empty;

    private FriendListAdapter adapter;
    /**
     * Backing list shared with the adapter. It is only cleared and appended in place, so the
     * adapter keeps seeing the same list object.
     */
    private List<InviteEntity.DataBean> list = new ArrayList<>();

    /**
     * Page size sent with each request; a response shorter than this is treated as the last page.
     */
    private final long pageCount = 20;
    /**
     * Page number sent with each request, reset to 0 for a fresh load and incremented once per
     * load-more.
     */
    private long pageIndex = 0;
    /**
     * True when the next response should replace the list rather than be appended to it.
     */
    private boolean isFresh = true;
    private ImageButton back;

    /**
     * Logged-in user's id, left at 0 when nobody is logged in; it is sent as the requesting user
     * on list and follow calls.
     */
    private long userId = 0;
    private InviteListPresenter presenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void initView() {
        empty = (ImageButton) findViewById(R.id.empty_key);
        back = (ImageButton) findViewById(R.id.search_back);

        back.setOnClickListener(this);
        empty.setOnClickListener(this);
        search = (TextView) findViewById(R.id.search_btn);
        search.setOnClickListener(this);
        editKey = (EditText) findViewById(R.id.search_key);
        // Gaining focus swaps the back button for the search button. Losing focus swaps them back,
        // hides the keyboard and reloads from page 0 with the current key, and that is how a
        // search actually runs.
        editKey.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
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
        adapter = new FriendListAdapter(this, list);
        searchList.setXListViewListener(this);
        searchList.setPullLoadEnable(true);
        searchList.setPullRefreshEnable(true);
        searchList.setOnItemClickListener(this);
        searchList.setAdapter(adapter);
        adapter.setCallBack(this);
        // Restores the focusability that the search button removes, so the field can take focus
        // again when touched; returning false lets the touch be handled normally.
        editKey.setOnTouchListener((v, event) -> {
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
                // An empty field gives the button one label and any text gives it the other, so
                // the same button reads as cancel or as search.
                if (TextUtils.isEmpty(editKey.getText().toString())) {
                    search.setText("取消");
                } else {
                    search.setText("搜索");
                }
            }
        });
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editKey.getWindowToken(), 0);
    }

    @Override
    protected void initData() {
        // The presenter has to exist before getData runs at the end of this method.
        presenter = new InviteListPresenter(this);
        if (JRContext.getInstance().isLogin()) {
            UserInfo currentUserInfo = JRContext.getInstance().getCurrentUserInfo();
            if (currentUserInfo != null) {
                userId = currentUserInfo.getUserId();
            }
        }
        getData();
    }

    private void getData() {
        // Example: after two load-more calls this requests pageIndex 2 with page size 20 and
        // whatever key text is in the field.
        presenter.getInviteList(userId, pageCount, pageIndex, editKey.getText().toString());
    }

    @Override
    public void submitSuccess(Object o) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.empty_key:
                editKey.setText("");
                break;
            case R.id.search_btn:
                // Making the field non-focusable drops its focus. That fires the focus listener,
                // which hides the keyboard and reloads with the key.
                editKey.setFocusable(false);
                editKey.setFocusableInTouchMode(false);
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
        pageIndex++;
        getData();
    }

    @Override
    public void getInviteList(InviteEntity data) {
        // A null response or null data leaves the list and the refresh and load indicators
        // untouched.
        if (data != null && data.getData() != null) {
            if (isFresh) {
                list.clear();
            }
            // Example: a page of 12 entries is under 20, so pull-to-load is turned off and the
            // footer shows the all-loaded text; a full page of 20 keeps pull-to-load on.
            if (data.getData().size() < pageCount) {
                searchList.setContinuePullLoad(false);
                searchList.setFooterHoverText("已加载全部");
            } else {
                searchList.setContinuePullLoad(true);
            }
            list.addAll(data.getData());
            adapter.notifyDataSetChanged();
            searchList.stopLoadMore();
            searchList.stopRefresh();
        }
    }

    @Override
    public void focusOn(boolean isSuccess, int position) {
        // Position comes from the adapter callback and indexes the list directly; an unsuccessful
        // call changes nothing.
        if (isSuccess) {
            list.get(position).setUserFav(SUCCESS_FAV);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void focusOff(boolean isSuccess, int position) {
        if (isSuccess) {
            list.get(position).setUserFav(SUCCESS_UN_FAV);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no entries there is nothing to open.
        if (list.size() == 0) {
            return;
        }
        // the list header takes position 0
        startActivityForResult(WeMediaActivity.getStartIntent(this, list.get(position - 1)), REQUEST_CODE);
    }

    @Override
    public void focusOn(long userId, int position) {
        // Sends the logged-in user as the follower and the tapped entry's user id as the target;
        // the position is handed back through focusOn(boolean, int).
        presenter.focusOn(this.userId, userId, position);
    }

    @Override
    public void focusOff(long userId, int position) {
        presenter.focusOff(this.userId, userId, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                // The detail screen reports the final follow state. Every entry whose id matches
                // user_id gets the matching flag, then the list redraws once; a result without an
                // Intent changes nothing.
                if (data.getBooleanExtra("focusStatus", false)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == data.getLongExtra("user_id", 0)) {
                            list.get(i).setUserFav(SUCCESS_FAV);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == data.getLongExtra("user_id", 0)) {
                            list.get(i).setUserFav(SUCCESS_UN_FAV);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
