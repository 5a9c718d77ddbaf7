/*
 * Lets the logged-in user look up another user by phone number and give that user points. initData
 * reads the caller's id and phone from JRContext. Tapping the main button first sends the typed
 * number to the presenter's findUser, and findUserCallback shows the match and switches the button
 * into its next-step mode. A second tap opens a KeyMapDialog for the amount, which goes to
 * presenter.giveScore, and giveScoreCallback closes the screen on success. The button's own label
 * is the state that decides which of the two actions a tap performs.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.AddressResponseEntity;
import com.valdafen.wm.entity.FindUser;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.TransferScorePresenter;
import com.valdafen.wm.view.TransferScoreView;
import com.valdafen.wm.widget.KeyMapDialog;
import com.jruilibrary.form.check.RoutineVerification;
import com.jruilibrary.widget.CircleImageView;
import com.jruilibrary.widget.MyProgressDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.internal.CancelAdapt;

public class TransferScoreActivity extends JRActivity implements View.OnClickListener, TransferScoreView,CancelAdapt{
    private Context context;
    private ImageButton iBack,empty;
    private TextView tvBtn;
    private EditText editKey;
    private TransferScorePresenter presenter;
    /**
     * ownId and tel describe the logged-in user, and otherId and selTel describe the user found by
     * the last lookup; both pairs stay 0 and "" until filled.
     */
    private long ownId = 0,otherId = 0;
    private String tel = "",selTel = "";
    private CircleImageView civAvatar;
    private TextView tvName;
    private LinearLayout llContent;
    private KeyMapDialog dialog;
    @Override
    protected int getContentView() {
        return R.layout.activity_transfer_score;
    }

    @Override
    protected void initView() {
        llContent = (LinearLayout) findViewById(R.id.user_content);
        tvName = (TextView) findViewById(R.id.user_name);
        civAvatar = (CircleImageView) findViewById(R.id.user_avatar);
        iBack = (ImageButton) findViewById(R.id.search_back);
        iBack.setOnClickListener(this);
        tvBtn = (TextView) findViewById(R.id.tvBtn);
        tvBtn.setOnClickListener(this);
        editKey = (EditText) findViewById(R.id.search_key);
        empty = (ImageButton) findViewById(R.id.empty_key);
        empty.setOnClickListener(this);
        editKey.setInputType(InputType.TYPE_CLASS_PHONE);
        // Touching the field makes it focusable again; returning false lets the EditText still
        // handle the touch normally.
        editKey.setOnTouchListener((v, event) -> {
            editKey.setFocusable(true);
            editKey.setFocusableInTouchMode(true);
            return false;
        });
        editKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves text in the field turns the button back into a search
                // button, so a changed number must be looked up again before points can be given;
                // clearing the field leaves the label as it was.
                if(!TextUtils.isEmpty(editKey.getText().toString())){
                    tvBtn.setText(getString(R.string.search));
                }
            }
        });
    }

    @Override
    protected void initData() {
        context = this;
        presenter = new TransferScorePresenter(this);
        if (JRContext.getInstance().isLogin()){
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            if(userInfo != null){
                ownId = userInfo.getUserId();
                tel = userInfo.getPhone();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_back:
                finish();
                break;
            case R.id.empty_key:
                editKey.setText("");
                break;
            case R.id.tvBtn:
                // The label set by findUserCallback or by the text watcher is compared here to
                // choose between looking up a user and giving points.
                if(tvBtn.getText().toString().equals(getString(R.string.search))){
                    if(!TextUtils.isEmpty(editKey.getText().toString()) && RoutineVerification.isPhoneNum(editKey.getText().toString())){
                        hideInputBord();
                        presenter.findUser(editKey.getText().toString());
                    }else{
                        Toast.makeText(getApplicationContext(),"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Compares the logged-in phone with the found user's phone to block giving
                    // points to oneself.
                    if(tel.equals(selTel)){
                        Toast.makeText(getApplicationContext(),"亲，不要把积分赠给自己哦",Toast.LENGTH_SHORT).show();
                    }else{
                        // The dialog is built once and reused on later taps; its callback receives
                        // the amount typed into it.
                        if(dialog == null){
                            dialog = new KeyMapDialog("请输入赠送积分数量!","", (score) -> {
                                dialog.hideProgressDialog();
                                if (TextUtils.isEmpty(score)) {
                                    Toast.makeText(getApplicationContext(),"赠送积分不能为空",Toast.LENGTH_SHORT).show();
                                }else {
                                    dialog.dismiss();
                                    // Only digit strings pass, so "12.5" or "-3" are rejected; the
                                    // empty case was already handled above.
                                    if(isNumeric(score)){
                                        MyProgressDialog.show(getApplicationContext(),"发送中",false);
                                        // The digits are parsed as a float and then narrowed to
                                        // int, so a very large entry such as "99999999999" becomes
                                        // Integer.MAX_VALUE, 2147483647.
                                        Float f = Float.parseFloat(score);
                                        presenter.giveScore(ownId,otherId,f.intValue());
                                    }else{
                                        Toast.makeText(getApplicationContext(),"赠送积分数量必须为整数",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            },3);
                        }
                        dialog.show(getSupportFragmentManager(),"dialog");

                    }
                }
                break;

        }
    }

    /**
     * Returns true when every character is a decimal digit; the pattern also matches the empty
     * string, so "" returns true.
     */
    public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * Closes the soft keyboard attached to the search field's window.
     */
    private void hideInputBord(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editKey.getWindowToken(),0);
    }

    @Override
    public void giveScoreCallback(AddressResponseEntity obj) {
        // The sending progress dialog is closed first. A result of 1 means success and finishes
        // the screen, any other result shows the server's message, and a null response or null
        // data shows nothing.
        MyProgressDialog.dismiss();
        if(obj != null && obj.getData() != null && obj.getData().getResult() == 1){
            Toast.makeText(this,"赠送成功",Toast.LENGTH_SHORT).show();
            finish();
        }else if(obj != null && obj.getData() != null){
            Toast.makeText(this,obj.getData().getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void findUserCallback(FindUser entity) {
        // Clearing the previous match first means a failed lookup cannot leave an older user's id
        // or phone for the next step to use.
        selTel = "";
        otherId = 0;
        if(entity != null && entity.getData() != null && entity.getData().getResult() == 1){
            tvName.setText(entity.getData().getUser().getName());
            JRSetImage.setNetWorkImage(getApplicationContext(), entity.getData().getUser().getUser_avatar(), civAvatar, R.drawable.hold_place);
            llContent.setVisibility(View.VISIBLE);
            otherId = entity.getData().getUser().getId();
            selTel = entity.getData().getUser().getTel();
            tvBtn.setText(getString(R.string.next_step));
        }else{
            // On no match the button keeps its search label, so the next tap searches again.
            llContent.setVisibility(View.INVISIBLE);
            Toast.makeText(getApplicationContext(),"暂无数据，请确认输入是否正确",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter reference and dismisses the amount dialog if one was ever created.
        if(null != presenter){
            presenter = null;
        }
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
