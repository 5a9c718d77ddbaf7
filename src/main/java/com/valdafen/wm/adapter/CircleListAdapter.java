/*
 * Binds a list of circle posts to four row layouts, chosen per item: text only, one picture,
 * several pictures in a grid, or a video cover. getItemViewType picks the layout from the message
 * type and the comma-separated picture string. getView then inflates or reuses a row with the
 * matching holder and fills the fields the layouts share. bindActions sends follow, like and
 * avatar taps to a FavoriteCallBack. The logged-in user id is read at construction and decides
 * whether a follow tap opens a login prompt. setCallBack must be called before rows are drawn,
 * because without a callback rows get only the follow label and no click handlers.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.CircleEntity;
import com.valdafen.wm.entity.InviteEntity;
import com.valdafen.wm.tools.JEREHCommonDateTools;
import com.valdafen.wm.widget.MyGridView;
import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.anim.BounceEnter.BounceTopEnter;
import com.jruilibrary.anim.SlideExit.SlideBottomExit;
import com.jruilibrary.widget.CircleImageView;
import com.jruilibrary.widget.CollapsibleTextView;
import com.jruilibrary.widget.RTextView;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleListAdapter extends BaseAdapter {
    /**
     * View-type ids returned by getItemViewType; they must stay distinct and within 0 to
     * getViewTypeCount()-1, because ListView uses them as indexes into its recycled-view pools.
     * TYPE_THREE is the multi-picture layout and TYPE_FOUR the video layout.
     */
    private final int TYPE_ZERO = 0;
    private final int TYPE_ONE = 1;
    private final int TYPE_THREE = 2;
    private final int TYPE_FOUR = 3;

    private final Context context;
    /**
     * The list is held by reference, and getCount, getItem and getView read it directly, so a
     * caller that changes it must call notifyDataSetChanged before the next layout pass.
     */
    private List<CircleEntity.DataBean> dataList;

    /**
     * Enter and exit animations for the login prompt built in bindActions.
     */
    private final BaseAnimatorSet bas_in;
    private final BaseAnimatorSet bas_out;

    /**
     * Id of the logged-in user, read once in the constructor; it stays 0 when nobody is logged in,
     * and 0 is what makes a follow tap open the login prompt instead of calling the callback.
     */
    private long userId = 0;
    private boolean isShowFocus = true;

    /**
     * Login prompt, built lazily on the first follow tap by a logged-out user and reused on later
     * taps.
     */
    private MaterialDialog materialDialog;
    private FavoriteCallBack callBack;

    /**
     * Host-supplied handlers for row actions; position is the row's index in dataList, so the host
     * can update that item and refresh.
     */
    public interface FavoriteCallBack {
        void startActivityForResultByAdapter(InviteEntity.DataBean shareBean);

        void focusOn(long s, int position);

        void focusOff(long s, int position);

        void answerZan(long focusId, int position);
    }

    /**
     * Leaves isShowFocus at its default of true.
     */
    public CircleListAdapter(Context context, List<CircleEntity.DataBean> infoList) {
        this.context = context;
        this.dataList = infoList;
        if (JRContext.getInstance().isLogin()) {
            this.userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        //动画赋值
        bas_in = new BounceTopEnter();
        bas_out = new SlideBottomExit();
    }

    /**
     * Same setup as the two-argument constructor, plus the isShowFocus flag.
     */
    public CircleListAdapter(Context context, List<CircleEntity.DataBean> infoList, boolean isShowFocus) {
        this.context = context;
        this.dataList = infoList;
        if (JRContext.getInstance().isLogin()) {
            this.userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        //动画赋值
        bas_in = new BounceTopEnter();
        bas_out = new SlideBottomExit();
        this.isShowFocus = isShowFocus;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are row positions, so an item's id changes when the list is reordered.
        return position;
    }

    /**
     * @return The number of item layouts: no picture, one picture, several pictures, video
     */
    @Override
    public int getViewTypeCount() {
        // Must match the four TYPE constants, or getItemViewType would return an index outside
        // ListView's pools.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: message type 2 wins over any picture string, so a video item with a cover
        // URL in getPic is never treated as a picture post. Example: pic "a,b" splits to length 2
        // and gives TYPE_THREE, "a" gives TYPE_ONE, and an empty or null pic gives TYPE_ZERO.
        if (dataList.get(position).getMessageType() == 2) {
            return TYPE_FOUR;
        }
        if (TextUtils.isEmpty(dataList.get(position).getPic())) {
            return TYPE_ZERO;
        }
        if (dataList.get(position).getPic().split(",").length == 1) {
            return TYPE_ONE;
        }
        if (dataList.get(position).getPic().split(",").length > 1) {
            return TYPE_THREE;
        }
        // Reached only when split returns no elements, e.g. a pic of ",," where String.split drops
        // the trailing empty strings and yields length 0.
        return TYPE_ZERO;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // After the branch below, only the holder matching type is non-null; the fill switch uses
        // the same type value, so it never touches the other holders.
        View view = null;
        OnePicViewHolder holder_one_pic = null;
        MorePicViewHolder holder_more_pic = null;
        NoPicViewHolder holder_no_pic = null;
        VideoViewHolder holder_video = null;

        int type = getItemViewType(position);
        // New row: inflate the layout for this type and cache its child views in a holder via
        // setTag, so later reuse skips findViewById.
        if (convertView == null) {
            switch (type) {
                // 有文无图
                case TYPE_ZERO:
                    view = LayoutInflater.from(context).inflate(R.layout.item_nopic_cardview, parent, false);
                    holder_no_pic = new NoPicViewHolder();
                    holder_no_pic.ivAvatar = (CircleImageView) view.findViewById(R.id.media_head);
                    holder_no_pic.tvUserName = (TextView) view.findViewById(R.id.media_name);
                    holder_no_pic.tvSendTime = (TextView) view.findViewById(R.id.send_time);
                    holder_no_pic.tvInfo = (CollapsibleTextView) view.findViewById(R.id.tv_info);
                    holder_no_pic.tvArea = (TextView) view.findViewById(R.id.tv_area);
                    holder_no_pic.tvStCommend = (TextView) view.findViewById(R.id.tv_commend);
                    holder_no_pic.tvStZan = (RTextView) view.findViewById(R.id.tv_zan);
                    holder_no_pic.tvFocus = (TextView) view.findViewById(R.id.focus);
                    holder_no_pic.ivCert = (ImageView) view.findViewById(R.id.iv_cert);
                    holder_no_pic.tvNickName = (TextView) view.findViewById(R.id.nickname);
                    view.setTag(holder_no_pic);
                    break;
                // 有图正常显示
                case TYPE_ONE:
                    view = LayoutInflater.from(context).inflate(R.layout.item_one_pic_cardview, parent, false);
                    holder_one_pic = new OnePicViewHolder();
                    holder_one_pic.ivAvatar = (CircleImageView) view.findViewById(R.id.media_head);
                    holder_one_pic.tvUserName = (TextView) view.findViewById(R.id.media_name);
                    holder_one_pic.tvSendTime = (TextView) view.findViewById(R.id.send_time);
                    holder_one_pic.tvInfo = (CollapsibleTextView) view.findViewById(R.id.tv_info);
                    holder_one_pic.tvArea = (TextView) view.findViewById(R.id.tv_area);
                    holder_one_pic.tvStCommend = (TextView) view.findViewById(R.id.tv_commend);
                    holder_one_pic.tvStZan = (RTextView) view.findViewById(R.id.tv_zan);
                    holder_one_pic.ivImg = (ImageView) view.findViewById(R.id.image1);
                    holder_one_pic.tvFocus = (TextView) view.findViewById(R.id.focus);
                    holder_one_pic.ivCert = (ImageView) view.findViewById(R.id.iv_cert);
                    holder_one_pic.tvNickName = (TextView) view.findViewById(R.id.nickname);
                    view.setTag(holder_one_pic);
                    break;
                case TYPE_THREE:
                    view = LayoutInflater.from(context).inflate(R.layout.item_one_more_pic_cardview, parent, false);
                    holder_more_pic = new MorePicViewHolder();
                    holder_more_pic.ivAvatar = (CircleImageView) view.findViewById(R.id.media_head);
                    holder_more_pic.tvUserName = (TextView) view.findViewById(R.id.media_name);
                    holder_more_pic.tvSendTime = (TextView) view.findViewById(R.id.send_time);
                    holder_more_pic.tvInfo = (CollapsibleTextView) view.findViewById(R.id.tv_info);
                    holder_more_pic.tvArea = (TextView) view.findViewById(R.id.tv_area);
                    holder_more_pic.tvStCommend = (TextView) view.findViewById(R.id.tv_commend);
                    holder_more_pic.tvStZan = (RTextView) view.findViewById(R.id.tv_zan);
                    holder_more_pic.gvImgList = (MyGridView) view.findViewById(R.id.gv_img);
                    holder_more_pic.tvFocus = (TextView) view.findViewById(R.id.focus);
                    holder_more_pic.ivCert = (ImageView) view.findViewById(R.id.iv_cert);
                    holder_more_pic.tvNickName = (TextView) view.findViewById(R.id.nickname);
                    view.setTag(holder_more_pic);
                    break;
                case TYPE_FOUR:
                    view = LayoutInflater.from(context).inflate(R.layout.item_video_cardview, parent, false);
                    holder_video = new VideoViewHolder();
                    holder_video.ivAvatar = (CircleImageView) view.findViewById(R.id.media_head);
                    holder_video.tvUserName = (TextView) view.findViewById(R.id.media_name);
                    holder_video.tvSendTime = (TextView) view.findViewById(R.id.send_time);
                    holder_video.tvInfo = (CollapsibleTextView) view.findViewById(R.id.tv_info);
                    holder_video.tvArea = (TextView) view.findViewById(R.id.tv_area);
                    holder_video.tvStCommend = (TextView) view.findViewById(R.id.tv_commend);
                    holder_video.tvStZan = (RTextView) view.findViewById(R.id.tv_zan);
                    holder_video.ivVideoPic = (ImageView) view.findViewById(R.id.image);
                    holder_video.tvFocus = (TextView) view.findViewById(R.id.focus);
                    holder_video.ivCert = (ImageView) view.findViewById(R.id.iv_cert);
                    holder_video.tvNickName = (TextView) view.findViewById(R.id.nickname);
                    view.setTag(holder_video);
                    break;
            }
        } else {
            // Recycled row: ListView passes back only a view of the same view type, so the cast of
            // getTag matches the holder stored when that view was inflated.
            switch (type) {
                case TYPE_ZERO:
                    holder_no_pic = (NoPicViewHolder) convertView.getTag();
                    view = convertView;
                    break;
                case TYPE_ONE:
                    holder_one_pic = (OnePicViewHolder) convertView.getTag();
                    view = convertView;
                    break;
                case TYPE_THREE:
                    holder_more_pic = (MorePicViewHolder) convertView.getTag();
                    view = convertView;
                    break;
                case TYPE_FOUR:
                    holder_video = (VideoViewHolder) convertView.getTag();
                    view = convertView;
                    break;
            }
        }
        // 填充数据
        final CircleEntity.DataBean info = dataList.get(position);

        final long focusNum = info.getStZan();
        switch (type) {
            case TYPE_ZERO:
                JRSetImage.setNetWorkImage(context, info.getUserImg(), holder_no_pic.ivAvatar, R.mipmap.login_out);
                holder_no_pic.tvUserName.setText(info.getUserName());
                // Visibility is set in both branches because a recycled row may still carry the
                // state of the item it showed before.
                if (TextUtils.isEmpty(info.getInfo())) {
                    holder_no_pic.tvInfo.setVisibility(View.GONE);
                } else {
                    holder_no_pic.tvInfo.setText((info.getInfo()), position);
                    holder_no_pic.tvInfo.setVisibility(View.VISIBLE);
                }

                // An isCert of 0 hides the certification badge; any other value shows it.
                if (info.getIsCert() == 0) {
                    holder_no_pic.ivCert.setVisibility(View.GONE);
                } else {
                    holder_no_pic.ivCert.setVisibility(View.VISIBLE);
                }
                holder_no_pic.tvNickName.setText(info.getUnickname());
                // addDate is parsed by getTime and then turned into display text by
                // JEREHCommonDateTools.
                holder_no_pic.tvSendTime.setText(JEREHCommonDateTools.convertDateToText(getTime(info.getAddDate())));
                holder_no_pic.tvArea.setText(info.getArea());
                holder_no_pic.tvStCommend.setText(String.valueOf(info.getStComment()));
                holder_no_pic.tvStZan.setText(String.valueOf(info.getStZan()));
                // bindActions supplies the follow label and the tap handlers for all four layouts.
                bindActions(holder_no_pic.tvFocus, holder_no_pic.tvStZan, holder_no_pic.ivAvatar, info, position);
                break;

            case TYPE_ONE:
                JRSetImage.setNetWorkImage(context, info.getUserImg(), holder_one_pic.ivAvatar, R.mipmap.login_out);
                holder_one_pic.tvUserName.setText(info.getUserName());
                if (TextUtils.isEmpty(info.getInfo())) {
                    holder_one_pic.tvInfo.setVisibility(View.GONE);
                } else {
                    holder_one_pic.tvInfo.setText((info.getInfo()), position);
                    holder_one_pic.tvInfo.setVisibility(View.VISIBLE);
                }
                if (info.getIsCert() == 0) {
                    holder_one_pic.ivCert.setVisibility(View.GONE);
                } else {
                    holder_one_pic.ivCert.setVisibility(View.VISIBLE);
                }
                holder_one_pic.tvNickName.setText(info.getUnickname());
                holder_one_pic.tvSendTime.setText(JEREHCommonDateTools.convertDateToText(getTime(info.getAddDate())));
                holder_one_pic.tvArea.setText(info.getArea());
                holder_one_pic.tvStCommend.setText(String.valueOf(info.getStComment()));
                holder_one_pic.tvStZan.setText(String.valueOf(info.getStZan()));
                bindActions(holder_one_pic.tvFocus, holder_one_pic.tvStZan, holder_one_pic.ivAvatar, info, position);
                // TYPE_ONE guarantees that split yields exactly one element, so strs[0] is the
                // whole picture URL.
                final String[] strs = info.getPic().split(",");
                JRSetImage.setNetWorkImage(context, strs[0], holder_one_pic.ivImg, R.drawable.hold_place);

                break;
            case TYPE_THREE:
                JRSetImage.setNetWorkImage(context, info.getUserImg(), holder_more_pic.ivAvatar, R.mipmap.login_out);
                holder_more_pic.tvUserName.setText(info.getUserName());
                holder_more_pic.tvNickName.setText(info.getUnickname());
                if (TextUtils.isEmpty(info.getInfo())) {
                    holder_more_pic.tvInfo.setVisibility(View.GONE);
                } else {
                    holder_more_pic.tvInfo.setText((info.getInfo()), position);
                    holder_more_pic.tvInfo.setVisibility(View.VISIBLE);
                }
                if (info.getIsCert() == 0) {
                    holder_more_pic.ivCert.setVisibility(View.GONE);
                } else {
                    holder_more_pic.ivCert.setVisibility(View.VISIBLE);
                }

                holder_more_pic.tvSendTime.setText(JEREHCommonDateTools.convertDateToText(getTime(info.getAddDate())));
                holder_more_pic.tvArea.setText(info.getArea());
                holder_more_pic.tvStCommend.setText(String.valueOf(info.getStComment()));
                holder_more_pic.tvStZan.setText(String.valueOf(info.getStZan()));
                bindActions(holder_more_pic.tvFocus, holder_more_pic.tvStZan, holder_more_pic.ivAvatar, info, position);
                // Each bind sets a new ImagesWallAdapter on the grid with the split URLs, e.g.
                // "a,b,c" gives three cells, so a recycled grid shows only the current item's
                // pictures.
                initGridView(holder_more_pic.gvImgList, info.getPic().split(","));
                break;
            case TYPE_FOUR:
                JRSetImage.setNetWorkImage(context, info.getUserImg(), holder_video.ivAvatar, R.mipmap.login_out);
                // For video rows the whole pic string is loaded unsplit as the cover image.
                JRSetImage.setNetWorkImage(context, info.getPic(), holder_video.ivVideoPic, R.drawable.hold_place);
                holder_video.tvUserName.setText(info.getUserName());
                holder_video.tvNickName.setText(info.getUnickname());
                if (TextUtils.isEmpty(info.getInfo())) {
                    holder_video.tvInfo.setVisibility(View.GONE);
                } else {
                    holder_video.tvInfo.setText((info.getInfo()), position);
                    holder_video.tvInfo.setVisibility(View.VISIBLE);
                }

                if (info.getIsCert() == 0) {
                    holder_video.ivCert.setVisibility(View.GONE);
                } else {
                    holder_video.ivCert.setVisibility(View.VISIBLE);
                }
                holder_video.tvSendTime.setText(JEREHCommonDateTools.convertDateToText(getTime(info.getAddDate())));
                holder_video.tvArea.setText(info.getArea());
                holder_video.tvStCommend.setText(String.valueOf(info.getStComment()));
                holder_video.tvStZan.setText(String.valueOf(info.getStZan()));
                bindActions(holder_video.tvFocus, holder_video.tvStZan, holder_video.ivAvatar, info, position);
                break;
        }
        return view;
    }


    /**
     * 关注、点赞、头像: the follow button shows the row's state; taps go to the callback with the row's ids.
     */
    private void bindActions(TextView tvFocus, TextView tvStZan, ImageView ivAvatar, final CircleEntity.DataBean info, final int position) {
        // The label follows isUserFav, with 0 showing not_focus and any other value has_focus; it
        // is set even when no callback exists.
        tvFocus.setText(context.getString(info.getIsUserFav() == 0 ? R.string.not_focus : R.string.has_focus));
        // Without a callback no click listeners are attached, so setCallBack must run before the
        // list draws its rows.
        if (callBack == null) {
            return;
        }
        tvFocus.setOnClickListener(v -> {
            // userId was captured at construction, so a user who logs in later still gets this
            // prompt until the adapter is recreated.
            if (userId == 0) {
                if (materialDialog == null) {
                    materialDialog = new MaterialDialog(context);
                    materialDialog.isTitleShow(false).btnNum(3)
                            .content("该功能登录后才能使用，确认登录吗？")
                            .btnText("确定", "取消", "知道了")
                            .showAnim(bas_in)
                            .dismissAnim(bas_out).show();
                    // The first button dismisses the prompt and starts the login screen; the other
                    // two only dismiss it.
                    materialDialog.setOnBtnClickL(
                            s -> {
                                materialDialog.dismiss();
                                context.startActivity(NewLoginActivity.getStartIntent(context));
                            },
                            s -> materialDialog.dismiss(),
                            s -> materialDialog.dismiss()
                    );
                }
                materialDialog.show();
            } else if (info.getIsUserFav() == 0) {
                callBack.focusOn(info.getUserId(), position);
            } else {
                callBack.focusOff(info.getUserId(), position);
            }
        });
        tvStZan.setOnClickListener(v -> {
            // A like tap is forwarded only while zanStatus is empty, so an item that already has a
            // status ignores further taps; the message id is sent, not the user id.
            if (TextUtils.isEmpty(info.getZanStatus())) {
                callBack.answerZan(info.getMessageId(), position);
            }
        });
        ivAvatar.setOnClickListener(v -> {
            // Copies the item's user id, avatar, name and follow flag into an
            // InviteEntity.DataBean and hands it to the host.
            InviteEntity.DataBean bean = new InviteEntity.DataBean();
            bean.setId(info.getUserId());
            bean.setUser_avatar(info.getUserImg());
            bean.setName(info.getUserName());
            bean.setUserFav(info.getIsUserFav());
            callBack.startActivityForResultByAdapter(bean);
        });
    }

    /**
     * 构建网格视图
     */
    private void initGridView(MyGridView gridView, String[] urls) {
        gridView.setAdapter(new ImagesWallAdapter(context, urls));
    }


    /**
     * 有文无图
     */
    static class NoPicViewHolder {
        /**
         * Cached child views of the text-only layout, filled once on inflation and reused when the
         * row is recycled; the other holders follow the same pattern for their layouts.
         */
        CircleImageView ivAvatar;
        TextView tvUserName;
        TextView tvSendTime;
        CollapsibleTextView tvInfo;
        TextView tvArea;
        TextView tvStCommend;
        RTextView tvStZan;
        TextView tvFocus;
        ImageView ivCert;
        TextView tvNickName;
    }

    // 视频
    static class VideoViewHolder {
        CircleImageView ivAvatar;
        TextView tvUserName;
        TextView tvSendTime;
        CollapsibleTextView tvInfo;
        TextView tvArea;
        TextView tvStCommend;
        RTextView tvStZan;
        ImageView ivVideoPic;
        TextView tvFocus;
        ImageView ivCert;
        TextView tvNickName;
    }

    // 有文一图
    static class OnePicViewHolder {
        CircleImageView ivAvatar;
        TextView tvUserName;
        TextView tvSendTime;
        CollapsibleTextView tvInfo;
        TextView tvArea;
        TextView tvStCommend;
        RTextView tvStZan;
        ImageView ivImg;
        TextView tvFocus;
        ImageView ivCert;
        TextView tvNickName;
    }

    // 图片列表
    static class MorePicViewHolder {
        CircleImageView ivAvatar;
        TextView tvUserName;
        TextView tvSendTime;
        CollapsibleTextView tvInfo;
        TextView tvArea;
        TextView tvStCommend;
        RTextView tvStZan;
        MyGridView gvImgList;
        TextView tvFocus;
        ImageView ivCert;
        TextView tvNickName;
    }

    /**
     * 时间转化方法
     */
    public static Timestamp getTime(String dateTime) {
        // Stays null unless parsing succeeds.
        Timestamp buydate = null;
        // The pattern expects the month first and a 24-hour clock. A new formatter is made on each
        // call, so SimpleDateFormat's mutable state is never shared between callers.
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try {

            Date date = bartDateFormat.parse(dateTime);
            buydate = new Timestamp(date.getTime());

        } catch (ParseException e) {
            // On a ParseException the trace is printed and null is returned, so a malformed
            // addDate yields a null Timestamp.
            e.printStackTrace();
        }
        return buydate;
    }

    public void setCallBack(FavoriteCallBack callBack) {
        // Rows already bound keep the listeners, or the lack of them, from their last bind until
        // they are drawn again.
        this.callBack = callBack;
    }

}
