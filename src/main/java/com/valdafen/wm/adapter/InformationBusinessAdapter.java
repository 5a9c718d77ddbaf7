/*
 * Binds a list of news articles to five row layouts, chosen from each article's type and list
 * style: text only, one image, three images, a single image and video. getItemViewType picks the
 * type and also stores the article in the shared article field. getView reads that field for all
 * of its binding, so it depends on its own call to getItemViewType for the same position coming
 * first. Each type inflates its own layout once and caches its views in a matching holder set as
 * the view's tag, and a recycled view is cast back to that holder and rebound. Display times are
 * parsed from text before they are formatted, and titles are folded to half-width characters.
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

public class InformationBusinessAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is held by reference, and getCount calls size() on it, so it must not be null.
     */
    private List<InfoNews.DataBean.ArticlesBean> data;

    /**
     * These values 0 to 4 serve as view type ids. TYPE_0 to TYPE_2 are also the list_style values
     * that getItemViewType compares against.
     */
    private static final int TYPE_0 = 0;
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int VIEW_3 = 3;
    private static final int VIEW_4 = 4;
    /**
     * Each getItemViewType call sets this field and getView reads it afterwards. A getItemViewType
     * call for another position between the two would change which article gets bound.
     */
    private InfoNews.DataBean.ArticlesBean article;

    public InformationBusinessAdapter(Context context, List<InfoNews.DataBean.ArticlesBean> data) {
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
    public int getViewTypeCount() {
        // This count must cover every value getItemViewType returns, which is 0 to 4, because the
        // list keeps a separate recycle pool for each type.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Article types 1 and 4 use list_style to pick among the first three layouts, type 2 maps
        // to VIEW_3 and type 3 maps to VIEW_4. For example, type 4 with style 2 gives 2. Type 1
        // with style 7 matches no inner branch and falls through to the final TYPE_0, and type 5
        // also gives TYPE_0.
        article = data.get(position);
        if (article.getArticle_type() == 1 || article.getArticle_type() == 4) {
            if (article.getList_style() == TYPE_0) {
                return TYPE_0;
            } else if (article.getList_style() == TYPE_1) {
                return TYPE_1;
            } else if (article.getList_style() == TYPE_2) {
                return TYPE_2;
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

        // Only the holder for the current type gets filled. The other four stay null, and the bind
        // switch below never touches them.
        OneViewHolder oneViewHolder = null;

        ThreeViewHolder threeViewHolder = null;

        NoViewHolder noViewHolder = null;

        VideoViewHolder videoViewHolder = null;

        MoreViewHolder moreViewHolder = null;
        // This call also loads article for this position, and everything below reads that field.
        int type = getItemViewType(position);

        if (convertView == null) {
            // Each case inflates its own layout and builds the matching holder. Storing the holder
            // as the tag lets later binds of this view skip findViewById.
            switch (type) {
                case TYPE_0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item1_list_business_news, parent, false);
                    noViewHolder = new NoViewHolder();
                    noViewHolder.topTitle = (TextView) convertView.findViewById(R.id.business_title);
                    noViewHolder.topImage = (ImageView) convertView.findViewById(R.id.business_top);
                    noViewHolder.topSource = (TextView) convertView.findViewById(R.id.business_source);
                    noViewHolder.topRec = (TextView) convertView.findViewById(R.id.business_num);
                    noViewHolder.topRecTime = (TextView) convertView.findViewById(R.id.business_time);
                    noViewHolder.adImage = (ImageView) convertView.findViewById(R.id.business_ad);
                    convertView.setTag(noViewHolder);
                    break;
                case TYPE_1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item2_list_news, parent, false);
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
                case TYPE_2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item3_list_news, parent, false);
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
                case VIEW_3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item4_list_news, parent, false);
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
                case VIEW_4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item5_list_news, parent, false);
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
            // The list only hands back a convertView that was created for the same view type, so
            // the tag cast here matches the holder built in the branch above.
            switch (type) {
                case TYPE_0:
                    noViewHolder = (NoViewHolder) convertView.getTag();
                    break;
                case TYPE_1:
                    oneViewHolder = (OneViewHolder) convertView.getTag();
                    break;
                case TYPE_2:
                    threeViewHolder = (ThreeViewHolder) convertView.getTag();
                    break;
                case VIEW_3:
                    moreViewHolder = (MoreViewHolder) convertView.getTag();
                    break;
                case VIEW_4:
                    videoViewHolder = (VideoViewHolder) convertView.getTag();
                    break;
            }
        }
        // Every layout hides its topImage and shows adImage only for articles flagged as ads. Both
        // are set on each bind, because a recycled row may still show the previous article's
        // state.
        switch (type) {
            case TYPE_0:
                noViewHolder.topTitle.setText(toDBC(article.getTitle()));
                noViewHolder.topSource.setText(article.getMedia_name());
                // The read count is formatted into the recommend_evaluation string resource. The
                // lint suppression on this method covers this format call.
                noViewHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), article.getSt_reads()));
                // getTime returns null when disp_time does not parse, and that null is passed
                // straight to convertDateToText.
                noViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(article.getDisp_time())));

                if (article.isIsAd()) {
                    noViewHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    noViewHolder.adImage.setVisibility(View.GONE);
                }

                noViewHolder.topImage.setVisibility(View.GONE);

                break;
            case TYPE_1:
                // In this layout the whole list_imgs text is loaded as a single image URL.
                JRSetImage.setNetWorkImage(context, article.getList_imgs(), oneViewHolder.image, R.drawable.hold_place);

                oneViewHolder.topTitle.setText(toDBC(article.getTitle()));
                oneViewHolder.topSource.setText(article.getMedia_name());
                oneViewHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), article.getSt_reads()));
                oneViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(article.getDisp_time())));

                if (article.isIsAd()) {
                    oneViewHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    oneViewHolder.adImage.setVisibility(View.GONE);
                }

                oneViewHolder.topImage.setVisibility(View.GONE);

                break;
            case TYPE_2:
                threeViewHolder.topTitle.setText(toDBC(article.getTitle()));
                threeViewHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), article.getSt_reads()));
                threeViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(article.getDisp_time())));

                if (article.isIsAd()) {
                    threeViewHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    threeViewHolder.adImage.setVisibility(View.GONE);
                }

                threeViewHolder.topSource.setText(article.getMedia_name());
                threeViewHolder.topImage.setVisibility(View.GONE);

                // Here list_imgs must hold at least three comma-separated URLs, such as "a,b,c".
                // With fewer, index 1 or 2 below throws ArrayIndexOutOfBoundsException, and any
                // entries after the third are ignored.
                String[] list_imgs = article.getList_imgs().split(",");

                JRSetImage.setNetWorkImage(context, list_imgs[0], threeViewHolder.image1, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, list_imgs[1], threeViewHolder.image2, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, list_imgs[2], threeViewHolder.image3, R.drawable.hold_place);
                break;
            case VIEW_3:
                // This layout shows only the first URL. Text without a comma is used whole, and
                // "a.jpg,b.jpg" shows "a.jpg".
                String list_imgs1 = article.getList_imgs();
                JRSetImage.setNetWorkImage(context, list_imgs1.split(",")[0], moreViewHolder.image, R.drawable.hold_place);
                moreViewHolder.topTitle.setText(toDBC(article.getTitle()));
                moreViewHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), article.getSt_reads()));
                moreViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(article.getDisp_time())));

                moreViewHolder.topSource.setText(article.getMedia_name());

                if (article.isIsAd()) {
                    moreViewHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    moreViewHolder.adImage.setVisibility(View.GONE);
                }

                moreViewHolder.topImage.setVisibility(View.GONE);

                break;
            case VIEW_4:

                // As in TYPE_1, the whole list_imgs text is loaded as one URL, here into the cover
                // image.
                JRSetImage.setNetWorkImage(context, article.getList_imgs(), videoViewHolder.image, R.drawable.hold_place);


                videoViewHolder.topTitle.setText(toDBC(article.getTitle()));
                videoViewHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), article.getSt_reads()));
                videoViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(article.getDisp_time())));

                videoViewHolder.topSource.setText(article.getMedia_name());

                // Only this layout has a video marker, and it is made visible on every bind.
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
     * Parses text in the month/day/year, 24-hour-clock pattern into a Timestamp with the same
     * millisecond value. A new formatter is built on each call. On a ParseException the stack
     * trace is printed and null is returned.
     */
    private static Timestamp getTime(String dateString) {
        Timestamp date = null;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try {
            Date d = simpleDateFormat.parse(dateString);
            date = new Timestamp(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // Converts full-width characters (and the ideographic space) to their half-width forms
    private String toDBC(String input) {
        // A null title throws NullPointerException here.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space (12288) becomes a plain space (32) and skips the range check
            // below.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms 65281 to 65374 shift down by 65248 into printable ASCII 33 to 126.
            // For example, full-width 'Ａ' (65313) becomes 'A' (65). All other characters,
            // including ordinary ASCII, stay as they are.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }


    /**
     * Holds the views of the one-image TYPE_1 row, filled from the ids looked up in that inflate
     * branch.
     */
    static class OneViewHolder {
        ImageView image;
        TextView topTitle;
        ImageView topImage;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView adImage;
    }

    /**
     * Holds the three-image TYPE_2 row. image1 to image3 take the first three URLs of list_imgs,
     * in order.
     */
    static class ThreeViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        TextView topTitle;
        ImageView topImage;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView adImage;
    }

    /**
     * Holds the text-only TYPE_0 row, which has no content image and whose views use the business_
     * ids.
     */
    static class NoViewHolder {
        ImageView topImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView adImage;
    }

    /**
     * Holds the VIEW_3 row, whose image shows only the first URL of list_imgs.
     */
    static class MoreViewHolder {
        ImageView image;
        TextView topTitle;
        ImageView topImage;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView adImage;
    }

    /**
     * Holds the VIEW_4 row. video is the marker image that each bind sets visible.
     */
    static class VideoViewHolder {
        ImageView image;
        TextView topTitle;
        ImageView topImage;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView video;
        ImageView adImage;
    }
}
