/*
 * Lets the user write a question with a title, a body, labels and up to three picked media items,
 * then publishes it through AskQuestionPresenter. Labels are edited in EditLabelActivity, which is
 * started for a result. They come back as a string array that replaces mValues and rebuilds the
 * flow layout. Picker results come back under request code 188 and replace selectList, which the
 * grid adapter shows. On publish, the title is checked and the labels are joined with commas. A
 * background thread then turns the selectList paths into Files and calls presenter.doPublishInfo,
 * and the presenter's answer arrives in doPublishQuestion. The cancel button and the back key both
 * ask for confirmation before finishing.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.FullyGridLayoutManager;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.GridImageAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.PublishEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.AskQuestionPresenter;
import com.valdafen.wm.view.AskQuestionView;
import com.valdafen.wm.widget.JRAlertDialog;
import com.jruilibrary.widget.FlowLayout;
import com.jruilibrary.widget.MyProgressDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class AskQuestionActivity extends JRActivity implements View.OnClickListener, AskQuestionView , CancelAdapt {
    private TextView tvLabel;
    private EditText etTitle;
    private EditText etInfo;
    private TextView tvPublishInfo;
    private TextView tvCancel;
    private FlowLayout mFlowLayout;
    /**
     * Holds the current labels; it is sent to EditLabelActivity as the "Label" extra and replaced
     * as a whole when that activity returns.
     */
    private List<String> mValues = new ArrayList<>();
    private AskQuestionPresenter presenter;
    private Context context;
    /**
     * Request code 0 marks the label editor launch, and the media picker uses 188;
     * onActivityResult tells the two apart by these codes.
     */
    private static final int REQUEST_CODE = 0;
    private String label;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Shared by the grid adapter, the picker (as its preselection), the preview click handler and
     * the publish thread; onActivityResult assigns a new list object and hands it to the adapter
     * again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 添加图片后调用
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        // Opens the gallery for one to three items with selectList preselected, so reopening the
        // picker starts from the current choice; the returned list replaces selectList in
        // onActivityResult under request code 188.
        PictureSelector.create(AskQuestionActivity.this)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_default_style)
                .maxSelectNum(3) // 最大图片选择数量 int
                .minSelectNum(1) // 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)   // 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度 int
                .withAspectRatio(4, 3)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)  // 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    };

    @Override
    protected void initView() {
        // Kept so the dialog and progress calls inside the click listeners can reach the activity.
        context=this;
        tvLabel = (TextView) findViewById(R.id.tv_label);
        etTitle = (EditText) findViewById(R.id.et_title);
        etInfo = (EditText) findViewById(R.id.et_info);
        tvPublishInfo = (TextView) findViewById(R.id.publish_info);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        mFlowLayout = (FlowLayout) findViewById(R.id.id_flowLayout);

        recyclerView = findViewById(R.id.recycler);
        // The adapter gets the same maximum of three as the picker; it holds the list object
        // passed to setList, which is why onActivityResult calls setList again after replacing
        // selectList.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        recyclerView.setAdapter(adapter);
        adapter.setList(selectList);
        adapter.setSelectMax(3);
        // Four columns matches the picker's imageSpanCount of 4.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList directly; the size check skips the lookup when
                // nothing is selected.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The cases follow the code's own labels: 1 opens the image previewer at this
                    // position over the whole list, 2 plays the video at the item's path, and any
                    // other type does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(AskQuestionActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(AskQuestionActivity.this).externalPictureVideo(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        initListener();
    }

    private void initListener() {
        tvLabel.setOnClickListener(this);
        tvPublishInfo.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ask_question;
    }

    @Override
    protected void initData() {
        presenter = new AskQuestionPresenter(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_label:
                Intent intent = new Intent(this, EditLabelActivity.class);
                // The labels are copied into an array because the editor's result is read back
                // with getStringArrayExtra under the same "Label" key.
                String[] extra = new String[mValues.size()];

                mValues.toArray(extra);
                intent.putExtra("Label", extra);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tv_cancel:
                // The negative button does nothing, so the dialog just closes and the draft stays
                // on screen.
                JRAlertDialog.newInstance(context, R.string.cancel_edit, 0,
                        R.string.button_cancel, R.string.button_ok)
                        .setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                            @Override
                            public void onDialogPositiveClick(JRAlertDialog dialog) {
                                finish();
                            }

                            @Override
                            public void onDialogNegativeClick(JRAlertDialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.publish_info:
                // The title must be non-empty and at most 30 characters, counted by String.length
                // (UTF-16 units); the body text and images may be empty.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    Toast.makeText(this, getString(R.string.publish_tips), Toast.LENGTH_SHORT).show();
                    return;
                }else if(etTitle.getText().toString().length()>30){
                    Toast.makeText(this, getString(R.string.publish_limit_size), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The progress dialog is dismissed in doPublishQuestion when the presenter reports
                // back.
                MyProgressDialog.show(context, getString(R.string.send_start),false);
                // Each label gets a trailing comma and the last one is cut off: ["a","b"] gives
                // "a,b," and then "a,b"; with no labels, label stays empty and the substring is
                // skipped.
                label = "";
                for (int i = 0; i < mValues.size(); i++) {
                    label += mValues.get(i) + ",";
                }
                if (label.length() != 0)
                    label = label.substring(0, label.length() - 1);
                // Publishing goes ahead only for a logged-in user whose user info is not null.
                if (JRContext.getInstance().isLogin()) {
                    UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
                    if (userInfo != null) {
                        // Building the Files and calling doPublishInfo happen on a new thread; any
                        // exception is only printed.
                        new Thread(()->{
                            try {
                                List<File> files = new ArrayList<>();
                                    for (int i = 0; i < selectList.size(); i++) {
                                        files.add(new File(selectList.get(i).getPath()));
                                    }
                                    presenter.doPublishInfo(userInfo.getUserId(), etTitle.getText().toString(), etInfo.getText().toString(), label,
                                            files);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).start();

                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The label editor signals its result with code 4 rather than RESULT_OK; the old labels
        // are cleared first, so a null array leaves mValues empty and setLabel is not called.
        if (requestCode == REQUEST_CODE && resultCode == 4) {
            mValues.clear();
            if (data.getStringArrayExtra("Label") == null) {
            } else {
                // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to
                // keep mValues modifiable.
                List<String> list = Arrays.asList(data.getStringArrayExtra("Label"));
                mValues = new ArrayList<>(list);
                setLabel();
            }
        }else if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 188:
                    ///////////////多图选择保存//////////
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回五种path
                    // 图片 media.getPath(); 原图path && 裁剪后path && compressPath
                    // LocalMedia裁剪过  media.isCut();为true  media.getCutPath();为裁剪后path
                    // LocalMedia压缩过  media.isCompressed();为true  media.getCompressPath();为压缩后path
                    // 视频 media.getPath();
                    // 文件 media.getPath();
                    //音频 media.getPath();
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        // super runs for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 标签展示和布局
     */
    private void setLabel() {
        // Rebuilds the label views from scratch so removed labels disappear; each view is inflated
        // with attachToRoot false and then added explicitly.
        mFlowLayout.removeAllViews();
        for (int i = 0; i < mValues.size(); i++) {
            TextView mTv = (TextView) LayoutInflater.from(this).inflate(
                    R.layout.search_label_tv, mFlowLayout, false);
            mTv.setText(mValues.get(i));
            mFlowLayout.addView(mTv);
        }
    }

    /**
     * The publish outcome is handled in doPublishQuestion; this callback and submitfailed take no
     * action here.
     */
    @Override
    public void submitSuccess(Object s) {

    }

    @Override
    public void submitfailed(String s) {

    }

    @Override
    public void doPublishQuestion(PublishEntity entity) {
        // A data value above 0 counts as success: the dialog is dismissed, a toast is shown and
        // the screen finishes; 0 or less keeps the screen open so the user can try again.
        if (entity.getData() > 0) {
            MyProgressDialog.dismiss();
            Toast.makeText(this, getString(R.string.publish_success), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            MyProgressDialog.dismiss();
            Toast.makeText(this, getString(R.string.publish_error), Toast.LENGTH_SHORT).show();

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // Back shows the same confirmation as the cancel button; super is not called for this
            // key, so the default back handling is skipped and only the dialog's positive button
            // finishes.
            case KeyEvent.KEYCODE_BACK:
                JRAlertDialog.newInstance(context, R.string.cancel_edit, 0,
                        R.string.button_cancel, R.string.button_ok)
                        .setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                            @Override
                            public void onDialogPositiveClick(JRAlertDialog dialog) {
                                finish();
                            }

                            @Override
                            public void onDialogNegativeClick(JRAlertDialog dialog) {

                            }
                        })
                        .show();
                return false;
            default:
                return super.onKeyDown(keyCode,event);
        }

    }
}
