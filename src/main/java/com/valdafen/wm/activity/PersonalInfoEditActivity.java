/*
 * Edits the signed-in user's profile: nickname, signature, email, avatar, phone binding and the
 * entry to identity authentication. initData fills the views from JRContext's current user and
 * records the starting name and avatar. Text fields are edited in a KeyMapDialog; a nickname goes
 * through presenter.checkUserName and is applied only in the checkUserName callback, while
 * signature and email are written straight to the views. A picked avatar is uploaded on a worker
 * thread that sets newAvatarUrl and clears avatarUploading. Submit is refused during an upload;
 * otherwise it sends the views' text plus newAvatarUrl, and on success the new user is stored in
 * JRContext and shared preferences.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRBitmapUtils;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.AuthenticateCodeEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.PersonalInfoEditPresenter;
import com.valdafen.wm.tools.UploadImageTools;
import com.valdafen.wm.utils.SharePreferenceUtils;
import com.valdafen.wm.view.PersonalInfoEditView;
import com.valdafen.wm.widget.KeyMapDialog;
import com.jruilibrary.form.check.RoutineVerification;
import com.jruilibrary.widget.CircleImageView;
import com.jruilibrary.widget.MyProgressDialog;
import com.jruilibrary.widget.dialog.widget.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc: 个人信息修改
 */
public class PersonalInfoEditActivity extends JRActivity implements View.OnClickListener, PersonalInfoEditView, CancelAdapt {

    /**
     * Set to this activity in initView; used for dialogs, toasts and the upload callbacks.
     */
    private Context context;
    private TextView tvSign, tvPhoneNumber, tvEmailAddress;
    private CircleImageView rivAvatar;
    private RelativeLayout rlPhone;
    private TextView tvUserName;
    private Button btnAuthenticate;
    private PersonalInfoEditPresenter presenter;
    /**
     * 用户信息
     */
    private long userId = 0;
    /**
     * Matched in onActivityResult to refresh the phone after BindPhoneActivity returns.
     */
    private static final int BIND_PHONE_REQUEST_CODE = 10086;
    /**
     * Passed to PictureSelector through selectionMedia so the last pick is preselected; each
     * result replaces the list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * 昵称校验
     */

