/*
 * Shows search results as a pageable list. A search event sets the keyword and column, the
 * presenter is asked for a page, and getSearchResult fills the shared data list that the inner
 * adapter draws. Pull-to-refresh and a new search both reset pageIndex to 1 and set isFresh, so
 * the next reply replaces the rows; load-more bumps pageIndex and appends instead. The adapter
 * picks one of three row layouts from each article's list_style, and a tap opens a detail screen
 * chosen by the article type. The fragment registers with the event bus when its view is built and
 * unregisters when the view is destroyed.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.PhotosDetailActivity;
import com.valdafen.wm.activity.WebViewActivity;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.entity.SearchEntity;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.presenter.SearchPresenter;
import com.valdafen.wm.tools.CommentTools;
import com.valdafen.wm.tools.JEREHCommonDateTools;
import com.valdafen.wm.view.SearchView;
import com.valdafen.wm.widget.XListView;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 搜索结果
 */

public class SearchResultFragment extends JRFragment implements XListView.IXListViewListener, SearchView {

    private XListView listView;
    /**
     * Shared with the adapter by reference: getSearchResult changes this same list in place and
     * then calls notifyDataSetChanged, so the field must not be reassigned.
     */
    private List<SearchEntity.DataBean.ArticlesBean> data = new ArrayList<>();
    private SearchResultAdapter adapter;
    private Context context;
    /**
     * Used by getData until a search event replaces it; a refresh before any search sends column
     * "0" and an empty keyword.
     */
    private String columnId = "0";
    private String key = "";        //搜索的关键词
    /**
     * Rows asked for per page; getSearchResult treats any page with fewer than 20 articles as the
     * last one.
     */
    private final int pageSize = 20;
    /**
     * One-based page number: refresh and each new search set it to 1, and each load-more
     * increments it before requesting, e.g. 1, then 2, then 3 after two load-mores.
     */
    private int pageIndex = 1;
    private SearchPresenter presenter;
    //判断是刷新还是加载,true为刷新
    private boolean isFresh = true;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_search_result, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The hosting activity serves as context for the adapter and for starting detail
        // activities.
        context = getActivity();
        listView = (XListView) view.findViewById(R.id.search_result_list);
        // The adapter wraps data itself, so rows added to or cleared from data appear after
        // notifyDataSetChanged.
        adapter = new SearchResultAdapter(context, data);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        presenter = new SearchPresenter(this);
        // List positions run one ahead of data indexes, so row position p opens data.get(p - 1);
        // that article's type, id, link and image list choose the target screen.
        listView.setOnItemClickListener((parent, view1, position, id) ->
                toDetailPage(data.get(position-1).getArticle_type(), data.get(position-1).getId(), data.get(position-1).getLinkOther(),data.get(position - 1).getList_imgs()));
        // Pairs with the unregister in onDestroyView; initData loads nothing, so rows appear only
        // after a search event or a pull.
        EventBus.getDefault().register(this);
    }

    /**
     * Types 1 and 3 both open ImageTextDetailActivity, type 1 passing an empty string and type 3
     * passing the article's image list; type 2 opens PhotosDetailActivity and type 4 opens
     * linkOther in WebViewActivity.
     */
    private void toDetailPage(int articleType, int id, String linkOther,String Imgs) {
        Intent intent = null;
        //按文章类型打开对应的详情页
        if (articleType == 1) {
            intent = ImageTextDetailActivity.getStartIntent(context, id, "");
        } else if (articleType == 2) {
            intent = PhotosDetailActivity.getStartIntent(context, id);
        } else if (articleType == 3) {
            intent = ImageTextDetailActivity.getStartIntent(context, id, Imgs);
        } else if (articleType == 4) {
            intent = WebViewActivity.getStartIntent(context, linkOther);
        }
        // Any other article type leaves intent null, so the tap does nothing.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void getData(){
        // Sends the current column, keyword, page size and page number to the presenter; the page
        // comes back through getSearchResult.
        presenter.getSearchData(columnId,key,pageSize,pageIndex);
    }

    @Override
    public void onRefresh() {
        // Restarts at the first page and marks the request as a refresh so the reply replaces the
        // list.
        pageIndex = 1;
        isFresh = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page before requesting; isFresh false makes the reply append to the
        // rows already shown.
        pageIndex++;
        isFresh = false;
        getData();
    }

    @Override
    public void submitfailed(String message) {
    }

    @Override
    public void submitSuccess(Object result) {
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops search events from reaching the fragment once its list view is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscriber
    private void onEventMainThread(Event.searchEvent event){
        // A new search replaces both keyword and column and always restarts at page 1 as a
        // refresh, whatever page the previous search had reached.
        key = event.getKey();
        columnId = event.getColumn();
        pageIndex = 1;
        isFresh = true;
        getData();
    }

    @Override
    public void getSearchResult(SearchEntity data) {
        // Rows are added only when the response holds at least one article. A null or empty
        // result goes to the "no more data" branch, which empties the list on a refresh or new
        // search and otherwise leaves it as it is.
        if (data != null && data.getData().getArticles() != null && data.getData().getArticles().size() > 0) {
            // Only a refresh or a new search clears the old rows; a load-more appends after them.
            if (isFresh) {
                this.data.clear();
            }
            this.data.addAll(data.getData().getArticles());
            adapter.notifyDataSetChanged();
            // A short page means no further results: e.g. 7 articles disables pull-to-load and
            // shows the no_more_data footer, while exactly 20 keeps load-more enabled.
            if (data.getData().getArticles().size() < 20) {
                listView.setFooterHoverText(getContext().getString(R.string.no_more_data));
                listView.setContinuePullLoad(false);
            } else {
                listView.setContinuePullLoad(true);
            }
            // Both stop calls run whichever gesture started the request, ending the refresh or
            // load-more indicator.
            listView.stopLoadMore();
            listView.stopRefresh();
        } else {
            // An empty reply to a load-more keeps the rows already shown; only a refresh or a new
            // search empties the list.
            if (isFresh) {
                this.data.clear();
                adapter.notifyDataSetChanged();
            }
            // Unlike the short-page case, this footer uses the has_no_more_data text.
            listView.setFooterHoverText(getContext().getString(R.string.has_no_more_data));
            listView.setContinuePullLoad(false);
            listView.stopLoadMore();
            listView.stopRefresh();
        }
    }

    /**
     * Draws articles with three layouts and three holder types, inflating a view only when none is
     * recycled.
     */
    class SearchResultAdapter extends BaseAdapter {

        final Context context;
        final List<SearchEntity.DataBean.ArticlesBean> articles;
        /**
         * View type values must lie between 0 and getViewTypeCount() - 1, which is why TYPE_THREE
         * is 2.
         */
        final int TYPE_ZERO = 0;
        final int TYPE_ONE = 1;
        final int TYPE_THREE = 2;

        public SearchResultAdapter(Context context, List<SearchEntity.DataBean.ArticlesBean> datas) {
            super(context);
            this.context = context;
            this.articles = datas;
        }

        @Override
        public int getItemViewType(int position) {
            // list_style 0, 1 and 2 map to types 0, 1 and 2; any other style falls back to type 0.
            if (articles.get(position).getList_style() == 0) {
                return TYPE_ZERO;
            } else if (articles.get(position).getList_style() == 1) {
                return TYPE_ONE;
            } else if (articles.get(position).getList_style() == 2) {
                return TYPE_THREE;
            }
            return TYPE_ZERO;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType can return, here 3.
            return 3;
        }

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NoViewHolder topHolder = null;
            OneViewHolder oneViewHolder = null;
            ThreeViewHolder threeHolder = null;

            int type = getItemViewType(position);

            // A new view stores its holder as its tag, and a recycled view only reads the tag
            // back; the cast is sound because the list reuses a convertView only for rows of the
            // same view type.
            if (convertView == null) {
                switch (type) {
                    case TYPE_ZERO:
                        convertView = LayoutInflater.from(context).inflate(R.layout.item1_list_news, parent, false);
                        topHolder = new NoViewHolder();
                        topHolder.topTitle = (TextView) convertView.findViewById(R.id.title);
                        topHolder.topImage = (ImageView) convertView.findViewById(R.id.top);
                        topHolder.topSource = (TextView) convertView.findViewById(R.id.source);
                        topHolder.topRec = (TextView) convertView.findViewById(R.id.recommend_num);
                        topHolder.topRecTime = (TextView) convertView.findViewById(R.id.recommend_time);
                        topHolder.adImage = (ImageView) convertView.findViewById(R.id.ad);
                        convertView.setTag(topHolder);
                        break;
                    case TYPE_ONE:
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
                    case TYPE_THREE:
                        convertView = LayoutInflater.from(context).inflate(R.layout.item3_list_news, parent, false);
                        threeHolder = new ThreeViewHolder();
                        threeHolder.image1 = (ImageView) convertView.findViewById(R.id.image1);
                        threeHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
                        threeHolder.image3 = (ImageView) convertView.findViewById(R.id.image3);
                        threeHolder.topImage = (ImageView) convertView.findViewById(R.id.top);
                        threeHolder.topTitle = (TextView) convertView.findViewById(R.id.title);
                        threeHolder.topSource = (TextView) convertView.findViewById(R.id.source);
                        threeHolder.recNum = (TextView) convertView.findViewById(R.id.recommend_num);
                        threeHolder.recTime = (TextView) convertView.findViewById(R.id.recommend_time);
                        threeHolder.adImage = (ImageView) convertView.findViewById(R.id.ad);
                        convertView.setTag(threeHolder);
                        break;
                    default:
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_ZERO:
                        topHolder = (NoViewHolder) convertView.getTag();
                        break;
                    case TYPE_ONE:
                        oneViewHolder = (OneViewHolder) convertView.getTag();
                        break;
                    case TYPE_THREE:
                        threeHolder = (ThreeViewHolder) convertView.getTag();
                        break;
                    default:
                        break;
                }
            }
            //三张图片
            if (type == TYPE_THREE) {
                threeHolder.topTitle.setText(articles.get(position).getTitle());
                // The read count is put into the recommend_evaluation format string, and disp_time
                // is parsed by getTime before being turned into display text.
                threeHolder.recNum.setText(String.format(context.getString(R.string.recommend_evaluation), articles.get(position).getSt_reads()));
                threeHolder.recTime.setText(JEREHCommonDateTools.convertDateToText(getTime(articles.get(position).getDisp_time())));
                threeHolder.topSource.setText(articles.get(position).getMedia_name());
                // The ad marker is set both ways on every bind because a recycled view keeps the
                // visibility of the row it last showed.
                if (articles.get(position).isIsAd()) {
                    threeHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    threeHolder.adImage.setVisibility(View.GONE);
                }
                // Type 2 rows need list_imgs to hold at least three comma-separated URLs; entries
                // 0, 1 and 2 load into the three images, each showing hold_place until loaded.
                String url = articles.get(position).getList_imgs();
                String[] urls = url.split(",");
                JRSetImage.setNetWorkImage(context, urls[0], threeHolder.image1, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, urls[1], threeHolder.image2, R.drawable.hold_place);
                JRSetImage.setNetWorkImage(context, urls[2], threeHolder.image3, R.drawable.hold_place);
            } else if (type == TYPE_ONE) {
                oneViewHolder.topTitle.setText(articles.get(position).getTitle());
                oneViewHolder.topSource.setText(articles.get(position).getMedia_name());
                oneViewHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), articles.get(position).getSt_reads()));
                oneViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(articles.get(position).getDisp_time())));
                if (articles.get(position).isIsAd()) {
                    oneViewHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    oneViewHolder.adImage.setVisibility(View.GONE);
                }
                // Type 1 rows pass the whole list_imgs value as one image URL.
                JRSetImage.setNetWorkImage(context, articles.get(position).getList_imgs(), oneViewHolder.image, R.drawable.hold_place);
            } else if (type == TYPE_ZERO) {
                // Type 0 rows load no picture, and only their title goes through
                // CommentTools.toDBC before display.
                topHolder.topTitle.setText(CommentTools.toDBC(articles.get(position).getTitle()));
                topHolder.topSource.setText(articles.get(position).getMedia_name());
                topHolder.topRec.setText(String.format(context.getString(R.string.recommend_evaluation), articles.get(position).getSt_reads()));
                topHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(articles.get(position).getDisp_time())));
                if (articles.get(position).isIsAd()) {
                    topHolder.adImage.setVisibility(View.VISIBLE);
                } else {
                    topHolder.adImage.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Parses text in the MM/dd/yyyy HH:mm:ss form into a Timestamp, returning null when the
         * text does not match that pattern; a new SimpleDateFormat is made on each call.
         */
        public Timestamp getTime(String time) {
            Timestamp ts = null;
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            try {
                Date date = format.parse(time);
                ts = new Timestamp(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return ts;
        }
    }

    /**
     * The holders cache view lookups so a recycled row skips findViewById: ThreeViewHolder serves
     * type 2, OneViewHolder type 1 and NoViewHolder type 0.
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

    static class OneViewHolder {
        ImageView image;
        ImageView topImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView adImage;
    }

    static class NoViewHolder {
        ImageView topImage;
        TextView topTitle;
        TextView topSource;
        TextView topRec;
        TextView topRecTime;
        ImageView adImage;
    }
}
