/*
 * Shows saved news articles in a ListView with three layouts chosen by each article's list_style:
 * 0 is text-only, 1 has one image, 2 has three images. View holders come from RecommendAdapter.
 * Each holder is created with its inflated view, cached in the view's tag and fetched again by
 * type when the view is recycled. Every layout shows title, source, read count, an ad badge and a
 * display time. The time is parsed from MM/dd/yyyy HH:mm:ss text and converted to display text.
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
import com.valdafen.wm.entity.NewsEntity;
import com.valdafen.wm.tools.JEREHCommonDateTools;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyFavouriteAdapter extends BaseAdapter {
    private final Context context;
    private final int TYPE_ZERO = 0;
    private final int TYPE_ONE = 1;
    private final int TYPE_THREE = 2;

    private List<NewsEntity.DataBean> articles;

    public MyFavouriteAdapter(Context context, List<NewsEntity.DataBean> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        // list_style values 0, 1 and 2 map to the type of the same number. Any other value, such
        // as 5, falls through to type 0 and gets the text-only layout.
        if (articles.get(position).getList_style() == TYPE_ZERO) {
            return TYPE_ZERO;
        } else if (articles.get(position).getList_style() == TYPE_ONE) {
            return TYPE_ONE;
        } else if (articles.get(position).getList_style() == TYPE_THREE) {
            return TYPE_THREE;
        }
        return 0;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The type is computed once and used to inflate, to recover the holder and to bind. All
        // three steps must agree, or a holder field would be null.
        final int itemViewType = getItemViewType(position);
        RecommendAdapter.NoViewHolder holderNO = null;
        RecommendAdapter.OneViewHolder holderOne = null;
        RecommendAdapter.ThreeViewHolder holderThree = null;

        // A new view is inflated with the parent for layout parameters but not attached. Only the
        // holder matching the type is created, and the other two stay null.
        if (view == null) {
            switch (itemViewType) {
                case TYPE_ZERO:
                    view = LayoutInflater.from(context).inflate(R.layout.item1_list_news, viewGroup, false);
                    holderNO = new RecommendAdapter.NoViewHolder();
                    holderNO.topTitle = (TextView) view.findViewById(R.id.title);
                    holderNO.topImage = (ImageView) view.findViewById(R.id.top);
                    holderNO.topSource = (TextView) view.findViewById(R.id.source);
                    holderNO.topRec = (TextView) view.findViewById(R.id.recommend_num);
                    holderNO.topRecTime = (TextView) view.findViewById(R.id.recommend_time);
                    holderNO.adImage = (ImageView) view.findViewById(R.id.ad);
                    view.setTag(holderNO);
                    break;
                case TYPE_ONE:
                    view = LayoutInflater.from(context).inflate(R.layout.item2_list_news, viewGroup, false);
                    holderOne = new RecommendAdapter.OneViewHolder();
                    holderOne.image = (ImageView) view.findViewById(R.id.image);
                    holderOne.topImage = (ImageView) view.findViewById(R.id.top);
                    holderOne.topTitle = (TextView) view.findViewById(R.id.title);
                    holderOne.topSource = (TextView) view.findViewById(R.id.source);
                    holderOne.topRec = (TextView) view.findViewById(R.id.comment_num);
                    holderOne.topRecTime = (TextView) view.findViewById(R.id.comment_time);
                    holderOne.adImage = (ImageView) view.findViewById(R.id.ad);
                    view.setTag(holderOne);
                    break;
                case TYPE_THREE:
                    view = LayoutInflater.from(context).inflate(R.layout.item3_list_news, viewGroup, false);
                    holderThree = new RecommendAdapter.ThreeViewHolder();
                    holderThree.image1 = (ImageView) view.findViewById(R.id.image1);
                    holderThree.image2 = (ImageView) view.findViewById(R.id.image2);
                    holderThree.image3 = (ImageView) view.findViewById(R.id.image3);
                    holderThree.topImage = (ImageView) view.findViewById(R.id.top);
                    holderThree.topTitle = (TextView) view.findViewById(R.id.title);
                    holderThree.topSource = (TextView) view.findViewById(R.id.source);
                    holderThree.recNum = (TextView) view.findViewById(R.id.recommend_num);
                    holderThree.recTime = (TextView) view.findViewById(R.id.recommend_time);
                    holderThree.adImage = (ImageView) view.findViewById(R.id.ad);
                    view.setTag(holderThree);
                    break;

            }
        } else {
            // A recycled view comes from the same type's pool, so casting its tag to that type's
            // holder class is consistent.
            switch (itemViewType) {
                case TYPE_ZERO:
                    holderNO = (RecommendAdapter.NoViewHolder) view.getTag();
                    break;
                case TYPE_ONE:
                    holderOne = (RecommendAdapter.OneViewHolder) view.getTag();
                    break;
                case TYPE_THREE:
                    holderThree = (RecommendAdapter.ThreeViewHolder) view.getTag();
                    break;
            }
        }

        switch (itemViewType) {
            case TYPE_ZERO:
                holderNO.topTitle.setText(articles.get(position).getTitle());
                holderNO.topSource.setText(articles.get(position).getMedia_name());
                // The read count is substituted into recommend_evaluation. The time text comes
                // from getTime, which gives null if the string does not match the expected
                // pattern.
                holderNO.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), articles.get(position).getSt_reads()));
                holderNO.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(articles.get(position).getDisp_time())));
                // The ad badge is shown for ads and hidden otherwise.
                if (articles.get(position).isIsAd()) {
                    holderNO.adImage.setVisibility(View.VISIBLE);
                } else {
                    holderNO.adImage.setVisibility(View.GONE);
                }

                break;
            case TYPE_ONE:

                holderOne.topTitle.setText(articles.get(position).getTitle());
                holderOne.topSource.setText(articles.get(position).getMedia_name());
                holderOne.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), articles.get(position).getSt_reads()));
                holderOne.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(articles.get(position).getDisp_time())));
                if (articles.get(position).isIsAd()) {
                    holderOne.adImage.setVisibility(View.VISIBLE);
                } else {
                    holderOne.adImage.setVisibility(View.GONE);
                }
                // list_imgs is used as a single URL for the one-image layout.
                JRSetImage.setNetWorkImage(context, articles.get(position).getList_imgs(), holderOne.image, R.drawable.hold_place);
                break;
            case TYPE_THREE:
                holderThree.topTitle.setText(articles.get(position).getTitle());
                holderThree.recNum.setText(String.format(context.getString(R.string.recommend_evaluation), articles.get(position).getSt_reads()));
                holderThree.recTime.setText(JEREHCommonDateTools.convertDateToText(getTime(articles.get(position).getDisp_time())));
                if (articles.get(position).isIsAd()) {
                    holderThree.adImage.setVisibility(View.VISIBLE);
                } else {
                    holderThree.adImage.setVisibility(View.GONE);
                }
                holderThree.topSource.setText(articles.get(position).getMedia_name());
                // The three-image layout expects at least three comma-separated URLs. For "a,b,c"
                // the images show a, b and c in order, and extra entries are ignored.
                String[] imgUrls = articles.get(position).getList_imgs().split(",");
                JRSetImage.setNetWorkImage(context, imgUrls[0], holderThree.image1, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, imgUrls[1], holderThree.image2, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, imgUrls[2], holderThree.image3, R.drawable.hold_place);
                break;

        }


        return view;
    }

    /**
     * Parses text in the MM/dd/yyyy HH:mm:ss pattern into a Timestamp. On a ParseException it logs
     * the stack trace and returns null. A new formatter is built on each call.
     */
    private static Timestamp getTime(String jiexi) {

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date;
        Timestamp time = null;
        try {
            date = formatter.parse(jiexi);
            time = new Timestamp(date.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    private static class NoViewHolder {
        TextView topTitle;
        ImageView topImage;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView adImage;
    }

    private static class OneViewHolder {
        ImageView image;
        ImageView topImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView adImage;
    }

    private static class ThreeViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView topImage;
        TextView topTitle;
        TextView topRec;
        TextView topRecTime;
        ImageView adImage;
    }
}
