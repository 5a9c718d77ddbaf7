/*
 * Feeds a ListView of news article rows in five layouts, picking each row's layout from the
 * article's type and list style. getItemViewType maps an article to one of five row numbers and
 * also stores that article in a shared field, which getView then reads while binding, so getView
 * must call it before binding. For a new row view, getView inflates the layout for that type and
 * keeps its child views in a matching holder set as the view's tag; a recycled view gives its
 * holder back from the tag. Binding then fills the title, source, read count, relative time, ad
 * badge and images for that type.
 */
package com.valdafen.wm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.InfoNews;
import com.valdafen.wm.tools.JEREHCommonDateTools;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Row types are plain ints 0 to 4 that also serve as the switch labels in getView, and they must
 * stay below the count returned by getViewTypeCount.
 */
public class InformationColumnAdapter extends BaseAdapter {
    private final int TYPE_0 = 0;//暂无
    private final int TYPE_1 = 1;//标题+一张图
    private final int TYPE_2 = 2;//标题+多张图
    private final int VIEW_3 = 3;//标题+一张图（更多样式）
    private final int VIEW_4 = 4;//标题+视频
    private final Context context;
    private List<InfoNews.DataBean.ArticlesBean> data;
    /**
     * Holds the article of the row last passed to getItemViewType; getView binds from it, so it
     * only matches a position right after that call for the same position.
     */
    private InfoNews.DataBean.ArticlesBean article;

    public InformationColumnAdapter(Context context, List<InfoNews.DataBean.ArticlesBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, because the constructor keeps the reference without
        // copying it.
        return data.size();
    }

