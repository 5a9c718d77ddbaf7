/*
 * Collects a user's real name, ID number and job title through text-entry dialogs, plus picked
 * images, and submits them as a certification request. initData reads the logged-in user's id into
 * userId. Each picker result replaces selectList and refreshes the grid. The submit button checks
 * all four inputs before it hands the image paths to AuthenticatePresenter.applyCert. The
 * presenter answers through applyCert, which closes the progress dialog and, on success, finishes
 * the host activity.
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

/**
 * Desc:认证用户
 */

public class AuthenticateUserFragment extends JRFragment implements AuthenticateView, View.OnClickListener {
    /**
     * Grid that shows the picked images through GridImageAdapter; taps on an item open a preview.
     */
    private RecyclerView recyclerView;
    private RelativeLayout rlName;
    private RelativeLayout rlNickName;
    private RelativeLayout rlCert;
    /**
     * These three text views are the form state: the dialogs write into them and submit reads them
     * back, with no separate fields.
     */
    private TextView tvNickName;
    private TextView tvUserName;
    private TextView tvCert;
    private Button btnSubmit;

    private GridImageAdapter adapter;
    /**
     * Current picked media. Each picker result replaces it rather than appending to it, and it is
     * passed back to the picker as the preselection, so earlier choices open already selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds whichever text dialog was opened last. The callbacks read this field, not a local, so
     * they act on the most recently created dialog.
     */
    private KeyMapDialog dialog;
    private AuthenticatePresenter presenter;
    /**
     * Stays 0 when nobody is logged in or no user info is stored, and that 0 is then sent with the
     * request.
     */
    private long userId = 0;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_authenticate_user, null);
        return view;
    }

    /**
     * Binds the three input rows and the submit button to onClick, then sets up the image grid
     * with 4 columns and a select limit of 3. onAddPicClickListener is a field initializer, so it
     * already exists when the adapter is built here.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recycler);

        rlName = rootView.findViewById(R.id.name);
        rlName.setOnClickListener(this);
        rlCert = rootView.findViewById(R.id.cert);
        rlCert.setOnClickListener(this);
        rlNickName = rootView.findViewById(R.id.unickname);
        tvNickName = rootView.findViewById(R.id.tv_nick_name);
        rlNickName.setOnClickListener(this);

        tvUserName = rootView.findViewById(R.id.tv_user_name);
        tvCert = rootView.findViewById(R.id.tv_cert);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        //picture_selector
        adapter = new GridImageAdapter(getContext(), onAddPicClickListener);
        recyclerView.setAdapter(adapter);
        adapter.setList(selectList);
        adapter.setSelectMax(3);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(),
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The tapped position indexes selectList directly; the size check keeps the handler from
        // running when nothing is picked.
        adapter.setOnItemClickListener((position, v) -> {
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // The result is matched against 1, 2 and 3 for image, video and audio, as the case
                // comments mark; any other value does nothing.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(this).externalPictureAudio(media.getPath());
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * The presenter must exist before submit can be pressed. userId is read only when a user is
     * logged in and their info is present.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new AuthenticatePresenter(this);
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            if (userInfo != null) {
                userId = userInfo.getUserId();
            }
        }
    }

    /**
     * A getData() above 0 counts as success and closes the host activity. A value of 0 or less
     * keeps the form open with its entries, so the user can submit again.
     */
    @Override
    public void applyCert(PublishEntity publishEntity) {
        MyProgressDialog.dismiss();
        if (publishEntity.getData() > 0) {
            Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), "上传失败，请重试", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only an OK result for CHOOSE_REQUEST is handled. A cancelled pick leaves the earlier
     * selection and grid as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Opens the gallery for images only, 1 to 2 per pick, with compression on. Because it is
     * created on this fragment, the result returns to this fragment's onActivityResult under
     * CHOOSE_REQUEST.
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(AuthenticateUserFragment.this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)// 主题样式设置
                    .maxSelectNum(2)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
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

    /**
     * Each of the three rows opens a KeyMapDialog prefilled with the row's current text, and its
     * callback writes the entry back. Submit checks name, ID number, title and images in that
     * order. The first empty one shows a toast and stops the submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name:
                //姓名
                dialog = new KeyMapDialog("请输入真实姓名", tvUserName.getText().toString(), new KeyMapDialog.SendBackListener() {

                    @Override
                    public void sendBack(String str) {


                        // A zero-delay post on a Handler made on the main thread runs the update
                        // as a later main-looper message, after sendBack has returned. The text is
                        // set before the dialog is dismissed.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.hideProgressDialog();
                                tvUserName.setText(str);
                                dialog.dismiss();
                            }
                        }, 0);
                    }

                });

                dialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.cert:
                //身份证号码
                dialog = new KeyMapDialog("请输入身份证号",tvCert.getText().toString(), str -> {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.hideProgressDialog();
                            tvCert.setText(str);
                            dialog.dismiss();
                        }
                    }, 0);
                });

                dialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.unickname:
                //职称/职位
                dialog = new KeyMapDialog("请输入职称/职位",tvNickName.getText().toString(), str -> {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.hideProgressDialog();
                            tvNickName.setText(str);
                            dialog.dismiss();
                        }
                    }, 0);
                });
                dialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.btn_submit:
                if (TextUtils.isEmpty(tvUserName.getText().toString())){
                    Toast.makeText(getActivity(),"真实姓名必填",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvCert.getText().toString())){
                    Toast.makeText(getActivity(),"身份证号必填",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvNickName.getText().toString())){
                    Toast.makeText(getActivity(),"职称/职位必填",Toast.LENGTH_SHORT).show();
                    return;
                }
                // At least one picked image is required. The file list below is built only from
                // selectList, so an empty list would send no images.
                if (selectList.size()<1){
                    Toast.makeText(getActivity(),"请上传手持身份证照片，以及在职证明、工牌、职业资质的一种",Toast.LENGTH_SHORT).show();
                    return;
                }
                // This progress dialog stays up until the presenter calls applyCert, which
                // dismisses it.
                MyProgressDialog.show(context,"",false);
                final Handler handler = new Handler();
                // Defers the request to a later main-thread message, so the click handling returns
                // first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<File> imgFile = new ArrayList<>();
                            for (int i = 0; i < selectList.size(); i++) {
                                imgFile.add(new File(selectList.get(i).getPath()));
                            }
                            // Files are built from each item's local path in selectList order. The
                            // three strings are read from the text views at the moment this runs.
                            presenter.applyCert(userId,1,tvCert.getText().toString(),tvUserName.getText().toString(),tvNickName.getText().toString(), imgFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
                break;
        }
    }
}
