/*
 * Screen for publishing a post of selected images or a video, with a text description and an
 * optional topic. initView loads the media list from the "selectImage" intent extra into a
 * four-column grid, and initData reads topicId and creates the presenter. A publish tap opens a
 * progress dialog and takes the user id from JRContext. It then builds the file list and ratio
 * string on a worker thread and hands them to the presenter. Results come back through
 * doPublishMessage, doPublishVideo or submitfailed, which close the dialog and show a toast; the
 * two publish callbacks also broadcast EventBus events and finish on success.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.FullyGridLayoutManager;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.MediaAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.PublishEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.presenter.CirclePublishPresenter;
import com.valdafen.wm.view.CirclePublishView;
import com.valdafen.wm.widget.JRAlertDialog;
import com.jruilibrary.widget.IOSSwitchButton;
import com.jruilibrary.widget.MyProgressDialog;
import com.sh.zsh.code.baidumap_sdk.BaiduMapHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;
import me.ningsk.mediascanlibrary.entity.LocalMedia;

import org.simple.eventbus.EventBus;

/**
 * CancelAdapt is the AndroidAutoSize marker interface that excludes this activity from its screen
 * adaptation.
 */
public class CirclePublishActivity extends JRActivity implements CirclePublishView, View.OnClickListener, CancelAdapt {


    private static final String TAG = "CirclePublishActivity";

