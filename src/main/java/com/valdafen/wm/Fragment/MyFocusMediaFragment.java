/*
 * Shows the media accounts that a user follows in a single-column RecyclerView and opens a media
 * detail screen when one is tapped. View fields are bound by annotation, the presenter comes from
 * createPresenter, initData chooses the user to query, and initListener builds the adapter over
 * mediaList. loadData asks the presenter for that user's media, and the reply arrives in
 * getMediaListData. Pull refresh and load-more are switched off, and no method here asks for the
 * list again.
 */
package com.valdafen.wm.Fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jerei.smartrefreshlayout.layout.SmartRefreshLayout;
import com.jerei.smartrefreshlayout.layout.footer.ClassicsFooter;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MediaDetailActivity;
import com.valdafen.wm.adapter.MyFocusMediaAdapter;
import com.valdafen.wm.base.BaseFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.Media;
import com.valdafen.wm.entity.User;
import com.valdafen.wm.presenter.MyFocusPresenter;
import com.valdafen.wm.utils.ListUtils;
import com.valdafen.wm.view.MyMediaListView;
import com.jruilibrary.widget.TipView;
import com.jruilibrary.widget.powerfulrecyclerview.PowerfulRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的媒体
 */
public class MyFocusMediaFragment extends BaseFragment<MyFocusPresenter> implements MyMediaListView {

    @BindView(R.id.tip_view)
    TipView mTipView;
    @BindView(R.id.rl_container)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_focus)
    PowerfulRecyclerView mRvFocus;

    private MyFocusMediaAdapter mAdapter;
    /**
     * Shared with the adapter; replies are appended to this instance and the adapter is notified.
     */
    private List<Media> mediaList = new ArrayList<>();
    private long userId = 0; //默认为0就是本人

    @Override
    protected MyFocusPresenter createPresenter() {
        return new MyFocusPresenter(this);
    }

    @Override
    public void initView(View view) {
        //使用单列网格布局
        mRvFocus.setLayoutManager(new GridLayoutManager(mActivity, 1));
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        // Both gestures are disabled; the header and footer set below are never pulled into view.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
    }

    @Override
    public void initData() {
        //如果传过来直接查看别的用户信息，则使用传过来的id，否则使用当前用户id
        userId = getActivity().getIntent().getLongExtra("user_id",userId);
        // 0 stands for the current user; with nobody logged in it stays 0 and is sent as is.
        if (userId == 0 && JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter = new MyFocusMediaAdapter(mediaList);
        mRvFocus.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Media media = mediaList.get(position);
            long media_id = media.getId();
            String media_logo = media.getLogo_url();
            String media_name = media.getName();
            String media_desc = media.getMedia_desc();
            int media_follows = media.getSt_follows();
            Intent intent = new Intent(getContext(),MediaDetailActivity.class);
            intent.putExtra("media_id",media_id);
            intent.putExtra("media_logo",media_logo);
            intent.putExtra("media_name",media_name);
            intent.putExtra("media_desc",media_desc);
            intent.putExtra("media_follows",media_follows);
            // Each row is opened with media_faved set to true, whatever the entity holds.
            intent.putExtra("media_faved",true);


            startActivity(intent);
        });

    }

    @Override
    protected void loadData() {
        // Sends the userId resolved in initData.
        mPresenter.getMediaData(userId);

    }

    @Override
    public void getMediaListData(List<Media> mediaList) {
        // A null or empty reply shows the tip text and leaves existing rows unchanged.
        if (ListUtils.isEmpty(mediaList)) {
            mTipView.show("你还没有关注媒体号哦");
            return;
        }
        // Appends instead of replacing, so a second reply would add its items after the first.
        this.mediaList.addAll(mediaList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Part of MyMediaListView; this screen lists only media.
     */
    @Override
    public void getUserListData(List<User> userList) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_my_focus;
    }
}
