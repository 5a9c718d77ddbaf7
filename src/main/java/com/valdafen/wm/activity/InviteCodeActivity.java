/*
 * Shows the user's own invitation code and lets them copy it or enter someone else's code.
 * initData builds the presenter and requests the code with the logged-in user's id, or 0 when no
 * one is logged in. The presenter answers through getInviteCode, which fills in the code and
 * decides whether the entry button or the already-entered text appears. An entered code goes from
 * a KeyMapDialog to submitInviteCode, and the result returns to isSubmitSuccess. userId and dialog
 * are the state shared across these steps.
 */
package com.valdafen.wm.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.AddressResponseEntity;
import com.valdafen.wm.entity.InviteCodeEntity;
import com.valdafen.wm.presenter.InviteCodePresenter;
import com.valdafen.wm.view.InviteCodeView;
import com.valdafen.wm.widget.KeyMapDialog;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 填写邀请码
 */
public class InviteCodeActivity extends JRActivity implements View.OnClickListener,InviteCodeView, CancelAdapt {

    private ImageButton iBack;
    private TextView tvInviteCode;
    private TextView tvWrite;
    private TextView tvHasWrite;
    private TextView tvCopy;

    private InviteCodePresenter presenter;
    /**
     * Stays 0 when no user is logged in, and that 0 is still sent to both presenter calls.
     */
    private long userId = 0L;
    private KeyMapDialog dialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_invite_code;
    }

    @Override
    protected void initView() {
        iBack = (ImageButton) findViewById(R.id.edit_back);
        iBack.setOnClickListener(this);

        tvInviteCode = (TextView) findViewById(R.id.tv_invite_code);
        tvWrite = (TextView) findViewById(R.id.tv_write);
        tvHasWrite = (TextView) findViewById(R.id.tv_has_write);
        tvCopy = (TextView) findViewById(R.id.copy);
        tvCopy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new InviteCodePresenter(this);
        if (JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        presenter.getInviteCode(userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back:
                finish();
                break;
            // Copies whatever tvInviteCode shows at the moment of the tap, so the text depends on
            // whether getInviteCode has already filled it.
            case R.id.copy:
                //拷贝
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label",tvInviteCode.getText().toString()));
                Toast.makeText(getApplicationContext(), "已经复制邀请码到系统剪贴板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_write:
                // The field is reassigned on every tap, and both the callback and onDestroy act on
                // whichever dialog the field holds at that time.
                dialog = new KeyMapDialog("请输入邀请码!", "", new KeyMapDialog.SendBackListener() {
                    @Override
                    public void sendBack(final String s) {
                        dialog.hideProgressDialog();
                        dialog.dismiss();
                        // The dialog is already closed. Your own code is only warned about and
                        // is not submitted.
                        if (s.equals(tvInviteCode.getText().toString())){
                            Toast.makeText(getApplicationContext(), "请不要输入自己的专享邀请码哦！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Sends the text as typed, since no empty or format check happens here.
                        presenter.submitInviteCode(userId,s);
                    }
                });
                dialog.show(getSupportFragmentManager(),"dialog");
                break;
        }
    }

    @Override
    public void getInviteCode(InviteCodeEntity inviteCodeEntity) {
        // Nothing changes unless the response, its data and a non-empty own code are all present,
        // and only then can tv_write get its click listener.
        if (inviteCodeEntity != null && inviteCodeEntity.getData() != null) {
            if (!TextUtils.isEmpty(inviteCodeEntity.getData().getInvitationCode())) {
                tvInviteCode.setText(inviteCodeEntity.getData().getInvitationCode());
                // A non-empty written code means a code was already entered, so the formatted
                // has_write_invite_code text replaces the entry button.
                if (!TextUtils.isEmpty(inviteCodeEntity.getData().getWriteCode())) {
                    tvHasWrite.setText(String.format(getString(R.string.has_write_invite_code), inviteCodeEntity.getData().getWriteCode()));
                    tvHasWrite.setVisibility(View.VISIBLE);
                } else {
                    tvWrite.setVisibility(View.VISIBLE);
                    // tv_write reaches onClick only through this listener, so the dialog can open
                    // only after a response without a written code.
                    tvWrite.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void isSubmitSuccess(AddressResponseEntity addressResponseEntity) {
        // Only result 1 counts as success and closes the screen. Any other result shows the
        // returned msg and keeps the screen open for another try, and a null response or null data
        // shows nothing.
        if (addressResponseEntity != null && addressResponseEntity.getData() != null && addressResponseEntity.getData().getResult() == 1) {
            Toast.makeText(this, "提交成功!", Toast.LENGTH_SHORT).show();
            finish();
        } else if (addressResponseEntity != null && addressResponseEntity.getData() != null) {
            Toast.makeText(this, addressResponseEntity.getData().getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
        // Dismisses the last dialog created, in case it is still showing when the screen goes
        // away.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
