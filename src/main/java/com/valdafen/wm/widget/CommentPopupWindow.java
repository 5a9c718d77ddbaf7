/*
 * Shows a full-screen popup, anchored at the bottom, that holds a text box and a send button for
 * writing a reply. The constructor inflates the layout and wires the views. showAtLocation(View)
 * then displays the popup, focuses the text box and raises the keyboard after a delay. A send tap
 * passes non-empty text to the registered OnCommentListener and clears the box.
 * hideCommentPopupWindow dismisses the popup, hides the keyboard and clears the text, and a tap on
 * the empty view also dismisses it.
 */
package com.valdafen.wm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdafen.wm.R;

/**
 * 收藏圈回复
 */
public class CommentPopupWindow extends PopupWindow {
    private final Activity context;
    private EditText commentoEdit;
    private View commentView;
    private TextView commentSend;
    private OnCommentListener commentListener;
    private View empty;
    private int maxLength = 180;

    public interface OnCommentListener {
        /**
         * Receives the typed text, and is called only when that text is non-empty.
         */
        void onSendClick(String cmment);
    }

    public CommentPopupWindow(Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        commentView = inflater.inflate(R.layout.comment_popus, null);
        initView();
        this.setContentView(commentView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        // A non-null background is set together with outside-touchable so that touches outside the
        // content can dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // 这个很重要
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        commentSend = (TextView) commentView.findViewById(R.id.contend_send);
        commentoEdit = (EditText) commentView.findViewById(R.id.comment_edit);
        empty = commentView.findViewById(R.id.empty);
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        commentoEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        commentSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sending requires non-empty text. Whitespace-only text counts as non-empty,
                // because TextUtils.isEmpty checks only for null or zero length. With no listener
                // set, the tap does nothing and the text is kept.
                if (CommentPopupWindow.this.commentoEdit.getText() != null
                        && !TextUtils.isEmpty(CommentPopupWindow.this.commentoEdit.getText()
                        .toString())) {
                    if (commentListener != null) {
                        commentListener.onSendClick(commentoEdit.getText()
                                .toString());
                        commentoEdit.setText("");

                    }

                }
            }
        });

    }

    public void showAtLocation(View parent) {

        // No window is shown for an activity that is already finishing.
        if (context.isFinishing()) {
            return;
        }
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Focus is requested both normally and from touch so the text box takes input as soon as
        // the popup appears.
        commentoEdit.setFocusable(true);
        commentoEdit.setFocusableInTouchMode(true);
        commentoEdit.requestFocus();
        commentoEdit.requestFocusFromTouch();
        // The 300 ms delay gives the popup time to attach before the keyboard is toggled.
        // toggleSoftInput flips the keyboard state, so if the keyboard is already visible this
        // call hides it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 300);

    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.commentListener = listener;
    }

    public void hideCommentPopupWindow() {
        this.dismiss();
        // The keyboard is hidden through the text box's window token, and then the draft is
        // cleared so the next show starts empty.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentoEdit.getWindowToken(), 0);
        commentoEdit.setText("");
    }

    public void setBtnEnabled(boolean enabled) {
        // The background drawable and the enabled state change together, so the button's look
        // matches whether it reacts to taps.
        if (enabled) {
            commentSend.setBackgroundResource(R.drawable.btn_send_red);
        } else {
            commentSend.setBackgroundResource(R.drawable.btn_send);
        }
        commentSend.setEnabled(enabled);
    }

}
