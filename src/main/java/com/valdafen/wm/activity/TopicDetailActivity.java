/*
 * Shows one topic, chosen by the topicId extra, as a header with title, author, avatar and
 * participant count above a three-column grid of its circle posts. The presenter fetches the head
 * once and the posts page by page, answering through showTopicHead and showTopicDetail. The page
 * counter is reset to 1 on refresh and raised on load-more. The alarm view opens an image picker
 * for logged-in users, and the picked images come back through onActivityResult and go on to the
 * publish screen with the topic id. A refreshTopicEvent on the event bus triggers a refresh while
 * the screen is registered.
 */
package com.valdafen.wm.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.constant.RefreshState;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.GridImageAdapter;
import com.valdafen.wm.adapter.TopicDetailAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.entity.TopicEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.presenter.TopicDetailPresenter;
import com.valdafen.wm.view.TopicDetailView;
import com.valdafen.wm.widget.AlarmView;
import com.jruilibrary.widget.CircleImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;
import me.ningsk.cameralibrary.activity.CameraActivity;
import me.ningsk.mediascanlibrary.engine.MediaScanEngine;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TopicDetailActivity extends JRActivity implements TopicDetailView, OnRefreshListener, CancelAdapt {
    private ImageButton iBack;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvCount;
    private CircleImageView ivAvatar;
    private AlarmView alarmView;
    private RefreshLayout refreshLayout;
    private View headerView;
    private TopicDetailPresenter mPresenter;
    private RecyclerView rcvCircles;
    private TopicDetailAdapter mAdapter;
    /**
     * Read from the intent extra; it is 0 if the extra is missing.
     */
    private long topicId;
    private int page = 1;
    /**
     * Set only in initData when a user is logged in; 0 means no user and blocks opening the
     * picker.
     */
    private long userId;
    private int pageCount = 12;
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public TransitionManager getContentTransitionManager() {
        return super.getContentTransitionManager();
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so refresh events only reach the screen
        // between those two calls.
        EventBus.getDefault().register(this);
        iBack = findViewById(R.id.search_back);
        iBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        alarmView = findViewById(R.id.alarm);
        alarmView.handleDelay(0);
        alarmView.start();
        topicId = getIntent().getLongExtra("topicId", 0);
        alarmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId is fixed in initData, so a user who logs in later still gets this toast
                // until the screen is recreated. The isLogin check below also stops a user who has
                // logged out since then.
                if (userId == 0) {
                    Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
             if (JRContext.getInstance().isLogin()){
                 onAddPicClickListener.onAddPicClick();
             }

            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        rcvCircles = findViewById(R.id.rcv_circles);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rcvCircles.setLayoutManager(manager);
        // Inflated with no parent because the adapter attaches it as a header above the posts.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_topic_detail_head, null);
        tvName = headerView.findViewById(R.id.tv_name);
        tvContent = headerView.findViewById(R.id.tv_content);
        tvCount = headerView.findViewById(R.id.tv_count);
        ivAvatar = (CircleImageView) headerView.findViewById(R.id.iv_avatar);
        mAdapter = new TopicDetailAdapter(topicId);
        mAdapter.addHeaderView(headerView);
        // Raises page before asking for it; showTopicDetail reads page to decide between appending
        // and replacing.
        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            mPresenter.getTopDetail(userId, topicId, page, pageCount);
        }, rcvCircles);
        rcvCircles.setAdapter(mAdapter);
        refreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹？
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {

        // userId has to be set before the first getTopDetail below, which sends it; without a
        // login it stays 0.
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            if (userInfo != null) {
                userId = userInfo.getUserId();
            }
        }
        mPresenter = new TopicDetailPresenter(this);
        mPresenter.getTopicHead(topicId);
        mPresenter.getTopDetail(userId, topicId, page, pageCount);
    }

    @Subscriber
    private void onEventMainThread(Event.refreshTopicEvent refreshTopicEvent) {
        // Shows the pull-down animation, which calls onRefresh and reloads page 1 of the posts.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showTopicDetail(List<NewCircleEntity.DataBean> dataBeans) {
        // Uses the same paging rule as the topic list, with 12 per page. Page 1 replaces the grid
        // and ends the refresh, and later pages append. Fewer than 12 items, for example 5, end
        // load-more, while a full 12 lets it continue.
        if (page == 1) {
            if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }
            mAdapter.setNewData(dataBeans);
            if (dataBeans.size() < pageCount) {
                mAdapter.loadMoreEnd();
            }
        } else {
            mAdapter.addData(dataBeans);
            if (dataBeans.size() < pageCount) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showTopicHead(TopicEntity.DataBean dataBean) {
        if (dataBean != null) {
            tvTitle.setText(dataBean.getTitle());
            tvName.setText(dataBean.getUserName());
            tvCount.setText(dataBean.getNum() + "人参与");
            tvContent.setText(dataBean.getSummary());
            JRSetImage.setNetWorkImage(this, dataBean.getImg(), ivAvatar, R.mipmap.login_out);
        } else {
            // With no head data only the count is reset; the title, name, summary and avatar keep
            // whatever they showed before.
            tvCount.setText("0人参与");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page = 1;
        mPresenter.getTopDetail(userId, topicId, page, pageCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the request code passed to forResult in onAddPicClick, so only the picker's
        // result is handled here.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> mSelectList = new ArrayList<>();
            //选择的图片
            ArrayList<LocalMedia> qqList = data.getParcelableArrayListExtra("selectImage");
            // Forwards the picked images under selectImage together with the topic id, so the
            // publish screen posts into this topic.
            startActivity(new Intent(TopicDetailActivity.this, CirclePublishActivity.class).putParcelableArrayListExtra("selectImage", qqList).putExtra("topicId", topicId));

        }
    }
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the picker with 4 images per row and between 1 and 8 picks, offering a camera
            // screen. The result comes back to onActivityResult with code 188.
            MediaScanEngine.from(TopicDetailActivity.this)
                    .openGallery(0)
                    .theme(R.style.photo_ins_style)
                    .imageSpanCount(4)
                    .maxSelectNum(8)
                    .minSelectNum(1)
                    .selectionMode(1)
                    .isZoomAnim(false)
                    //拍照界面
                    .forResult(188, CameraActivity.class);
        }
    };

}
