/*
 * Feeds a recommendation ListView from one Recommend object, showing its pinned top articles
 * first, then one horizontal strip of media accounts when any exist, then the regular articles.
 * getCount sizes that sequence. getItemViewType maps a row position to one of seven layouts and,
 * as a side effect, stores the matching index into the top or article list in currentPos. getView
 * calls it before binding, so that index belongs to the row being drawn. Each layout keeps its
 * child views in a holder stored as the row's tag for recycling, and the nested MediaAdapter fills
 * the strip and reports follow taps through FavoriteCallBack.
 */
package com.valdafen.wm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.Factory.ListTypeFactory;
import com.valdafen.wm.Factory.TypeFactory;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MediaDetailActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.Article;
import com.valdafen.wm.entity.Media;
import com.valdafen.wm.entity.Recommend;
import com.valdafen.wm.tools.JEREHCommonDateTools;
import com.valdafen.wm.widget.HorizontalListView;
import com.jruilibrary.widget.CircleImageView;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 推荐页面- 列表适配
 */
public class RecommendAdapter extends BaseAdapter {
    /**
     * Used to inflate row layouts, read string and color resources and load network images; it is
     * also handed to every MediaAdapter.
     */
    private final Context context;
    /**
     * Single source for all three sections. Its sizes are read again on every getCount and
     * getItemViewType call, so list changes appear after the next rebind.
     */
    private final Recommend datas;
    private final TypeFactory typeFactory;
    /**
     * Set only through setCallBack. The follow button in MediaAdapter calls it directly for
     * logged-in users, so it must be set before such a tap.
     */
    private FavoriteCallBack callBack;
    private final int header;
    /**
     * Written by getItemViewType and read by getView right after. It holds the index into the top
     * list for top rows, the index into the article list for article rows, and the raw position
     * for the media row.
     */
    private int currentPos;

    /**
     * Fallback type 0. It renders an empty plain View for articles whose type or style matches no
     * layout; pinned articles get types 1 to 5 like any other.
     */
    private final int TYPE_Top = 0;

    /**
     * Types 1 to 3 serve article_type 1 or 4 and are chosen by list_style 0, 1 or 2.
     */
    private final int TYPE_1 = 1;
    private final int TYPE_2 = 2;
    private final int TYPE_3 = 3;
    /**
     * Type 4 is article_type 2, type 5 is article_type 3 and type 6 is the media strip. The values
     * 0 to 6 are why getViewTypeCount returns 7.
     */
    private final int VIEW_4 = 4;
    private final int VIEW_5 = 5;
    private final int VIEW_6 = 6;

    /**
     * Keeps the Recommend by reference, so later changes to its lists show up on the next getCount
     * or getView.
     */
    public RecommendAdapter(Recommend datas, Context context, int header) {

        this.datas = datas;
        this.context = context;
        typeFactory = new ListTypeFactory();
        this.header = header;
    }

    @Override
    public int getCount() {

        // Pinned articles, plus one row for the whole media strip only when medias is non-empty,
        // plus the regular articles. Example: 2 top, 3 medias and 5 articles give 2 + 1 + 5 = 8
        // rows. Positions 0-1 are top, 2 is the strip and 3-7 are articles.
        return datas.getTopSize() + (datas.getMediaSize() > 0 ? 1 : 0) + datas.getArticleSize();
    }

