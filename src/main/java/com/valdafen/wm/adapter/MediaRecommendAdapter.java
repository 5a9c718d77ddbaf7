/*
 * Lists recommended media, each row with a follow button. getView binds the logo, name and
 * description, stores the row position in the button's tag, and installs a click listener. A tap
 * while JRContext reports a logged-in user passes that position to the FocusCallBack registered
 * through setCallBack, if one is set; otherwise it opens NewLoginActivity.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.MediaFollowAndRecommend;
import com.jruilibrary.widget.CircleImageView;

import java.util.List;

public class MediaRecommendAdapter extends BaseAdapter {
    private List<MediaFollowAndRecommend.DataBean.MediaBean> data;
    private final Context context;
    /**
     * Stays null until setCallBack is called; while it is null, taps by a logged-in user do
     * nothing.
     */
    private FocusCallBack callBack;
    public MediaRecommendAdapter(Context context, List<MediaFollowAndRecommend.DataBean.MediaBean> data) {
        this.data = data;
         this.context=context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root layout params in the XML are not resolved
            // against the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_recommend_media_list, null);
            holder.mediaHead = (CircleImageView) view.findViewById(R.id.media_head);
            holder.mediaName = (TextView) view.findViewById(R.id.media_name);
            holder.mediaContent = (TextView) view.findViewById(R.id.media_content);
            holder.focus = (TextView) view.findViewById(R.id.focus);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String url = data.get(i).getLogo_url();
        JRSetImage.setNetWorkImage(context, url, holder.mediaHead, R.mipmap.login_out);
        // The position is stored on the button and read back in the listener. Because both the tag
        // and the listener are set again on every bind, a recycled row reports its current
        // position.
        holder.focus.setTag(i);
        holder.focus.setOnClickListener(view1 -> {
            if (JRContext.getInstance().isLogin()){
                if (callBack!=null){
                    callBack.focus((Integer) view1.getTag());
                }
            }else {
                Intent intent = new Intent(context, NewLoginActivity.class);
                context.startActivity(intent);
            }
        });

        holder.mediaName.setText(data.get(i).getName());
        holder.mediaContent.setText(data.get(i).getMedia_desc());


        return view;
    }

    static class ViewHolder {
        TextView mediaName;
        TextView mediaContent;
        TextView focus;
        CircleImageView mediaHead;
    }

    public FocusCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(FocusCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the adapter position of the row whose follow button was tapped, and is called only
     * while the user is logged in.
     */
    public interface FocusCallBack{
        void focus(int i);
    }
}
