/*
 * Shows a list of questions in a ListView with one of three layouts, chosen by the question's
 * type: no picture, one picture, or a row of up to three pictures. Each row shows the title and
 * the answer count. Every picture opens ImageViewPageActivity with the question's full picture
 * list and the index of the tapped picture. getItemViewType decides the type once per bind, and
 * the layout, the holder class and the binding branch all follow from it.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.jrfunclibrary.activity.ImageViewPageActivity;
import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.entity.QuestionAnswerEntity;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QuestionAnswerAdapter extends BaseAdapter {
    /**
     * The values must stay within 0 to getViewTypeCount() - 1, because ListView uses them as
     * indexes into its recycle pools.
     */
    private final int TYPE_ZERO =0; //无图片
    private final int TYPE_ONE =1; //一张图片
    private final int TYPE_THREE =2; //三张图片
    private final Context context;
    private List<QuestionAnswerEntity.DataBean> articles;

    public QuestionAnswerAdapter(Context context,List<QuestionAnswerEntity.DataBean> articles){
        this.context = context;
        this.articles = articles;
    }
    @Override
    public int getItemViewType(int position) {
        // A questType other than 0, 1 or 2 falls back to the text-only layout.
        int ret =TYPE_ZERO;
        if (articles.get(position).getQuestType() == 0){
            ret =TYPE_ZERO;
        }else if (articles.get(position).getQuestType() == 1){
            ret =TYPE_ONE;
        }else if (articles.get(position).getQuestType() == 2){
            ret =TYPE_THREE;
        }
        return ret;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct types. ListView only passes back a convertView of the
        // same type, which is what lets the else branch cast the tag to the current type's holder.
        return 3;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder that matches type is ever assigned, so each bind branch below reads just
        // that one.
        NoViewHolder noViewHolder = null;
        OneViewHolder oneViewHolder = null;
        ThreeViewHolder threeViewHolder = null;
        int type = getItemViewType(position);
        if (convertView ==null){
            switch (type) {
                case TYPE_ZERO:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item1_list_question_answer, parent, false);
                    noViewHolder = new NoViewHolder();
                    noViewHolder.questionTitle = (TextView) convertView.findViewById(R.id.question_title);
                    noViewHolder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
                    convertView.setTag(noViewHolder);
                    break;
                case TYPE_ONE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item2_list_question_answer, parent, false);
                    oneViewHolder = new OneViewHolder();
                    oneViewHolder.questionImage = (ImageView) convertView.findViewById(R.id.question_image);
                    oneViewHolder.questionTitle = (TextView) convertView.findViewById(R.id.question_title);
                    oneViewHolder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
                    convertView.setTag(oneViewHolder);
                    break;
                case TYPE_THREE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item3_list_question_answer, parent, false);
                    threeViewHolder = new ThreeViewHolder();
                    threeViewHolder.image1 = (ImageView) convertView.findViewById(R.id.question_image1);
                    threeViewHolder.image2 = (ImageView) convertView.findViewById(R.id.question_image2);
                    threeViewHolder.image3 = (ImageView) convertView.findViewById(R.id.question_image3);
                    threeViewHolder.questionTitle = (TextView) convertView.findViewById(R.id.question_title);
                    threeViewHolder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
                    convertView.setTag(threeViewHolder);
                    break;
            }

        }
        else {
            switch (type){
                case  TYPE_ZERO:
                    noViewHolder =(NoViewHolder) convertView.getTag();
                    break;
                case TYPE_ONE:
                    oneViewHolder=(OneViewHolder) convertView.getTag();
                    break;
                case TYPE_THREE:
                    threeViewHolder=(ThreeViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (type){
            case TYPE_ZERO:
                noViewHolder.questionTitle.setText(articles.get(position).getTitle());
                // The answer count is turned into a String before formatting, so the
                // reply_evaluation placeholder has to accept a string.
                noViewHolder.replyCount.setText(String.format(context.getString(R.string.reply_evaluation),String.valueOf(articles.get(position).getAnswerCount())));
                break;
            case TYPE_ONE:
                oneViewHolder.questionTitle.setText(articles.get(position).getTitle());
                oneViewHolder.replyCount.setText(String.format(context.getString(R.string.reply_evaluation),String.valueOf(articles.get(position).getAnswerCount())));
                // For this layout questPic is used whole as one image URL, with no comma
                // splitting.
                JRSetImage.setNetWorkImage(context,articles.get(position).getQuestPic(),oneViewHolder.questionImage,R.drawable.hold_place);
                oneViewHolder.questionImage.setOnClickListener(v -> {
                    Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                    // The viewer always takes an array, so the single URL is wrapped in a
                    // one-element array and opened at index 0.
                    String[] ss = new String[1]; //声明一个字符串数组
                    ss[0] = articles.get(position).getQuestPic();
                    intent.putExtra(ImageViewPageActivity.IMAGE_LIST, ss);
                    intent.putExtra(ImageViewPageActivity.IMAGE_INDEX,0);
                    context.startActivity(intent);
                });

                break;
            case TYPE_THREE:
                threeViewHolder.questionTitle.setText(articles.get(position).getTitle());
                threeViewHolder.replyCount.setText(String.format(context.getString(R.string.reply_evaluation),String.valueOf(articles.get(position).getAnswerCount())));
                // questPic is a comma-separated URL list. For example, "a,b,c" gives pics of
                // length 3 and fills image1 to image3. Each click handler splits the string again
                // when tapped, so the viewer gets the whole list and an index of 0, 1 or 2
                // matching the tapped picture.
                String[] pics = articles.get(position).getQuestPic().split(",");
                JRSetImage.setNetWorkImage(context,pics[0],threeViewHolder.image1,R.drawable.hold_place);
                threeViewHolder.image1.setOnClickListener(v -> {
                            Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                            String[] ss = articles.get(position).getQuestPic().split(",");
                            intent.putExtra(ImageViewPageActivity.IMAGE_LIST, ss);
                            intent.putExtra(ImageViewPageActivity.IMAGE_INDEX,0);
                            context.startActivity(intent);
                });
                JRSetImage.setNetWorkImage(context,pics[1],threeViewHolder.image2,R.drawable.hold_place);
                threeViewHolder.image2.setOnClickListener(v -> {
                            Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                            String[] ss = articles.get(position).getQuestPic().split(",");
                            intent.putExtra(ImageViewPageActivity.IMAGE_LIST, ss);
                            intent.putExtra(ImageViewPageActivity.IMAGE_INDEX,1);
                            context.startActivity(intent);
                });
                // When there are only two URLs, the third view is cleared and its listener
                // removed. Otherwise a recycled row would keep showing, and opening, another
                // question's third picture.
                if (pics.length >2){
                    JRSetImage.setNetWorkImage(context,pics[2],threeViewHolder.image3,R.drawable.hold_place);
                    threeViewHolder.image3.setOnClickListener(v -> {
                        Intent intent = new Intent(context.getApplicationContext(), ImageViewPageActivity.class);
                        String[] ss = articles.get(position).getQuestPic().split(",");
                        intent.putExtra(ImageViewPageActivity.IMAGE_LIST, ss);
                        intent.putExtra(ImageViewPageActivity.IMAGE_INDEX,2);
                        context.startActivity(intent);
                    });
                } else {
                    threeViewHolder.image3.setImageDrawable(null);
                    threeViewHolder.image3.setOnClickListener(null);
                }
                break;
        }

        return convertView;
    }

    private static class NoViewHolder {
        TextView questionTitle;
        TextView replyCount;
    }
    private static class OneViewHolder {
        TextView questionTitle;
        TextView replyCount;
        ImageView questionImage;
    }
    private static class ThreeViewHolder {
        TextView questionTitle;
        TextView replyCount;
        ImageView image1;
        ImageView image2;
        ImageView image3;
    }



    /**
     * Same parsing as the comment adapter's helper, but public: month/day/year
     * hours:minutes:seconds in, and null after a printed stack trace when the text does not match.
     */
    public static  Timestamp getTime(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date d;
        Timestamp ts = null;
        try {
            d = sdf.parse(dateTime);
            ts = new Timestamp(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }
}
