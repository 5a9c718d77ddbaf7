/*
 * Shows a submitted authentication record from the intent extras that getStartIntent writes. A
 * flag of 2 switches the labels to organization wording and hides the nickname row; any other
 * value uses personal wording. The images arrive as one comma-separated string, which is split
 * into an array for the grid adapter. The status value sets the submit button's text and
 * background, and only -1 makes the button act, sending the user back to AuthenticateInfoActivity.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.adapter.ImagesWallAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.AuthenticateCodeEntity;
import com.valdafen.wm.widget.MyGridView;

import me.jessyan.autosize.internal.CancelAdapt;

public class AuthenticateStatusActivity extends JRActivity implements CancelAdapt {
    private TextView tvUserName;
    private TextView tvNickName;
    private TextView tvCert;
    private TextView tvNickNameTitle;
    private TextView tvUserNameTitle;
    private TextView tvCertTitle;
    private TextView tvTitle;
    private Button btnSubmit;
    private RelativeLayout rlNickName;
    private ImagesWallAdapter adapter;
    private MyGridView myGridView;
    /**
     * Stays null when the images extra is missing or empty, and the adapter is then built with
     * null.
     */
    private String[] imageList;
    /**
     * These extra keys are shared by getStartIntent and initData and must match for the values to
     * round-trip.
     */
    private static final String USER_NAME = "user name";
    private static final String NICK_NAME = "nick name";
    private static final String CERT = "cert";
    private static final String IMAGES = "image list";
    private static final String AUTHENTICATE_STATUS = "authenticate status";
    private static final String FLAG = "is user";

    @Override
    protected void initView() {
        findViewById(R.id.detail_back).setOnClickListener(v -> finish());
        rlNickName = findViewById(R.id.rl_nick);
        tvUserName = findViewById(R.id.tv_user_name);
        tvCert = findViewById(R.id.tv_cert);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvUserNameTitle = findViewById(R.id.tv_name_title);
        tvCertTitle = findViewById(R.id.tv_cert_title);
        tvNickNameTitle = findViewById(R.id.tv_nick_name_title);
        tvTitle = findViewById(R.id.tv_title);
        btnSubmit = findViewById(R.id.btn_submit);
        // The button starts unclickable; only the -1 branch attaches a listener, and
        // setOnClickListener makes the view clickable again.
        btnSubmit.setClickable(false);
        myGridView = findViewById(R.id.myGridView);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            //判断是个人还是企业
            if (getIntent().getIntExtra(FLAG,1)==2){
                tvTitle.setText("营业证书照片");
                tvUserNameTitle.setText("机构名称");
                tvCertTitle.setText("营业证书");
                rlNickName.setVisibility(View.GONE);
            }else {
                tvTitle.setText("身份证照片");
                tvUserNameTitle.setText("真实姓名");
                tvCertTitle.setText("身份证号");
                tvNickNameTitle.setText("职称 / 职位");
                tvNickName.setText(getIntent().getStringExtra(NICK_NAME));
            }
            tvUserName.setText(getIntent().getStringExtra(USER_NAME));
            tvCert.setText(getIntent().getStringExtra(CERT));
            // For example, "a.jpg,b.jpg" splits into two entries; an empty or missing string skips
            // the split.
            String imageStringList = getIntent().getStringExtra(IMAGES);
            if (!TextUtils.isEmpty(imageStringList)) {
                imageList = imageStringList.split(",");
            }
            adapter = new ImagesWallAdapter(this, imageList);
            myGridView.setAdapter(adapter);
            // A missing status defaults to 0, which matches no case, so the button keeps its
            // current text and background and stays unclickable.
            int status = getIntent().getIntExtra(AUTHENTICATE_STATUS, 0);
            switch (status) {
                case 1:
                    btnSubmit.setText("资料认证成功");
                    btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_send));
                    btnSubmit.setClickable(false);
                    break;
                case 2:
                    btnSubmit.setText("认证中");
                    btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_send));
                    btnSubmit.setClickable(false);
                    break;
                case -1:
                    btnSubmit.setText("认证失败,请点击重试");
                    btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_confirm_blue));
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening the form and finishing this screen means pressing back in
                            // the form does not return here.
                            Intent intent = new Intent(AuthenticateStatusActivity.this, AuthenticateInfoActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_authenticate_status;
    }

    /**
     * Builds the intent this activity expects; every extra written here is one that initData
     * reads.
     */
    public static Intent getStartIntent(Context context, AuthenticateCodeEntity.DataBean dataBean) {
        Intent intent = new Intent(context, AuthenticateStatusActivity.class);
        intent.putExtra(FLAG,dataBean.getFlag());
        intent.putExtra(USER_NAME, dataBean.getUname());
        intent.putExtra(CERT, dataBean.getUcode());
        intent.putExtra(NICK_NAME, dataBean.getUnickname());
        intent.putExtra(IMAGES, dataBean.getPic());
        intent.putExtra(AUTHENTICATE_STATUS, dataBean.getStatus());
        return intent;
    }
}
