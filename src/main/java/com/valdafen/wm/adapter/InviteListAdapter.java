/*
 * Binds a list of users who can be invited, each row showing an avatar, name, message and invite
 * button, and reports button taps to a callback. Invited state is kept per item id in a set that
 * the adapter owns, so it outlasts row recycling and is applied again on every getView.
 * setCallBack must be called before any button is tapped.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.entity.InviteEntity;
import com.jruilibrary.widget.CircleImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InviteListAdapter extends BaseAdapter {
    private InviteCallBack callBack;
    private final Context context;
    private List<InviteEntity.DataBean> data;
    /**
     * Ids whose button was tapped; no code here ever removes an entry, and adding the same id
     * again leaves the set unchanged.
     */
    private final Set<Long> invitedIds = new HashSet<>();

    public InviteListAdapter(Context context, List<InviteEntity.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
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
        final View view;
        final ViewHolder holder;
        if (null == convertView) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_invite_list_item, parent, false);
            holder = new ViewHolder();
            holder.userAvatar = view.findViewById(R.id.user_avatar);
            holder.userName = view.findViewById(R.id.user_name);
            holder.userContent = view.findViewById(R.id.user_content);
            holder.btn = view.findViewById(R.id.btn);
            // The button's own background and text colours are saved at inflation so that a
            // recycled row can be put back to the not-invited look.
            holder.defaultBackground = holder.btn.getBackground();
            holder.defaultTextColors = holder.btn.getTextColors();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        long itemId = data.get(position).getId();
        // Both branches set text, background and colour because a recycled view keeps whatever the
        // previous row showed.
        if (invitedIds.contains(itemId)) {
            holder.btn.setText(context.getString(R.string.has_invite));
            holder.btn.setBackgroundResource(R.drawable.btn_invite_checked);
            holder.btn.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else {
            holder.btn.setText(context.getString(R.string.not_invite));
            holder.btn.setBackgroundDrawable(holder.defaultBackground);
            holder.btn.setTextColor(holder.defaultTextColors);
        }
        // Each bind replaces the previous listener. The text check makes a second tap do nothing,
        // and an invited id is shown as has_invite on every later bind, so sendInvite runs at most
        // once per id.
        holder.btn.setOnClickListener(v -> {
            if (holder.btn.getText().toString().equals(context.getString(R.string.not_invite))) {
                holder.btn.setText(context.getString(R.string.has_invite));
                holder.btn.setBackgroundResource(R.drawable.btn_invite_checked);
                holder.btn.setTextColor(context.getResources().getColor(R.color.color_999999));
                // The id is recorded before the callback runs, so the invited look persists even
                // if the row is recycled straight away.
                invitedIds.add(itemId);
                callBack.sendInvite(data.get(position).getId());
            }
        });
        JRSetImage.setNetWorkImage(context, data.get(position).getUser_avatar(), holder.userAvatar, R.mipmap.login_out);
        holder.userName.setText(data.get(position).getName());
        holder.userContent.setText(data.get(position).getMsg());
        return view;
    }

    /**
     * 单元视图的缓存
     */
    static class ViewHolder {
        CircleImageView userAvatar;
        TextView userName;
        TextView userContent;
        Button btn;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;
    }

    public InviteCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(InviteCallBack callBack) {
        this.callBack = callBack;
    }

    public interface InviteCallBack {
        public void sendInvite(long id);
    }
}
