/*
 * Shows a full-screen share popup with four targets and one of two payloads: a Bitmap from the
 * first constructor, or a title, content, image URL and link from the second. Every click closes
 * the popup first. For a target, the click then checks through SharedManager that the matching
 * client app is installed and shares the bitmap if one was given, otherwise the text fields. If
 * the app is missing, a toast is shown instead. The cancel and outside views have no case in the
 * switch, so they only trigger the dismiss.
 */
package com.valdafen.wm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.tools.SharedManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享弹框
 */

public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

    /**
     * These empty defaults mean the bitmap constructor leaves the text payload empty, while bitmap
     * stays null in the text constructor, and that null is what selects the text share in onClick.
     */
    private String title = "";
    private String content = "";
    private String imageUrl = "";
    private String linkUrl = "";
    private Bitmap bitmap = null;
    private final Activity mActivity;

    /**
     * Bitmap-sharing board; passing a null bitmap here would send every click to the empty text
     * payload.
     */
    public CustomShareBoard(Activity mActivity, Bitmap bitmap) {
        this.mActivity = mActivity;
        this.bitmap = bitmap;
        initView(mActivity);
    }

    public CustomShareBoard(Activity activity, String title, String content,
                            String imageUrl, String linkUrl) {
        super(activity);
        this.mActivity = activity;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        initView(activity);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_custom_board, null);

        view.findViewById(R.id.wechat).setOnClickListener(this);
        view.findViewById(R.id.wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_zone).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        // The outside area and share_cancel use the same listener, so tapping them closes the
        // board through the dismiss at the top of onClick.
        view.findViewById(R.id.custom_board_outside).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup receives touches and back-key presses instead of the activity
        // underneath.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The dismiss runs before the switch, so the board closes whatever view was tapped,
        // including ids that match no case.
        dismiss();
        switch (id) {
            case R.id.wechat_circle:
                // The WEIXIN_CIRCLE target is gated on the same WEIXIN install check as the direct
                // target, just as QZONE below is gated on the QQ check.
                if (SharedManager.newInstance().isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                    // A non-null bitmap takes priority, and the text fields are then ignored.
                    if(bitmap!=null){
                        SharedManager.newInstance().share(mActivity, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                    else {
                        SharedManager.newInstance().share(mActivity, title, content, imageUrl, SHARE_MEDIA.WEIXIN_CIRCLE,linkUrl);
                    }
                } else {
                    Toast.makeText(mActivity,"请先安装微信客户端",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wechat:
                if (SharedManager.newInstance().isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                    if(bitmap!=null){
                        SharedManager.newInstance().share(mActivity, bitmap, SHARE_MEDIA.WEIXIN);
                    }
                    else {
                        SharedManager.newInstance().share(mActivity, title, content, imageUrl, SHARE_MEDIA.WEIXIN,linkUrl);
                    }
                } else {
                    Toast.makeText(mActivity,"请先安装微信客户端",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.share_zone:
                if (SharedManager.newInstance().isInstall(mActivity, SHARE_MEDIA.QQ)) {
                    if(bitmap!=null){
                        SharedManager.newInstance().share(mActivity, bitmap, SHARE_MEDIA.QZONE);
                    }
                    else {
                        SharedManager.newInstance().share(mActivity, title, content, imageUrl, SHARE_MEDIA.QZONE,linkUrl);
                    }
                } else {
                    Toast.makeText(mActivity,"请先安装QQ客户端",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_qq:
                if (SharedManager.newInstance().isInstall(mActivity, SHARE_MEDIA.QQ)) {
                    if(bitmap!=null){
                        SharedManager.newInstance().share(mActivity, bitmap, SHARE_MEDIA.QQ);
                    }
                    else {
                        SharedManager.newInstance().share(mActivity, title, content, imageUrl, SHARE_MEDIA.QQ,linkUrl);
                    }
                } else {
                    Toast.makeText(mActivity,"请先安装QQ客户端",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Convenience overload that places the board at the bottom center of parent's window with no
     * offset.
     */
    public void showAtLocation(View parent){
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
