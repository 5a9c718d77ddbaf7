/*
 * Binds the entries of a question's detail list in a ListView. Each row shows the author's avatar
 * (which opens their user page), name, text, up to three pictures and the read, comment and like
 * counts. Pictures come from a comma-separated string, and tapping one opens ImageViewPageActivity
 * with the entry's full picture list and the tapped index. Only the first row shows the top view.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.jrfunclibrary.activity.ImageViewPageActivity;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.entity.QuestionDetailEntity;
import com.jruilibrary.widget.CircleImageView;

import java.util.List;

public class QuestionDetailAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is kept as given. Click handlers look up data.get(position) when tapped, so they
     * read whatever is at that index at that moment.
     */
    private List<QuestionDetailEntity.DataBean> data;

    public QuestionDetailAdapter(Context context,List<QuestionDetailEntity.DataBean> data){
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated and its views are looked up only once. Recycled rows reuse the holder
        // stored in the view's tag.
        ViewHolder holder;
        if (convertView==null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_answer_detail_content, null);
            holder.userAvatar = (CircleImageView) convertView.findViewById(R.id.user_avatar);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.questionInfo = (TextView) convertView.findViewById(R.id.question_info);
            holder.imgLinearLayout = (LinearLayout) convertView.findViewById(R.id.img_list);
            holder.questionImg1 = (ImageView) convertView.findViewById(R.id.question_image1);
            holder.questionImg2 = (ImageView) convertView.findViewById(R.id.question_image2);
            holder.questionImg3 = (ImageView) convertView.findViewById(R.id.question_image3);

            holder.readCount = (TextView) convertView.findViewById(R.id.read_count);
            holder.recommendCount = (TextView) convertView.findViewById(R.id.recommend_count);
            holder.zanCount = (TextView) convertView.findViewById(R.id.zan_count);
            holder.top = convertView.findViewById(R.id.top);

            convertView.setTag(holder);
        }else {
            holder =(ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind because rows are recycled. Without the else branch, a
        // reused first row would show the top view further down.
        if (position ==0)
            holder.top.setVisibility(View.VISIBLE);
        else {
            holder.top.setVisibility(View.GONE );
        }
      QuestionDetailEntity.DataBean dataBean = data.get(position);
        // dataBean is captured at bind, so the avatar tap opens the user page for the answer
        // author of this row as it was bound.
        JRSetImage.setNetWorkImage(context, dataBean.getUserImg(), holder.userAvatar,R.mipmap.login_out);
        holder.userAvatar.setOnClickListener(v -> {
            Intent intent =new Intent(context, UserCenterActivity.class).putExtra("user_id",dataBean.getAnswerUserId());
            context.startActivity(intent);
        });
        holder.userName.setText(dataBean.getUserName());
        holder.questionInfo.setText(dataBean.getInfo());
        // getIsPic 0 hides the whole picture strip and leaves the image views untouched. Any other
        // value shows the strip and splits getPic on commas.
        if (dataBean.getIsPic() == 0){
            holder.imgLinearLayout.setVisibility(View.GONE);
        }else {
            holder.imgLinearLayout.setVisibility(View.VISIBLE);
            String[] pics = dataBean.getPic().split(",");
            // With more than two URLs, only the first three are shown, but the viewer gets the
            // full split list. For example, "u1,u2,u3,u4" shows three thumbnails, and tapping the
            // third opens a list of four at index 2.
            if (pics.length >2){
                JRSetImage.setNetWorkImage(context, pics[0], holder.questionImg1, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, pics[1], holder.questionImg2, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, pics[2], holder.questionImg3, R.drawable.hold_place);

                holder.questionImg1.setOnClickListener(v -> {
                    Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                    String[] ss = data.get(position).getPic().split(",");
                    intent.putExtra(ImageViewPageActivity.IMAGE_LIST, ss);
                    intent.putExtra(ImageViewPageActivity.IMAGE_INDEX,0);
                    context.startActivity(intent);
                });
                holder.questionImg2.setOnClickListener(v -> {
                    Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                    String[] ss = data.get(position).getPic().split(",");
                    intent.putExtra(ImageViewPageActivity.IMAGE_LIST, ss);
                    intent.putExtra(ImageViewPageActivity.IMAGE_INDEX,1);
                    context.startActivity(intent);
                });
                holder.questionImg3.setOnClickListener(v -> {
                            Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                            String[] ss = data.get(position).getPic().split(",");
                            intent.putExtra(ImageViewPageActivity.IMAGE_LIST, ss);
                            intent.putExtra(ImageViewPageActivity.IMAGE_INDEX,2);
                            context.startActivity(intent);
                        });
            }else if (pics.length == 2){
                JRSetImage.setNetWorkImage(context, pics[0], holder.questionImg1, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, pics[1], holder.questionImg2, R.drawable.hold_place);
                holder.questionImg3.setImageDrawable(null);
                holder.questionImg3.setOnClickListener(null);
                holder.questionImg1.setOnClickListener(v -> {
                            Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                            String[] ss = data.get(position).getPic().split(",");
                            intent.putExtra(ImageViewPageActivity.IMAGE_LIST, ss);
                            intent.putExtra(ImageViewPageActivity.IMAGE_INDEX,0);
                            context.startActivity(intent);
                        });
                holder.questionImg2.setOnClickListener(v -> {
                            Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                            String[] ss = data.get(position).getPic().split(",");
                            intent.putExtra(ImageViewPageActivity.IMAGE_LIST, ss);
                            intent.putExtra(ImageViewPageActivity.IMAGE_INDEX,1);
                            context.startActivity(intent);
                        });
            }else if (pics.length == 1) {
                JRSetImage.setNetWorkImage(context, pics[0], holder.questionImg1, R.drawable.hold_place);
                holder.questionImg2.setImageDrawable(null);
                holder.questionImg2.setOnClickListener(null);
                holder.questionImg3.setImageDrawable(null);
                holder.questionImg3.setOnClickListener(null);
                holder.questionImg1.setOnClickListener(v -> {
                    Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                    String[] ss = data.get(position).getPic().split(",");
                    intent.putExtra(ImageViewPageActivity.IMAGE_LIST, ss);
                    intent.putExtra(ImageViewPageActivity.IMAGE_INDEX,0);
                    context.startActivity(intent);
                });
            }


        }
        // getStReads() is passed to the format unconverted while the next two counts are passed as
        // strings, so each format string's placeholder has to accept the type it is given.
        holder.readCount.setText(String.format(context.getString(R.string.recommend_evaluation), dataBean.getStReads()));
        holder.recommendCount.setText(String.format(context.getString(R.string.comment_evaluation), String.valueOf(dataBean.getStComments())));
        holder.zanCount.setText(String.format(context.getString(R.string.zan_evaluation),String.valueOf(dataBean.getStZan())));

        return convertView;
    }

    /**
     * Caches the looked-up views of one row. All three image views always exist in the layout,
     * whether or not the entry has pictures.
     */
    private static class ViewHolder {
        CircleImageView userAvatar;
        TextView userName;
        TextView questionInfo;
        TextView readCount;
        TextView recommendCount;
        TextView zanCount;
        View top;
        LinearLayout imgLinearLayout;
        ImageView questionImg1;
        ImageView questionImg2;
        ImageView questionImg3;

    }
}
