/*
 * A vlayout DelegateAdapter section that shows a thumbnail for each circle post in the list it is
 * given. The view type comes from the post's video and its comma-separated pic string. Each type
 * picks one of three layouts, and each layout must contain iv_pic. Binding loads the first picture
 * URL and sets a tap that opens MixMediaActivity for posts without video, or VideoListActivity for
 * video posts, passing the post id as "message_id".
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MixMediaActivity;
import com.valdafen.wm.activity.VideoListActivity;
import com.valdafen.wm.entity.NewCircleEntity;

import java.util.List;

public class NewCircleInsAdapter extends DelegateAdapter.Adapter<NewCircleInsAdapter.MainViewHolder> {
    public static final int PIC = 0;
    public static final int ATLAS = 1;
    public static final int VIDEO = 2;

    private Context mContext;
    private List<NewCircleEntity.DataBean> mCircleList;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public NewCircleInsAdapter(Context context, LayoutHelper layoutHelper, List<NewCircleEntity.DataBean> circleList) {
        // The default layout params are full width and 100 tall.
        this(context, layoutHelper,circleList,new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
    }

    public NewCircleInsAdapter(Context mContext, LayoutHelper mLayoutHelper, List<NewCircleEntity.DataBean> circleList, VirtualLayoutManager.LayoutParams mLayoutParams) {
        this.mContext = mContext;
        this.mLayoutHelper = mLayoutHelper;
        this.mLayoutParams = mLayoutParams;
        this.mCircleList = circleList;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given at construction, so the host decides how this section is laid
        // out.
        return mLayoutHelper;
    }

    @Override
    public NewCircleInsAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // PIC and ATLAS get their own layouts. Any other value, including VIDEO, uses the video
        // layout.
        if (viewType == PIC){
            return new NewCircleInsAdapter.MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_circle_center_one_pic, parent, false));
        }else if (viewType == ATLAS){
            return new NewCircleInsAdapter.MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_circle_center_more_pic, parent, false));
        }else {
            return new NewCircleInsAdapter.MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_circle_center_video, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        String url = "";
        // Only the first URL of a comma list is shown; for example, "a.jpg,b.jpg" loads "a.jpg".
        // getPic must not be null.
        if (mCircleList.get(position).getPic().contains(",")){
            String pic = mCircleList.get(position).getPic();
            String[] split = pic.split(",");
            url = split[0];
        }else {
            url = mCircleList.get(position).getPic();
        }
        JRSetImage.setNetWorkImage(mContext, url,holder.ivPic,R.drawable.hold_place);

        holder.ivPic.setOnClickListener(view1 -> {
            // The listener reads the list at the position captured when the row was bound, not at
            // the moment of the tap.
            if (TextUtils.isEmpty(mCircleList.get(position).getVideo())) {
                Intent intent = new Intent(mContext, MixMediaActivity.class);
                intent.putExtra("message_id",mCircleList.get(position).getId());
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, VideoListActivity.class);
                intent.putExtra("message_id",mCircleList.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCircleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (TextUtils.isEmpty(mCircleList.get(position).getVideo())) {
            // split drops trailing empty strings. So "a,b" has length 2 and is ATLAS, while "a,"
            // has length 1 and is PIC, even though contains(",") above is true for it.
            final String[] pic = mCircleList.get(position).getPic().split(",");
            if (pic.length>1){
                return ATLAS;
            }else {
                return PIC;
            }
        }else {
            return VIDEO;
        }
    }

    /**
     * Each of the three layouts must define iv_pic, since every holder uses this field.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;

        public MainViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
