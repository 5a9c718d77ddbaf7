/*
 * Shows the users that a given user follows in a paged, single-column list with pull-to-refresh
 * and load-more, and opens a user's center screen on tap. initView configures the
 * SmartRefreshLayout and registers this fragment as both listeners. initData resolves userId,
 * initListener builds the adapter over mUserList, and loadData makes the first request or starts a
 * refresh. onRefresh and onLoadMore set pageIndex and isFresh before calling MyFocusPresenter.
 * getUserListData uses isFresh to replace or append rows and to close the matching indicator.
 */
package com.valdafen.wm.Fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jerei.smartrefreshlayout.layout.SmartRefreshLayout;
import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.footer.ClassicsFooter;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnLoadMoreListener;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.adapter.MyFocusUserAdapter;
import com.valdafen.wm.base.BaseFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.InviteEntity;
import com.valdafen.wm.entity.Media;
import com.valdafen.wm.entity.User;
import com.valdafen.wm.presenter.MyFocusPresenter;
import com.valdafen.wm.view.MyMediaListView;
import com.jruilibrary.widget.TipView;
import com.jruilibrary.widget.powerfulrecyclerview.PowerfulRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的用户
 */
public class MyFocusUserFragment extends BaseFragment<MyFocusPresenter> implements MyMediaListView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tip_view)
    TipView mTipView;
    @BindView(R.id.rl_container)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_focus)
    PowerfulRecyclerView mRvFocus;

    private MyFocusUserAdapter mAdapter;
    /**
     * The adapter reads this instance: a refresh clears and refills it, a load-more appends to it.
     */
    private List<User> mUserList = new ArrayList<>();
    private long userId = 0; //默认为0就是本人
    /**
     * One-based here: refresh goes back to 1 and the first load-more asks for 2.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * True while a refresh reply is pending; getUserListData reads it to choose between replacing
     * and appending.
     */
    private boolean isFresh = true;

    @Override
    protected MyFocusPresenter createPresenter() {
        return new MyFocusPresenter(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        //使用单列网格布局
        mRvFocus.setLayoutManager(new GridLayoutManager(mActivity, 1));
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setEnableRefresh(true);//下拉刷新
        mRefreshLayout.setEnableLoadMore(true);//上拉加载更多
        //以下三个API都默认为true,如果不想要达到数据底部自动加载更多，设置为false
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableOverScrollBounce(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Both listeners are this fragment, so pull gestures reach onRefresh and onLoadMore below.
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        //如果传过来直接查看别的用户信息，则使用传过来的id，否则使用当前用户id
        userId = getActivity().getIntent().getLongExtra("user_id", userId);
        // 0 means the current user; with nobody logged in it stays 0 and is sent as is.
        if (userId == 0 && JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter = new MyFocusUserAdapter(mUserList);
        mRvFocus.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            User invite = mUserList.get(position);
            // Puts the id as a long under "user_id", the same key and type that initData reads
            // with getLongExtra.
            startActivity(new Intent(getContext(), UserCenterActivity.class).putExtra("user_id", (long) invite.getId()));

        });

    }

    @Override
    protected void loadData() {
        //如果还没有数据，就请求数据，如果有数据就刷新数据,防止频繁请求数据
        if (mUserList.size() == 0) {
            // With no rows yet, requests the current page directly, which is page 1 on a first
            // load.
            mPresenter.getFocusUserList(userId, pageIndex, pageSize);
        } else {
            // With rows already shown, starts the layout's refresh so the reload runs through
            // onRefresh and shows its indicator.
            mRefreshLayout.autoRefresh();
        }

    }

    /**
     * Part of MyMediaListView; this screen lists only users.
     */
    @Override
    public void getMediaListData(List<Media> mediaList) {

    }

    @Override
    public void getUserListData(List<User> userList) {
        // Null or empty replies are handled alike for refresh and load-more: both indicators
        // finish, no more data, the tip is shown only when no rows exist and existing rows stay.
        if (userList != null && userList.size() > 0) {
            // A refresh reply replaces the rows and closes the refresh indicator; the no-more flag
            // follows the page size, e.g. 12 users sets it and 20 clears it so load-more works
            // again.
            if (isFresh) {
                mUserList.clear();
                mRefreshLayout.finishRefresh();
                if (userList.size() < pageSize) {
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
                if (userList.size() > 0) {
                    mUserList.addAll(userList);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                if (userList.size() > 0) {
                    mUserList.addAll(userList);
                }
                // A short load-more page, e.g. 5 users, closes the footer with no more data; a
                // full 20 leaves further loading possible.
                if (userList.size() < pageSize) {
                    mAdapter.notifyDataSetChanged();
                    mRefreshLayout.finishLoadMoreWithNoMoreData();

                } else {
                    mAdapter.notifyDataSetChanged();
                    mRefreshLayout.finishLoadMore();
                }
            }
        } else {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            if (mUserList.isEmpty()) {
                mTipView.show("你还没有关注用户哦！");
            }
        }


    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 and marks the reply to replace the rows.
        pageIndex = 1;
        isFresh = true;
        mPresenter.getFocusUserList(userId, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances first, e.g. from 1 to 2, then requests that page; isFresh false makes the reply
        // append.
        pageIndex++;
        isFresh = false;
        mPresenter.getFocusUserList(userId, pageIndex, pageSize);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_my_focus;
    }
}
