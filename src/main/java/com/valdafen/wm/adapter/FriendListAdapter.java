/*
 * Lists invited users with avatar, name and message, plus a follow button whose label and colour
 * show whether the current user already follows them. The current user's id is read once in the
 * constructor from the login context and is used to hide the button on that user's own row. Taps
 * on the button go to a FriendCallBack set by the host, which receives a follow or an unfollow
 * request. When no one is logged in, the tap opens the login screen instead.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.InviteEntity;
import com.jruilibrary.widget.CircleImageView;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Stays 0 when no one is logged in or no user info is available, in which case only an item
     * whose id is 0 has its button hidden.
     */
    private long userId = 0;
    private FriendCallBack callBack;

    public FriendListAdapter(Context context, List<InviteEntity.DataBean> data) {
        this.context = context;
        this.data = data;
        if (JRContext.getInstance().isLogin()) {
            if (null != JRContext.getInstance().getCurrentUserInfo()) {
                userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
            }
        }
    }

    private List<InviteEntity.DataBean> data;

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reuses the holder class from InviteListAdapter, so the inflated layout must provide the
        // four view ids looked up below.
        InviteListAdapter.ViewHolder holder = null;

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_friend_list_item, parent, false);
            holder = new InviteListAdapter.ViewHolder();
            holder.userAvatar = (CircleImageView) convertView.findViewById(R.id.user_avatar);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.userContent = (TextView) convertView.findViewById(R.id.user_content);
            holder.btn = (Button) convertView.findViewById(R.id.btn);
            convertView.setTag(holder);
        } else {
            holder = (InviteListAdapter.ViewHolder) convertView.getTag();
        }

        // Both branches set the text, the background and the colour, so a recycled row never keeps
        // the follow state of the user it showed before.
        if (data.get(position).getUserFav() == 0) {
            holder.btn.setText(context.getString(R.string.not_focus));
            holder.btn.setBackgroundResource(R.drawable.btn_invite_normal);
            holder.btn.setTextColor(context.getResources().getColor(R.color.color_3489fe));
        } else {
            holder.btn.setText(context.getString(R.string.has_focus));
            holder.btn.setBackgroundResource(R.drawable.btn_invite_checked);
            holder.btn.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        if (userId == data.get(position).getId()) {
            holder.btn.setVisibility(View.GONE);
        } else {
            holder.btn.setVisibility(View.VISIBLE);
        }

        // The follow flag is read again at tap time: the callback gets focusOn when userFav is 0
        // and focusOff for any other value. The callback must be set before a logged-in user taps.
        holder.btn.setOnClickListener(v -> {
            if (JRContext.getInstance().isLogin()) {
                if (data.get(position).getUserFav() == 0) {
                    callBack.focusOn(data.get(position).getId(), position);
                } else {
                    callBack.focusOff(data.get(position).getId(), position);
                }
            } else {
                Intent intent = new Intent(context, NewLoginActivity.class);
                context.startActivity(intent);
            }
        });
        // The logged-out icon is passed as the default image for the avatar.
        JRSetImage.setNetWorkImage(context, data.get(position).getUser_avatar(),
                holder.userAvatar, R.mipmap.login_out);
        holder.userName.setText(data.get(position).getName());
        holder.userContent.setText(data.get(position).getMsg());
        return convertView;
    }

    public FriendCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(FriendCallBack callBack) {
        this.callBack = callBack;
    }

    public interface FriendCallBack {

        void focusOn(long userId, int position);

        void focusOff(long userId, int position);
    }
}
