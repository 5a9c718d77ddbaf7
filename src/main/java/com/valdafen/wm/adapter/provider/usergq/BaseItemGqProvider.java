/*
 * Binds one user-centre list entry in a multi-type RecyclerView and handles taps on its content
 * and on its delete control. convert fills the shared text fields and wires both listeners, then
 * calls setData so each subclass fills the views only its own layout has. A content tap asks
 * UserCenterBiz for the entry's type, then opens a detail screen or dials a phone number through
 * UserDeal. A delete goes through one confirmation dialog shared by all rows of this provider,
 * removes the row locally, then asks the server to delete the entry.
 */
package com.valdafen.wm.adapter.provider.usergq;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRNetworkUtils;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.HandProductDetailActivity;
import com.valdafen.wm.activity.LeaseProductDetailActivity;
import com.valdafen.wm.adapter.UserGqAdapter;
import com.valdafen.wm.biz.UserCenterBiz;
import com.valdafen.wm.entity.GqInfo;
import com.valdafen.wm.entity.UserCenterDelResponse;
import com.valdafen.wm.entity.UserGqBean;
import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.anim.BounceEnter.BounceTopEnter;
import com.jruilibrary.anim.SlideExit.SlideBottomExit;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;

/**
 * userCenter 供给求购的Item
 */

public abstract class BaseItemGqProvider extends BaseItemProvider<UserGqBean.DataBean, BaseViewHolder> {
    /**
     * Adapter that owns the rows; a row is removed from it as soon as a delete is confirmed.
     */
    private MultipleItemRvAdapter adapter;
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;
    /**
     * Created on the first delete tap, then reused for every row this provider binds.
     */
    private MaterialDialog materialDialog;
    /**
     * Host callback: isOwn decides whether rows may be swiped, and callPhone is used when an
     * entry's goodsType isn't 1.
     */
    private UserGqAdapter.UserDeal userDeal;

    public BaseItemGqProvider(MultipleItemRvAdapter adapter, UserGqAdapter.UserDeal userDeal) {
        this.adapter = adapter;
        bas_in = new BounceTopEnter();
        bas_out = new SlideBottomExit();

        this.userDeal = userDeal;
    }

    @Override
    public void convert(BaseViewHolder helper, UserGqBean.DataBean item, int position) {
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_province, item.getProvince())
                .setText(R.id.tv_cat, item.getCat()).setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_time, item.getAddDate());

        // Right swipe is refused only when userDeal says the list isn't the user's own.
        if (!userDeal.isOwn())
            ((EasySwipeMenuLayout) helper.getView(R.id.easy_swipe)).setCanRightSwipe(false);

        // The tap opens nothing directly; the id goes to getType, and the server's reply decides
        // where to go.
        helper.getView(R.id.content).setOnClickListener(v -> {
            getType(item.getId());
        });

        helper.getView(R.id.right).setOnClickListener(v -> {
            // The dialog is built and shown only on the first delete tap; later taps reuse it and
            // reach the show call below.
            if (materialDialog == null) {
                materialDialog = new MaterialDialog(mContext);
                materialDialog
                        .isTitleShow(false)
                        .btnNum(2)
                        .content("确认是否删除？")
                        .btnText("确定", "取消")
                        .showAnim(bas_in)
                        .dismissAnim(bas_out)
                        .show();
            }
            // the dialog is shared, so its buttons are bound to the item clicked last
            materialDialog.setOnBtnClickL(
                    s -> {
                        // Confirm dismisses first and acts only when a network is available;
                        // offline, the row stays and a toast reports there is no network.
                        materialDialog.dismiss();
                        if (JRNetworkUtils.isNetworkAvailable(mContext)) {
                            // The holder's position is read at click time, not the bound position,
                            // which can be stale once earlier removals have shifted the rows. The
                            // row disappears before the server replies.
                            adapter.remove(helper.getAdapterPosition());
                            deleteUserGq(item.getId());
                        } else
                            Toast.makeText(mContext, "当前没有网络", Toast.LENGTH_LONG).show();
                    },
                    s -> {
                        materialDialog.dismiss();
                    }, s -> {
                        materialDialog.dismiss();
                    });
            materialDialog.show();
        });

        // setData runs last, after the shared fields and listeners, so subclasses only add
        // layout-specific binding.
        setData(helper, item);
    }

    /**
     * Sends the id with the fixed tag "gq". The row is already gone, so success needs no work, and
     * failure only shows a toast asking the user to refresh and retry.
     */
    private void deleteUserGq(long id) {
        UserCenterBiz.getInstance().delUserCenterListByAnother(id, "gq", new RequestCall<UserCenterDelResponse>() {
            @Override
            public void success(UserCenterDelResponse data) {
            }

            @Override
            public void failed(String message, int code) {
                Toast.makeText(mContext, "删除失败，请刷新后重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Routes on the reply: catType "es" leads to HandProductDetailActivity and any other catType
     * to LeaseProductDetailActivity, but only when goodsType is 1. Any other goodsType dials the
     * entry's phone through userDeal, or shows a toast if the phone is empty. For example, catType
     * "es" with goodsType 2 and an empty phone ends in a toast, not a screen.
     */
    private void getType(long id) {
        UserCenterBiz.getInstance().getType(id, new RequestCall<GqInfo>() {

            @Override
            public void success(GqInfo data) {
                if (data == null || data.getData() == null)
                    return;
                if (data.getData().getCatType().equals("es")) {
                    if (data.getData().getGoodsType() == 1) {
                        Intent intent = HandProductDetailActivity.getStartIntent(mContext, id);
                        mContext.startActivity(intent);
                    } else {
                        String phone = data.getData().getPhone();
                        if (!TextUtils.isEmpty(phone))
                            userDeal.callPhone(phone);
                        else
                            Toast.makeText(mContext, "买家未留下联系方式", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (data.getData().getGoodsType() == 1) {
                        Intent intent = LeaseProductDetailActivity.getStartIntent(mContext, id);
                        mContext.startActivity(intent);
                    } else {
                        String phone = data.getData().getPhone();
                        if (!TextUtils.isEmpty(phone))
                            userDeal.callPhone(phone);
                        else
                            Toast.makeText(mContext, "求租的人未留下联系方式", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // A failed lookup is ignored, so the tap has no visible effect.
            @Override
            public void failed(String message, int code) {

            }
        });
    }

    abstract void setData(BaseViewHolder helper, UserGqBean.DataBean item);
}
