/*
 * Binds the user's kb rows (picture, title, comment, date), opens the product detail screen for
 * the row's goods id on tap, and handles swipe-to-delete. Deleting is optimistic: after
 * confirmation and a network check the row is removed at once, then deleteUserKb tells the server,
 * and a failure only shows a toast asking for a refresh. Swipe is turned off when isOwn is false.
 */
package com.valdafen.wm.adapter;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRNetworkUtils;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MachineProductDetailActivity;
import com.valdafen.wm.biz.UserCenterBiz;
import com.valdafen.wm.entity.UserCenterDelResponse;
import com.valdafen.wm.entity.UserKbBean;
import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.anim.BounceEnter.BounceTopEnter;
import com.jruilibrary.anim.SlideExit.SlideBottomExit;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;

public class UserKbAdapter extends BaseQuickAdapter<UserKbBean.DataBean, BaseViewHolder> {
    private boolean isOwn;
    /**
     * One dialog shared by all rows, created on the first delete tap.
     */
    private MaterialDialog materialDialog;
    private BaseAnimatorSet bas_in = new BounceTopEnter();
    private BaseAnimatorSet bas_out = new SlideBottomExit();

    public UserKbAdapter(boolean isOwn) {
        super(R.layout.item_user_kb, null);
        this.isOwn=isOwn;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserKbBean.DataBean item) {
        JRSetImage.setNetWorkImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_pic),R.drawable.hold_place);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getComment())
                .setText(R.id.tv_time, item.getAddDate());
        // Swipe is never re-enabled on a recycled holder; that holds up only because isOwn is
        // fixed for the adapter's life.
        if (!isOwn)
            ((EasySwipeMenuLayout) helper.getView(R.id.easy_swipe)).setCanRightSwipe(false);
        helper.getView(R.id.content).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MachineProductDetailActivity.class);
            intent.putExtra("id", item.getGoodsId());
            mContext.startActivity(intent);
        });
        helper.getView(R.id.right).setOnClickListener(v -> {
            if (materialDialog == null) {
                materialDialog = new MaterialDialog(mContext);
                materialDialog.isTitleShow(false)
                        .btnNum(2)
                        .content("确认是否删除？")
                        .btnText("确定", "取消")
                        .showAnim(bas_in)
                        .dismissAnim(bas_out)
                        .show();
            }
                // Re-registered on each tap so the confirm button acts on this row's item and
                // holder, not on the row that first built the dialog.
                materialDialog.setOnBtnClickL(s -> {
                    materialDialog.dismiss();
                    // With no network the row is kept and only a toast is shown, so a row is never
                    // dropped locally when the request could not even be sent.
                    if(JRNetworkUtils.isNetworkAvailable(mContext)){
                        // The holder's position is read at confirm time, so earlier removals in
                        // the list do not shift the target row.
                        remove(helper.getAdapterPosition());
                        deleteUserKb(item.getId());
                    }else {
                        Toast.makeText(mContext,"当前没有网络",Toast.LENGTH_LONG).show();
                    }
                }, s -> materialDialog.dismiss(), s -> materialDialog.dismiss());
            materialDialog.show();
        });
    }

    private void deleteUserKb(long id) {
        UserCenterBiz.getInstance().delUserCenterListByAnother(id, "kb", new RequestCall<UserCenterDelResponse>() {
            @Override
            public void success(UserCenterDelResponse response) {

            }

            @Override
            public void failed(String s, int code) {
                // The row is already gone from the list and is not put back; this toast is the
                // only sign that the delete failed.
                Toast.makeText(mContext,"删除失败，请刷新后重试",Toast.LENGTH_LONG).show();
            }
        });
    }
}
