/*
 * Feeds a ListView of news articles, choosing one of five row layouts per article and filling it
 * with the title, source, read count, time, ad marker and network images. getItemViewType maps
 * each article's article_type and list_style to a view type and also stores that article in the
 * shared article field; getView calls it first and then binds everything from that field, so the
 * two calls must stay in that order. Each row's child views are looked up once, cached in a holder
 * set as the view's tag, and fetched again by casting the tag when the ListView hands back a
 * recycled convertView. Titles pass through toDBC, and time strings are parsed by getTime before
 * JEREHCommonDateTools formats them.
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IronAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so getCount and getItem read the caller's list directly and see any
     * change made to it.
     */
    private List<InfoNews.DataBean.ArticlesBean> data;
    public IronAdapter(Context context, List<InfoNews.DataBean.ArticlesBean> data) {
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

    /**
     * The five type values are the contiguous range 0 to 4, because the ListView requires every
     * value returned by getItemViewType to lie in [0, getViewTypeCount()).
     */
    private final int TYPE_NO_IMAGE = 0;
    private final int TYPE_ONE_IMAGE = 1;
    private final int TYPE_THREE_IMAGE = 2;
    private final int TYPE_MORE = 3;
    private final int TYPE_VIDEO = 4;
    /**
     * Holds the article for the row being built; set only by getItemViewType and read by getView
     * just after that call, so it is only valid for the position last passed to getItemViewType.
     */
    private InfoNews.DataBean.ArticlesBean article;

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type constants above, so the ListView keeps a separate recycle
        // pool for each layout.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Side effect that getView depends on: this assignment is what makes the article field
        // refer to the row being bound.
        article = data.get(position);
        // Types 1 and 4 pick their layout from list_style; for example, article_type 4 with
        // list_style 2 returns TYPE_THREE_IMAGE (2), while article_type 3 returns TYPE_VIDEO
        // whatever its list_style.
        if (article.getArticle_type() == 1 || article.getArticle_type() == 4) {
            if (article.getList_style() == 0) {
                return TYPE_NO_IMAGE;
            } else if (article.getList_style() == 1) {
                return TYPE_ONE_IMAGE;
            } else if (article.getList_style() == 2) {
                return TYPE_THREE_IMAGE;
            }
        } else if (article.getArticle_type() == 2) {
            return TYPE_MORE;
        } else if (article.getArticle_type() == 3) {
            return TYPE_VIDEO;
        }
        // Reached for any article_type other than 1 to 4, and for types 1 or 4 whose list_style is
        // not 0, 1 or 2; such rows use the text-only layout.
        return TYPE_NO_IMAGE;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Called here both to choose the layout and to load the article field for this position;
        // only the holder matching this type is set below, and the rest stay null.
        int type = getItemViewType(position);
        NoViewHolder noViewHolder = null;
        OneViewHolder oneViewHolder = null;
        ThreeViewHolder threeViewHolder = null;
        MoreViewHolder moreViewHolder = null;
        VideoViewHolder videoViewHolder = null;
        // Fresh row: inflate the layout for this type, look up its child views once, and store
        // them in a holder on the view's tag.
        if (convertView == null) {
            switch (type) {
                case TYPE_NO_IMAGE:
                    // Passing parent with false applies the parent's layout params to the row
                    // without attaching it, because the ListView adds the row itself.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item1_list_news,parent,false);
                    noViewHolder = new NoViewHolder();
                    noViewHolder.topTitle = (TextView) convertView.findViewById(R.id.title);
                    noViewHolder.topImage = (ImageView) convertView.findViewById(R.id.top);
                    noViewHolder.topSource = (TextView) convertView.findViewById(R.id.source);
                    noViewHolder.topRec = (TextView) convertView.findViewById(R.id.recommend_num);
                    noViewHolder.topRecTime = (TextView) convertView.findViewById(R.id.recommend_time);
                    noViewHolder.adImage = (ImageView) convertView.findViewById(R.id.ad);
                    convertView.setTag(noViewHolder);
                    break;
                case TYPE_ONE_IMAGE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item2_list_news,parent,false);
                    oneViewHolder = new OneViewHolder();
                    oneViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                    oneViewHolder.topImage = (ImageView) convertView.findViewById(R.id.top);
                    oneViewHolder.topTitle = (TextView) convertView.findViewById(R.id.title);
                    oneViewHolder.topSource = (TextView) convertView.findViewById(R.id.source);
                    oneViewHolder.topRec = (TextView) convertView.findViewById(R.id.comment_num);
                    oneViewHolder.topRecTime = (TextView) convertView.findViewById(R.id.comment_time);
                    oneViewHolder.adImage = (ImageView) convertView.findViewById(R.id.ad);
                    convertView.setTag(oneViewHolder);
                    break;
                case TYPE_THREE_IMAGE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item3_list_news,parent,false);
                    threeViewHolder = new ThreeViewHolder();
                    threeViewHolder.image1 = (ImageView) convertView.findViewById(R.id.image1);
                    threeViewHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
                    threeViewHolder.image3 = (ImageView) convertView.findViewById(R.id.image3);
                    threeViewHolder.topImage = (ImageView) convertView.findViewById(R.id.top);
                    threeViewHolder.adImage = (ImageView) convertView.findViewById(R.id.ad);
                    threeViewHolder.topTitle = (TextView) convertView.findViewById(R.id.title);
                    threeViewHolder.topSource = (TextView) convertView.findViewById(R.id.source);
                    threeViewHolder.topRec = (TextView) convertView.findViewById(R.id.recommend_num);
                    threeViewHolder.topRecTime = (TextView) convertView.findViewById(R.id.recommend_time);
                    convertView.setTag(threeViewHolder);
                    break;
                case TYPE_MORE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item4_list_news,parent,false);
                    moreViewHolder = new MoreViewHolder();
                    moreViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                    moreViewHolder.topTitle = (TextView) convertView.findViewById(R.id.title);
                    moreViewHolder.topImage = (ImageView) convertView.findViewById(R.id.top);
                    moreViewHolder.topSource = (TextView) convertView.findViewById(R.id.source);
                    moreViewHolder.topRec = (TextView) convertView.findViewById(R.id.comment_num);
                    moreViewHolder.topRecTime = (TextView) convertView.findViewById(R.id.comment_time);
                    moreViewHolder.adImage = (ImageView) convertView.findViewById(R.id.ad);
                    convertView.setTag(moreViewHolder);
                    break;
                case TYPE_VIDEO:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item5_list_news,parent,false);
                    videoViewHolder = new VideoViewHolder();
                    videoViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                    videoViewHolder.topTitle = (TextView) convertView.findViewById(R.id.title);
                    videoViewHolder.topImage = (ImageView) convertView.findViewById(R.id.top);
                    videoViewHolder.topSource = (TextView) convertView.findViewById(R.id.source);
                    videoViewHolder.topRec = (TextView) convertView.findViewById(R.id.comment_num);
                    videoViewHolder.topRecTime = (TextView) convertView.findViewById(R.id.comment_time);
                    videoViewHolder.video = (ImageView) convertView.findViewById(R.id.video_image);
                    videoViewHolder.adImage = (ImageView) convertView.findViewById(R.id.ad);
                    convertView.setTag(videoViewHolder);
                    break;

            }
        } else {
            // Recycled row: the ListView only passes back a view from this type's pool, so the tag
            // is the holder class created for the same type and the cast matches.
            switch (type) {
                case TYPE_NO_IMAGE:
                    noViewHolder = (NoViewHolder) convertView.getTag();
                    break;
                case TYPE_ONE_IMAGE:
                    oneViewHolder = (OneViewHolder) convertView.getTag();
                    break;
                case TYPE_THREE_IMAGE:
                    threeViewHolder = (ThreeViewHolder) convertView.getTag();
                    break;
                case TYPE_MORE:
                    moreViewHolder = (MoreViewHolder) convertView.getTag();
                    break;
                case TYPE_VIDEO:
                    videoViewHolder = (VideoViewHolder) convertView.getTag();
                    break;
            }
        }
        // Every field is set on each call, so a recycled row shows none of the values from the
        // article it showed before.
        switch (type) {
            case TYPE_NO_IMAGE:
                // Only this layout trims the title before converting it; the other layouts pass it
                // through toDBC untrimmed.
                noViewHolder.topTitle.setText(toDBC(article.getTitle().trim()));
                noViewHolder.topSource.setText(article.getMedia_name());
                // The recommend_evaluation string resource is used as a format pattern with the
                // read count as its only argument.
                noViewHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), article.getSt_reads()));
                noViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText2(getTime(article.getDisp_time())));
                if (article.isIsAd()) {
                    noViewHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    noViewHolder.adImage.setVisibility(View.GONE);
                }
                // The top marker is hidden in every layout, whatever the article's data.
                noViewHolder.topImage.setVisibility(View.GONE);
                break;
            case TYPE_ONE_IMAGE:
                // The whole list_imgs value is used as a single image address here, with
                // hold_place as the placeholder image.
                JRSetImage.setNetWorkImage(context, article.getList_imgs(), oneViewHolder.image, R.drawable.hold_place);
                oneViewHolder.topTitle.setText(toDBC(article.getTitle()));
                oneViewHolder.topSource.setText(article.getMedia_name());
                oneViewHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), article.getSt_reads()));
                // This layout alone takes its time from create_date; the others use disp_time.
                oneViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText2(getTime(article.getCreate_date())));
                if (article.isIsAd()) {
                    oneViewHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    oneViewHolder.adImage.setVisibility(View.GONE);
                }
                oneViewHolder.topImage.setVisibility(View.GONE);
                break;
            case TYPE_THREE_IMAGE:
                threeViewHolder.topTitle.setText(toDBC(article.getTitle()));
                threeViewHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), article.getSt_reads()));
                threeViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText2(getTime(article.getDisp_time())));
                if (article.isIsAd()) {
                    threeViewHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    threeViewHolder.adImage.setVisibility(View.GONE);
                }
                threeViewHolder.topSource.setText(article.getMedia_name());
                threeViewHolder.topImage.setVisibility(View.GONE);

                // Expects at least three comma-separated addresses; with fewer, str[1] or str[2]
                // is out of bounds and the bind throws.
                String[] str = article.getList_imgs().split(",");
                JRSetImage.setNetWorkImage(context, str[0], threeViewHolder.image1, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, str[1], threeViewHolder.image2, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, str[2], threeViewHolder.image3, R.drawable.hold_place);
                break;
            case TYPE_MORE:
                String image = article.getList_imgs();
                // Uses the text before the first comma, or the whole text when there is none.
                JRSetImage.setNetWorkImage(context, image.split(",")[0], moreViewHolder.image, R.drawable.hold_place);
                moreViewHolder.topTitle.setText(toDBC(article.getTitle()));
                moreViewHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), article.getSt_reads()));
                moreViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText2(getTime(article.getDisp_time())));
                moreViewHolder.topSource.setText(article.getMedia_name());
                if (article.isIsAd()) {
                    moreViewHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    moreViewHolder.adImage.setVisibility(View.GONE);
                }
                moreViewHolder.topImage.setVisibility(View.GONE);
                break;
            case TYPE_VIDEO:
                // As in the one-image layout, list_imgs is used whole as a single image address.
                JRSetImage.setNetWorkImage(context, article.getList_imgs(), videoViewHolder.image, R.drawable.hold_place);
                videoViewHolder.topTitle.setText(toDBC(article.getTitle()));
                videoViewHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), article.getSt_reads()));
                videoViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText2(getTime(article.getDisp_time())));
                videoViewHolder.topSource.setText(article.getMedia_name());
                // The video overlay is made visible on each bind of this layout.
                videoViewHolder.video.setVisibility(View.VISIBLE);
                if (article.isIsAd()) {
                    videoViewHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    videoViewHolder.adImage.setVisibility(View.GONE);
                }
                videoViewHolder.topImage.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    /**
     * Returns a copy of input with full-width characters replaced by their ASCII forms; all other
     * characters are kept as they are.
     */
    private String toDBC(String input) {
        char[] c = input.toCharArray();

        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {                                        //空格为全角，半角是32
                c[i] = (char) 32;
                continue;
            }
            // Full-width characters 65281 to 65374 map onto ASCII 33 to 126; for example,
            // full-width 'Ａ' (65313) minus 65248 gives 65, which is 'A'.
            if (c[i] > 65280 && c[i] < 65375)                           //全角与半角相差（65248）
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Parses text in the form month/day/year hour:minute:second, using a new formatter on each
     * call with the default locale and time zone; for example, "03/15/2020 08:30:00" yields 8:30
     * on that day.
     */
    private static Timestamp getTime(String data) {
        DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Timestamp  ts  = null;
        try {
            Date d = sdf.parse(data);
            ts = new Timestamp(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Each holder class caches the child views of one layout so getView skips findViewById on
     * recycled rows.
     */
    static class NoViewHolder {
        ImageView topImage;
        ImageView adImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
    }

    static class OneViewHolder {
        ImageView image;
        ImageView topImage;
        ImageView adImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
    }
    static class ThreeViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView topImage;
        ImageView adImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
    }
    static class MoreViewHolder {
        ImageView image;
        ImageView topImage;
        ImageView adImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;

    }
    static class VideoViewHolder {
        ImageView image;
        ImageView topImage;
        ImageView adImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView video;
    }
}
