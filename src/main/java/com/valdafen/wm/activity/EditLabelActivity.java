/*
 * Lets the user edit up to three short text labels, each shown as a removable chip in a
 * FlowLayout. initData seeds mValues from the "Label" string-array extra and draws it with
 * setLabel. The add button checks the input before adding it to both mValues and the layout, and
 * removing a chip drops its text from mValues and its view from the layout. Complete returns
 * mValues as a "Label" array with RESULT_CODE; cancel asks for confirmation and returns no result.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.widget.JRAlertDialog;
import com.jruilibrary.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class EditLabelActivity extends JRActivity implements View.OnClickListener, CancelAdapt {

    /**
     * Passed to setResult on completion; a caller tells this screen's result apart by this value,
     * 4.
     */
    public static final int RESULT_CODE = 4; //resultcode

    private TextView tvCancel, tvComplete;
    private EditText etLabel;
    private Button btnLabel;
    private FlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    /**
     * Kept in step with the chips in mFlowLayout: each add or remove changes both together.
     */
    private List<String> mValues = new ArrayList<>();
    private Context context;

    @Override
    protected void initView() {
        context = this;
        tvCancel = (TextView) findViewById(R.id.tv_cancel);//取消
        tvComplete = (TextView) findViewById(R.id.tv_complete);//完成
        tvCancel.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        etLabel = (EditText) findViewById(R.id.et_label);//输入
        btnLabel = (Button) findViewById(R.id.btn_label);//添加
        mFlowLayout = (FlowLayout) findViewById(R.id.id_flowLayout);//流式布局
        mInflater = LayoutInflater.from(this);
        btnLabel.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        if (getIntent() != null) {
            // The array is copied into a new ArrayList because Arrays.asList returns a fixed-size
            // list, and the later add and remove calls on it would throw
            // UnsupportedOperationException.
            mValues.clear();
            if (getIntent().getStringArrayExtra("Label") != null) {
                List<String> list = Arrays.asList(getIntent().getStringArrayExtra("Label"));
                mValues = new ArrayList<>(list);
                setLabel();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_label://添加按钮
                // Empty input shows a tip and adds nothing.
                if (TextUtils.isEmpty(etLabel.getText().toString())) {
                    Toast.makeText(context, getString(R.string.edit_label_tips), Toast.LENGTH_SHORT).show();
                    etLabel.setText("");
                } else if (mValues.size() == 3) {
                    Toast.makeText(context, getString(R.string.edit_label_limit_size), Toast.LENGTH_SHORT).show();
                    etLabel.setText("");
                } else {
                    // Text longer than 8 characters is refused and the method returns without
                    // clearing the box, so the user can shorten it. For example, a 9-character
                    // label is rejected.
                    if (etLabel.getText().toString().length() > 8) {
                        Toast.makeText(this, getString(R.string.edit_label_limit_length), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Duplicate labels are accepted. remove(label) later deletes the first equal
                    // string, so removing either chip still takes out one copy and the counts stay
                    // matched.
                    mValues.add(etLabel.getText().toString());
                    RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.search_label_delete, mFlowLayout, false);
                    TextView tvLabel = (TextView) layout.findViewById(R.id.tv_label);
                    ImageView ivLabel = (ImageView) layout.findViewById(R.id.iv_label);
                    tvLabel.setText(etLabel.getText().toString());
                    // A label added here is removed by tapping its text or its icon.
                    tvLabel.setOnClickListener(view -> {
                        String label = tvLabel.getText().toString();
                        mValues.remove(label);
                        mFlowLayout.removeView(layout);
                    });
                    // The delete icon reuses the text's click handler, so both remove the same
                    // chip.
                    ivLabel.setOnClickListener(view -> tvLabel.performClick());
                    mFlowLayout.addView(layout);
                    etLabel.setText("");
                }
                break;
            case R.id.tv_cancel://取消
                JRAlertDialog.newInstance(context, R.string.cancel_edit, 0, R.string.button_cancel, R.string.button_ok).setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                    @Override
                    public void onDialogPositiveClick(JRAlertDialog dialog) {//确定
                        finish();
                    }

                    @Override
                    public void onDialogNegativeClick(JRAlertDialog dialog) {//取消

                    }
                }).show();
                break;
            case R.id.tv_complete://完成
                // The array is sized to the list, so toArray fills it in place with the labels in
                // order.
                String str[] = new String[mValues.size()];
                mValues.toArray(str);
                Intent intent = new Intent();
                intent.putExtra("Label", str);
                // Only this path sets a result; cancel and back finish without one.
                setResult(RESULT_CODE, intent);
                finish();
                break;
        }
    }

    /**
     * Rebuilds every chip from mValues. Chips drawn here are removed only through the icon,
     * because the text has no listener.
     */
    private void setLabel() {
        // Clearing first means a repeated call redraws the list instead of appending duplicate
        // chips.
        mFlowLayout.removeAllViews();
        for (int i = 0; i < mValues.size(); i++) {
            final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.search_label_delete, mFlowLayout, false);
            TextView tvLabel = (TextView) layout.findViewById(R.id.tv_label);
            ImageView ivLabel = (ImageView) layout.findViewById(R.id.iv_label);
            tvLabel.setText(mValues.get(i));
            ivLabel.setOnClickListener(view -> {
                String label = tvLabel.getText().toString();
                mValues.remove(label);
                mFlowLayout.removeView(layout);
            });
            mFlowLayout.addView(layout);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_label;
    }
}
