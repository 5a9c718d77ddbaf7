/*
 * Shows the user's task list as an expandable list under a header image, loading it through the
 * presenter when a pull-to-refresh fires and again whenever the activity restarts. The presenter
 * answers through getTaskList, which refills the shared list, expands each group and closes the
 * refresh header. Tapping a task routes by its code to the screen that completes it, or, for the
 * start task, logs an app start and then reloads the list. The header image opens the score mall
 * only after getData has found a bound phone number; otherwise it offers a dialog that leads to
 * phone binding.
 */
package com.valdafen.wm.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.footer.ClassicsFooter;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.ExpandableAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.ImageTextDetail;
import com.valdafen.wm.entity.Task;
import com.valdafen.wm.entity.TaskEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.presenter.TaskCenterPresenter;
import com.valdafen.wm.view.TaskCenterView;
import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.anim.BounceEnter.BounceTopEnter;
import com.jruilibrary.anim.SlideExit.SlideBottomExit;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.simple.eventbus.EventBus;

public class TaskCenterActivity extends JRActivity implements TaskCenterView, View.OnClickListener, OnRefreshListener, CancelAdapt {
    private ExpandableListView expandableListView;
    private ExpandableAdapter mAdapter;
    private TaskCenterPresenter presenter;
    /**
     * Shared with the adapter created in initView, so getTaskList refills this same list in place
     * with clear and addAll; the adapter only picks up the change after notifyDataSetChanged.
     */
    private List<Task> taskList = new ArrayList<>();
    private ImageButton iBack;
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;
    private RefreshLayout refreshLayout;
    private MaterialDialog materialDialog;
    /**
     * Set by getData from whether the current user has a non-empty phone number and read by the
     * header image click; it stays false until getData runs with a logged-in user.
     */
    private boolean isBindPhone = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_task_center;
    }

    @Override
    protected void initView() {
        mAdapter = new ExpandableAdapter(this, taskList);
        iBack = findViewById(R.id.edit_back);
        iBack.setOnClickListener(this);
        expandableListView = findViewById(R.id.expand_list);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Inflated against the list for layout params but not attached (false), then added as a
        // list header so it scrolls together with the groups.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_task_center_header, expandableListView, false);
        ImageView ivImg = (ImageView) headerView.findViewById(R.id.iv_img);
        ivImg.setOnClickListener(this);
        expandableListView.setGroupIndicator(null);
        expandableListView.addHeaderView(headerView);
        expandableListView.setAdapter(mAdapter);
        refreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹？
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        // Starts a refresh at once, which reaches getData through onRefresh; getData calls the
        // presenter, so the presenter must already exist by the time that callback runs.
        refreshLayout.autoRefresh();
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the default group click handling, so tapping a group still
                // expands or collapses it.
                return false;
            }
        });
        // Dispatches on the task's code string; a code that matches none of the branches does
        // nothing.
        mAdapter.setOnItemClickListener((position, task) -> {
            if (task.getCode().equals("wroteCode")) {
                //填邀请码
                startActivity(new Intent(this, InviteCodeActivity.class));
            } else if (task.getCode().equals("perfect")) {
                //完善个人信息
                startActivity(new Intent(this, PersonalInfoEditActivity.class));
            } else if (task.getCode().equals("authentication")) {
                //实名认证
                startActivity(new Intent(this, AuthenticateInfoActivity.class));
            } else if (task.getCode().equals("read")) {
                //查看头条精华
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // CLEAR_TOP with SINGLE_TOP brings an existing main screen forward instead of
                // stacking a new one. The event then tells it which tab to select, here home; the
                // answer branch below does the same with qa.
                EventBus.getDefault().post(new Event.mainChooseEvent("home"));
            } else if (task.getCode().equals("answer")) {
                //查看乐问精华
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                EventBus.getDefault().post(new Event.mainChooseEvent("qa"));
            } else if (task.getCode().equals("quanzi")) {
                //参与圈子
                startActivity(new Intent(this, CirclePublishActivity.class));
            } else if (task.getCode().equals("koubei")) {
                //参与口碑
                startActivity(new Intent(this, PublishPraiseActivity.class));
            } else if (task.getCode().equals("invitation")) {

                //邀请好友
                startActivity(new Intent(this, InviteCodeActivity.class));
            } else if (task.getCode().equals("start")) {
                //启动app
                long finalUserId = JRContext.getInstance().getCurrentUserInfo().getUserId();
                // Records the app start on the server. Only on success is the task list reloaded,
                // so the start task's new state shows; a failure is ignored and the list stays as
                // it was.
                postAppStart(finalUserId, new RequestCall() {
                    @Override
                    public void success(Object object) {
                        presenter.getTaskList(finalUserId);
                    }

                    @Override
                    public void failed(String message, int responseType) {

                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        bas_in = new BounceTopEnter();
        bas_out = new SlideBottomExit();
        presenter = new TaskCenterPresenter(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user comes back, for example after finishing a task in one of the
        // screens opened from the list.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests nothing when no user is logged in or the user info is null; in that case the
     * binding flag keeps its previous value.
     */
    private void getData() {
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getPhone())) {
                    //绑定手机号了
                    isBindPhone = true;
                } else {
                    //未绑定手机号
                    isBindPhone = false;
                }
                presenter.getTaskList(userInfo.getUserId());
            }
        }
    }

    @Override
    public void getTaskList(TaskEntity taskEntity) {
        // A null result, missing data or an empty task list leaves the previous list on screen;
        // only a non-empty result replaces it.
        if (taskEntity != null && taskEntity.getData() != null && taskEntity.getData().getTask().size() > 0) {
            taskList.clear();
            taskList.addAll(taskEntity.getData().getTask());
            mAdapter.notifyDataSetChanged();
            // Expands every group so all child items show without a tap; for example, three tasks
            // returned means groups 0, 1 and 2 are expanded.
            for (int i = 0; i < taskEntity.getData().getTask().size(); i++) {
                expandableListView.expandGroup(i);
            }
        }
        // Runs on every response, including empty ones, so the pull-down header closes once the
        // presenter answers.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back:
                finish();
                break;
            case R.id.iv_img:
                if (isBindPhone) {
                    startActivity(new Intent(this, ScoreMallActivity.class));
                } else {
                    // The dialog is built once and kept in the field, and later taps just show it
                    // again. The first button dismisses and opens phone binding, the second only
                    // dismisses.
                    if (materialDialog == null) {
                        materialDialog = new MaterialDialog(this);
                        materialDialog.isTitleShow(false).btnNum(2)
                                .content("该功能需要绑定手机号后才能使用，确认登录吗？")
                                .btnText("确定", "取消")
                                .showAnim(bas_in)
                                .dismissAnim(bas_out)
                                .show();
                        materialDialog.setOnBtnClickL(s -> {
                            materialDialog.dismiss();
                            startActivity(new Intent(this, BindPhoneActivity.class));
                        },
                                s -> {
                                    materialDialog.dismiss();
                                }
                        );
                    }
                    materialDialog.show();
                }
                break;
        }
    }

    /**
     * Builds a one-off request carrying source and userId. The response is parsed into the result
     * data, which the request task then hands to requestCall's success or failed.
     */
    private void postAppStart(long userId, RequestCall requestCall) {
        String requestUrl = "http://news.example/api/u/appStartupLog.do";
        HttpAsynTask task = new HttpAsynTask(requestUrl);
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((resultData, httpUtils) -> {
            resultData.setResultMessage(httpUtils.getMessageString());
            resultData.setResultObject((ImageTextDetail) httpUtils.getGsonObject(ImageTextDetail.class));
            return resultData;
        });

        task.putParam("source", "android");

        task.putParam("userId", userId);
        task.execute();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Both a manual pull-down and the autoRefresh in initView end up here.
        getData();
    }
}
