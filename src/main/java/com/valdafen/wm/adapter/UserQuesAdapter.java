/*
 * Binds the user's question rows with title, reply count and date, opens the question detail
 * screen on tap, and supports swipe-to-delete for the owner. A confirmed delete first checks the
 * network, removes the row locally right away, and then calls deleteUserQues; a server failure
 * leaves the row removed and shows a toast. The confirmation dialog is one instance shared across
 * rows.
 */
package com.valdafen.wm.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRNetworkUtils;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.QuestionAnswerDetailActivity;
import com.valdafen.wm.biz.UserCenterBiz;
import com.valdafen.wm.entity.UserCenterDelResponse;
import com.valdafen.wm.entity.UserQuesBean;
import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.anim.BounceEnter.BounceTopEnter;
import com.jruilibrary.anim.SlideExit.SlideBottomExit;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;

public class UserQuesAdapter extends BaseQuickAdapter<UserQuesBean.DataBean, BaseViewHolder> {
    private boolean isOwn;
    private MaterialDialog materialDialog;
    private BaseAnimatorSet bas_in = new BounceTopEnter();
    private BaseAnimatorSet bas_out = new SlideBottomExit();

    public UserQuesAdapter(boolean isOwn) {
        super(R.layout.item_user_ques, null);
        this.isOwn = isOwn;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserQuesBean.DataBean item) {
        // The reply count is the number followed by a fixed suffix, so a count of 3 shows as
        // "3回复".
        helper.setText(R.id.question_title, item.getTitle())
                .setText(R.id.tv_answer, item.getAnswerCount() + "回复")
                .setText(R.id.tv_date, item.getAddDate());
        // Swipe is only turned off, never back on; this works because isOwn does not change once
        // set.
        if (!isOwn)
            ((EasySwipeMenuLayout) helper.getView(R.id.easy_swipe)).setCanRightSwipe(false);

        helper.getView(R.id.content).setOnClickListener(v -> {
            // getStartIntent takes an int id, so the long id is narrowed here; a value above
            // Integer.MAX_VALUE would not arrive intact.
            Intent intent = QuestionAnswerDetailActivity.getStartIntent(mContext, (int) item.getId(), item.getTitle(), item.getImg());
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
                // Listener replaced on every tap, tying the confirm button to the item and holder
                // of the row just tapped.
                materialDialog.setOnBtnClickL(s -> {
                    materialDialog.dismiss();
                    // No network means no removal and no request, only a toast.
                    if(JRNetworkUtils.isNetworkAvailable(mContext)){
                        remove(helper.getAdapterPosition());
                        deleteUserQues(item.getId());
                    }else {
                        Toast.makeText(mContext,"当前没有网络",Toast.LENGTH_LONG).show();
                    }
                }, s -> materialDialog.dismiss(), s -> materialDialog.dismiss());
            materialDialog.show();
        });
    }

    private void deleteUserQues(long id) {
        UserCenterBiz.getInstance().delUserCenterListByOne(id, "ques", new RequestCall<UserCenterDelResponse>() {
            @Override
            public void success(UserCenterDelResponse response) {

            }

            @Override
            public void failed(String s, int code) {
                // Runs after the row is already removed; nothing restores it, so the user is told
                // to refresh.
                Toast.makeText(mContext,"删除失败，请刷新后重试",Toast.LENGTH_LONG).show();
            }
        });
    }
}
