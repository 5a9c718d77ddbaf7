/*
 * Shows a user's "ques" entries as a paged, single-column list in UserCenterActivity. initData
 * reads both the viewed user id and the own id from the activity, and getQuesList sends both along
 * with the page and page size. Load-more raises the shared page field and a tap on the empty view
 * resets it to 1. The callback replaces rows on page 1 and appends them on later pages.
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
import com.valdafen.wm.adapter.UserQuesAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.biz.UserCenterBiz;
import com.valdafen.wm.entity.UserQuesBean;
import com.valdafen.wm.widget.CommonItemDecoration;

public class UserQuesFragment extends JRFragment {


    /**
     * Page to request, starting at 1. A failed load-more lowers it, so the next attempt repeats
     * that page.
     */
    private int page = 1;
    private int pageCount = 10;


    private RecyclerView rcvQues;

    private long userId = 0;

    private UserQuesAdapter mAdapter;

    private boolean isOwn;

    private long ownId = 0;

    private View notDataView;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_user_ques, null);
    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {

        rcvQues = parentView.findViewById(R.id.rcv_ques);

        isOwn = ((UserCenterActivity) getActivity()).isOwn();

        mAdapter = new UserQuesAdapter(isOwn);

        // Given to the adapter only when page 1 comes back empty; a tap on it reloads from page 1.
        notDataView = getLayoutInflater().inflate(R.layout.emprt_view, (ViewGroup) rcvQues.getParent(), false);

        notDataView.setOnClickListener(v -> {
            page = 1;
            getQuesList();
        });

        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            getQuesList();
        }, rcvQues);

        rcvQues.addItemDecoration(new CommonItemDecoration(1,0));

        rcvQues.setLayoutManager(new GridLayoutManager(getContext(), 1));

        rcvQues.setAdapter(mAdapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        userId = ((UserCenterActivity)getActivity()).getUserId_2();

        ownId = ((UserCenterActivity)getActivity()).getOwnId();

        getQuesList();
    }


    private void getQuesList () {

        UserCenterBiz.getInstance().getUserCenterListByOne(userId, ownId, page, pageCount, "ques", new RequestCall<UserQuesBean>() {
            @Override
            public void success(UserQuesBean bean) {

                if (UserQuesFragment.this.page == 1) {

                    if (bean.getData().size() == 0) {
                        mAdapter.setEmptyView(notDataView);
                    }
                    mAdapter.setNewData(bean.getData());

                    // Example with pageCount 10: 4 rows on page 1 end loading more, while 10 rows
                    // leave it enabled for page 2.
                    if (bean.getData().size() < pageCount) {
                        mAdapter.loadMoreEnd();
                    }

                } else {

                    mAdapter.addData(bean.getData());

                    // A later page of 10 rows completes this load and allows another one; fewer
                    // rows mark the end of the list.
                    if (bean.getData().size() < pageCount) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void failed(String msg, int code) {
                // Only failures after page 1 are handled. A failed first page leaves the list and
                // the empty view as they were.
                if (UserQuesFragment.this.page > 1) {
                    UserQuesFragment.this.page--;
                    mAdapter.loadMoreFail();
                }
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
