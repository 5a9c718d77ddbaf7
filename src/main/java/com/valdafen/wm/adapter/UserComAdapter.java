/*
 * Binds the user's comment rows: each shows a picture, title, comment text and date, opens the
 * circle detail screen on tap, and offers a swipe-revealed delete. Delete runs from the row's
 * right view through one shared confirmation dialog into deleteUserCom, which asks the server
 * first and only then drops the row from the adapter data. When isOwn is false the swipe is turned
 * off, so no row can be deleted from this list.
 */
package com.valdafen.wm.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.QzDetailActivity;
import com.valdafen.wm.biz.UserCenterBiz;
import com.valdafen.wm.entity.UserCenterDelResponse;
import com.valdafen.wm.entity.UserComBean;
import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.anim.BounceEnter.BounceTopEnter;
import com.jruilibrary.anim.SlideExit.SlideBottomExit;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;

public class UserComAdapter extends BaseQuickAdapter<UserComBean.DataBean, BaseViewHolder> {
    /**
     * Fixed at construction; decides whether rows may swipe open their delete view.
     */
    private boolean isOwn;
    /**
     * Built on the first delete tap and reused for every row after that.
     */
    private MaterialDialog materialDialog;
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;

    public UserComAdapter(boolean isOwn) {
        super(R.layout.item_user_com, null);
        this.isOwn = isOwn;
        bas_in = new BounceTopEnter();
        bas_out = new SlideBottomExit();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserComBean.DataBean item) {
        JRSetImage.setNetWorkImage(mContext, item.getQzImg(), (ImageView) helper.getView(R.id.iv_pic),R.drawable.hold_place);
        helper.setText(R.id.tv_title, item.getQzTitle())
                .setText(R.id.tv_content, item.getComment())
                .setText(R.id.tv_time, item.getAddDate());
        // Swipe is only ever switched off here, never back on; recycled holders stay correct only
        // because isOwn cannot change after construction.
        if (!isOwn)
            ((EasySwipeMenuLayout) helper.getView(R.id.easy_swipe)).setCanRightSwipe(false);
        helper.getView(R.id.content).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, QzDetailActivity.class);
            // Cast to long so the extra is stored as a long; whoever reads message_id has to read
            // it as a long.
            intent.putExtra("message_id", (long) item.getQzId());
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
                // Set again on every tap because the dialog is shared: this binds the confirm
                // button to the row just tapped rather than to the row that first created the
                // dialog.
                materialDialog.setOnBtnClickL(s -> {
                    materialDialog.dismiss();
                    deleteUserCom(item.getId(), helper.getAdapterPosition());
                }, s -> materialDialog.dismiss(), s -> materialDialog.dismiss());
            materialDialog.show();
        });
    }

    /**
     * Deletes an entry of type "com". The row holding id is removed only after the server
     * answers.
     */
    private void deleteUserCom(long id, int position) {
        UserCenterBiz.getInstance().delUserCenterListByOne(id, "com", new RequestCall<UserCenterDelResponse>() {
            @Override
            public void success(UserCenterDelResponse response) {
                if (response.isData()) {
                    // Finds the row by id instead of a saved position, so the right row goes even
                    // if others moved while the request was pending; with no match, or a false
                    // response, nothing changes.
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).getId() == id) {
                            remove(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void failed(String s, int code) {

            }
        });

    }
}
