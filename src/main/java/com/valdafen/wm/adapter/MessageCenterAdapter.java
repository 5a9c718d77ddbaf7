/*
 * Shows one message-center row per message and turns taps into navigation or deletion. The delete
 * button posts a delete event carrying the message id, then drops the row locally. A tap on the
 * body branches on the message's type string. Circle comments and published answers are checked
 * against the server before opening a detail screen, and answers take two chained requests. Invite
 * messages open the invite list directly. The callback field is only stored through setCallBack.
 */
package com.valdafen.wm.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.AnswerDetailActivity;
import com.valdafen.wm.activity.InviteListActivity;
import com.valdafen.wm.activity.QzDetailActivity;
import com.valdafen.wm.biz.NewCircleBiz;
import com.valdafen.wm.biz.QuestionAndAnswerDetailBiz;
import com.valdafen.wm.entity.MessagePage;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.entity.QaDetailInfo;
import com.valdafen.wm.entity.QuestionDetailInfo;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.utils.TimeUtils;

import java.text.SimpleDateFormat;

import org.simple.eventbus.EventBus;

public class MessageCenterAdapter extends BaseQuickAdapter<MessagePage.DataBean, BaseViewHolder> {
    private callBack callBack;
    public MessageCenterAdapter() {
        super(R.layout.item_recyclerview_message_center);
    }

    public interface callBack{
        void finishActivity();
    }

    public void setCallBack(MessageCenterAdapter.callBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MessagePage.DataBean item) {
        // The time is parsed with the pattern MM/dd/yyyy HH:mm:ss and shown relative to now. The
        // two setGone calls hide the title and content views when their text is empty, so rows
        // without them collapse.
        helper.setText(R.id.tv_other_name, item.getOthersName())
                .setText(R.id.tv_happened, item.getClasssName())
                .setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.getTime(),new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")))
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setGone(R.id.tv_title,!TextUtils.isEmpty(item.getTitle()))
                .setGone(R.id.tv_content,!TextUtils.isEmpty(item.getContent()));
        // The delete event is posted before the row is removed, so subscribers receive the id even
        // though the item leaves this adapter's list right after.
        helper.getView(R.id.tv_delete).setOnClickListener(view -> {
            EventBus.getDefault().post(new Event.deleteMsgEvent(item.getId()));
            // The layout position is read when the click happens rather than captured at bind
            // time, so the index still matches after earlier rows were removed.
            // notifyDataSetChanged rebinds every row.
            getData().remove(helper.getLayoutPosition());
            notifyDataSetChanged();
        });
        helper.getView(R.id.content).setOnClickListener(view -> {
            // Only three type values react to a tap; any other type does nothing.
            if(item.getClasss().equals("comment_quanzi")) {
                // Passes 0 as the circle id and the message's ywid as the message id.
                getCircleDetail(0, item.getYwid());
            }else if(item.getClasss().equals("invite_answer")) {
                Intent intent = new Intent(mContext, InviteListActivity.class);
                mContext.startActivity(intent);
            }else if(item.getClasss().equals("pub_answer")) {
                getAnswerDetail(item.getYwid());
            }

        });

        JRSetImage.setNetWorkImageWithRoundCorners(mContext, item.getOthersAvatar(), (ImageView) helper.getView(R.id.iv_head), R.mipmap.login_out, JRDensityUtil.dip2px(mContext,36), 0);


    }

    /**
     * First request of the answer chain. It confirms the answer still exists and reads its
     * question id, then hands off to getDetail, which fetches the question and opens the answer
     * screen.
     */
    public void getAnswerDetail(long id){
        QuestionAndAnswerDetailBiz.getInstance().getAnswerDetail(id, new RequestCall<QuestionDetailInfo>() {
            @Override
            public void success(QuestionDetailInfo questionDetailInfo) {
                // A null response, missing data, or an id of 0 all count as a deleted answer, and
                // the user gets a toast instead of navigation.
                if (questionDetailInfo == null || questionDetailInfo.getData() == null || questionDetailInfo.getData().getId() == 0){
                    Toast.makeText(mContext, "该回答已被删除，请查看其它", Toast.LENGTH_SHORT).show();
                }else {
                    getDetail(id, questionDetailInfo.getData().getQuestId());
                }
            }

            // Network failures are ignored, so a failed lookup leaves the tap with no visible
            // effect.
            @Override
            public void failed(String msg, int errorCode) {

            }
        });
    }

    /**
     * Second request of the answer chain. id is the answer id and qsId is its question id. The
     * question supplies the title, answer count and info passed to the answer screen.
     */
    public void getDetail(long id, long qsId){
        QuestionAndAnswerDetailBiz.getInstance().getDetail(qsId, new RequestCall<QaDetailInfo>() {
            @Override
            public void success(QaDetailInfo qaDetailInfo) {
                // The same three checks as in getAnswerDetail, applied to the question response.
                if (qaDetailInfo == null || qaDetailInfo.getData() == null || qaDetailInfo.getData().getId() == 0 ){
                    Toast.makeText(mContext, "该回答已被删除，请查看其它", Toast.LENGTH_SHORT).show();
                }else {
                    QaDetailInfo.DataBean questionDetail = qaDetailInfo.getData();
                    // The long answer id is narrowed to int because getStartIntent takes an int.
                    Intent intent = AnswerDetailActivity.getStartIntent(mContext, (int)id, questionDetail.getTitle(),
                            questionDetail.getAnswerCount(), questionDetail.getInfo());
                    mContext.startActivity(intent);
                }
            }
            @Override
            public void failed(String msg, int errorCode) {
            }
        });
    }

    /**
     * Asks the circle service whether the circle behind a message still exists before opening it.
     * A response that is null or has id 0 shows a toast instead.
     */
    public void getCircleDetail(long id, long messageId){
        NewCircleBiz.getInstance().getCircleDetail(id, messageId, new RequestCall<NewCircleEntity.DataBean>() {
            @Override
            public void success(NewCircleEntity.DataBean entity) {
                if (entity == null || entity.getId() == 0){
                    Toast.makeText(mContext, "该圈子已被删除", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(mContext, QzDetailActivity.class);
                    // Only the message id is put in the intent; the fetched entity is used just
                    // for the existence check.
                    intent.putExtra("message_id", messageId);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void failed(String msg, int errorCode) {
            }
        });
    }

}
