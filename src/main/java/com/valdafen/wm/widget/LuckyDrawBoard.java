/*
 * A full-window popup that shows a draw result. The constructor picks the lucky or unlucky layout
 * from a flag and fills in the score. A dismiss view in the layout closes it.
 */
package com.valdafen.wm.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdafen.wm.R;

public class LuckyDrawBoard extends PopupWindow {
    private final Activity mActivity;
    private TextView tvScore;
    private String score;
    private TextView tvDismiss;
    private boolean isLucky;

    /**
     * Both layouts must contain tv_score and tv_dismiss, or the lookups in initView() return null.
     */
    public LuckyDrawBoard(Activity context,boolean isLucky,String score) {
        super(context);
        this.isLucky=isLucky;
        this.score = score;
        this.mActivity = context;
        initView();
    }

    private void initView() {
        View view;
        if (isLucky){
            view= LayoutInflater.from(mActivity).inflate(R.layout.pop_lucky_draw,null);
        }else {
            view=LayoutInflater.from(mActivity).inflate(R.layout.pop_unlucky_draw,null);
        }
        tvScore = view.findViewById(R.id.tv_score);
        tvScore.setText(score);
        tvDismiss = view.findViewById(R.id.tv_dismiss);
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);

        // The popup fills the whole window, so the gravity passed to showAtLocation has little
        // visible effect.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Being focusable lets the popup take the back key.
        setFocusable(true);
        setTouchable(true); // 设置PopupWindow可触摸
        // 失去焦点可dismiss
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 如果没有这句，就不会消失
    }

    /**
     * Can be called after creation; it updates both the field and the text that is shown.
     */
    public void setScore(String score){
        this.score=score;
        tvScore.setText(score);
    }


    /**
     * 在底部居中显示
     *
     * @param parent 居于那个view 底部显示
     */
    public void showAtLocation(View parent) {
        // Anchors to the bottom center of the parent's window with no offsets.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