    /**
     * Five matches the row numbers 0 to 4 that getItemViewType can return; ListView keeps a
     * separate recycle pool for each type, so a convertView handed to getView comes from a row of
     * the same type.
     */
    @Override
    public int getViewTypeCount() {
        //多样式的数目
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // This assignment is the side effect that getView relies on for binding.
        article = data.get(position);
        // Article type 1 or 4 picks by list style (0 gives TYPE_0, 1 gives TYPE_1, 2 gives TYPE_2,
        // any other style falls through to TYPE_0); type 2 gives VIEW_3, type 3 gives VIEW_4,
        // anything else gives TYPE_0. For example, article type 4 with list style 2 gives TYPE_2,
        // the three-image row.
        if (article.getArticle_type() == 1 || article.getArticle_type() == 4) {
            if (article.getList_style() == 0) {
                return TYPE_0;//暂无
            } else if (article.getList_style() == 1) {
                return TYPE_1;//标题+一张图
            } else if (article.getList_style() == 2) {
                return TYPE_2;//标题+多张图
            }
        } else if (article.getArticle_type() == 2) {
            return VIEW_3;
        } else if (article.getArticle_type() == 3) {
            return VIEW_4;
        }
        return TYPE_0;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Called first so that the article field holds this position's article before any binding
        // below.
        int type = getItemViewType(position);
        NoViewHolder holder1 = null;
        OneViewHolder holder2 = null;
        ThreeViewHolder holder3 = null;
        MoreViewHolder holder4 = null;
        VideoViewHolder holder5 = null;
        // Only a null convertView gets a new layout; each case wires the holder to the ids in that
        // layout and stores it as the tag, so later recycles skip findViewById.
        if (view == null) {
            switch (type) {
                case TYPE_0://暂无样式,只有标题文字
                    view = LayoutInflater.from(context).inflate(R.layout.item1_list_news, parent, false);
                    holder1 = new NoViewHolder();
                    holder1.topTitle = view.findViewById(R.id.title);
                    holder1.topImage = view.findViewById(R.id.top);
                    holder1.topSource = view.findViewById(R.id.source);
                    // This layout and item3 name the read-count and time views recommend_num and
                    // recommend_time, while item2, item4 and item5 use comment_num and
                    // comment_time for the same holder fields.
                    holder1.topRec = view.findViewById(R.id.recommend_num);
                    holder1.topRecTime = view.findViewById(R.id.recommend_time);
                    holder1.adImage = view.findViewById(R.id.ad);
                    view.setTag(holder1);
                    break;
                case TYPE_1://一张图
                    view = LayoutInflater.from(context).inflate(R.layout.item2_list_news, parent, false);
                    holder2 = new OneViewHolder();
                    holder2.image = view.findViewById(R.id.image);
                    holder2.topImage = view.findViewById(R.id.top);
                    holder2.topTitle = view.findViewById(R.id.title);
                    holder2.topSource = view.findViewById(R.id.source);
                    holder2.topRec = view.findViewById(R.id.comment_num);
                    holder2.topRecTime = view.findViewById(R.id.comment_time);
                    holder2.adImage = view.findViewById(R.id.ad);
                    view.setTag(holder2);
                    break;
                case TYPE_2://更多图片样式
                    view = LayoutInflater.from(context).inflate(R.layout.item3_list_news, parent, false);
                    holder3 = new ThreeViewHolder();
                    holder3.image1 = view.findViewById(R.id.image1);
                    holder3.image2 = view.findViewById(R.id.image2);
                    holder3.image3 = view.findViewById(R.id.image3);
                    holder3.topImage = view.findViewById(R.id.top);
                    holder3.adImage = view.findViewById(R.id.ad);
                    holder3.topTitle = view.findViewById(R.id.title);
                    holder3.topSource = view.findViewById(R.id.source);
                    holder3.topRec = view.findViewById(R.id.recommend_num);
                    holder3.topRecTime = view.findViewById(R.id.recommend_time);
                    view.setTag(holder3);
                    break;
                case VIEW_3://更多样式的一张图
                    view = LayoutInflater.from(context).inflate(R.layout.item4_list_news, parent, false);
                    holder4 = new MoreViewHolder();
                    holder4.image = view.findViewById(R.id.image);
                    holder4.topTitle = view.findViewById(R.id.title);
                    holder4.topImage = view.findViewById(R.id.top);
                    holder4.topSource = view.findViewById(R.id.source);
                    holder4.topRec = view.findViewById(R.id.comment_num);
                    holder4.topRecTime = view.findViewById(R.id.comment_time);
                    holder4.adImage = view.findViewById(R.id.ad);
                    view.setTag(holder4);
                    break;
                case VIEW_4://更多样式的视频
                    view = LayoutInflater.from(context).inflate(R.layout.item5_list_news, parent, false);
                    holder5 = new VideoViewHolder();
                    holder5.image = view.findViewById(R.id.image);
                    holder5.topTitle = view.findViewById(R.id.title);
                    holder5.topImage = view.findViewById(R.id.top);
                    holder5.topSource = view.findViewById(R.id.source);
                    holder5.topRec = view.findViewById(R.id.comment_num);
                    holder5.topRecTime = view.findViewById(R.id.comment_time);
                    holder5.video = view.findViewById(R.id.video_image);
                    holder5.adImage = view.findViewById(R.id.ad);
                    view.setTag(holder5);
                    break;
            }
        } else {
            // The cast matches because the recycled view was built by the same case above for the
            // same view type.
            switch (type) {
                case TYPE_0:
                    holder1 = (NoViewHolder) view.getTag();
                    break;
                case TYPE_1:
                    holder2 = (OneViewHolder) view.getTag();
                    break;
                case TYPE_2:
                    holder3 = (ThreeViewHolder) view.getTag();
                    break;
                case VIEW_3:
                    holder4 = (MoreViewHolder) view.getTag();
                    break;
                case VIEW_4:
                    holder5 = (VideoViewHolder) view.getTag();
                    break;
            }
        }
        // Each case sets every bound view, visibility included, because a recycled view still
        // shows the previous article's state.
        switch (type) {
            case TYPE_0:
                holder1.topTitle.setText(toDBC(article.getTitle()));
                holder1.topSource.setText(article.getMedia_name());
                // The recommend_evaluation string resource is filled with the article's read
                // count.
                holder1.topRec.setText(String.format(context.getString(R.string.recommend_evaluation),
                        article.getSt_reads()));
                // getTime parses the display time into a Timestamp for the date tool to turn into
                // text; an unparsable time reaches the tool as null.
                holder1.topRecTime.setText(
                        JEREHCommonDateTools.convertDateToText(getTime(article.getDisp_time())));
                // The ad badge shows only when the article is flagged as an ad, and the top marker
                // is hidden for every row type.
                holder1.adImage.setVisibility(article.isIsAd() ? View.VISIBLE : View.GONE);
                holder1.topImage.setVisibility(View.GONE);
                break;
            case TYPE_1:
                // The whole list_imgs value is passed as one image URL for this style.
                JRSetImage.setNetWorkImageWithRoundCorners(context, article.getList_imgs(),
                        holder2.image, R.drawable.hold_place, 10,0);
                holder2.topTitle.setText(toDBC(article.getTitle()));
                holder2.topSource.setText(article.getMedia_name());
                holder2.topRec.setText(String.format(context.getString(R.string.recommend_evaluation),
                        article.getSt_reads()));
                holder2.topRecTime.setText(
                        JEREHCommonDateTools.convertDateToText(getTime(article.getDisp_time())));
                holder2.adImage.setVisibility(article.isIsAd() ? View.VISIBLE : View.GONE);
                holder2.topImage.setVisibility(View.GONE);
                break;
            case TYPE_2:
                holder3.topTitle.setText(toDBC(article.getTitle()));
                holder3.topRec.setText(String.format(context.getString(R.string.recommend_evaluation),
                        article.getSt_reads()));
                holder3.topRecTime.setText(
                        JEREHCommonDateTools.convertDateToText(getTime(article.getDisp_time())));
                holder3.adImage.setVisibility(article.isIsAd() ? View.VISIBLE : View.GONE);
                holder3.topSource.setText(article.getMedia_name());
                holder3.topImage.setVisibility(View.GONE);
                // list_imgs must hold at least three comma-separated URLs, and the first three
                // fill image1 to image3 in order. A value such as "a,b" splits into two parts, so
                // images[2] throws ArrayIndexOutOfBoundsException, and any URLs past the third are
                // ignored.
                String list_imgs = article.getList_imgs();
                String[] images = list_imgs.split(",");
                JRSetImage.setNetWorkImageWithRoundCorners(context, images[0], holder3.image1,
                        R.drawable.hold_place, 10,0);
                JRSetImage.setNetWorkImageWithRoundCorners(context, images[1], holder3.image2,
                        R.drawable.hold_place, 10,0);
                JRSetImage.setNetWorkImageWithRoundCorners(context, images[2], holder3.image3,
                        R.drawable.hold_place, 10,0);
                break;
            case VIEW_3:
                String list_imgs2 = article.getList_imgs();
                // 只取第一张图片；只有一张图片时没有逗号
                int comma = list_imgs2.indexOf(",");
                // For "a.jpg,b.jpg" the comma is at index 5, which gives "a.jpg"; for "a.jpg"
                // indexOf returns -1 and the whole string is used.
                JRSetImage.setNetWorkImageWithRoundCorners(context,
                        comma < 0 ? list_imgs2 : list_imgs2.substring(0, comma), holder4.image,
                        R.drawable.hold_place, 10,0);
                holder4.topTitle.setText(toDBC(article.getTitle()));
                holder4.topRec.setText(String.format(context.getString(R.string.recommend_evaluation),
                        article.getSt_reads()));
                holder4.topRecTime.setText(
                        JEREHCommonDateTools.convertDateToText(getTime(article.getDisp_time())));
                holder4.topSource.setText(article.getMedia_name());
                holder4.adImage.setVisibility(article.isIsAd() ? View.VISIBLE : View.GONE);
                holder4.topImage.setVisibility(View.GONE);
                break;
            case VIEW_4:
                JRSetImage.setNetWorkImageWithRoundCorners(context, article.getList_imgs(),
                        holder5.image, R.drawable.hold_place, 10,0);
                holder5.topTitle.setText(toDBC(article.getTitle()));
                holder5.topRec.setText(String.format(context.getString(R.string.recommend_evaluation),
                        article.getSt_reads()));
                holder5.topRecTime.setText(
                        JEREHCommonDateTools.convertDateToText(getTime(article.getDisp_time())));
                holder5.topSource.setText(article.getMedia_name());
                // The video marker is made visible for every row of this type.
                holder5.video.setVisibility(View.VISIBLE);
                holder5.adImage.setVisibility(article.isIsAd() ? View.VISIBLE : View.GONE);
                holder5.topImage.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    /***
     * 解析发布时间
     *
     * @param time
     * @return
     */
    private static Timestamp getTime(String time) {


        // The pattern is month/day/year followed by 24-hour time, parsed with the default locale
        // and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date;
        Timestamp tsTemp = null;
        try {
            date = sdf.parse(time);
            tsTemp = new Timestamp(date.getTime());
        } catch (ParseException e) {
            // On a ParseException the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return tsTemp;
    }


    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串
     */
    private String toDBC(String input) {
        // Converts full-width forms to half-width. U+3000, the ideographic space, becomes an ASCII
        // space, and chars 65281 to 65374 move down by 65248 into ASCII 33 to 126, so full-width
        // 'Ａ' (65313) becomes 'A' (65). All other chars stay as they are.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space is handled on its own because it lies outside the shifted
            // range.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    //***************************************************************************************

    /**
     * 信息栏目 涌现出来的多样式的viewHolder
     * 根据文章前端样式区分
     * 图片url集合，使用"，"隔开
     */
    static class MoreViewHolder {
        ImageView topImage;
        ImageView adImage;
        TextView topTitle;
        ImageView image;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
    }

    /**
     * Has the same fields as MoreViewHolder plus the video marker, and is bound for VIEW_4 rows.
     */
    static class VideoViewHolder {
        ImageView topImage;
        ImageView adImage;
        TextView topTitle;
        ImageView image;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView video;
    }

    /**
     * Holds the single-image views bound for TYPE_1 rows.
     */
    static class OneViewHolder {
        ImageView topImage;
        ImageView adImage;
        TextView topTitle;
        ImageView image;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
    }

    /**
     * The three image slots take the first three comma-separated URLs of a TYPE_2 row.
     */
    static class ThreeViewHolder {
        ImageView topImage;
        ImageView adImage;
        TextView topTitle;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
    }

    /**
     * Has no article image and serves TYPE_0 rows, which show title text only.
     */
    static class NoViewHolder {
        ImageView topImage;
        ImageView adImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
    }
}
