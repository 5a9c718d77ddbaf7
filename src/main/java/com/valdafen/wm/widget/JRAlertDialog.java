/*
 * A dialog with an optional title, an optional message and up to two buttons, built only through
 * the static newInstance factories because the constructor is private. The factories and setters
 * only store text in fields, and show() applies it, so every setter must run before show() to take
 * effect. show() hides any empty part and adjusts the dividers and line limits to what remains. A
 * button click first notifies the optional listener, then resolves a WebView JsResult if one was
 * given (confirm for positive, cancel for negative), and finally dismisses the dialog.
 */
package com.valdafen.wm.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.tools.BaseDialog;
import com.valdafen.wm.utils.JrUtils;

public class JRAlertDialog extends BaseDialog {
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private Button mPositiveBtn;
    private Button mNegativeBtn;
    private LinearLayout linearLayout;
    private View mVerticalLineView;
    private LinearLayout mLinearLayout;
    private View mHorizotalLineView;
    private View mIntervalView;

    private String title;
    private String message;
    private String positiveBtnTXT;
    private String negativeBtnTXT;

    /**
     * Optional; when null, clicks still resolve the JsResult and dismiss.
     */
    private AlterDialogBtnListener mAlterDialogBtnListener;
    private final Context mContext;
    /**
     * Set only by the JsResult factory; other dialogs leave it null, so their clicks resolve
     * nothing.
     */
    private JsResult jsResult;

    private JRAlertDialog(Context context) {
        super(context, R.style.JrDialog);
        mContext = context;
        // The layout must be set before initView(), because getView looks the ids up in it.
        setContentView(R.layout.dialog_alter);
        initView();
    }

