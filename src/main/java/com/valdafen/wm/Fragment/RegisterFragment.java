/*
 * Drives the phone-number registration form: input and verification-code button clicks are
 * validated here before anything is handed to the RegisterPresenter, and the presenter reports
 * back through the RegisterDetailView callbacks. A code request starts a countdown on the code
 * button and disables it, then asks the presenter for a code with the "reg" purpose. A register
 * submit goes through five checks in order and stops at the first failure with a toast. When the
 * register reply carries a positive id, the hosting LoginActivity is moved to page 0.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.LoginActivity;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.entity.RegisterCode;
import com.valdafen.wm.entity.RegisterResult;
import com.valdafen.wm.presenter.RegisterPresenter;
import com.valdafen.wm.view.RegisterDetailView;
import com.valdafen.wm.widget.MyCountTimer;
import com.jruilibrary.form.check.RoutineVerification;

public class RegisterFragment extends JRFragment implements View.OnClickListener, RegisterDetailView{

    private EditText phone;
    private EditText code;
    private EditText password;
    private EditText confirmPwd;
    private LinearLayout submit;
    private TextView codeTv;
    /**
     * Countdown driving the get-code TextView; built with two color resources in initView and
     * cancelled in onDestroy.
     */
    private MyCountTimer countTimer;
    /**
     * Host activity, cached in initView; submitRegister later casts it to LoginActivity, so this
     * fragment must be hosted by one.
     */
    private Context context;
    private RegisterPresenter presenter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_register,null);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();

        phone = (EditText) view.findViewById(R.id.register_phone);
        code = (EditText) view.findViewById(R.id.register_code);
        password = (EditText) view.findViewById(R.id.register_password);
        confirmPwd = (EditText) view.findViewById(R.id.register_password_confirm);
        submit = (LinearLayout) view.findViewById(R.id.register_submit);
        submit.setOnClickListener(this);
        codeTv = (TextView) view.findViewById(R.id.get_code);
        codeTv.setOnClickListener(this);
        // Needs context, so it can only be created after getActivity() has returned the host
        // above.
        countTimer = new MyCountTimer
                (codeTv,context.getResources().getColor(R.color.color_2b73fa),context.getResources().getColor(R.color.color_999999));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter gets this fragment as its view, so its replies arrive in
        // getCode(RegisterCode) and submitRegister(RegisterResult).
        presenter = new RegisterPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and drops the reference; the null check makes a second call, or a
        // call before initData, a no-op.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the code button and the submit layout register this listener; any other id falls
        // through and does nothing.
        switch (view.getId()){
            case R.id.get_code:
                getCode();
                break;
            case R.id.register_submit:
                submitRegister();
                break;
        }
    }

    private void getCode() {
        String phoneNum = phone.getText().toString();
        // An empty or malformed number returns before the timer starts, so the button stays
        // enabled for another try.
        if (TextUtils.isEmpty(phoneNum)||!RoutineVerification.isPhoneNum(phoneNum)){
            Toast.makeText(context,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts and the button is disabled before the request goes out, so repeated
        // taps cannot send several requests while one is pending.
        countTimer.start();
        codeTv.setEnabled(false);
        presenter.getCode(phoneNum,"reg");
    }

    private void submitRegister() {
        // Checks run in form order (phone, code, password, confirmation, match), and each failure
        // returns at once, so the user sees only the first problem.
        String phoneNum = phone.getText().toString();
        if (TextUtils.isEmpty(phoneNum)||!RoutineVerification.isPhoneNum(phoneNum)){
            Toast.makeText(context,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        String codeStr = code.getText().toString();
        if (TextUtils.isEmpty(codeStr)){
            Toast.makeText(context,"请输入手机获取的验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        String pwdStr = password.getText().toString();
        if (TextUtils.isEmpty(pwdStr)){
            Toast.makeText(context,"请输入您的密码",Toast.LENGTH_SHORT).show();
            return;
        }
        String confirmPwdStr = confirmPwd.getText().toString();
        if (TextUtils.isEmpty(confirmPwdStr)){
            Toast.makeText(context,"请输入您的确认密码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwdStr.equals(confirmPwdStr)){
            Toast.makeText(context,"您输入的密码两次不一致，请重新输入",Toast.LENGTH_SHORT).show();
            return;
        }
        // Both passwords are passed on even though they are known to be equal at this point.
        presenter.submitRegister(phoneNum,codeStr,pwdStr,confirmPwdStr);
    }

    @Override
    public void getCode(RegisterCode code) {
        // The reply or its data may be null; in that case no message is shown.
        if (code != null&&code.getData()!=null){
            Toast.makeText(context,code.getData().getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submitSuccess(Object o) {

    }

    @Override
    public void submitfailed(String error) {

    }

    @Override
    public void submitRegister(RegisterResult registerResult) {
        if (registerResult!= null&&registerResult.getData()!=null){
            Toast.makeText(context,registerResult.getData().getMsg(),Toast.LENGTH_SHORT).show();
        }
        // The id defaults to 0 when the reply or its data is null, so only a reply with an id
        // above 0 switches pages.
        if((registerResult != null && registerResult.getData() != null ? registerResult.getData().getId() : 0)> 0){
            ((LoginActivity)context).setCurrentPage(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {

    }
}
