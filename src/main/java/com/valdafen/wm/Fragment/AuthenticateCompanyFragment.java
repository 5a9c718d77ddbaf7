/*
 * Lets a user apply for organisation certification by entering an organisation name and a
 * business-licence code through pop-up input dialogs, and by attaching a licence photo picked from
 * the gallery. Picked media are kept in selectList, which the grid adapter displays and the picker
 * receives back as its current selection; request code 188 ties the picker launch to
 * onActivityResult. Submitting checks the three inputs, shows a progress dialog and hands the data
 * to AuthenticatePresenter. The presenter reports back through applyCert, which dismisses the
 * dialog and closes the activity on success. The presenter and userId are set up in initData.
 */
package com.valdafen.wm.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.FullyGridLayoutManager;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.GridImageAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.PublishEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.AuthenticatePresenter;
import com.valdafen.wm.view.AuthenticateView;
import com.valdafen.wm.widget.KeyMapDialog;
import com.jruilibrary.widget.MyProgressDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AuthenticateCompanyFragment extends JRFragment implements AuthenticateView, View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Holds the currently picked media, and each picker result replaces it completely, so the
     * adapter must be given the new list every time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Stays 0 unless initData finds a logged-in user with non-null info, and the value is sent to
     * the presenter as it stands on submit.
     */
    private long userId = 0;
    private AuthenticatePresenter presenter;
    private RelativeLayout rlName,rlCert;

    private TextView tvUserName,tvCert;
    private Button btnSubmit;
    /**
     * Holds the input dialog opened most recently; the delayed callbacks read this field when they
     * run, so they act on whichever dialog was opened last.
     */
    private KeyMapDialog dialog;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // With no parent passed, the inflater does not apply the layout parameters of the layout's
        // root.
        return inflater.inflate(R.layout.fragment_authenticate_company, null);

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        rlName = (RelativeLayout) view.findViewById(R.id.name);
        rlName.setOnClickListener(this);
        rlCert = (RelativeLayout) view.findViewById(R.id.cert);
        rlCert.setOnClickListener(this);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvCert = (TextView) view.findViewById(R.id.tv_cert);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        //设置适配器
        adapter = new GridImageAdapter(getContext(), onAddPicClickListener);
        recyclerView.setAdapter(adapter);
        adapter.setList(selectList);
        // The grid allows three entries, while the picker opened from the add button limits each
        // pick to one image.
        adapter.setSelectMax(3);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(),
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> {
            // The guard avoids indexing an empty list; position is used directly as an index into
            // selectList, so the adapter's rows must line up with it.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // pictureToVideo sorts the item's mime type into a media kind: 1 opens the image
                // previewer over the whole list starting at position, 2 plays a video and 3 plays
                // audio from the item's path, and any other value does nothing.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(AuthenticateCompanyFragment.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(AuthenticateCompanyFragment.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(AuthenticateCompanyFragment.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter gets this fragment as its view, so upload results come back through
        // applyCert.
        presenter = new AuthenticatePresenter(this);
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            if (userInfo != null) {
                userId = userInfo.getUserId();
            }
        }
    }

    @Override
    public void applyCert(PublishEntity publishEntity) {
        // Dismisses the progress dialog shown on submit before the outcome is reported.
        MyProgressDialog.dismiss();
        // A positive data value counts as success and closes the hosting activity; zero or a
        // negative value leaves the form filled in so the user can submit again.
        if (publishEntity.getData()>0) {
            Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), "上传失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the gallery for images only, one at a time, with the current list passed in as already
     * selected; the result arrives in onActivityResult under code 188.
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(AuthenticateCompanyFragment.this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)// 主题样式设置
                    .maxSelectNum(1)// 最大图片选择数量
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
                    .forResult(188);//结果回调onActivityResult code
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the previous selection stays in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:// 图片选择结果回调
                    // The field now points at the list the picker returned, so it is handed to the
                    // adapter again and the grid shows the new selection.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row opens a KeyMapDialog filled in with the row's current text, and the
            // confirmed input is written back into that row's TextView.
            case R.id.cert:
                //营业执照编码
                dialog = new KeyMapDialog("请输入营业证书编码", tvCert.getText().toString(),
                        new KeyMapDialog.SendBackListener() {
                            @Override
                            public void sendBack(String inputText) {
                                // Posting with zero delay to a Handler made on this UI thread puts
                                // the update off until after sendBack returns. The runnable then
                                // hides the dialog's progress, writes the text and dismisses the
                                // dialog.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.hideProgressDialog();
                                        // 这里的代码是主线程，可以做Ui操作
                                        tvCert.setText(inputText);
                                        dialog.dismiss();
                                    }
                                }, 0);
                            }
                        });
                dialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.name:
                dialog = new KeyMapDialog("请输入机构名称", tvUserName.getText().toString(),
                        new KeyMapDialog.SendBackListener() {
                            @Override
                            public void sendBack(String inputText) {
                                // This runnable works the same way as the licence-code one, but it
                                // writes the organisation name instead.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.hideProgressDialog();
                                        // 这里的代码是主线程，可以做Ui操作
                                        tvUserName.setText(inputText);
                                        dialog.dismiss();
                                    }
                                }, 0);
                            }
                        });
                dialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.btn_submit:
                // The checks run in the order name, licence code, photo; the first one that fails
                // shows its message and stops the submit.
                if (TextUtils.isEmpty(tvUserName.getText().toString())) {
                    Toast.makeText(getActivity(), "机构名称必填", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvCert.getText().toString())) {
                    Toast.makeText(getActivity(), "营业证书编码必填", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectList.size() < 1) {
                    Toast.makeText(getActivity(), "请上传一张营业执照照片", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The progress dialog stays up until applyCert dismisses it.
                MyProgressDialog.show(context, "", false);
                // The upload request is posted to run on this thread after the click handler
                // returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<File> files = new ArrayList<>();
                            // Each selected item becomes a File made from its local path, and the
                            // files are sent to the presenter together with the user id, licence
                            // code and organisation name.
                            for (int i = 0; i < selectList.size(); i++) {
                                File file = new File(selectList.get(i).getPath());
                                files.add(file);
                            }
                            presenter.applyCert(userId, 2,
                                    tvCert.getText().toString(),
                                    tvUserName.getText().toString(),
                                    "", files);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