    private void initView() {
        mTitleTextView = getView(R.id.title);
        mContentTextView = getView(R.id.message);
        mPositiveBtn = getView(R.id.positive);
        mNegativeBtn = getView(R.id.negative);
        linearLayout=getView(R.id.content_layout);
        mVerticalLineView = getView(R.id.view_vertical_line);
        mLinearLayout = getView(R.id.widget_frame);
        mHorizotalLineView = getView(R.id.view_horizotal_line);
        mIntervalView = getView(R.id.bottom_line);
        // The order is listener, then JsResult, then dismiss, so the listener runs while the
        // dialog is still showing.
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlterDialogBtnListener != null) {
                    mAlterDialogBtnListener.onDialogPositiveClick(JRAlertDialog.this);
                }
                if (jsResult!=null){
                    jsResult.confirm();
                }
                dismiss();
            }
        });

        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlterDialogBtnListener != null) {
                    mAlterDialogBtnListener.onDialogNegativeClick(JRAlertDialog.this);
                }
                if (jsResult!=null){
                    jsResult.cancel();
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // A null or empty text hides its view; TextUtils.isEmpty treats both alike.
        if (TextUtils.isEmpty(title)) {
            mTitleTextView.setVisibility(View.GONE);
        } else {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            mContentTextView.setVisibility(View.GONE);
        } else {
            mContentTextView.setVisibility(View.VISIBLE);
            mContentTextView.setText(message);
        }

        if (TextUtils.isEmpty(positiveBtnTXT)) {
            mPositiveBtn.setVisibility(View.GONE);
        } else {
            mPositiveBtn.setVisibility(View.VISIBLE);
            mPositiveBtn.setText(positiveBtnTXT);
        }

        if (TextUtils.isEmpty(negativeBtnTXT)) {
            mNegativeBtn.setVisibility(View.GONE);
        } else {
            mNegativeBtn.setVisibility(View.VISIBLE);
            mNegativeBtn.setText(negativeBtnTXT);
        }

        // The vertical line divides the two buttons, so it is hidden when at most one of them is
        // shown.
        if (mPositiveBtn.getVisibility() == View.GONE || mNegativeBtn.getVisibility() == View.GONE) {
            mVerticalLineView.setVisibility(View.GONE);
        }

        // With no button text at all, the button frame is removed, and the horizontal line and the
        // bottom interval view are shown in its place.
        if (TextUtils.isEmpty(positiveBtnTXT) && TextUtils.isEmpty(negativeBtnTXT)) {
            mHorizotalLineView.setVisibility(View.VISIBLE);
            mIntervalView.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
        }

        // With both a title and a message, the title is limited to 1 line and the message to 3.
        // The content layout gets 15dp top and bottom margins, which requires its parent to be a
        // RelativeLayout, or the cast throws ClassCastException.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            mTitleTextView.setMaxLines(1);
            mContentTextView.setMaxLines(3);
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(0, JrUtils.dip2px(15,JrUtils.getDensity(mTitleTextView.getContext())),0,JrUtils.dip2px(15,JrUtils.getDensity(mTitleTextView.getContext())));
            mTitleTextView.requestLayout();
        } else if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setMaxLines(2);
        }
        super.show();
    }

    public static JRAlertDialog newInstance(Context context) {
        return new JRAlertDialog(context);
    }

    /**
     * The negative text comes before the positive one here. A null for any argument hides that
     * part in show().
     */
    public static JRAlertDialog newInstance(Context context, String title, String content, String negative, String positive) {
        JRAlertDialog dialog = new JRAlertDialog(context);
        dialog.setDialogTitle(title);
        dialog.setDialogMessage(content);
        dialog.setPositiveBtn(positive);
        dialog.setNegativeBtn(negative);
        return dialog;
    }

    /**
     * Used for WebView JavaScript dialogs. It cannot be cancelled, so the back key cannot close it
     * without resolving the JsResult, and only a fixed positive button is set, so the result is
     * always confirmed.
     */
    public static JRAlertDialog newInstance(Context context, String title, String content, JsResult jsResult) {
        JRAlertDialog alertDialog=new JRAlertDialog(context);
        alertDialog.setCancelable(false);
        alertDialog.setJsResult(jsResult);
        alertDialog.setDialogTitle(title);
        alertDialog.setDialogMessage(content);
        alertDialog.setPositiveBtn("确定");
        return alertDialog;
    }

    /**
     * A resource id of 0 means the part is omitted: it becomes null and show() hides it. For
     * example, (ctx, R.string.x, 0, 0, R.string.ok) gives a title and one positive button.
     */
    public static JRAlertDialog newInstance(Context context, int title, int context1, int negative, int positive) {
        if (context == null) {
            throw new IllegalArgumentException("context is null!");
        }
        String tileTxt = title != 0 ? context.getString(title) : null;
        String contentTxt = context1 != 0 ? context.getString(context1) : null;
        String negativeBtnStr = negative != 0 ? context.getString(negative) : null;
        String positiveBtnStr = positive != 0 ? context.getString(positive) : null;
        return newInstance(context, tileTxt, contentTxt, negativeBtnStr, positiveBtnStr);
    }

    private JRAlertDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    private JRAlertDialog setDialogMessage(String message) {
        this.message = message;
        return this;
    }

    private JRAlertDialog setPositiveBtn(String positiveBtnTXT) {
        this.positiveBtnTXT = positiveBtnTXT;
        return this;
    }
    private JRAlertDialog setJsResult(JsResult jsResult) {
        this.jsResult = jsResult;
        return this;
    }

    private JRAlertDialog setNegativeBtn(String negativeBtnTXT) {
        this.negativeBtnTXT = negativeBtnTXT;
        return this;
    }

    /**
     * Resolves the id at once through the constructor's context. Unlike the int factory, this
     * setter has no check for an id of 0.
     */
    public JRAlertDialog setDialogTitle(int titleId) {
        this.title = mContext.getString(titleId);
        return this;
    }

    public JRAlertDialog setDialogMessage(int messageId) {
        this.message = mContext.getString(messageId);
        return this;
    }

    public JRAlertDialog setPositiveBtn(int positiveBtnTXTId) {
        this.positiveBtnTXT = mContext.getString(positiveBtnTXTId);
        return this;
    }

    public JRAlertDialog setNegativeBtn(int negativeBtnTXTId) {
        this.negativeBtnTXT = mContext.getString(negativeBtnTXTId);
        return this;
    }

    public JRAlertDialog setOnAlterDialogBtnListener(AlterDialogBtnListener listener) {
        this.mAlterDialogBtnListener = listener;
        return this;
    }

    public interface AlterDialogBtnListener {
        void onDialogPositiveClick(JRAlertDialog alterDialog);
        void onDialogNegativeClick(JRAlertDialog alterDialog);
    }
}
