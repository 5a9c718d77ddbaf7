/*
 * Collects a phone number and password, checks them locally, and hands them to LoginPresenter; the
 * presenter's answer comes back through login(LoginResult). A non-zero user id in that answer
 * counts as a successful sign-in: the user is stored in JRContext and in shared preferences, and
 * the host LoginActivity is told. The forget-password link opens a separate screen. The presenter
 * is created in initData and released in onDestroy.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.FindPasswordActivity;
import com.valdafen.wm.activity.LoginActivity;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.LoginResult;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.LoginPresenter;
import com.valdafen.wm.tools.PushManager;
import com.valdafen.wm.utils.SharePreferenceUtils;
import com.valdafen.wm.view.LoginDetailView;
import com.jruilibrary.form.check.RoutineVerification;

public class LoginFragment extends JRFragment implements View.OnClickListener, LoginDetailView {
    private EditText phoneNum;
    private EditText pwd;
    private TextView forget;
    private LinearLayout login;
    private Context context;
    private LoginPresenter presenter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_login, null);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();
        phoneNum = (EditText) view.findViewById(R.id.login_phone);
        pwd = (EditText) view.findViewById(R.id.login_pwd);
        forget = (TextView) view.findViewById(R.id.login_forget);
        forget.setOnClickListener(this);
        login = (LinearLayout) view.findViewById(R.id.login_in);
        login.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new LoginPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Both clickable views route here by id; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forget:
                Intent intent = new Intent(context, FindPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.login_in:
                toLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard, then checks that the phone number is non-empty and passes
     * RoutineVerification.isPhoneNum before looking at the password; an empty password or a bad
     * number shows a toast and sends nothing.
     */
    private void toLogin() {
        hideSoftInput();
        String phone = phoneNum.getText().toString();
        if (!TextUtils.isEmpty(phone) && RoutineVerification.isPhoneNum(phone)) {
            String pass = pwd.getText().toString();
            if (TextUtils.isEmpty(pass)) {
                Toast.makeText(context, "请输入您的密码", Toast.LENGTH_SHORT).show();
            } else {
                presenter.login(phone, pass);
            }
        } else {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    //隐藏软键盘
    private void hideSoftInput() {
        // Uses the view kept by the base class from getContentView; when that view is null nothing
        // is hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void login(LoginResult result) {
        // The server message is shown whenever data is present, whether or not the sign-in
        // succeeded.
        if (result != null && result.getData() != null) {
            Toast.makeText(context, result.getData().getMsg(), Toast.LENGTH_SHORT).show();
        }
        if (result != null && result.getData() != null) {
            long id = result.getData().getId();
            // The push alias is registered with the returned id even when it is 0, before the
            // success check.
            PushManager.newInstance().addAlias(id);
            // Only a non-zero id is treated as a signed-in user; with 0 the fragment stays on the
            // login form.
            if (id != 0) {
                String name = result.getData().getName();
                String user_avatar = result.getData().getUser_avatar();
                String sign = result.getData().getUserSign();
                // Tel and email are cast to String, so any other runtime type here throws
                // ClassCastException.
                String tel = (String) result.getData().getTel();
                String email = (String) result.getData().getEmail();
                UserInfo user = new UserInfo(id, name, user_avatar, sign, tel,email);
                user.setIsCert(result.getData().getIsCert());
                JRContext.getInstance().setCurrentUserInfo(user);
                // The user is kept in memory and saved under "user_info"; the host is then cast to
                // LoginActivity, so this fragment must live inside one.
                SharePreferenceUtils.saveObject(context, "user_info", user);
                ((LoginActivity) getActivity()).loginSuccess();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void submitSuccess(Object obj) {

    }

    @Override
    public void submitfailed(String code) {

    }
}
