/*
 * Resets a forgotten password in two steps: the user asks for an SMS code for a valid phone
 * number, then submits the phone, code and new password through FindPwdPresenter. getCode starts a
 * countdown on the code button and disables it while the presenter requests the code. getFindCode
 * shows the server's message, and changePwd closes the screen once the server confirms the change.
 * Empty fields are checked locally, and the check stops at the first missing field with a toast.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.FindPassword;
import com.valdafen.wm.entity.PasswordChange;
import com.valdafen.wm.presenter.FindPwdPresenter;
import com.valdafen.wm.view.FindPwdView;
import com.valdafen.wm.widget.MyCountTimer;
import com.jruilibrary.form.check.RoutineVerification;

import me.jessyan.autosize.internal.CancelAdapt;

public class FindPasswordActivity extends JRActivity implements View.OnClickListener,FindPwdView,CancelAdapt {
  private Context context;
  private ImageButton back;
  private EditText phoneNum;
  private EditText inputCode;
  private EditText pwd;
  private LinearLayout commit;
  private TextView codeTv;
  private MyCountTimer countTimer;
  private FindPwdPresenter presenter;
    @Override
    protected void initView() {
      context = this;
      back = findViewById(R.id.find_back);
      back.setOnClickListener(this);
      phoneNum = findViewById(R.id.find_phone);
      inputCode = findViewById(R.id.find_code);
      pwd = findViewById(R.id.find_password);
      commit = findViewById(R.id.find_commit);
      commit.setOnClickListener(this);
      codeTv = findViewById(R.id.get_code);
      codeTv.setOnClickListener(this);
      // The timer is bound to the code button and given two colour resources.
      countTimer = new MyCountTimer(codeTv, context.getResources().getColor(R.color.color_2b73fa), context.getResources().getColor(R.color.color_999999));
      presenter = new FindPwdPresenter(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
    super.onDestroy();
    // Stops the countdown along with the screen, before the presenter is released.
    if(countTimer!=null){
      countTimer.cancel();
    }
    if(presenter!=null){
      presenter.destroy();
      presenter = null;
    }
    }

    @Override
    public void submitSuccess(Object obj) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    public void onClick(View item) {
      int id = item.getId();
      if(id==R.id.find_back){
        finish();
      }else if(id==R.id.find_commit){//提交


        submit();
      }else if(id==R.id.get_code){
        getCode();//获取验证码

      }
    }
    private void getCode(){
      String phone =phoneNum.getText().toString();
      // Both empty and malformed numbers are rejected before any timer or request starts.
      if (TextUtils.isEmpty(phone) || ! RoutineVerification.isPhoneNum(phone)){
        Toast.makeText(context,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
        return;
      }
      // The button is disabled before the request goes out, so further taps are ignored while it
      // stays disabled.
      countTimer.start();
      codeTv.setEnabled(false);
      presenter.getFindCode(phone);
    }
    private void submit(){
      String phone = phoneNum.getText().toString();
      // Fields are checked in the order phone, code, password; the first failure shows its own
      // toast and nothing is sent.
      if(TextUtils.isEmpty(phone)|| ! RoutineVerification.isPhoneNum(phone)){
        Toast.makeText(context,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
        return;
      }
      String code = inputCode.getText().toString();
      if(TextUtils.isEmpty(code)){
        Toast.makeText(context,"请输入手机获取的验证码",Toast.LENGTH_SHORT).show();
        return;
      }
      String password = pwd.getText().toString();
      if(TextUtils.isEmpty(password)){
        Toast.makeText(context,"请输入您的密码",Toast.LENGTH_SHORT).show();
        return;
      }
      // The code itself is not checked here; the server decides whether it matches.
      presenter.commit(phone,code,password);
    }
    @Override
    public void getFindCode(FindPassword find) {
      // The server's message is shown whether it reports success or not; a null reply or null data
      // shows nothing.
      if(find!=null&& find.getData()!=null){
        Toast.makeText(context,find.getData().getMsg(),Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public void changePwd(PasswordChange pwd) {
      // The screen closes only when isData() is true; otherwise it stays open with the fields as
      // entered and shows no message.
      if(pwd!=null&&pwd.isData()){
        Toast.makeText(context,"提交新密码成功",Toast.LENGTH_SHORT).show();
        finish();
      }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_find_password;
    }
}
