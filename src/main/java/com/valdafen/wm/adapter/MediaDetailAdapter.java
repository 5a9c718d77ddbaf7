/*
 * Shows a list of article rows in one of three row layouts, picked from each row's list style:
 * text only, one image, or three images. getItemViewType turns the style into a type constant, and
 * getViewTypeCount tells the list there are three types, so a recycled view is only handed back
 * for a row of the same type. getView inflates a layout only when no view is recycled and keeps
 * its child views in a holder stored as the view's tag. On every call it then fills in the title,
 * source, read count, display time, ad marker and images. getTime turns the display-time string
 * into a Timestamp for the date-text helper.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.entity.MediaDetail;
import com.valdafen.wm.tools.CommentTools;
import com.valdafen.wm.tools.JEREHCommonDateTools;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MediaDetailAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Rows are kept by reference, not copied, and getCount reads their size, so the list must not
     * be null.
     */
    private List<MediaDetail.DataBean.ArticlesBean.RowsBean> articles;

    public MediaDetailAdapter(Context context, List<MediaDetail.DataBean.ArticlesBean.RowsBean> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    /**
     * The three values 0, 1 and 2 match list styles 0, 1 and 2, and must stay between 0 and
     * getViewTypeCount() - 1 for the list's view recycling to work.
     */
    private final int TYPE_ZERO = 0;
    private final int TYPE_ONE = 1;
    private final int TYPE_THREE = 2;

    @Override
    public int getItemViewType(int position) {
        if (articles.get(position).getList_style() == 0) {//无图
            return TYPE_ZERO;
        } else if (articles.get(position).getList_style() == 1) {//一张大图
            return TYPE_ONE;
        } else if (articles.get(position).getList_style() == 2) {//三张图
            return TYPE_THREE;
        }
        // Any other list style, for example 5, falls back to the text-only layout.
        return TYPE_ZERO;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of different values getItemViewType can return, which is three.
        return 3;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        // Only the holder for this row's type is ever assigned; the other two stay null, and the
        // binding switch below reads only the one that matches the type.
        NoViewHolder holder = null;
        OneViewHolder oneViewHolder = null;
        ThreeViewHolder threeViewHolder = null;
        // Inflating with the parent but attachToRoot false lets the layout params from the XML be
        // applied, while the ListView adds the view itself.
        if (view == null) {
            switch (type) {
                case TYPE_ZERO:
                    view = LayoutInflater.from(context).inflate(R.layout.item1_list_news, viewGroup, false);
                    holder = new NoViewHolder();
                    holder.topTitle = (TextView) view.findViewById(R.id.title);
                    holder.topImage = (ImageView) view.findViewById(R.id.top);
                    holder.topSource = (TextView) view.findViewById(R.id.source);
                    holder.topRec = (TextView) view.findViewById(R.id.recommend_num);
                    holder.topRecTime = (TextView) view.findViewById(R.id.recommend_time);
                    holder.adImage = (ImageView) view.findViewById(R.id.ad);
                    view.setTag(holder);
                    break;
                case TYPE_ONE:
                    view = LayoutInflater.from(context).inflate(R.layout.item2_list_news, viewGroup, false);
                    oneViewHolder = new OneViewHolder();
                    oneViewHolder.image = (ImageView) view.findViewById(R.id.image);
                    oneViewHolder.topImage = (ImageView) view.findViewById(R.id.top);
                    oneViewHolder.topTitle = (TextView) view.findViewById(R.id.title);
                    oneViewHolder.topSource = (TextView) view.findViewById(R.id.source);
                    oneViewHolder.topRec = (TextView) view.findViewById(R.id.comment_num);
                    oneViewHolder.topRecTime = (TextView) view.findViewById(R.id.comment_time);
                    oneViewHolder.adImage = (ImageView) view.findViewById(R.id.ad);
                    view.setTag(oneViewHolder);
                    break;
                case TYPE_THREE:
                    view = LayoutInflater.from(context).inflate(R.layout.item3_list_news, viewGroup, false);
                    threeViewHolder = new ThreeViewHolder();
                    threeViewHolder.image1 = (ImageView) view.findViewById(R.id.image1);
                    threeViewHolder.image2 = (ImageView) view.findViewById(R.id.image2);
                    threeViewHolder.image3 = (ImageView) view.findViewById(R.id.image3);
                    threeViewHolder.topImage = (ImageView) view.findViewById(R.id.top);
                    threeViewHolder.topTitle = (TextView) view.findViewById(R.id.title);
                    threeViewHolder.topSource = (TextView) view.findViewById(R.id.source);
                    threeViewHolder.recNum = (TextView) view.findViewById(R.id.recommend_num);
                    threeViewHolder.recTime = (TextView) view.findViewById(R.id.recommend_time);
                    threeViewHolder.adImage = (ImageView) view.findViewById(R.id.ad);
                    view.setTag(threeViewHolder);
                    break;
            }

        } else {
            // A recycled view always comes from a row of the same type, so the tag cast here
            // matches the holder class that was stored when that view was inflated.
            switch (type) {
                case TYPE_ZERO:
                    holder = (NoViewHolder) view.getTag();
                    break;
                case TYPE_ONE:
                    oneViewHolder = (OneViewHolder) view.getTag();
                    break;
                case TYPE_THREE:
                    threeViewHolder = (ThreeViewHolder) view.getTag();
                    break;
            }
        }
        // Binding runs on every call, because a recycled view still shows the previous row's data;
        // that is also why the ad marker is set explicitly to either VISIBLE or GONE.
        switch (type) {
            case TYPE_ZERO:
                // Only this branch passes the title through CommentTools.toDBC; the one-image and
                // three-image branches set the raw title.
                holder.topTitle.setText(CommentTools.toDBC(articles.get(i).getTitle()));
                holder.topSource.setText(articles.get(i).getMedia_name());
                // The recommend_evaluation string is used as a format pattern, and the row's read
                // count is put into it.
                holder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), articles.get(i).getSt_reads()));
                // getTime returns null when the display time does not match its pattern, and that
                // null is passed straight to convertDateToText.
                holder.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(articles.get(i).getDisp_time())));
                if (articles.get(i).isIsAd()){
                    holder.adImage.setVisibility(View.VISIBLE);
                } else {
                    holder.adImage.setVisibility(View.GONE);
                }
                break;
            case TYPE_ONE:
                oneViewHolder.topTitle.setText(articles.get(i).getTitle());
                oneViewHolder.topSource.setText(articles.get(i).getMedia_name());
                oneViewHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), articles.get(i).getSt_reads()));
                oneViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(articles.get(i).getDisp_time())));
                if (articles.get(i).isIsAd()){
                    oneViewHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    oneViewHolder.adImage.setVisibility(View.GONE);
                }
                // The whole list_imgs string is used as a single image URL here, with hold_place
                // as the placeholder image.
                JRSetImage.setNetWorkImage(context, articles.get(i).getList_imgs(), oneViewHolder.image, R.drawable.hold_place);
                break;
            case TYPE_THREE:
                threeViewHolder.topTitle.setText(articles.get(i).getTitle());
                threeViewHolder.recNum.setText(String.format(context.getString(R.string.recommend_evaluation), articles.get(i).getSt_reads()));
                threeViewHolder.recTime.setText(JEREHCommonDateTools.convertDateToText(getTime(articles.get(i).getDisp_time())));
                threeViewHolder.topSource.setText(articles.get(i).getMedia_name());
                if (articles.get(i).isIsAd()){
                    threeViewHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    threeViewHolder.adImage.setVisibility(View.GONE);
                }
                // list_imgs is split on commas and the first three entries are loaded in order;
                // for "a,b,c", image1 gets a, image2 gets b and image3 gets c. The string must
                // hold at least three entries for these indexes, and any entries after the third
                // are ignored.
                String images = articles.get(i).getList_imgs();
                String[] ims = images.split(",");
                JRSetImage.setNetWorkImage(context, ims[0], threeViewHolder.image1, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, ims[1], threeViewHolder.image2, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, ims[2], threeViewHolder.image3, R.drawable.hold_place);

                break;
        }
        return view;
    }

    /**
     * Caches the child views of the text-only layout, so findViewById runs only once per inflated
     * view.
     */
    private static class NoViewHolder {
        ImageView topImage;
        TextView topTitle;
        TextView topRec;
        TextView topRecTime;
        TextView topSource;
        ImageView adImage;
    }

    /**
     * Caches the child views of the one-image layout; its read count and time come from the
     * comment_num and comment_time ids.
     */
    private static class OneViewHolder {
        ImageView image;
        ImageView topImage;
        TextView topTitle;
        TextView topRec;
        TextView topRecTime;
        TextView topSource;
        ImageView adImage;

    }

    /**
     * Caches the child views of the three-image layout; getView writes the read count and time
     * through recNum and recTime.
     */
    private static class ThreeViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView topImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        TextView recNum;
        TextView recTime;
        ImageView adImage;
    }

    /**
     * Parses a string in month/day/year 24-hour form with a new SimpleDateFormat on each call,
     * using the default locale and time zone. A string that does not fit the pattern prints a
     * stack trace and gives null, not an exception.
     */
    private static Timestamp getTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date = null;
        Timestamp result;
        try {
            date = format.parse(time);
            result = new Timestamp(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every position, so item ids cannot tell rows apart.
        return 0;
    }
}