    private String newUserName = "", oleUserName = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_info_edit;
    }

    @Override
    protected void initView() {
        context = this;
        findViewById(R.id.edit_back).setOnClickListener(this);
        rivAvatar = findViewById(R.id.riv_user_avatar);
        tvUserName = findViewById(R.id.tv_user_name);
        tvPhoneNumber = findViewById(R.id.tv_phone);
        tvSign = findViewById(R.id.tv_sign);
        tvEmailAddress = findViewById(R.id.tv_email);
        RelativeLayout nickName = findViewById(R.id.nick_name);
        RelativeLayout sign = findViewById(R.id.sign);
        rlPhone = findViewById(R.id.phone);
        RelativeLayout email = findViewById(R.id.email);
        btnAuthenticate = findViewById(R.id.authenticate);
        Button btnSubmit = findViewById(R.id.btn_submit);

        nickName.setOnClickListener(this);
        sign.setOnClickListener(this);
        email.setOnClickListener(this);
        btnAuthenticate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        rivAvatar.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new PersonalInfoEditPresenter(this);
        // With no logged-in user the views stay empty, both avatar URLs stay empty strings and
        // userId stays 0.
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            if (userInfo != null) {
                // An isCert value of 1 hides the authenticate button.
                if (userInfo.getIsCert() == 1) {
                    btnAuthenticate.setVisibility(View.GONE);
                }
                // Both URLs start at the saved avatar, so a submit without a new pick sends the
                // current one.
                oldAvatarUrl = userInfo.getUser_avatar();
                newAvatarUrl = oldAvatarUrl;

                JRSetImage.setNetWorkImage(this, userInfo.getUser_avatar(), rivAvatar, R.mipmap.login_out);
                userId = userInfo.getUserId();
                oleUserName = userInfo.getName();
                tvUserName.setText(userInfo.getName());
                // The phone row only becomes clickable when no phone is saved; a saved number is
                // shown without a click handler.
                if (TextUtils.isEmpty(userInfo.getPhone())) {
                    rlPhone.setOnClickListener(this);
                } else {
                    tvPhoneNumber.setText(userInfo.getPhone());
                }
                tvSign.setText(userInfo.getUserSign());
                tvEmailAddress.setText(userInfo.getEmail());
            }
        }
    }

    public static Intent getStartIntent(Context packageContext) {
        return new Intent(packageContext, PersonalInfoEditActivity.class);
    }

    /**
     * Holds only the most recently created KeyMapDialog; each row click replaces it, and onDestroy
     * dismisses just this one.
     */
    private KeyMapDialog dialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_back:
                finish();
                break;
            case R.id.phone:
                startActivityForResult(new Intent(PersonalInfoEditActivity.this, BindPhoneActivity.class), BIND_PHONE_REQUEST_CODE);
                break;
            case R.id.nick_name:
                // sendBack closes the dialog first, then after 100 ms starts the server check only
                // if the value differs from the starting name; the progress dialog shown there is
                // closed in checkUserName.
                dialog = new KeyMapDialog(getString(R.string.name_input), tvUserName.getText().toString(), new KeyMapDialog.SendBackListener() {
                    @Override
                    public void sendBack(String value) {
                        dialog.hideProgressDialog();
                        newUserName = value;
                        dialog.dismiss();
                        new Handler().postDelayed(() -> {
                            if (!newUserName.equals(oleUserName)) {
                                MyProgressDialog.show(context, "", false);
                                presenter.checkUserName(userId, newUserName);
                            }
                        }, 100);
                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.sign:
                // The signature is accepted as typed, with no validation.
                dialog = new KeyMapDialog(getString(R.string.sign_input), tvSign.getText().toString(), new KeyMapDialog.SendBackListener() {
                    @Override
                    public void sendBack(String value) {
                        new Handler().postDelayed(() -> {
                            dialog.hideProgressDialog();
                            tvSign.setText(value);
                            dialog.dismiss();
                        }, 0);
                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.email:
                dialog = new KeyMapDialog(getString(R.string.email_input), tvEmailAddress.getText().toString(), new KeyMapDialog.SendBackListener() {
                    @Override
                    public void sendBack(String value) {
                        new Handler().postDelayed(() -> {
                            dialog.hideProgressDialog();
                            // An invalid email keeps the previous text and shows a toast; the
                            // dialog closes in both cases.
                            if (RoutineVerification.isEmail((value))) {
                                tvEmailAddress.setText(value);
                            } else {
                                Toast.makeText(getApplicationContext(), "邮箱格式错误", Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }, 0);
                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.authenticate:
                // The presenter's answer arrives in checkIfHasValidateCallBack, which picks the
                // next screen.
                presenter.getAuthenticateCode(userId);
                break;
            case R.id.btn_submit:
                // During an upload newAvatarUrl holds the local file path, so blocking submit here
                // keeps that path from being sent as the avatar.
                if (avatarUploading) {
                    Toast.makeText(context, "图片正在上传，请稍后...", Toast.LENGTH_SHORT).show();
                    return;
                }
                MyProgressDialog.show(context, "", false);
                // Sends the views' current text, so only values accepted by the dialogs reach the
                // server; the outcome arrives in updateUser.
                presenter.updateUser(userId, tvUserName.getText().toString(), tvSign.getText().toString(), tvEmailAddress.getText().toString(), newAvatarUrl);
                break;
            case R.id.riv_user_avatar:
                // The sheet is built once and reused; item 0 opens the gallery picker and item 1
                // the camera.
                if (sheetDialog == null) {
                    String[] sexArry = new String[]{getString(R.string.button_photo), getString(R.string.button_camera)};
                    sheetDialog = new ActionSheetDialog(context, sexArry, null);
                    sheetDialog.isTitleShow(false);
                    sheetDialog.setOnOperItemClickL((parent, v1, position, id) -> {
                        sheetDialog.dismiss();
                        if (position == 0) {
                            isCamera = false;
                            onAddPicClick();
                        } else if (position == 1) {
                            isCamera = true;
                            onAddPicClick();
                        }

                    });
                }
                sheetDialog.show();
                break;
        }
    }


    @Override
    public void checkUserName(int themeId) {
        // A result of 0 applies the new name to the view; any other value keeps the old text; both
        // paths clear newUserName.
        if (themeId == 0) {
            Toast.makeText(this, getString(R.string.nickname_not_placeholder), Toast.LENGTH_SHORT).show();
            tvUserName.setText(newUserName);
            newUserName = "";
        } else {
            Toast.makeText(this, getString(R.string.nickname_has_placeholder), Toast.LENGTH_SHORT).show();
            newUserName = "";

        }
        MyProgressDialog.dismiss();

    }

    @Override
    public void updateUser(boolean b) {
        // Closes the progress dialog shown by submit.
        MyProgressDialog.dismiss();
        if (b) {
            Toast.makeText(PersonalInfoEditActivity.this.getApplicationContext(), getString(R.string.update_success), Toast.LENGTH_SHORT).show();
            // Rebuilt from the views, so a phone refreshed by updatePhone is kept; isCert is
            // copied from the previous current user because this form does not edit it.
            UserInfo userInfo = new UserInfo(userId, tvUserName.getText().toString(), newAvatarUrl, tvSign.getText().toString(), tvPhoneNumber.getText().toString(), tvEmailAddress.getText().toString());
            userInfo.setIsCert(JRContext.getInstance().getCurrentUserInfo().getIsCert());
            JRContext.getInstance().setCurrentUserInfo(userInfo);
            // Stored both in memory and in shared preferences under the key user_info.
            SharePreferenceUtils.saveObject(context, "user_info", userInfo);
            finish();
        } else {
            Toast.makeText(PersonalInfoEditActivity.this.getApplicationContext(), getString(R.string.update_error), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void checkIfHasValidateCallBack(AuthenticateCodeEntity info) {
        // When data is present, the status screen is shown; otherwise AuthenticateInfoActivity
        // starts a new authentication.
        if (info != null && info.getData() != null) {
            startActivity(AuthenticateStatusActivity.getStartIntent(this, info.getData()));
        } else {
            startActivity(new Intent(PersonalInfoEditActivity.this, AuthenticateInfoActivity.class));
        }
    }

    /**
     * 相册
     */
    private String newAvatarUrl = "";
    private String oldAvatarUrl = "";
    /**
     * True from the start of an upload until the worker posts back; the success and failure paths
     * both reset it on the UI thread.
     */
    private boolean avatarUploading = false;
    private ActionSheetDialog sheetDialog = null;
    /**
     * Chooses camera or gallery for the next onAddPicClick, which resets it to false after
     * launching.
     */
    private boolean isCamera = false;

    /**
     * 打开图片选择器
     */
    private void onAddPicClick() {
        // Both pickers compress and skip cropping and return under PictureConfig.CHOOSE_REQUEST;
        // onActivityResult uses only the first selected item.
        if (isCamera) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(false)
                    .glideOverride(160, 160)
                    .withAspectRatio(4, 3)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(3)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(false)
                    .glideOverride(160, 160)
                    .withAspectRatio(4, 3)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
        isCamera = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // Falls back to the avatar loaded at start, so an empty selection keeps it. A
                // picked image sets the local path at once; the upload replaces it with the server
                // URL, or with the avatar loaded at start if it fails. Submit waits for it.
                selectList.clear();
                newAvatarUrl = oldAvatarUrl;
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    String path = selectList.get(0).getPath();
                    newAvatarUrl = path;
                    // Shows the local file as a preview before the upload finishes.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            JRSetImage.setLocalBitmap(context, path, rivAvatar);
                        }
                    });

                    // The current time in milliseconds names the temporary file, so a value t
                    // gives "t.png".
                    upLoadImage(System.currentTimeMillis(), path);
                }
            }
        } else if (requestCode == BIND_PHONE_REQUEST_CODE) {
            updatePhone();
        }
    }

    /**
     * Shows whatever phone the shared current user holds.
     */
    private void updatePhone() {
        UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
        tvPhoneNumber.setText(userInfo.getPhone());
    }

    private void upLoadImage(long tme, String path) {
        // When the path does not decode to a bitmap, no upload starts and avatarUploading stays
        // false.
        Bitmap bitmap = JRBitmapUtils.getBitmapByPath(path, 1);
        if (bitmap != null) {
            avatarUploading = true;
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // File writing and the network upload run on this worker thread, since
                            // Android forbids network calls on the main thread.
                            File file = JRBitmapUtils.saveFile(bitmap, tme + ".png");
                            String result = new UploadImageTools(PersonalInfoEditActivity.this).uploadFile("http://resource.upload.example/toutiaoUpload.ToutiaoUploadServlet", file);
                            // The response must be a JSON array whose first object has an "img"
                            // field; any exception keeps the avatar loaded at start.
                            JSONArray jsonArray = new JSONArray(result);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String img = jsonObject.getString("img");
                            // Both fields are written on the UI thread, where onClick reads them.
                            runOnUiThread(() -> {
                                newAvatarUrl = img;
                                avatarUploading = false;
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(() -> {
                                newAvatarUrl = oldAvatarUrl;
                                avatarUploading = false;
                                Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_SHORT).show();
                            });
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if initData never ran.
        if (presenter != null) {
            presenter.destroy();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void submitSuccess(Object data) {

    }

    @Override
    public void submitfailed(String msg) {

    }
}
