/*
 * Collects a delivery address for a gift: an area picked from a bottom board, plus a detail
 * address, real name and phone typed into KeyMapDialog pop-ups. initData reads the user id and the
 * gift extras, then asks AddressFormPresenter for the area list, which comes back through
 * getAreaData. Submit checks the four fields in order and the phone format, shows a progress
 * dialog and passes everything to presenter.submitData. The presenter answers through submitData
 * or submitfailed, and only a result of 1 closes the screen.
 */
package com.valdafen.wm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.AddressResponseEntity;
import com.valdafen.wm.entity.AreaSelect;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.AddressFormPresenter;
import com.valdafen.wm.view.AddressFormView;
import com.valdafen.wm.widget.CustomHandAreaBoard;
import com.valdafen.wm.widget.KeyMapDialog;
import com.jruilibrary.form.check.RoutineVerification;
import com.jruilibrary.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class AddressFormActivity extends JRActivity implements View.OnClickListener,
        CustomHandAreaBoard.AreaCallBack, AddressFormView, CancelAdapt {

    private RelativeLayout rlArea;
    private RelativeLayout rlRegion;
    private RelativeLayout rlPhone;
    private RelativeLayout rlNickName;
    private TextView tvArea, tvRegion, tvName, tvPhone;
    private LinearLayout main;
    private TextView tvSubmit;
    private List<AreaSelect.DataBean> areaBeans = new ArrayList<>();
    private CustomHandAreaBoard areaBoard;
    private AddressFormPresenter presenter;
    private Activity context;
    /**
     * Stays 0 when nobody is logged in, and 0 is then submitted with the form.
     */
    private long userId = 0;
    /**
     * giftId and giftName come from the extras written by getStartIntent; giftId defaults to 0 if
     * the extra is missing.
     */
    private long giftId = 0;
    private String giftName = "";
    /**
     * One dialog field serves all three text inputs. Each click replaces it, and the lambdas read
     * the field, so they always close the dialog currently shown.
     */
    private KeyMapDialog dialog;
    private static final String GIFT_ID = "giftId";
    private static final String GIFT_NAME = "giftName";

    @Override
    protected void initView() {
        context = AddressFormActivity.this;
        tvArea = findViewById(R.id.tv_area);
        tvRegion = findViewById(R.id.tv_region);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        rlArea = findViewById(R.id.area);
        rlRegion = findViewById(R.id.region);
        rlNickName = findViewById(R.id.nickname);
        rlPhone = findViewById(R.id.phone);
        rlArea.setOnClickListener(this);
        rlRegion.setOnClickListener(this);
        rlNickName.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        tvSubmit = findViewById(R.id.word_request_value);
        tvSubmit.setOnClickListener(this);
        main = findViewById(R.id.main);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_address_form;
    }

    @Override
    protected void initData() {
        if (JRContext.getInstance().isLogin()) {
            UserInfo currentUserInfo = JRContext.getInstance().getCurrentUserInfo();
            if (currentUserInfo != null) {
                userId = currentUserInfo.getUserId();
            }
        }
        if (getIntent() != null){
            giftId = getIntent().getLongExtra(GIFT_ID, 0);
            giftName = getIntent().getStringExtra(GIFT_NAME);
        }
        presenter = new AddressFormPresenter(this);
        // Asynchronous load; until getAreaData fills areaBeans, tapping the area row does nothing.
        presenter.getAreaData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area:
                // The board is built on the first tap after the data has arrived and is reused
                // afterwards, so later changes to areaBeans are not passed to it again.
                if (areaBeans.size() > 0) {
                    if (areaBoard == null) {
                        areaBoard = new CustomHandAreaBoard(context, areaBeans);
                        areaBoard.setAreaCallBack(this);
                    }
                    areaBoard.showBoard(main, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.nickname:
                dialog = new KeyMapDialog("请输入真实姓名!", tvName.getText().toString(), text -> {
                    dialog.hideProgressDialog();
                    dialog.dismiss();
                    tvName.setText(text);
                });
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.phone:
                dialog = new KeyMapDialog("请输入手机号!", tvPhone.getText().toString(), text -> {
                    dialog.hideProgressDialog();
                    dialog.dismiss();
                    tvPhone.setText(text);
                }, 3);
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.region:
                dialog = new KeyMapDialog("请输入详细地址!", tvRegion.getText().toString(), text -> {
                    dialog.hideProgressDialog();
                    dialog.dismiss();
                    tvRegion.setText(text);
                });
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.word_request_value:
                // Checks stop at the first failure: area, detail address, name, phone, then phone
                // format.
                if (TextUtils.isEmpty(tvArea.getText())){
                    Toast.makeText(context, "所在地区必填!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvRegion.getText())){
                    Toast.makeText(context, "详细地址必填!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvName.getText())){
                    Toast.makeText(context, "真实姓名必填!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvPhone.getText())){
                    Toast.makeText(context, "手机号码必填!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!RoutineVerification.isPhoneNum(tvPhone.getText().toString())){
                    Toast.makeText(context, "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
                    return;
                }

                //提交保存数据
                MyProgressDialog.show(context,"",false);
                // The progress dialog shown above is dismissed in submitData or submitfailed.
                presenter.submitData(userId,giftId,giftName, tvArea.getText().toString(), tvRegion.getText().toString(),
                        tvName.getText().toString(), tvPhone.getText().toString());
                break;
        }
    }


    @Override
    public void getAreaData(AreaSelect object) {
        if (object != null && object.getData() != null) {
            // Appends the rows, so the list holds exactly one copy only while getAreaData runs
            // once, as initData arranges.
            areaBeans.addAll(object.getData());
        }

    }

    @Override
    public void getAreaDataFailed(String msg) {
        Toast.makeText(context, "地区数据加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submitfailed(String msg) {
        MyProgressDialog.dismiss();
        Toast.makeText(context, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submitData(AddressResponseEntity object) {
        MyProgressDialog.dismiss();
        // A result of 1 means saved and closes the screen. Any other result shows the server
        // message. A null body or null data only dismisses the progress dialog.
        if (object != null && object.getData() != null && object.getData().getResult() == 1) {
            Toast.makeText(AddressFormActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
            finish();
        } else if (object != null && object.getData() != null) {
            Toast.makeText(AddressFormActivity.this, object.getData().getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getAreaSelect(String s, int firstIndex, int secondIndex) {
        tvArea.setText(s);
    }

    public static Intent getStartIntent(Context context, long id, String name) {
        Intent intent = new Intent(context, AddressFormActivity.class);
        intent.putExtra(GIFT_ID, id);
        intent.putExtra(GIFT_NAME, name);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the last dialog shown so it does not outlive the activity.
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