    private RecyclerView recyclerView;
    private MediaAdapter adapter;
    /**
     * Starts as an empty list, so the size check in onClick still works when no media extra was
     * passed.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private EditText etInfo;
    private TextView tvPublishInfo, tvCancel;
    private static TextView tvAddress;
    private IOSSwitchButton btnAddress;
    /**
     * Stays 0 unless a logged-in user with user info is found when publish is tapped; the
     * presenter then receives 0.
     */
    private long userId = 0;
    private CirclePublishPresenter presenter;
    /**
     * 0 means no topic; a non-zero value makes a successful image post also post
     * refreshTopicEvent.
     */
    private long topicId = 0;//topic id
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android applies a theme only to views inflated after setTheme, so it is set before
        // super.onCreate.
        setTheme(R.style.photo_ins_style);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_circle_publish;
    }

    @Override
    protected void initView() {
        tvAddress = (TextView) findViewById(R.id.tv_address);//定位
        tvPublishInfo = (TextView) findViewById(R.id.publish_info);//发布
        tvPublishInfo.setOnClickListener(this);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);//取消
        tvCancel.setOnClickListener(this);
        etInfo = (EditText) findViewById(R.id.et_info);//描述
        btnAddress = (IOSSwitchButton) findViewById(R.id.btn_address);//ios按钮
        btnAddress.setOpened(false);
        btnAddress.setOnStateChangedListener(new IOSSwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(IOSSwitchButton view) {
                // Turning the switch on shows a non-cancelable progress dialog and starts Baidu
                // location; the switch is marked open right away, before any location result.
                MyProgressDialog.show(CirclePublishActivity.this, "", false);
                BaiduMapHelper.startLocation();
                view.setOpened(true);
            }

            @Override
            public void toggleToOff(IOSSwitchButton view) {
                view.setOpened(false);
            }
        });
        adapter = new MediaAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);

        // When the extra is missing the empty list is kept; otherwise the intent's list replaces
        // it and is the one both the adapter and the publish step read.
        if ((ArrayList) getIntent().getParcelableArrayListExtra("selectImage") != null) {
            selectList = getIntent().getParcelableArrayListExtra("selectImage");
        }
        adapter.bindImagesData(selectList);

        // Four columns, scrolling vertically, not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        context = this;
        // Falls back to the current value, 0, when the caller passed no "topicId".
        topicId = getIntent().getLongExtra("topicId", topicId);//topic id
        presenter = new CirclePublishPresenter(this);
    }

    @Override
    public void submitSuccess(Object msg) {

    }

    @Override
    public void submitfailed(String msg) {
        MyProgressDialog.dismiss();
        Toast.makeText(this, R.string.publish_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void doPublishMessage(PublishEntity publishEntity) {
        // A data value above 0 counts as success; 0 or less shows the error toast. Both branches
        // close the dialog opened in onClick.
        if (publishEntity.getData() > 0) {
            MyProgressDialog.dismiss();
            Toast.makeText(this, R.string.publish_success, Toast.LENGTH_SHORT).show();
            // Only a post made for a topic triggers the topic refresh, while resetCircleFocus(0)
            // is posted for every successful image post.
            if (topicId != 0) {//非圈子列表 ＝ 话题列表
                EventBus.getDefault().post(new Event.refreshTopicEvent());
            }
            EventBus.getDefault().post(new Event.resetCircleFocus(0));
            finish();
        } else {
            MyProgressDialog.dismiss();
            Toast.makeText(this, R.string.publish_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void doPublishVideo(PublishEntity publishEntity) {
        if (publishEntity.getData() > 0) {
            MyProgressDialog.dismiss();
            Toast.makeText(this, R.string.publish_success, Toast.LENGTH_SHORT).show();
            // The video path posts the three-argument resetCircleFocus and never the topic
            // refresh, even when topicId is set.
            EventBus.getDefault().post(new Event.resetCircleFocus(0,0,null));
            finish();
        } else {
            MyProgressDialog.dismiss();
            Toast.makeText(this, R.string.publish_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_info://发动态
                // With nothing selected the tap only shows a toast; no dialog is opened, so there
                // is nothing to dismiss.
                if (selectList.size() == 0) {
                    Toast.makeText(getApplicationContext(), "请先选择图片", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Opened on the main thread before the worker starts, so it is already showing
                // when a callback arrives to close it.
                MyProgressDialog.show(context, getString(R.string.send_start), false);
                if (JRContext.getInstance().isLogin()) {
                    UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
                    if (userInfo != null) {
                        userId = userInfo.getUserId();
                    }
                }
                // The upload runs off the main thread. The progress dialog opened above is closed
                // in the doPublish callbacks, or in submitfailed when the upload fails.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<File> list = new ArrayList<>();
                            // The ratio string has one entry per selected item, and every entry
                            // uses the first item's shape: wider gives "4:3", taller "3:4", square
                            // "1:1". For example, three items whose first is 1080x1920 give
                            // "3:4,3:4,3:4".
                            String ratio = "";
                            String imageRatio = "4:3,";
                            if (selectList.get(0).getWidth() > selectList.get(0).getHeight()) {
                                imageRatio = "4:3,";
                            } else if (selectList.get(0).getWidth() < selectList.get(0).getHeight()) {
                                imageRatio = "3:4,";
                            } else {
                                imageRatio = "1:1,";
                            }
                            for (int i = 0; i < selectList.size(); i++) {
                                list.add(new File(selectList.get(i).getPath()));
                                ratio += imageRatio;
                            }
                            // The empty-selection check guarantees at least one "x:y," entry, so
                            // dropping the trailing comma never works on an empty string.
                            ratio = ratio.substring(0, ratio.length() - 1);
                            // media type 4 is video
                            if (selectList.get(0).getMediaMimeType() == 4)
                                presenter.doPublishVideo(userId, "", etInfo.getText().toString(), topicId, list.get(0), ratio);
                            else
                                presenter.doPublishMessage(userId, "", etInfo.getText().toString(), topicId, list, ratio);
                        } catch (Exception e) {
                            // Any exception while building the upload is routed to submitfailed
                            // through runOnUiThread, because it closes the dialog and shows a
                            // Toast and so must run on the main thread.
                            e.printStackTrace();
                            runOnUiThread(() -> submitfailed(e.getMessage()));
                        }
                    }
                }).start();
                break;
            case R.id.tv_cancel://取消
                // Cancel asks for confirmation first: the positive button finishes the screen and
                // the negative one leaves the edit open.
                JRAlertDialog.newInstance(context, R.string.cancel_edit, 0, R.string.button_cancel, R.string.button_ok).setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                    @Override
                    public void onDialogPositiveClick(JRAlertDialog dialog) {//确定
                        finish();
                    }

                    @Override
                    public void onDialogNegativeClick(JRAlertDialog dialog) {//取消

                    }
                }).show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is skipped, so the default back handling does not close
        // the screen; it closes only through the dialog's positive button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JRAlertDialog.newInstance(context, R.string.cancel_edit, 0, R.string.button_cancel, R.string.button_ok).setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                @Override
                public void onDialogPositiveClick(JRAlertDialog dialog) {//确定
                    finish();
                }

                @Override
                public void onDialogNegativeClick(JRAlertDialog dialog) {//取消

                }
            }).show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData ran, and nulling the field drops the
        // reference after destroy.
        if(presenter != null){
            presenter.destroy();
            presenter = null;
        }
    }
}
