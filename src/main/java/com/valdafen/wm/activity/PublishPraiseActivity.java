/*
 * Collects a product review made of three star ratings, three text fields and up to three picked
 * media files, and uploads it as one multipart request. initView wires up the stars, text fields
 * and image grid, and initData fills in the product name and id from the start intent and sets
 * each star to five. Each star change passes through setScore, which updates the label and stores
 * the score field that sendPublishPraiseMsg later sends. selectList is shared by the grid adapter,
 * the gallery picker and the upload, and onActivityResult replaces it after each pick. On success
 * an event is posted on the default EventBus and the screen closes.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.netowrk.listen.HandleResponse;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;
import com.valdafen.wm.FullyGridLayoutManager;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.GridImageAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.WordPublish;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.widget.JRAlertDialog;
import com.valdafen.wm.widget.RatingBar;
import com.jruilibrary.widget.MyProgressDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.simple.eventbus.EventBus;

/**
 * 描述：发表评价
 */

public class PublishPraiseActivity extends JRActivity implements View.OnClickListener, CancelAdapt {
    /**
     * Extra keys written by getStartIntent and read by initData, so both sides must use these same
     * constants.
     */
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_ID = "product_id";
    private static final int REQUEST_CODE = 0;

    private GridImageAdapter adapter;

    private ImageButton back;
    private TextView tvBrand, tvPrice, tvQuality, tvPerformance;
    private Button btnPublish;
    private RatingBar starPrice, starQuality, starPerformance;
    private EditText etAdvance, etShortComing, etComprehensive;
    private RecyclerView recyclerView;

    /**
     * Stays 0 when the start intent carries no id, because initData passes it as the getIntExtra
     * default.
     */
    private int productId = 0;
    /**
     * Each score starts at 100, which is what setScore gives for five stars (5 × 20), so a rating
     * the user never touches still sends the full score.
     */
    private int priceScore = 100, qualityScore = 100, performanceScore = 100;

    /**
     * Shared with the adapter by reference; onActivityResult swaps in a new list and hands it to
     * the adapter again, so both always point at the latest pick.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 0 means no logged-in user was found in initData, and sendPublishPraiseMsg then leaves out
     * the member fields.
     */
    private long usrId = 0;

    @Override
    protected void initView() {
        back = findViewById(R.id.word_publish_back);
        back.setOnClickListener(this);

        tvBrand = findViewById(R.id.tv_brand);
        tvPrice = findViewById(R.id.tv_price);
        tvQuality = findViewById(R.id.tv_quality);
        tvPerformance = findViewById(R.id.tv_performance);

        starPrice = findViewById(R.id.star_price);
        // Each listener stores the converted score in its own field, and the upload reads that
        // field, not the star widget.
        starPrice.setOnRatingChangeListener(rating -> priceScore = setScore(tvPrice, rating));

        starQuality = findViewById(R.id.star_quality);
        starQuality.setOnRatingChangeListener(rating -> qualityScore = setScore(tvQuality, rating));

        starPerformance = findViewById(R.id.star_performance);
        starPerformance.setOnRatingChangeListener(rating -> performanceScore = setScore(tvPerformance, rating));

        btnPublish = findViewById(R.id.btn_publish);
        btnPublish.setOnClickListener(this);

        etAdvance = findViewById(R.id.et_advance);
        etShortComing = findViewById(R.id.et_shortcoming);
        etComprehensive = findViewById(R.id.et_comprehensive);
        recyclerView = findViewById(R.id.recycler);

        adapter = new GridImageAdapter(PublishPraiseActivity.this, onAddPicClickListener);
        recyclerView.setAdapter(adapter);
        adapter.setList(selectList);
        // Matches maxSelectNum(3) in the picker, so the grid and the gallery cap picks at the same
        // count.
        adapter.setSelectMax(3);
        // Four columns, the same as imageSpanCount in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PublishPraiseActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> {
            // Skips the lookup while nothing is picked; position indexes selectList, so that list
            // must stay in step with the adapter's list.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // Any result other than 1 or 2 falls to default and does nothing.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(PublishPraiseActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(PublishPraiseActivity.this).externalPictureVideo(media.getPath());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        tvBrand.setText(getIntent().getStringExtra(PRODUCT_NAME));
        productId = getIntent().getIntExtra(PRODUCT_ID, productId);

        // Shows five stars when the screen opens, in line with the initial scores of 100.
        starPrice.setStar(5f);
        starQuality.setStar(5f);
        starPerformance.setStar(5f);

        // usrId is read only once, here, so a login made while this screen is open leaves it 0 for
        // the upload.
        if (JRContext.getInstance().isLogin()) {
            usrId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_praise;
    }

    /**
     * Builds the multipart request from the current score fields, the text fields and the given
     * files, then starts it with execute; the outcome comes back through the RequestCall callbacks
     * below.
     */
    private void sendPublishPraiseMsg(List<File> fileList) {
        HttpAsynTask asynTask_GetOriderList = new HttpAsynTask("http://mall.example//mall/comment/pubGoodsComment.do", false, true);
        //请求回调
        asynTask_GetOriderList.setHttpRequestCall(new RequestCall<WordPublish>() {

            @Override
            public void success(WordPublish result) {
                //上传成功
                MyProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.publish_success, Toast.LENGTH_SHORT).show();
                // Notifies subscribers on the default EventBus that a review was published, before
                // the screen closes.
                EventBus.getDefault().post(new Event.publishWordEvent());
                finish();
            }

            @Override
            public void failed(String errormessage, int error_code) {
                // Only the dialog and a toast; the form stays filled, so the user can tap publish
                // again.
                MyProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.publish_error, Toast.LENGTH_SHORT).show();


            }

        });

