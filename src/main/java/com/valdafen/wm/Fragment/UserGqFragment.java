/*
 * Lists a user's "gq" entries in a paged, single-column list and lets the adapter place phone
 * calls through this fragment. initData takes the viewed user id from UserCenterActivity and loads
 * page 1 with geGqList. geGqList replaces the list on page 1 and appends on later pages. The
 * load-more hook and the empty-view tap adjust the shared page field before calling it. The
 * adapter calls back through the UserDeal methods to ask whether the profile is the viewer's own
 * and to dial a number.
 */
package com.valdafen.wm.Fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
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
import com.valdafen.wm.adapter.UserGqAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.biz.UserCenterBiz;
import com.valdafen.wm.entity.UserGqBean;
import com.valdafen.wm.widget.CommonItemDecoration;
import com.valdafen.wm.widget.JRAlertDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class UserGqFragment extends JRFragment implements UserGqAdapter.UserDeal {


    /**
     * Current page, starting at 1. A failed load-more steps it back, for example from 3 to 2, so
     * the next load-more requests 3 again.
     */
    private int page = 1;
    private int pageCount = 10;


    private RecyclerView rcvGq;

    private long userId = 0;

    private UserGqAdapter mAdapter;

    private boolean isOwn;

    private View notDataView;

    private RxPermissions rxPermissions;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_user_gq, null);
    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {

        // Built from the host activity in initView; callPhone relies on it having been created
        // here.
        rxPermissions = new RxPermissions(getActivity());

        rcvGq = parentView.findViewById(R.id.rcv_gq);

        isOwn = ((UserCenterActivity) getActivity()).isOwn();

        // The adapter is handed this fragment rather than the isOwn flag, and reads ownership
        // through isOwn().
        mAdapter = new UserGqAdapter(this);


        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            geGqList();
        }, rcvGq);

        notDataView = getLayoutInflater().inflate(R.layout.emprt_view, (ViewGroup) rcvGq.getParent(), false);

        notDataView.setOnClickListener(v -> {
            page = 1;
            geGqList();
        });


        rcvGq.addItemDecoration(new CommonItemDecoration(1,0));

        rcvGq.setLayoutManager(new GridLayoutManager(getContext(), 1));

        rcvGq.setAdapter(mAdapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        userId = ((UserCenterActivity)getActivity()).getUserId_2();

        geGqList();

    }


    private void geGqList() {

        // Only the viewed user id is sent, with the page, the page size and the "gq" list type.
        UserCenterBiz.getInstance().getUserCenterListByAnother( userId, page, pageCount, "gq", new RequestCall<UserGqBean>() {
            @Override
            public void success(UserGqBean bean) {

                if (UserGqFragment.this.page == 1) {

                    if (bean.getData().size() == 0) {
                        mAdapter.setEmptyView(notDataView);
                    }
                    mAdapter.setNewData(bean.getData());

                    // Fewer rows than pageCount (10) on the first page means there is no second
                    // page, so load-more ends.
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
                // A failure on page 1 shows the empty view so a tap can retry; on later pages,
                // load-more is marked failed instead.
                if (UserGqFragment.this.page > 1) {
                    UserGqFragment.this.page--;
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

    @Override
    public boolean isOwn() {
        return isOwn;
    }

    @Override
    public void callPhone(String phoneNum) {

        // Asks for confirmation before dialing. Cancel does nothing. Confirm requests CALL_PHONE
        // at run time and starts ACTION_CALL with a tel: URI only if the permission is granted, so
        // a refusal places no call.
        JRAlertDialog.newInstance(context, phoneNum, "",
                context.getResources().getString(R.string.button_cancel),
                context.getResources().getString(R.string.phone_call))
                .setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                    @Override
                    public void onDialogNegativeClick(JRAlertDialog mDialog) {
                    }

                    @Override
                    public void onDialogPositiveClick(JRAlertDialog mDialog) {
                        //申请电话权限
                        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                            if (granted) {
                                startActivity(new Intent(Intent.ACTION_CALL)
                                        .setData(Uri.parse("tel:" + phoneNum)));
                            }
                        });
                    }
                }).show();
    }
}
