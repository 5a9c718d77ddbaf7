/*
 * Home recommendation feed: a header of shortcut buttons sits above a list built from a single
 * Recommend holder. The holder has top articles, a media row and paged articles. getContentView
 * inflates both views, wires the shortcuts and creates the presenter. initView adds the header and
 * the adapter, and initData loads page 0 only while the holder is empty. queryRecommend results
 * come back through getData. The adapter's favorite callback calls getMediaId, which sends the
 * request, and favorite or favoriteOff then update that media's flag.
 */
package com.valdafen.wm.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.InformationActivity;
import com.valdafen.wm.activity.MachineListActivity;
import com.valdafen.wm.activity.PhotosDetailActivity;
import com.valdafen.wm.activity.ProductMeasureActivity;
import com.valdafen.wm.activity.WebViewActivity;
import com.valdafen.wm.activity.X5WebViewActivity;
import com.valdafen.wm.adapter.RecommendAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.Article;
import com.valdafen.wm.entity.Media;
import com.valdafen.wm.entity.Recommend;
import com.valdafen.wm.presenter.RecommendFgPresenter;
import com.valdafen.wm.view.RecommendUpdateView;
import com.valdafen.wm.widget.XListView;

public class RecommendFragment extends JRFragment implements RecommendUpdateView,
        View.OnClickListener, XListView.IXListViewListener, RecommendAdapter.FavoriteCallBack {


    private static final String ARTICLE_ID = "articleId";
    private View navigator;
    private RecommendAdapter recommendAdapter;
    private XListView recommendList;
    private RecommendFgPresenter presenter;
    /**
     * Final and passed to the adapter, so getData changes its lists in place and never replaces
     * the holder.
     */
    private final Recommend datas = new Recommend();
    private boolean isFresh = true;
    private int pageIndex = 0;
    /**
     * Page size for queryRecommend and also the end test for paging.
     */
    private final int count = 20;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_recommend, null);
        navigator = inflater.inflate(R.layout.item_navigate_recommend, null);
        navigator.findViewById(R.id.fast_buy).setOnClickListener(view -> {
            Intent intent = MachineListActivity.getStartIntent(getActivity(), 0, "", 0, "");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        navigator.findViewById(R.id.product_test).setOnClickListener(
                view -> startActivity(new Intent(context, ProductMeasureActivity.class)));
        navigator.findViewById(R.id.new_machine).setOnClickListener(
                view -> startActivity(new Intent(context, InformationActivity.class)));
        navigator.findViewById(R.id.good_buy).setOnClickListener(
                view -> startActivity(X5WebViewActivity.getStartIntent(context,
                        "http://m.portal.example/app/product/ymt.htm")));
        navigator.findViewById(R.id.channel_trader).setOnClickListener(view -> {
            Intent intent = X5WebViewActivity.getStartIntent(context, "http://m.portal.example/app/product/agentlist.jsp");
            getActivity().startActivity(intent);
        });
        // The presenter is created while the view is inflated, since loadData and getMediaId both
        // call it.
        presenter = new RecommendFgPresenter(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recommendList = (XListView) view.findViewById(R.id.rdList);
        recommendList.addHeaderView(navigator);
        // The count is read after the navigator is added, so the adapter receives the full number
        // of rows ahead of the data.
        int headerViews = recommendList.getHeaderViewsCount();
        recommendAdapter = new RecommendAdapter(datas, getContext(), headerViews);
        recommendAdapter.setCallBack(this);
        recommendList.setAdapter(recommendAdapter);
        recommendList.setOnItemClickListener(this);
        recommendList.setXListViewListener(this);
        recommendList.setPullLoadEnable(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The holder lives on the fragment, so when the view is recreated while data is already
        // held, no new request is sent.
        if (0 == datas.getCount()){
            loadData(true);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void loadData(boolean isFresh) {
        this.isFresh = isFresh;
        // A logged-out user is sent as id 0.
        long userId = 0;
        if (JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        presenter.queryRecommend(userId, pageIndex, count);
    }

    @Override
    public void getData(Recommend recommend) {
        if (null != recommend) {
            // A refresh empties all three lists. Only a refresh takes top and medias from the
            // response, so load-more pages change only the articles.
            if (isFresh) {
                datas.getTop().clear();
                datas.getMedias().clear();
                datas.getArticles().clear();
            }
            if (isFresh) {
                datas.setTop(recommend.getTop());
                datas.setMedias(recommend.getMedias());
            }
            datas.setArticles(recommend.getArticles());
            recommendAdapter.notifyDataSetChanged();
            // A page with fewer than 20 articles ends load-more and shows the no_more_data footer.
            if (recommend.getArticles().size() < count) {
                recommendList.setContinuePullLoad(false);
                recommendList.setFooterHoverText(getContext().getString(R.string.no_more_data));
            } else {
                recommendList.setContinuePullLoad(true);
            }
        }
        // Both indicators are stopped even when the response is null.
        recommendList.stopLoadMore();
        recommendList.stopRefresh();
    }

    @Override
    public void getMediaId(String id, int position, boolean isFav) {
        long userId = 0;
        if (JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        if (isFav) {
            presenter.favoriteMedia(userId, id);
        } else {
            presenter.favoriteMediaOff(userId, id);
        }
        // The tapped position is stored for favorite and favoriteOff, which read it when the
        // presenter answers.
        favoritePos = position;
    }

    private int favoritePos;

    /**
     * The media that gets updated is the one at the position stored by the most recent getMediaId
     * call.
     */
    @Override
    public void favorite(boolean result) {
        ((Media) datas.getMedias().get(favoritePos)).setFaved(true);
        recommendAdapter.mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void favoriteOff(boolean result) {
        ((Media) datas.getMedias().get(favoritePos)).setFaved(false);
        recommendAdapter.mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void submitSuccess(Object object) {
        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submitfailed(String msg) {
        Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int size = datas.getTopSize();
        int mediaSize = datas.getMediaSize();
        // Positions 0 and 1 are ahead of the feed rows and open nothing.
        if (position > 1) {
            int contentId = 0;
            int type = 0;
            String listImg = "";
            String linkOther = "";
            // Rows run in this order: top articles, one media row if any medias exist, then
            // articles. Example with 2 headers, 3 top articles and 5 medias: position 4 gives 2
            // (top index 2), and position 5 gives 3 (the media row).
            int positionCurrent = position - recommendList.getHeaderViewsCount();
            if (positionCurrent < size) {
                contentId = ((Article) datas.getTop().get(positionCurrent)).getId();
                type = ((Article) datas.getTop().get(positionCurrent)).getArticle_type();
                linkOther = ((Article) datas.getTop().get(positionCurrent)).getLinkOther();
                listImg = ((Article) datas.getTop().get(positionCurrent)).getList_imgs();
            } else if ((datas.getMediaSize() > 0 && positionCurrent == datas.getTopSize())
                    || position <= datas.getTopSize() + (mediaSize > 0 ? 1 : 0)) {
                // media row: nothing to open
            } else {
                // The article index skips the top rows and the media row. In the same example,
                // position 6 gives 4 - 3 - 1 = 0, the first article.
                contentId = ((Article) datas.getArticles().get(positionCurrent - datas.getTopSize() - (datas.getMediaSize() > 0 ? 1 : 0))).getId();
                type = ((Article) datas.getArticles().get(positionCurrent - datas.getTopSize() - (datas.getMediaSize() > 0 ? 1 : 0))).getArticle_type();
                linkOther = ((Article) datas.getArticles().get(positionCurrent - datas.getTopSize() - (datas.getMediaSize() > 0 ? 1 : 0))).getLinkOther();
                listImg = ((Article) datas.getArticles().get(positionCurrent - datas.getTopSize() - (datas.getMediaSize() > 0 ? 1 : 0))).getList_imgs();
            }
            Intent intent = null;
            // Type mapping: 1 opens image-text with no image, 2 opens photos, 3 opens image-text
            // with listImg, and 4 opens a web view. The media branch leaves type at 0, so nothing
            // opens.
            if (type == 1) {
                intent = ImageTextDetailActivity.getStartIntent(getActivity(), contentId, "");
            } else if (type == 2) {
                intent = PhotosDetailActivity.getStartIntent(getActivity(), contentId);
            } else if (type == 3) {
                intent = ImageTextDetailActivity.getStartIntent(getActivity(), contentId, listImg);
            } else if (type == 4) {
                intent = WebViewActivity.getStartIntent(context, linkOther);
            }
            if (intent != null) {
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to page 0, and loadData(true) sets replace mode.
        pageIndex = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before loadData(false), which appends articles without touching
        // top or medias.
        pageIndex++;
        loadData(false);
    }
}
