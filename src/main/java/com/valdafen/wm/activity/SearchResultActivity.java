/*
 * Shows a paged list of search articles with pull-to-refresh and load-more. initData calls
 * getData, which asks SearchPresenter for a page using a fixed column and key and the current
 * pageIndex. The result comes back in getSearchResult, which either replaces or extends the shared
 * data list and then notifies the adapter. The adapter holds that same list, so changes made by
 * the activity show up on the next redraw. Each article's list_style picks one of three row
 * layouts, each with its own view holder.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.SearchEntity;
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

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends JRActivity implements SearchView, XListView.IXListViewListener,  CancelAdapt {

    private XListView listView;
    private SearchResultAdapter adapter;
    private Context context;
    private List<SearchEntity.DataBean.ArticlesBean> data=new ArrayList<>();
    private SearchPresenter presenter;

    /**
     * The query terms are fixed. Between requests, only pageIndex changes.
     */
    private final String column="0";
    private final String key="铁";
    private final int pageSize=20;
    /**
     * Pages are counted from 1. onRefresh resets this to 1 and onLoadMore increments it before
     * requesting, so after two load-more pulls page 3 is fetched.
     */
    private int pageIndex=1;
    /**
     * Tells getSearchResult whether the arriving page replaces the list (true) or is appended to
     * it (false).
     */
    private boolean isFresh=true;

    @Override
    protected void initView() {
        context=this;
        listView= (XListView) findViewById(R.id.search_result_list);
        adapter=new SearchResultAdapter(context,data);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The presenter receives this activity as its SearchView, and fetched pages come back
        // through getSearchResult.
        presenter=new SearchPresenter(this);

    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData(){
        presenter.getSearchData(column,key,pageSize,pageIndex);
    }

    /**
     * Both callbacks are left empty, so they change nothing on screen.
     */
    @Override
    public void submitSuccess(Object o) {

    }

    @Override
    public void submitfailed(String msg) {

    }


    @Override
    public void getSearchResult(SearchEntity entity) {
        // a refresh replaces the list instead of appending to it
        if (isFresh){
            data.clear();
        }
        // stopRefresh and stopLoadMore both run on every result, which ends whichever pull
        // indicator started the request.
        data.addAll(entity.getData().getArticles());
        adapter.notifyDataSetChanged();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // The flag is set before getData so the result handler knows to clear the old rows.
        isFresh=true;
        pageIndex=1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Setting the flag to false makes the next result append after the rows already shown.
        isFresh=false;
        pageIndex++;
        getData();
    }

    class SearchResultAdapter extends BaseAdapter{

        /**
         * These values are returned from getItemViewType, which must stay within 0 to
         * getViewTypeCount() minus 1 because ListView uses them to index its recycled views.
         */
        final int TYPE_ZERO=0;
        final int TYPE_ONE=1;
        final int TYPE_THREE=2;
        final List<SearchEntity.DataBean.ArticlesBean> articles;
        final Context context;

        public SearchResultAdapter(Context context, List<SearchEntity.DataBean.ArticlesBean> articles) {
            super(context);
            this.context=context;
            this.articles=articles;
        }

        /**
         * Maps list_style directly: for example, 1 gives TYPE_ONE, 2 gives TYPE_THREE, and an
         * unknown value such as 5 falls back to TYPE_ZERO.
         */
        @Override
        public int getItemViewType(int position) {
            if (articles.get(position).getList_style()==0){
                return TYPE_ZERO;
            }else if (articles.get(position).getList_style()==1){
                return TYPE_ONE;
            }else if (articles.get(position).getList_style()==2){
                return TYPE_THREE;
            }else {
                return TYPE_ZERO;
            }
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
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType can return, which is three
            // here.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OneViewHolder oneViewHolder=null;
            ThreeViewHolder threeViewHolder=null;
            NoViewHolder noViewHolder=null;
            View view;
            int type=getItemViewType(position);
            // For a new row, the layout for its type is inflated and the holder's views are stored
            // in the view's tag so later binds can skip findViewById.
            if (convertView==null){
                view=convertView;
                switch (type){
                    case TYPE_ZERO:
                        view=LayoutInflater.from(context).inflate(R.layout.item1_list_news,parent,false);
                        noViewHolder=new NoViewHolder();
                        noViewHolder.topTitle=view.findViewById(R.id.title);
                        noViewHolder.topImage=view.findViewById(R.id.top);
                        noViewHolder.topSource=view.findViewById(R.id.source);
                        noViewHolder.topRec=view.findViewById(R.id.recommend_num);
                        noViewHolder.topRecTime=view.findViewById(R.id.recommend_time);
                        noViewHolder.adImage=view.findViewById(R.id.ad);
                        view.setTag(noViewHolder);
                        break;
                    case TYPE_ONE:
                        view=LayoutInflater.from(context).inflate(R.layout.item2_list_news,parent,false);
                        oneViewHolder=new OneViewHolder();
                        oneViewHolder.image=view.findViewById(R.id.image);
                        oneViewHolder.topImage=view.findViewById(R.id.top);
                        oneViewHolder.topTitle=view.findViewById(R.id.title);
                        oneViewHolder.topSource=view.findViewById(R.id.source);
                        oneViewHolder.topRec=view.findViewById(R.id.comment_num);
                        oneViewHolder.topRecTime=view.findViewById(R.id.comment_time);
                        oneViewHolder.adImage=view.findViewById(R.id.ad);
                        view.setTag(oneViewHolder);
                        break;
                    case TYPE_THREE:
                        view=LayoutInflater.from(context).inflate(R.layout.item3_list_news,parent,false);
                        threeViewHolder=new ThreeViewHolder();
                        threeViewHolder.image1=view.findViewById(R.id.image1);
                        threeViewHolder.image2=view.findViewById(R.id.image2);
                        threeViewHolder.image3=view.findViewById(R.id.image3);
                        threeViewHolder.topImage=view.findViewById(R.id.top);
                        threeViewHolder.topTitle=view.findViewById(R.id.title);
                        threeViewHolder.topSource=view.findViewById(R.id.source);
                        threeViewHolder.recNum=view.findViewById(R.id.recommend_num);
                        threeViewHolder.recTime=view.findViewById(R.id.recommend_time);
                        threeViewHolder.adImage=view.findViewById(R.id.ad);
                        view.setTag(threeViewHolder);
                        break;
                }

            }else {
                // ListView only passes a recycled view that was built for the same view type, so
                // the tag cast matches the holder created for that type.
                view=convertView;
                switch (type){
                    case TYPE_ZERO:
                        view=convertView;
                        noViewHolder= (NoViewHolder) view.getTag();
                        break;
                    case TYPE_ONE:
                        view=convertView;
                        oneViewHolder= (OneViewHolder) view.getTag();
                        break;
                    case TYPE_THREE:
                        view=convertView;
                        threeViewHolder= (ThreeViewHolder) view.getTag();
                        break;
                }
            }
            switch (type){
                case TYPE_ZERO:
                    // The TYPE_ZERO title is the only one passed through CommentTools.toDBC before
                    // display.
                    noViewHolder.topTitle.setText(CommentTools.toDBC(articles.get(position).getTitle()));
                    noViewHolder.topSource.setText(articles.get(position).getMedia_name());
                    // The article's read count is filled into the recommend_evaluation format
                    // string.
                    noViewHolder.topRec.setText(String.format(context.getString(R.string. recommend_evaluation), articles.get(position).getSt_reads()));
                    // disp_time is parsed by getTime into a Timestamp, which JEREHCommonDateTools
                    // turns into display text.
                    noViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(articles.get(position).getDisp_time())));
                    // Visibility is set on every bind, so a recycled row never keeps the ad marker
                    // of the article it showed before.
                    if (articles.get(position).isIsAd()){
                        noViewHolder.adImage.setVisibility(View.VISIBLE);
                    }else {
                        noViewHolder.adImage.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_ONE:
                    oneViewHolder.topTitle.setText(articles.get(position).getTitle());
                    oneViewHolder.topSource.setText(articles.get(position).getMedia_name());
                    oneViewHolder.topRec.setText(String.format(context.getString(R.string. recommend_evaluation), articles.get(position).getSt_reads()));
                    oneViewHolder.topRecTime.setText(JEREHCommonDateTools.convertDateToText(getTime(articles.get(position).getDisp_time())));
                    if (articles.get(position).isIsAd()){
                        oneViewHolder.adImage.setVisibility(View.VISIBLE);
                    }else {
                        oneViewHolder.adImage.setVisibility(View.GONE);
                    }
                    // This row type uses list_imgs whole, as a single image URL, and shows the
                    // hold_place drawable in its place.
                    JRSetImage.setNetWorkImage(context,articles.get(position).getList_imgs(),oneViewHolder.image,R.drawable.hold_place);
                    break;
                case TYPE_THREE:
                    threeViewHolder.topTitle.setText(articles.get(position).getTitle());
                    threeViewHolder.recNum.setText(String.format(context.getString(R.string. recommend_evaluation), articles.get(position).getSt_reads()));
                    threeViewHolder.recTime.setText(JEREHCommonDateTools.convertDateToText(getTime(articles.get(position).getDisp_time())));
                    threeViewHolder.topSource.setText(articles.get(position).getMedia_name());
                    if (articles.get(position).isIsAd()){
                        threeViewHolder.adImage.setVisibility(View.VISIBLE);
                    }else {
                        threeViewHolder.adImage.setVisibility(View.GONE);
                    }
                    // Here list_imgs is split on commas and the first three parts fill the three
                    // image views, so "a,b,c" puts a, b and c in image1, image2 and image3.
                    String[] urls=articles.get(position).getList_imgs().split(",");
                    JRSetImage.setNetWorkImage(context,urls[0],threeViewHolder.image1,R.drawable.hold_place);
                    JRSetImage.setNetWorkImage(context,urls[1],threeViewHolder.image2,R.drawable.hold_place);
                    JRSetImage.setNetWorkImage(context,urls[2],threeViewHolder.image3,R.drawable.hold_place);
                    break;
            }
            return view;
        }

        /**
         * Parses time with the pattern MM/dd/yyyy HH:mm:ss. If parsing throws ParseException, the
         * stack trace is printed and null is returned instead of a Timestamp. A new
         * SimpleDateFormat is built on every call.
         */
        public Timestamp getTime(String time){
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Date date = null;
            try {
                date = sdf.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Timestamp timeStamp = null;
            if (date!=null) {
                timeStamp = new Timestamp(date.getTime());
            }
            return timeStamp;
        }

    }

    /**
     * Holds the views of the item2 layout, which shows one image.
     */
    static class OneViewHolder{
        ImageView image,topImage,adImage;
        TextView topTitle,topSource,topRec,topRecTime;
    }

    /**
     * Holds the views of the item3 layout, which shows three images; the read count and time go
     * into recNum and recTime.
     */
    static class ThreeViewHolder{
        ImageView image1,image2,image3,topImage,adImage;
        TextView topTitle,topSource,recNum,recTime;

    }

    /**
     * Holds the views of the item1 layout, which has no content image, only the top and ad
     * markers.
     */
    static class NoViewHolder{
        ImageView topImage,adImage;
        TextView topTitle,topSource,topRec,topRecTime;
    }


    /**
     * Inflates the fragment_search_result layout, which must contain search_result_list for
     * initView to find.
     */
    @Override
    protected int getContentView() {
        return R.layout.fragment_search_result;
    }
}
