/*
 * Lets the logged-in user bind a phone number by requesting a verification code and then
 * submitting the number together with that code. initData reads the user id from the shared
 * context, and it stays 0 when no user is logged in. getCode checks the number, posts it with
 * regType "bind", and on a status-1 reply starts the countdown on the code button. submitData
 * checks both fields through checkSubmitData, shows a progress dialog and posts user_id, tel and
 * code. On success it saves the new phone into the cached user info, sets result 2 and closes; the
 * one countdown timer is cancelled in onDestroy.
 */
package com.valdafen.wm.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.BindPhoneEntity;
import com.valdafen.wm.entity.RegisterCode;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.utils.SharePreferenceUtils;
import com.valdafen.wm.widget.MyCountTimer;
import com.jruilibrary.form.check.RoutineVerification;
import com.jruilibrary.widget.MyProgressDialog;

import me.jessyan.autosize.internal.CancelAdapt;

public class BindPhoneActivity extends JRActivity implements View.OnClickListener,CancelAdapt {

    private ImageButton iBack;
    private EditText phone;
    private EditText code;
    private LinearLayout submit;
    private MyCountTimer countTimer;
    /**
     * Stays 0 when nobody is logged in or the context has no user info, and is sent as user_id on
     * submit either way.
     */
    private long userId=0;
    private TextView codeTv;

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        iBack = findViewById(R.id.edit_back);
        iBack.setOnClickListener(this);

        phone = findViewById(R.id.et_phone);
        code = findViewById(R.id.et_code);

        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);

        codeTv = findViewById(R.id.get_code);
        codeTv.setOnClickListener(this);

        // Built once here so getCode, submitData and onDestroy all act on the same timer instance
        // bound to the code button.
        countTimer = new MyCountTimer(codeTv, getResources().getColor(R.color.color_2b73fa),
                getResources().getColor(R.color.color_999999));
    }

    @Override
    protected void initData() {
        if (JRContext.getInstance().isLogin()) {
            UserInfo info = JRContext.getInstance().getCurrentUserInfo();
            if (info != null) {
                userId = info.getUserId();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the superclass teardown so the timer stops acting on the button once
        // the screen is destroyed.
        countTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.edit_back:
                finish();
                break;
            case R.id.get_code://获取验证码
                getCode();
                break;
            case R.id.submit://提交信息
                submitData();
                break;
            default:
                break;
        }
    }

    public void getCode(){
        String phoneStr = phone.getText().toString();
        // The empty check runs first, so the format check only sees non-empty text; failing either
        // shows a toast and sends no request.
        if (!TextUtils.isEmpty(phoneStr)&& RoutineVerification.isPhoneNum(phoneStr)) {
            //获取验证码
            RequestCall requestCall = new RequestCall<RegisterCode>() {
                @Override
                public void success(RegisterCode res) {
                    if (res!=null&&res.getData()!=null){
                        // Status 1 means the code was issued: the countdown starts and the button
                        // is disabled against repeat requests while it runs.
                        if (res.getData().getStatus()==1){
                            countTimer.start();
                            codeTv.setEnabled(false);
                            Toast.makeText(getApplicationContext(),res.getData().getMsg(),Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getApplicationContext(),res.getData().getMsg(),Toast.LENGTH_SHORT).show();
                            // Any other status clears the number and cancels the timer, and
                            // onFinish is called by hand so its end-of-countdown handling runs now
                            // instead of never.
                            phone.setText("");
                            countTimer.cancel();
                            countTimer.onFinish();
                        }
                    }
                }
                @Override
                public void failed(String code, int index) {
                    Toast.makeText(getApplicationContext(),"获取验证码失败，请重试！",Toast.LENGTH_SHORT).show();
                }
            };

            HttpAsynTask httpUtils = new HttpAsynTask("http://toutiao.example/api/u/regVerifyCode.do");
            httpUtils.setHttpRequestCall(requestCall);
            // The handler parses the raw response into a RegisterCode and stores it as the result
            // object, keeping the server message alongside it.
            httpUtils.setHandleResponse((res, response) -> {
                res.setResultMessage(response.getMessageString());
                res.setResultObject(response.getGsonObject(RegisterCode.class));
                return res;
            });

            httpUtils.putParam("tel",phoneStr);
            httpUtils.putParam("regType","bind");
            httpUtils.execute();
        }else {
            Toast.makeText(getApplicationContext(),"请输入正确的手机号",Toast.LENGTH_SHORT).show();
        }
    }

    public void submitData(){
        // When validation fails, the method returns after its toast, before any dialog is shown or
        // request is sent.
        if (!checkSubmitData()){return;}
        MyProgressDialog.show(this,"提交中，请稍后...",false);
        RequestCall requestCall = new RequestCall<BindPhoneEntity>() {
            @Override
            public void success(BindPhoneEntity res) {
                // Only a data value of exactly 1 counts as bound; a null response or any other
                // value shows the failure toast.
                if (res!=null&&res.getData()==1){
                    Toast.makeText(getApplicationContext(),"绑定成功！",Toast.LENGTH_SHORT).show();
                    UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
                    // The cached user info takes the number as it currently stands in the field
                    // and is then persisted under "user_info".
                    userInfo.setPhone(phone.getText().toString());
                    SharePreferenceUtils.saveObject(getApplicationContext(), "user_info",userInfo);
                    // Result code 2 lets the launching screen tell a completed binding apart from
                    // a plain back press.
                    setResult(2);
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),"绑定失败，请重试！",Toast.LENGTH_SHORT).show();
                    countTimer.cancel();
                }
            }
            @Override
            public void failed(String code, int index) {
                MyProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(),"绑定失败，请重试！",Toast.LENGTH_SHORT).show();
            }
        };

        HttpAsynTask httpUtils = new HttpAsynTask("http://toutiao.example//u/bindUserPhone.do");
        httpUtils.setHttpRequestCall(requestCall);
        httpUtils.setHandleResponse((res, response) -> {
            // The dialog is dismissed here because the success callback never dismisses it; failed
            // dismisses it separately.
            MyProgressDialog.dismiss();
            res.setResultMessage(response.getMessageString());
            res.setResultObject(response.getGsonObject(BindPhoneEntity.class));
            return res;
        });

        httpUtils.putParam("user_id",userId);
        httpUtils.putParam("tel",phone.getText().toString());
        httpUtils.putParam("code",code.getText().toString());
        httpUtils.execute();
    }

    /**
     * Applies the same phone rule as getCode plus a non-empty code, stopping at the first failing
     * field with its own message.
     */
    public boolean checkSubmitData(){
        String phoneStr = phone.getText().toString();
        if (TextUtils.isEmpty(phoneStr)||!RoutineVerification.isPhoneNum(phoneStr)){
            Toast.makeText(getApplicationContext(),"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(code.getText().toString())){
            Toast.makeText(getApplicationContext(),"请输入手机获取的验证码",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
