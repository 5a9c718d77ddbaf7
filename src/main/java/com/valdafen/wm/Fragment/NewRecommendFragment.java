/*
 * Shows the recommended-article feed: a header with shortcut buttons and two carousels above a
 * paged article list. initView builds the header, the list and the pull-to-refresh. initData
 * creates the presenter, takes userId from the logged-in user and asks for page 0, and each answer
 * comes back through getRecommendData. isFresh and pageIndex are shared by both request paths.
 * onRefresh sets isFresh true and resets the index, so the answer replaces the list and rebuilds
 * both carousels, while a load-more sets it false and advances the index, so the answer is
 * appended. Taps on articles or carousel pages pick a detail, photo or web screen from
 * article_type.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jerei.smartrefreshlayout.layout.api.RefreshLayout;
import com.jerei.smartrefreshlayout.layout.constant.RefreshState;
import com.jerei.smartrefreshlayout.layout.header.ClassicsHeader;
import com.jerei.smartrefreshlayout.layout.listener.OnRefreshListener;
import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.PhotosDetailActivity;
import com.valdafen.wm.activity.WebViewActivity;
import com.valdafen.wm.activity.X5WebViewActivity;
import com.valdafen.wm.adapter.NewRecommendAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.ArticleItem;
import com.valdafen.wm.entity.ArticlePage;
import com.valdafen.wm.entity.TopItem;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.presenter.NewRecommendPresenter;
import com.valdafen.wm.utils.TimeUtils;
import com.valdafen.wm.view.NewRecommendView;
import com.valdafen.wm.widget.CommonItemDecoration;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class NewRecommendFragment extends JRFragment implements NewRecommendView, OnRefreshListener {

    private RefreshLayout refreshLayout;
    private RecyclerView rcvNews;
    private NewRecommendAdapter mAdapter;
    /**
     * Zero-based page number sent to the presenter; a load-more raises it before asking, and a
     * failed load-more lowers it again.
     */
    private int pageIndex = 0;
    /**
     * Rows per page; a page holding fewer articles than this marks the end of the list.
     */
    private final int pageSize = 10;
    private NewRecommendPresenter mPresenter;
    /**
     * Stays 0 when nobody is logged in or the user info is null, and is sent that way with every
     * request.
     */
    private long userId = 0;

    //首页
    private LinearLayout mIndicatorContainer;
    /**
     * Two dot images: index 0 marks an unselected page, index 1 the current one.
     */
    private int[] mIndicatorRes;
    private MZBannerView mzBannerNews, mzBannerTop;
    private View headerView;
    //banner指示器
    private ArrayList<ImageView> mIndicators = new ArrayList<>();
    /**
     * True when the next answer should replace the list and rebuild the header carousels, false
     * when it should be appended; it starts true so the first load from initData is treated as a
     * refresh.
     */
    private boolean isFresh = true;
    private LinearLayout layoutFindMachine;
    private LinearLayout layoutSecondHand;
    private LinearLayout layoutLease;
    private LinearLayout layoutDealer;
    private LinearLayout layoutTiewan;
    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_new_recommend, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mIndicatorRes = new int[]{R.mipmap.indicator_normal,
                R.mipmap.indicator_press};
        // The header is inflated on its own and added to the adapter, so it scrolls with the list
        // as its first row.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_recommend_head, null);
        layoutFindMachine = headerView.findViewById(R.id.layout_find_machine);
        // The find, second-hand and lease buttons each post two events: one asking for the shop
        // tab, and a sticky one carrying the section name, so a receiver that subscribes later
        // still gets it.
        layoutFindMachine.setOnClickListener(v -> {
            EventBus.getDefault().post(new Event.mainChooseEvent("shop"));
            EventBus.getDefault().postSticky(new Event.homeToMallEvent("find"));
        });
        layoutSecondHand = headerView.findViewById(R.id.layout_secondhand_giving);
        layoutSecondHand.setOnClickListener(v -> {
            EventBus.getDefault().post(new Event.mainChooseEvent("shop"));
            EventBus.getDefault().postSticky(new Event.homeToMallEvent("secondhand"));
        });
        layoutLease = headerView.findViewById(R.id.layout_lease_machine);
        layoutLease.setOnClickListener(v -> {
            EventBus.getDefault().post(new Event.mainChooseEvent("shop"));
            EventBus.getDefault().postSticky(new Event.homeToMallEvent("lease"));
        });
        layoutDealer = headerView.findViewById(R.id.layout_dealer);
        layoutDealer.setOnClickListener(v -> {
            // The dealer button opens a fixed page in the X5 web view instead of switching tabs.
            Intent intent = X5WebViewActivity.getStartIntent(context, "http://m.portal.example/app/product/agentlist.jsp");
            getActivity().startActivity(intent);
        });
        layoutTiewan = headerView.findViewById(R.id.layout_tiewan);
        layoutTiewan.setOnClickListener(v -> {
            // Asks for main tab 7 by its index.
            EventBus.getDefault().post(new Event.chooseMainTabEvent(7));
        });
        mIndicatorContainer = headerView.findViewById(R.id.indicator_container);
        mzBannerNews = headerView.findViewById(R.id.banner_news);
        mzBannerTop = headerView.findViewById(R.id.banner_top);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mAdapter = new NewRecommendAdapter();
        rcvNews = view.findViewById(R.id.rcv_news);
        // A one-column grid, which lays items out as a plain vertical list.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        rcvNews.addItemDecoration(new CommonItemDecoration(1, 0));//设置分割线
        rcvNews.setLayoutManager(manager);
        //添加头部
        mAdapter.addHeaderView(headerView);
        rcvNews.setAdapter(mAdapter);
        // Only articles whose ch_id is 0 open anything. article_type 1 opens the image-text page
        // with no picture, 2 the photo page, 3 the image-text page with list_imgs, and 4 a web
        // view on linkOther; any other type does nothing.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (((ArticleItem) adapter.getData().get(position)).getCh_id() == 0) {
                ArticleItem articleItem = (ArticleItem) adapter.getData().get(position);
                int id = (int) articleItem.getId();
                int articleType = articleItem.getArticle_type();
                String linkOther = articleItem.getLinkOther();
                Intent intent = null;
                if (articleType == 1) {
                    intent = ImageTextDetailActivity.getStartIntent(getActivity(), id, "");
                } else if (articleType == 2) {
                    intent = PhotosDetailActivity.getStartIntent(getActivity(), id);
                } else if (articleType == 3) {
                    String picture = articleItem.getList_imgs();
                    intent = ImageTextDetailActivity.getStartIntent(getActivity(), id, picture);
                } else if (articleType == 4) {
                    intent = WebViewActivity.getStartIntent(context, linkOther);
                }
                if (intent != null) {
                    getActivity().startActivity(intent);
                }
            }
        });
        refreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableRefresh(true);
        // Paging is driven by the adapter's load-more listener below, so the refresh layout
        // handles only pull-down refresh.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more is ignored while a pull-down refresh is running, so the two requests
                // never overlap on pageIndex and isFresh.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    return;
                }
                isFresh = false;
                // The index is raised before the call, so from page 0 this request asks for page
                // 1.
                mPresenter.getRecommendData(userId, pageSize, ++pageIndex);
            }
        }, rcvNews);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter = new NewRecommendPresenter(this);
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            if (userInfo != null) {
                userId = userInfo.getUserId();
            }
        }
        mPresenter.getRecommendData(userId, pageSize, pageIndex);
    }

    /**
     * @param page
     * @return void
     * @description 获取推荐列表数据
     */
    @Override
    public void getRecommendData(ArticlePage page) {
        // A null page or null data counts as a failed load. The refresh or load-more state is
        // closed then, and a failed page is requested again next time.
        if (page != null && page.getData() != null) {
            // A refresh answer, including the first load, rebuilds both carousels and replaces the
            // list; the else branch appends.
            if (isFresh) {
                // The header is closed only if a pull-down is actually showing; the first load
                // from initData has none.
                if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                if (page.getData().getBannerList() != null && page.getData().getBannerList().size() > 0) {
                    mzBannerNews.setVisibility(View.VISIBLE);
                    mzBannerNews.setIndicatorVisible(true);

                    // The listener captures this answer's page, so a tap indexes the latest banner
                    // list. Unlike the article list, article_type 0 here also opens the image-text
                    // page.
                    mzBannerNews.setBannerPageClickListener((view, position) -> {
                        TopItem topItem = page.getData().getBannerList().get(position);
                        int id = (int) topItem.getId();
                        int articleType = topItem.getArticle_type();
                        String linkOther = topItem.getLinkOther();
                        Intent intent = null;
                        if (articleType == 1 || articleType == 0) {
                            intent = ImageTextDetailActivity.getStartIntent(getActivity(), id, "");
                        } else if (articleType == 2) {
                            intent = PhotosDetailActivity.getStartIntent(getActivity(), id);
                        } else if (articleType == 3) {
                            String picture = topItem.getList_imgs();
                            intent = ImageTextDetailActivity.getStartIntent(getActivity(), id, picture);
                        } else if (articleType == 4) {
                            intent = WebViewActivity.getStartIntent(context, linkOther);
                        }
                        if (intent != null) {
                            getActivity().startActivity(intent);
                        }
                    });
                    mzBannerNews.setPages(page.getData().getBannerList(), new MZHolderCreator() {
                        @Override
                        public MZViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    mzBannerNews.setDuration(1500);
                    mzBannerNews.setDelayedTime(5000);
                    mzBannerNews.start();
                } else {//为了空白的时候不留banner的高度
                    mzBannerNews.setVisibility(View.GONE);
                }
                // The top carousel hides its built-in indicator and uses the dots in
                // mIndicatorContainer instead.
                if (page.getData().getTop() != null && page.getData().getTop().size() > 0) {
                    mzBannerTop.setVisibility(View.VISIBLE);
                    mzBannerTop.setIndicatorVisible(false);

                    mzBannerTop.setBannerPageClickListener((view, position) -> {
                        TopItem topItem = page.getData().getTop().get(position);
                        int id = (int) topItem.getId();
                        int articleType = topItem.getArticle_type();
                        String linkOther = topItem.getLinkOther();
                        Intent intent = null;
                        if (articleType == 1 || articleType == 0) {
                            intent = ImageTextDetailActivity.getStartIntent(getActivity(), id, "");
                        } else if (articleType == 2) {
                            intent = PhotosDetailActivity.getStartIntent(getActivity(), id);
                        } else if (articleType == 3) {
                            String picture = topItem.getList_imgs();
                            intent = ImageTextDetailActivity.getStartIntent(getActivity(), id, picture);
                        } else if (articleType == 4) {
                            intent = WebViewActivity.getStartIntent(context, linkOther);
                        }
                        if (intent != null) {
                            getActivity().startActivity(intent);
                        }
                    });
                    mzBannerTop.setPages(page.getData().getTop(), new MZHolderCreator() {
                        @Override
                        public MZViewHolder createViewHolder() {
                            return new BannerViewHolder2();
                        }
                    });
                    // One dot per top item; initIndicator rebuilds them from scratch on every
                    // refresh.
                    int size = page.getData().getTop().size();
                    initIndicator(size);
                    mzBannerTop.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float v, int i1) {
                            //获得索引
                            position = position % size;
                            // The scroll position is first reduced modulo size so it maps to a dot
                            // index: with 3 items, position 4 gives 1 and the second dot is
                            // highlighted while the rest show the normal image.
                            for (int i = 0; i < size; i++) {
                                if (i == position) {
                                    mIndicators.get(i).setImageResource(
                                            mIndicatorRes[1]);
                                } else {
                                    mIndicators.get(i).setImageResource(
                                            mIndicatorRes[0]);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }

                        @Override
                        public void onPageSelected(int i) {

                        }
                    });
                    mzBannerTop.setDuration(2000);
                    mzBannerTop.setDelayedTime(5000);
                    mzBannerTop.start();
                } else {//为了空白的时候不留banner的高度
                    mzBannerTop.setVisibility(View.GONE);
                }
                // setNewData drops the previous rows. A refresh that returns fewer than pageSize
                // articles, for example 7 of 10, ends load-more at once.
                mAdapter.setNewData(page.getData().getArticles());
                if (page.getData().getArticles().size() < pageSize) {
                    mAdapter.loadMoreEnd();
                }
            } else {
                // A load-more answer is appended. A full page of 10 re-arms load-more with
                // loadMoreComplete; a shorter page ends it.
                mAdapter.addData(page.getData().getArticles());
                if (page.getData().getArticles().size() < pageSize) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        } else {
            if (isFresh) {
                if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
            } else {
                // Gives back the page taken by the failed load-more.
                pageIndex--;
            }
            // Reached on both failure paths, so the adapter's load-more footer leaves its loading
            // state.
            mAdapter.loadMoreComplete();
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * @param refreshLayout
     * @return void
     * @description 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isFresh = true;
        pageIndex = 0;
        getData();
    }

    /**
     * @return void
     * @description 获取数据
     */
    private void getData() {
        mPresenter.getRecommendData(userId, pageSize, pageIndex);
    }

    /**
     * @param count 初始化指示器
     * @return void
     */
    private void initIndicator(int count) {
        // Clearing both the container and the list keeps mIndicators index-aligned with the dots
        // on screen, which the page listener relies on.
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        for (int i = 0; i < count; i++) {
            // 循环加入点点
            ImageView mImageView = new ImageView(getContext());
            // The first dot starts selected, matching the carousel's first page.
            if (i == 0) {
                mImageView.setImageResource(mIndicatorRes[1]);
            } else {
                mImageView.setImageResource(mIndicatorRes[0]);
            }
            // Each dot is 8dp square with a 5dp left gap, converted to pixels for the current
            // screen.
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    JRDensityUtil.dip2px(getActivity(), 8),
                    JRDensityUtil.dip2px(getActivity(), 8));
            mLayoutParams.setMargins(JRDensityUtil.dip2px(getActivity(), 5), 0, 0, 0);
            mImageView.setLayoutParams(mLayoutParams);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mIndicators.add(mImageView);
            mIndicatorContainer.addView(mImageView);
        }
    }


    /**
     * 首页轮播栏holder
     */
    class BannerViewHolder implements MZViewHolder<TopItem> {
        /**
         * Builds a page of the news carousel: a network image with a placeholder, and the title.
         */
        private ImageView bannerImg;
        private TextView bannerTitle;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_main_banner, null);
            bannerImg = view.findViewById(R.id.banner_img);
            bannerTitle = view.findViewById(R.id.banner_title);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TopItem data) {
            JRSetImage.setNetWorkImage(context, data.getList_imgs(), bannerImg, R.drawable.hold_place);
            bannerTitle.setText(data.getTitle());
        }
    }

    /**
     * 首页轮播栏holder
     */
    class BannerViewHolder2 implements MZViewHolder<TopItem> {
        /**
         * Builds a page of the top carousel: title, time since publishing, media name and first
         * picture.
         */
        private TextView tvTitle;
        private TextView tvPublishTime;
        private TextView tvAuthor;
        private ImageView ivPic;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_main_banner2, null);
            tvTitle = view.findViewById(R.id.tv_title);
            tvPublishTime = view.findViewById(R.id.tv_publish_time);
            tvAuthor = view.findViewById(R.id.tv_author);
            ivPic = view.findViewById(R.id.iv_pic);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TopItem data) {
            tvTitle.setText(data.getTitle());
            // An empty pub_time shows nothing; otherwise it is parsed as month/day/year
            // hour:minute:second and shown as a span relative to now.
            tvPublishTime.setText(TextUtils.isEmpty(data.getPub_time()) ? "" : TimeUtils.getFriendlyTimeSpanByNow(data.getPub_time(), new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")));
            tvAuthor.setText(data.getMedia_name());
            // list_imgs can hold several URLs separated by commas, and only the first is loaded,
            // so "a.jpg,b.jpg" gives "a.jpg". When it is empty the image view is left as it was.
            if (!TextUtils.isEmpty(data.getList_imgs())) {
                JRSetImage.setNetWorkImageWithRoundCorners(getContext(), data.getList_imgs().split(",")[0], ivPic, R.drawable.hold_place, 10, 0);
            }
        }
    }

}