    @Override
    public Object getItem(int position) {
        // Rows are looked up from datas inside getView, so callers get null here for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView requires every getItemViewType result to lie in 0 to count-1, and it only passes a
     * convertView back to rows of the same type.
     */
    @Override
    public int getViewTypeCount() {
        // 返回布局种类的数目 7种布局格式
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // True only when position equals the top size and medias is non-empty, because the second
        // test reduces to topSize < topSize + 1. Without medias the same position falls through to
        // the article branch.
        if (position == datas.getTopSize()
                && position < datas.getTopSize()
                + (datas.getMediaSize() > 0 ? 1 : 0)) {
            currentPos = position;
            return VIEW_6;
        }

        // Top rows index the top list directly, so currentPos equals position.
        if (position < datas.getTopSize()) {
            // 从top中拿文章
            currentPos = position;
            Article e = datas.getTop().get(currentPos);
            // Article types 1 and 4 share the list_style layouts. A list_style outside 0-2, or an
            // article_type other than 1-4, returns nothing here and reaches TYPE_Top at the end.
            if (e.getArticle_type() == 1 || e.getArticle_type() == 4) {
                // 按列表样式返回type 1-3
                if (e.getList_style() == 0) {
                    return TYPE_1;
                }

                if (e.getList_style() == 1) {
                    return TYPE_2;
                }

                if (e.getList_style() == 2) {
                    return TYPE_3;
                }

            } else if (e.getArticle_type() == 2) {
                return VIEW_4;

            } else if (e.getArticle_type() == 3) {
                return VIEW_5;
            }

        } else {
            // 从articles中拿文章
            currentPos = position - datas.getTopSize()
                    - (datas.getMediaSize() > 0 ? 1 : 0);
            // Skips the top rows and the strip row. Example: 2 top and a non-empty media list turn
            // position 3 into article index 0. With no medias, position 2 becomes index 0.
            Article e = datas.getArticles().get(currentPos);

            if (e.getArticle_type() == 1 || e.getArticle_type() == 4) {
                // 按列表样式返回type 1-3
                if (e.getList_style() == 0) {
                    return TYPE_1;
                }

                if (e.getList_style() == 1) {
                    return TYPE_2;
                }

                if (e.getList_style() == 2) {
                    return TYPE_3;
                }

            } else if (e.getArticle_type() == 2) {
                return VIEW_4;

            } else if (e.getArticle_type() == 3) {
                return VIEW_5;
            }
        }

        // Reached for unmatched article types or styles; getView then shows an empty row.
        return TYPE_Top;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The media list is only read when the media strip row (VIEW_6) is bound.
        final List<Media> medias = datas.getMedias();
        final List<Article> articles = datas.getArticles();
        final List<Article> e;
        // Picks the list that currentPos indexes into. For the strip row this points at articles
        // but is not read.
        if (position < datas.getTopSize()) {
            e = datas.getTop();
        } else {
            e = datas.getArticles();
        }
        // Must run before any e.get(currentPos), because this call is what sets currentPos for
        // this position.
        int type = getItemViewType(position);
        View view = convertView;

        ThreeViewHolder threeHolder = null;
        OneViewHolder oneHolder = null;
        MoreViewHolder moreHolder = null;
        VideoViewHolder videoHolder = null;
        Media2ViewHolder mediaHolder = null;
        NoViewHolder noHolder = null;
        TopViewHolder topHolder = null;

        // First pass: inflate the layout and build its holder for a new row, or take the holder
        // from the tag of a recycled row of the same type.
        switch (type) {
            case TYPE_Top:
                // The fallback row is a bare View with no holder; the second switch binds nothing
                // for it.
                if (view == null) {
                    view = new View(context);
                } else {
                    topHolder = (TopViewHolder) view.getTag();
                }
                break;

            case TYPE_1:
                // type为1的布局
                if (view == null) {
                    // Passing parent with attachToRoot false applies the parent's layout params
                    // without adding the view; ListView adds it itself.
                    view = LayoutInflater
                            .from(context)
                            .inflate(R.layout.item1_list_recommend_news,
                                    parent, false);
                    noHolder = new NoViewHolder();
                    noHolder.topTitle = (TextView) view
                            .findViewById(R.id.recommend_title);
                    noHolder.topImage = (ImageView) view
                            .findViewById(R.id.recommend_top);
                    noHolder.topSource = (TextView) view
                            .findViewById(R.id.recommend_source);
                    noHolder.topRec = (TextView) view
                            .findViewById(R.id.recommend_num);
                    noHolder.topRecTime = (TextView) view
                            .findViewById(R.id.recommend_time);
                    noHolder.adImage = (ImageView) view
                            .findViewById(R.id.recommend_ad);
                    // Storing the holder as the tag lets later recycled rows of this type skip the
                    // findViewById lookups.
                    view.setTag(noHolder);
                } else {
                    noHolder = (NoViewHolder) view.getTag();
                }
                break;

            case TYPE_2:
                // type为2的布局
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.item2_list_news, parent, false);
                    oneHolder = new OneViewHolder();
                    oneHolder.image = (ImageView) view.findViewById(R.id.image);
                    oneHolder.topImage = (ImageView) view
                            .findViewById(R.id.top);
                    oneHolder.topTitle = (TextView) view
                            .findViewById(R.id.title);
                    oneHolder.topSource = (TextView) view
                            .findViewById(R.id.source);
                    oneHolder.topRec = (TextView) view
                            .findViewById(R.id.comment_num);
                    oneHolder.topRecTime = (TextView) view
                            .findViewById(R.id.comment_time);
                    oneHolder.adImage = (ImageView) view.findViewById(R.id.ad);
                    view.setTag(oneHolder);
                } else {
                    oneHolder = (OneViewHolder) view.getTag();
                }
                break;

            case TYPE_3:
                // type为3的布局
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.item3_list_news, parent, false);
                    threeHolder = new ThreeViewHolder();
                    threeHolder.image1 = (ImageView) view
                            .findViewById(R.id.image1);
                    threeHolder.image2 = (ImageView) view
                            .findViewById(R.id.image2);
                    threeHolder.image3 = (ImageView) view
                            .findViewById(R.id.image3);
                    threeHolder.topImage = (ImageView) view
                            .findViewById(R.id.top);
                    threeHolder.adImage = (ImageView) view.findViewById(R.id.ad);
                    threeHolder.topTitle = (TextView) view
                            .findViewById(R.id.title);
                    threeHolder.topSource = (TextView) view
                            .findViewById(R.id.source);
                    threeHolder.recNum = (TextView) view
                            .findViewById(R.id.recommend_num);
                    threeHolder.recTime = (TextView) view
                            .findViewById(R.id.recommend_time);
                    view.setTag(threeHolder);
                } else {
                    threeHolder = (ThreeViewHolder) view.getTag();
                }
                break;

            case VIEW_4:
                // type为4的布局
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.item4_list_news, parent, false);
                    moreHolder = new MoreViewHolder();
                    moreHolder.image = (ImageView) view.findViewById(R.id.image);
                    moreHolder.topTitle = (TextView) view
                            .findViewById(R.id.title);
                    moreHolder.topImage = (ImageView) view
                            .findViewById(R.id.top);
                    moreHolder.topSource = (TextView) view
                            .findViewById(R.id.source);
                    moreHolder.topRec = (TextView) view
                            .findViewById(R.id.comment_num);
                    moreHolder.topRecTime = (TextView) view
                            .findViewById(R.id.comment_time);
                    moreHolder.adImage = (ImageView) view.findViewById(R.id.ad);
                    view.setTag(moreHolder);
                } else {
                    moreHolder = (MoreViewHolder) view.getTag();
                }
                break;

            case VIEW_5:
                // type为5的布局
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.item5_list_news, parent, false);
                    videoHolder = new VideoViewHolder();
                    videoHolder.image = (ImageView) view.findViewById(R.id.image);
                    videoHolder.topTitle = (TextView) view
                            .findViewById(R.id.title);
                    videoHolder.topImage = (ImageView) view
                            .findViewById(R.id.top);
                    videoHolder.topSource = (TextView) view
                            .findViewById(R.id.source);
                    videoHolder.topRec = (TextView) view
                            .findViewById(R.id.comment_num);
                    videoHolder.topRecTime = (TextView) view
                            .findViewById(R.id.comment_time);
                    videoHolder.video = (ImageView) view
                            .findViewById(R.id.video_image);
                    videoHolder.adImage = (ImageView) view.findViewById(R.id.ad);
                    view.setTag(videoHolder);
                } else {
                    videoHolder = (VideoViewHolder) view.getTag();
                }
                break;

            case VIEW_6:
                // type为6的布局
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.item6_list_news, parent, false);
                    mediaHolder = new Media2ViewHolder();
                    mediaHolder.listView = (HorizontalListView) view
                            .findViewById(R.id.media);
                    view.setTag(mediaHolder);
                } else {
                    mediaHolder = (Media2ViewHolder) view.getTag();
                }
                break;
        }
        // Second pass: bind the article at currentPos. Visibility is set in both branches because
        // a recycled row may last have shown a different article.
        switch (type) {
            case TYPE_Top:
                break;

            case TYPE_1:
                // Titles pass through toDBC. The read count is formatted into the
                // recommend_evaluation string, and disp_time is parsed by getTime before being
                // turned into display text.
                noHolder.topTitle.setText(toDBC(e.get(currentPos).getTitle()));
                noHolder.topSource.setText(e.get(currentPos).getMedia_name());
                noHolder.topRec.setText(String.format(
                        context.getString(R.string.recommend_evaluation), e
                                .get(currentPos).getSt_reads()));
                noHolder.topRecTime.setText(JEREHCommonDateTools
                        .convertDateToText(getTime(e.get(currentPos)
                                .getDisp_time())));
                // The ad badge follows the article's ad flag.
                if (e.get(currentPos).isAd()) {
                    noHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    noHolder.adImage.setVisibility(View.GONE);
                }
                // The pin marker shows only for rows in the top range, whatever layout they use.
                if (position < datas.getTopSize()) {
                    noHolder.topImage.setVisibility(View.VISIBLE);
                } else {
                    noHolder.topImage.setVisibility(View.GONE);
                }
                break;

            case TYPE_2:
                // This layout treats the whole list_imgs string as one image URL, with hold_place
                // shown until it loads.
                JRSetImage
                        .setNetWorkImage(context,
                                e.get(currentPos).getList_imgs(),
                                oneHolder.image, R.drawable.hold_place);
                oneHolder.topTitle.setText(toDBC(e.get(currentPos).getTitle()));
                oneHolder.topSource
                        .setText(e.get(currentPos).getMedia_name());
                oneHolder.topRec
                        .setText(String.format(
                                context.getString(R.string.recommend_evaluation),
                                e.get(currentPos).getSt_reads()));
                oneHolder.topRecTime.setText(JEREHCommonDateTools
                        .convertDateToText(getTime(e.get(currentPos)
                                .getDisp_time())));
                if (e.get(currentPos).isAd()) {
                    oneHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    oneHolder.adImage.setVisibility(View.GONE);
                }
                if (position < datas.getTopSize()) {
                    oneHolder.topImage.setVisibility(View.VISIBLE);
                } else {
                    oneHolder.topImage.setVisibility(View.GONE);
                }
                break;

            case TYPE_3:
                threeHolder.topTitle
                        .setText(toDBC(e.get(currentPos).getTitle()));
                threeHolder.recNum.setText(String.format(
                        context.getString(R.string.recommend_evaluation), e
                                .get(currentPos).getSt_reads()));
                threeHolder.recTime.setText(JEREHCommonDateTools
                        .convertDateToText(getTime(e.get(currentPos)
                                .getDisp_time())));
                threeHolder.topSource
                        .setText(e.get(currentPos).getMedia_name());
                if (e.get(currentPos).isAd()) {
                    threeHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    threeHolder.adImage.setVisibility(View.GONE);
                }
                if (position < datas.getTopSize()) {
                    threeHolder.topImage.setVisibility(View.VISIBLE);
                } else {
                    threeHolder.topImage.setVisibility(View.GONE);
                }

                // Splits the comma-separated image list and loads the first three entries. For
                // "a,b,c", image1 gets "a", image2 gets "b" and image3 gets "c".
                String list_imgs = e.get(currentPos).getList_imgs();
                String[] split = list_imgs.split(",");
                JRSetImage.setNetWorkImage(context, split[0],
                        threeHolder.image1, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, split[1],
                        threeHolder.image2, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, split[2],
                        threeHolder.image3, R.drawable.hold_place);
                break;

            case VIEW_4:
                String imgStr = e.get(currentPos).getList_imgs();
                // Only the part before the first comma is used, or the whole string if there is
                // no comma.
                int comma = imgStr.indexOf(",");
                // Example: "a.jpg,b.jpg" yields "a.jpg", and "a.jpg" with no comma stays "a.jpg".
                String last_img = comma >= 0 ? imgStr.substring(0, comma) : imgStr;
                JRSetImage.setNetWorkImage(context, last_img,
                        moreHolder.image, R.drawable.hold_place);
                moreHolder.topTitle
                        .setText(toDBC(e.get(currentPos).getTitle()));
                moreHolder.topRec.setText(String.format(
                        context.getString(R.string.recommend_evaluation), e
                                .get(currentPos).getSt_reads()));
                moreHolder.topRecTime.setText(JEREHCommonDateTools
                        .convertDateToText(getTime(e.get(currentPos)
                                .getDisp_time())));
                moreHolder.topSource
                        .setText(e.get(currentPos).getMedia_name());
                if (e.get(currentPos).isAd()) {
                    moreHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    moreHolder.adImage.setVisibility(View.GONE);
                }
                if (position < datas.getTopSize()) {
                    moreHolder.topImage.setVisibility(View.VISIBLE);
                } else {
                    moreHolder.topImage.setVisibility(View.GONE);
                }
                break;

            case VIEW_5:
                // As in TYPE_2, the whole list_imgs string is used as a single URL.
                JRSetImage.setNetWorkImage(context, e.get(currentPos)
                        .getList_imgs(), videoHolder.image,
                        R.drawable.hold_place);
                videoHolder.topTitle.setText(toDBC(e.get(currentPos).getTitle()));
                videoHolder.topRec
                        .setText(String.format(
                                context.getString(R.string.recommend_evaluation),
                                e.get(currentPos).getSt_reads()));
                videoHolder.topRecTime.setText(JEREHCommonDateTools
                        .convertDateToText(getTime(e.get(currentPos)
                                .getDisp_time())));
                videoHolder.topSource
                        .setText(e.get(currentPos).getMedia_name());
                // The video overlay icon is forced visible on every bind of this type.
                videoHolder.video.setVisibility(View.VISIBLE);
                if (e.get(currentPos).isAd()) {
                    videoHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.adImage.setVisibility(View.GONE);
                }
                if (position < datas.getTopSize()) {
                    videoHolder.topImage.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.topImage.setVisibility(View.GONE);
                }
                break;

            case VIEW_6:
                // A new MediaAdapter over the current media list is created on each bind of the
                // strip row and replaces the one in the public field.
                mediaAdapter = new MediaAdapter(medias, context);
                mediaHolder.listView.setAdapter(mediaAdapter);
                break;
        }

        return view;
    }

    /**
     * Holds the adapter created by the most recent bind of the media strip; it is null until that
     * row is first drawn.
     */
    public MediaAdapter mediaAdapter;

    /**
     * 对获取的时间格式改变
     *
     * @param dateStr 格式为 MM/dd/yyyy HH:mm:ss 的时间
     * @return 解析失败时返回 null
     */
    private static Timestamp getTime(String dateStr) {
        Timestamp disptime = null;
        Date parse = new Date();
        // A new formatter per call avoids sharing SimpleDateFormat's mutable parse state. It
        // parses in the device's default locale and time zone.
        SimpleDateFormat dtf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try {
            disptime = null;
            parse = dtf.parse(dateStr);
            // disptime is assigned only after parse succeeds, so a ParseException leaves it null
            // after printing the stack trace.
            disptime = new Timestamp(parse.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return disptime;

    }

    /**
     * 将全角转半角
     */
    private String toDBC(String input) {
        // Works on a copy of the characters and keeps the length unchanged; characters outside the
        // two handled ranges pass through as they are.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is U+3000, the ideographic space, and becomes the ASCII space 32.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // The exclusive bounds cover 65281 to 65374 (U+FF01 to U+FF5E, the full-width ASCII
            // forms). Subtracting 65248 maps them onto 33 to 126; for example, full-width 'A' at
            // 65313 becomes 65, 'A'.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    private static class TopViewHolder {
        ImageView topImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView adImage;
    }

    /**
     * Holder for TYPE_1, the text-only layout: title, source, read count, time, pin marker and ad
     * badge.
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
     * Holder for TYPE_2, which adds one image to the TYPE_1 fields.
     */
    static class OneViewHolder {
        ImageView image;
        ImageView topImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView adImage;
    }

    /**
     * Holder for TYPE_3 with three images. Its count and time views are named recNum and recTime.
     */
    static class ThreeViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView topImage;
        TextView topTitle;
        TextView topSource;
        TextView recNum;
        TextView recTime;
        ImageView adImage;
    }

    /**
     * Holder for VIEW_4: one image, taken from the first list_imgs entry, plus the common text and
     * markers.
     */
    static class MoreViewHolder {
        ImageView image;
        ImageView topImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView adImage;
    }

    /**
     * Holder for VIEW_5, which adds the video overlay icon.
     */
    static class VideoViewHolder {
        ImageView image;
        ImageView topImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView video;
        ImageView adImage;
    }

    /**
     * Holder for VIEW_6. Only the horizontal list is kept; its adapter is replaced on each bind.
     */
    static class Media2ViewHolder {
        HorizontalListView listView;

    }


    /**
     * Inner, non-static class so its follow click handler can reach the outer adapter's callBack.
     * It keeps the media list by reference, and its delete button removes entries from that same
     * list.
     */
    public class MediaAdapter extends BaseAdapter {
        private final Context context;
        private List<Media> medias;

        public MediaAdapter(List<Media> medias, Context context) {
            this.medias = medias;
            this.context = context;
        }


        @Override
        public int getCount() {
            // Follows the list's current size, so it shrinks after a delete.
            return medias.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns a newly inflated, unbound row view on each call rather than the Media at
            // that position.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_horizental_adapter_list, null);

            return inflate;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            MediaViewHolder holder = null;
            // New rows get a holder saved as the tag; recycled rows reuse it. Inflating with a
            // null parent means the row's root layout params are not applied from the strip.
            if (view == null) {
                holder = new MediaViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_horizental_adapter_list, null);
                holder.headImg = (CircleImageView) view.findViewById(R.id.head);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.content = (TextView) view.findViewById(R.id.content);
                holder.btn = (Button) view.findViewById(R.id.btn);
                holder.delete = (TextView) view.findViewById(R.id.delete);
                holder.main = (LinearLayout) view.findViewById(R.id.main);
                view.setTag(holder);
            } else {
                holder = (MediaViewHolder) view.getTag();

            }
            // Loads the logo with the hold_place placeholder, then sets the name and description.
            JRSetImage.setNetWorkImage(context, medias.get(position).getLogo_url(), holder.headImg,
                    R.drawable.hold_place);
            holder.title.setText(medias.get(position).getName());
            holder.content.setText(medias.get(position).getMedia_desc());
            // Listeners are replaced on every bind so each captures the current position; a
            // recycled row does not keep the previous item's position.
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to NewLoginActivity and no callback fires.
                    if (JRContext.getInstance().isLogin()) {
                        // The last argument is true when the media is not yet followed and false
                        // when it already is. The id is passed as the decimal string of getId.
                        if (!medias.get(position).isFaved()) {
                            callBack.getMediaId(String.valueOf(medias.get(position).getId()), position, true);

                        } else {

                            callBack.getMediaId(String.valueOf(medias.get(position).getId()), position, false);
                        }
                    } else {
                        Intent intent = new Intent(MediaAdapter.this.context, NewLoginActivity.class);
                        MediaAdapter.this.context.startActivity(intent);
                    }
                }
            });
            holder.main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Values are read at tap time and sent as extras under the keys below: id,
                    // logo URL, name, description, follower count and follow flag.
                    long media_id = medias.get(position).getId();
                    String media_logo = medias.get(position).getLogo_url();
                    String media_name = medias.get(position).getName();
                    String media_desc = medias.get(position).getMedia_desc();
                    int media_follows = medias.get(position).getSt_follows();
                    boolean media_faved = medias.get(position).isFaved();
                    Intent intent = new Intent(MediaAdapter.this.context, MediaDetailActivity.class);
                    intent.putExtra("media_id", media_id);
                    intent.putExtra("media_logo", media_logo);
                    intent.putExtra("media_name", media_name);
                    intent.putExtra("media_desc", media_desc);
                    intent.putExtra("media_follows", media_follows);
                    intent.putExtra("media_faved", media_faved);
                    MediaAdapter.this.context.startActivity(intent);


                }
            });

            // The button look follows isFaved: "已关注" on grey when followed, "+ 关注" on blue
            // otherwise. The label changes only when the strip is rebound with updated Media
            // values.
            if (medias.get(position).isFaved()) {
                // 设置已经关注
                holder.btn.setText("已关注");
                holder.btn.setBackgroundColor(context.getResources().getColor(R.color.color_C8C7CC));
            } else {
                // 设置加关注
                holder.btn.setText("+ 关注");
                holder.btn.setBackgroundColor(context.getResources().getColor(R.color.color_2b73fa));
            }

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the item at the captured position and redraws the strip. Later items
                    // shift down one index and get fresh listeners with their new positions on
                    // rebind.
                    medias.remove(position);
                    notifyDataSetChanged();
                }
            });

            return view;
        }


    }

    /**
     * Views of one media card in the strip: logo, name, description, follow button, delete control
     * and the clickable body.
     */
    static class MediaViewHolder {
        CircleImageView headImg;
        TextView title;
        TextView content;
        Button btn;
        TextView delete;
        LinearLayout main;

    }

    /**
     * Receives the media id as a string, its position in the strip, and true to request following
     * or false to request unfollowing.
     */
    public interface FavoriteCallBack {
        void getMediaId(String id, int position, boolean isFaved);

    }

    /**
     * Must be called before a logged-in user taps a follow button, since MediaAdapter invokes the
     * stored callback without checking it.
     */
    public void setCallBack(FavoriteCallBack callBack) {
        this.callBack = callBack;

    }

    public FavoriteCallBack getCallBack() {
        return callBack;
    }


}
