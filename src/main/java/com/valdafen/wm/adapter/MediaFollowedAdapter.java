/*
 * Lists the media the user follows and adds one trailing row that opens MediaListActivity when
 * tapped. The constructor sets totalCount to the number of media plus one, and itemCount starts at
 * the same value. getCount reports itemCount, which callers may change through setItemCount, while
 * getItemViewType treats only position totalCount - 1 as the trailing row. getView inflates one of
 * two layouts, caches their children in a holder stored as the view's tag, and binds the logo,
 * name and description for media rows.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MediaListActivity;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.entity.MediaFollowAndRecommend;
import com.jruilibrary.widget.CircleImageView;

import java.util.List;

public class MediaFollowedAdapter extends BaseAdapter {
    private final Context context;
    private List<MediaFollowAndRecommend.DataBean.MediaBean> data;

    private final int TYPE_CLASS = 0;
    private final int TYPE_TYPE = 1;
    /**
     * Set only in the constructor, so later changes to the data list do not move the trailing row;
     * with 3 media it is 4, and position 3 is the trailing row.
     */
    private int totalCount = 0;

    public int getItemCount() {
        return itemCount;
    }

    /**
     * getCount returns this value, so it limits how many rows the list shows; for example,
     * setItemCount(2) with 3 media shows only the first two media rows and no trailing row.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    private int itemCount = 0;

    public MediaFollowedAdapter(Context context, List<MediaFollowAndRecommend.DataBean.MediaBean> data) {
        this.data = data;
        this.context = context;
        totalCount = data.size() + 1;
        itemCount = totalCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position of the count taken at construction gets the trailing layout;
        // every other position is a media row.
        if (position == totalCount - 1) {
            return TYPE_TYPE;
        } else {
            return TYPE_CLASS;
        }
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return, TYPE_CLASS and TYPE_TYPE.
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        ViewHolder holder = null;
        MoreHolder moreHolder = null;
        if (view == null) {
            switch (type) {
                case TYPE_CLASS:
                    holder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_followed_media_list, viewGroup, false);
                    holder.mediaHead = (CircleImageView) view.findViewById(R.id.media_head);
                    holder.mediaName = (TextView) view.findViewById(R.id.media_name);
                    holder.mediaContent = (TextView) view.findViewById(R.id.media_content);
                    view.setTag(holder);
                    break;
                case TYPE_TYPE:
                    moreHolder = new MoreHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item2_followed_media_list, viewGroup, false);
                    moreHolder.mediaMore = (LinearLayout) view.findViewById(R.id.media_more);
                    view.setTag(moreHolder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_CLASS:
                    holder = (ViewHolder) view.getTag();
                    break;
                case TYPE_TYPE:
                    moreHolder = (MoreHolder) view.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_CLASS:
                // data.get(i) is only reached for positions below totalCount - 1, which equals
                // data.size(), so the index stays inside the list.
                String url = data.get(i).getLogo_url();
                // The login_out mipmap is shown as the placeholder and fallback image for the
                // media logo.
                JRSetImage.setNetWorkImage(context, url, holder.mediaHead, R.mipmap.login_out);
                holder.mediaName.setText(data.get(i).getName());
                holder.mediaContent.setText(data.get(i).getMedia_desc());

                break;
            case TYPE_TYPE:
                // The listener is set again on every bind and builds the intent from the adapter's
                // context through MediaListActivity.getStartIntent.
                moreHolder.mediaMore.setOnClickListener(view1 -> {
                    Intent intent = MediaListActivity.getStartIntent(context);
                    context.startActivity(intent);
                });
                break;
        }
        return view;
    }


    static class ViewHolder {
        TextView mediaName;
        TextView mediaContent;
        CircleImageView mediaHead;
    }

    static class MoreHolder {
        LinearLayout mediaMore;
    }
}
