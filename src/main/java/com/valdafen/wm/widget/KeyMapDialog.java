package com.valdafen.wm.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdafen.wm.R;

/**
 * One-line input at the bottom of the screen with the keyboard up. The send button shows a
 * progress mark and hands the text, as typed, to the SendBackListener; the caller hides the mark
 * with hideProgressDialog and closes the dialog with dismiss.
 */
public class KeyMapDialog extends DialogFragment {
    private final String hint;
    private final String text;
    private final SendBackListener sendBackListener;
    private final int inputType;
    private ProgressBar progressBar;

    /**
     * For the fragment manager, which re-creates a dialog that was showing when the screen was
     * re-created; with no listener to send to, that dialog closes itself.
     */
    public KeyMapDialog() {
        this(null, null, null);
    }

    public KeyMapDialog(String hint, String text, SendBackListener sendBackListener) {
        this(hint, text, sendBackListener, InputType.TYPE_CLASS_TEXT);
    }

    /**
     * @param inputType an InputType value, e.g. 3 (TYPE_CLASS_PHONE) for digits
     */
    public KeyMapDialog(String hint, String text, SendBackListener sendBackListener, int inputType) {
        this.hint = hint;
        this.text = text;
        this.sendBackListener = sendBackListener;
        this.inputType = inputType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (sendBackListener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_key_map, container, false);
        final EditText input = (EditText) view.findViewById(R.id.key_map_dialog_input);
        TextView send = (TextView) view.findViewById(R.id.key_map_dialog_send);
        progressBar = (ProgressBar) view.findViewById(R.id.key_map_dialog_progress);
        input.setInputType(inputType);
        input.setHint(hint);
        input.setText(text);
        input.setSelection(input.length());
        input.requestFocus();
        send.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            sendBackListener.sendBack(input.getText().toString());
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void hideProgressDialog() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Screens also call this from onDestroy, after the dialog may have gone with them; a dialog no
     * longer attached to a fragment manager has nothing left to close.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    public interface SendBackListener {
        void sendBack(String inputText);
    }
}
