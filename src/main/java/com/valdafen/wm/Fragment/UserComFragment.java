/*
 * Shows one user's "com" entries as a paged, single-column list inside UserCenterActivity.
 * initView builds the adapter, the empty view and the load-more hook. initData reads the viewed
 * user id and the own id from the activity, then asks for page 1. The page field is shared by
 * getList, the load-more hook and the empty-view tap, and all three drive the same request.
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
import com.valdafen.wm.adapter.UserComAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.biz.UserCenterBiz;
import com.valdafen.wm.entity.UserComBean;
import com.valdafen.wm.widget.CommonItemDecoration;

public class UserComFragment extends JRFragment {


    /**
     * Page to request, starting at 1. Load-more raises it before asking, and a failed load-more
     * lowers it again, so the retry asks for the same page.
     */
    private int page = 1;
    private int pageCount = 10;


    private RecyclerView rcvCom;

    private long userId = 0;

    private UserComAdapter mAdapter;

    private boolean isOwn;

    private long ownId = 0;

    private View notDataView;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_user_com, null);
    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {

        rcvCom = parentView.findViewById(R.id.rcv_com);

        // The cast requires UserCenterActivity as the host; any other activity throws
        // ClassCastException here.
        isOwn = ((UserCenterActivity) getActivity()).isOwn();

        mAdapter = new UserComAdapter(isOwn);

        // attachToRoot is false, so the view takes its layout params from the list's parent
        // without being added to it.
        notDataView = getLayoutInflater().inflate(R.layout.emprt_view, (ViewGroup) rcvCom.getParent(), false);

        notDataView.setOnClickListener(v -> {
            page = 1;
            getList();
        });

        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            getList();

        }, rcvCom);

        rcvCom.addItemDecoration(new CommonItemDecoration(1,0));

        rcvCom.setLayoutManager(new GridLayoutManager(getContext(), 1));

        rcvCom.setAdapter(mAdapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        userId = ((UserCenterActivity)getActivity()).getUserId_2();

        ownId = ((UserCenterActivity)getActivity()).getOwnId();

        getList();
    }

    private void getList() {

        // The callback reads page when it runs, not when the request was sent. It uses mAdapter
        // and notDataView, so initView must have run first.
        UserCenterBiz.getInstance().getUserCenterListByOne(userId, ownId, page, pageCount, "com", new RequestCall<UserComBean>() {
            @Override
            public void success(UserComBean bean) {

                if (UserComFragment.this.page == 1) {

                    if (bean.getData().size() == 0) {
                        mAdapter.setEmptyView(notDataView);
                    }
                    mAdapter.setNewData(bean.getData());

                    // With pageCount 10, a first page of 7 rows stops further loading, while a
                    // full page of 10 leaves load-more enabled.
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
                if (UserComFragment.this.page > 1) {
                    UserComFragment.this.page--;
                    mAdapter.loadMoreFail();
                } else {
                    mAdapter.setEmptyView(notDataView);
                }
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