        //异步返回格式转换
        asynTask_GetOriderList.setHandleResponse(new HandleResponse() {

            //返回数据解析接口
            @Override
            public JRDataResult putResponse(JRDataResult retultData, HttpUtils httpUtils) {
                // Copies the message string from the HTTP helper into the result, so it reaches
                // the callbacks.
                retultData.setResultMessage(httpUtils.getMessageString());
                return retultData;
            }
        });
        asynTask_GetOriderList.putMultipartParam("goods_id", productId);
        // The name and avatar come from the current user info and are added only when initData
        // found a user id.
        if (usrId != 0) {
            asynTask_GetOriderList.putMultipartParam("mbr_id", usrId);
            asynTask_GetOriderList.putMultipartParam("comment_name", JRContext.getInstance().getCurrentUserInfo().getName());
            asynTask_GetOriderList.putMultipartParam("img", JRContext.getInstance().getCurrentUserInfo().getUser_avatar());
        }
        asynTask_GetOriderList.putMultipartParam("price_score", priceScore);
        asynTask_GetOriderList.putMultipartParam("quality_score", qualityScore);
        asynTask_GetOriderList.putMultipartParam("perform_score", performanceScore);
        // Appending "" turns the Editable into a String; empty fields are sent as "", since only
        // comment_info is checked for emptiness beforehand.
        asynTask_GetOriderList.putMultipartParam("advantage", etAdvance.getText() + "");
        asynTask_GetOriderList.putMultipartParam("shortcoming", etShortComing.getText() + "");
        asynTask_GetOriderList.putMultipartParam("comment_info", etComprehensive.getText() + "");
        // When no media was picked, the list is empty and is passed as it is.
        asynTask_GetOriderList.putMultipartFiles(fileList);
        // 执行请求
        asynTask_GetOriderList.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.word_publish_back:
                finish();
                break;

            case R.id.btn_publish:
                if (validatePublishData()) {
                    // The progress dialog is closed only in the success or failure callback.
                    MyProgressDialog.show(PublishPraiseActivity.this, getString(R.string.send_start), false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // Builds one File per picked item's path, in selection order, on a
                                // background thread before the request is set up.
                                List<File> fileList = new ArrayList<>();
                                for (int i = 0; i < selectList.size(); i++) {
                                    fileList.add(new File(selectList.get(i).getPath()));
                                }
                                sendPublishPraiseMsg(fileList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;
        }
    }

    public static Intent getStartIntent(Context context, String productName, long productId) {
        Intent intent = new Intent(context, PublishPraiseActivity.class);
        intent.putExtra(PRODUCT_NAME, productName);
        // initData reads the id with getIntExtra
        intent.putExtra(PRODUCT_ID, (int) productId);
        return intent;
    }

    /**
     * Turns a star rating into a score by multiplying by 20 and truncating, shows it with one of
     * four labels and returns it. Example: a rating of 3.5 gives 70, which is at least 50 and
     * under 80, so it takes the third label; a rating of 0.5 gives 10, which takes the first label
     * because the first test includes 10.
     */
    private int setScore(TextView score, float rating) {
        int fraction = (int) (rating * 20);
        if (fraction <= 10) {
            score.setText("极差（" + fraction + "）");
        } else if (fraction < 50) {
            score.setText("较差（" + fraction + "）");
        } else if (fraction < 80) {
            score.setText("良好（" + fraction + "）");
        } else {
            score.setText("优秀（" + fraction + "）");
        }
        return fraction;
    }

    /**
     * Only the overall comment field is required; when it is empty, a toast is shown and no upload
     * starts.
     */
    private boolean validatePublishData() {
        if (TextUtils.isEmpty(etComprehensive.getText())) {
            Toast.makeText(PublishPraiseActivity.this, "综合感受不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Opens the gallery when the grid's add cell is tapped; the result comes back in
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            PictureSelector.create(PublishPraiseActivity.this)
                    .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                    .maxSelectNum(3)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(false)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(4, 3)// 裁剪比例
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                if (resultCode == RESULT_OK) {
                    // Replaces the whole selection with the picker's result, which already holds
                    // the earlier picks because selectionMedia passed them in.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never closes the screen by itself: the dialog's positive button calls
        // finish, and the negative button leaves the form open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JRAlertDialog.newInstance(this, R.string.cancel_edit, 0, R.string.button_cancel, R.string.button_ok).setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                @Override
                public void onDialogPositiveClick(JRAlertDialog dialog) {
                    finish();
                }

                @Override
                public void onDialogNegativeClick(JRAlertDialog dialog) {

                }
            }).show();
            // Returning false without calling super keeps the default back handling from running.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
