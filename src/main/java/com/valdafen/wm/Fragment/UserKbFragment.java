/*
 * Shows a user's "kb" entries as a paged, single-column list in UserCenterActivity. initData reads
 * the viewed user id and loads page 1 through getKbList. The load-more hook raises the shared page
 * field, and the empty-view tap resets it to 1, before calling the same method. Its callback
 * replaces or appends rows depending on the page.
 */
package com.valdafen.wm.Fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.adapter.UserKbAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.biz.UserCenterBiz;
import com.valdafen.wm.entity.UserKbBean;
import com.valdafen.wm.widget.CommonItemDecoration;

public class UserKbFragment extends JRFragment {


    /**
     * Page to request, starting at 1. It is lowered again after a failed load-more, so the retry
     * repeats the same page.
     */
    private int page = 1;
    private int pageCount = 10;


    private RecyclerView rcvKb;

    private long userId = 0;

    private UserKbAdapter mAdapter;

    private boolean isOwn;

    private View notDataView;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_user_kb, null);
    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {

        rcvKb = parentView.findViewById(R.id.rcv_kb);

        isOwn = ((UserCenterActivity) getActivity()).isOwn();

        // The ownership flag is read from the host activity and is fixed once the adapter is
        // built.
        mAdapter = new UserKbAdapter(isOwn);

        notDataView = getLayoutInflater().inflate(R.layout.emprt_view, (ViewGroup) rcvKb.getParent(), false);

        notDataView.setOnClickListener(v -> {
            page = 1;
            getKbList();
        });


        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            getKbList();
        }, rcvKb);

        rcvKb.addItemDecoration(new CommonItemDecoration(1,0));

        rcvKb.setLayoutManager(new GridLayoutManager(getContext(), 1));

        rcvKb.setAdapter(mAdapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        userId = ((UserCenterActivity)getActivity()).getUserId_2();

        getKbList();
    }

    private void getKbList() {

        // Sends only the viewed user id, the page, the page size and the "kb" type; no own id is
        // passed.
        UserCenterBiz.getInstance().getUserCenterListByAnother( userId, page, pageCount, "kb", new RequestCall<UserKbBean>() {
            @Override
            public void success(UserKbBean bean) {

                if (UserKbFragment.this.page == 1) {

                    if (bean.getData().size() == 0) {
                        mAdapter.setEmptyView(notDataView);
                    }
                    mAdapter.setNewData(bean.getData());

                    // Example with pageCount 10: a first page of 3 rows ends loading more at once.
                    if (bean.getData().size() < pageCount) {
                        mAdapter.loadMoreEnd();
                    }

                } else {

                    mAdapter.addData(bean.getData());

                    if (bean.getData().size() < pageCount) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void failed(String msg, int code) {
                // Only a later page reacts to failure: page steps back, for example from 2 to 1,
                // and load-more is marked failed. A failed first page changes nothing, so the list
                // keeps what it showed and no empty view is set here.
                if (UserKbFragment.this.page > 1) {
                    UserKbFragment.this.page--;
                    mAdapter.loadMoreFail();
                }
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
