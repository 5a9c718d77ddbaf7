/*
 * Shows a machine product's detail screen: a picture banner, name, category and price range loaded
 * from the goods-detail service, above four tabbed fragments. initView binds views and listeners,
 * and then initData reads the "id" extra, builds the tab pager and starts the request. The
 * request's success callback fills the banner and text views and stores brand, name and image
 * fields. The click handlers and public getters read those fields later, so before the load
 * finishes they still hold their empty or zero defaults. Bottom buttons open a price-request
 * board, a dealer page, a Q&A list, a second-hand listing for the brand, or a praise-publishing
 * screen that requires login.
 */
package com.valdafen.wm.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.activity.ImageViewPageActivity;
import com.valdafen.wm.Fragment.MachineDetailNewsFragment;
import com.valdafen.wm.Fragment.MachineDetailParamFragment;
import com.valdafen.wm.Fragment.MachineDetailPraiseFragment;
import com.valdafen.wm.Fragment.MachineDetailSumFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.BannerViewHolder;
import com.valdafen.wm.adapter.ChannelPagerAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.BannerItem;
import com.valdafen.wm.entity.MachineDetail;
import com.valdafen.wm.entity.RequestMessage;
import com.valdafen.wm.view.RequestPriceView;
import com.valdafen.wm.widget.CustomRequestPriceBoard;
import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.anim.BounceEnter.BounceTopEnter;
import com.jruilibrary.anim.SlideExit.SlideBottomExit;
import com.jruilibrary.eyes.Eyes;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

@SuppressWarnings("all")
public class MachineProductDetailActivity extends JRActivity implements View.OnClickListener,RequestPriceView, CancelAdapt {

    /**
     * Left empty; this screen reacts to the price board only through requestMessage.
     */
    @Override
    public void submitSuccess(Object o) {

    }

    @Override
    public void submitfailed(String message) {

    }

    /**
     * Tab titles handed to ChannelPagerAdapter; their order must match the fragments added in
     * initFragment, since index 3 is the tab on which the publish button appears.
     */
    public static final String[] TB_MALL_DETAIL_TABS = new String[]{"性能", "参数", "资讯","口碑"};

    /**
     * Stays 0 when the launching intent has no "id" extra; the same value is sent to the service,
     * the price board and the publish screen.
     */
    private int goodsId = 0;
    private TextView tvTitle;
    private Toolbar toolbar;
    private View mainView;

    private TextView tvType;
    private TextView tvName;
    private TextView tvPrice;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ChannelPagerAdapter mAdapter;
    private List<JRFragment> fragments = new ArrayList<>();

    private MZBannerView mzBannerNews;

    private ImageView publish;
    private Button btnSearch;

    private LinearLayout layoutQa;
    private LinearLayout layoutJxs;
    private LinearLayout layoutSecondHand;




    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;

    private MaterialDialog materialDialog;

    /**
     * First banner picture URL, empty until a load with pictures succeeds.
     */
    private String imagePath = "";

    /**
     * Built on the first price-button click and reused, so it keeps the image path and product
     * name that were set at that moment.
     */
    private CustomRequestPriceBoard board;
    private String productName = "";
    private String name = "";
    private String catName = "";
    /**
     * Filled with every picture URL with addAll, so a second successful load would append rather
     * than replace.
     */
    private List<String> urls = new ArrayList<>();

    @Override
    protected void initView() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.icon_back_black));
        toolbar.setNavigationOnClickListener(view -> finish());
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvType = (TextView)findViewById(R.id.tv_type);
        mainView = (View)findViewById(R.id.layout_main);
        mTabLayout = (TabLayout) findViewById(R.id.tab_channel);
        mViewPager = (ViewPager) findViewById(R.id.vp_mall);
        mzBannerNews = (MZBannerView) findViewById(R.id.banner_pic);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        layoutQa = (LinearLayout) findViewById(R.id.layout_qa);
        layoutJxs = (LinearLayout) findViewById(R.id.layout_jxs);
        layoutSecondHand = (LinearLayout)findViewById(R.id.layout_secondhand);
        layoutQa.setOnClickListener(this);
        layoutJxs.setOnClickListener(this);
        layoutSecondHand.setOnClickListener(this);
        publish = (ImageView) findViewById(R.id.publish);
        publish.setOnClickListener(this);
        btnSearch = (Button)findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        bas_in =new BounceTopEnter();
        bas_out = new SlideBottomExit();
        publish.setVisibility(View.GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the publish button is only shown on the last tab
                if(position == 3) {
                    publish.setVisibility(View.VISIBLE);
                } else {
                    publish.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A zero indicator height removes the underline beneath the selected tab.
        mTabLayout.setSelectedTabIndicatorHeight(0);


    }

    @Override
    protected void initData() {
        goodsId = getIntent().getIntExtra("id",goodsId);
        // The pager is set up before the request, so the tabs exist even if the load fails or
        // returns no data.
        initFragment();
        getMachineDetail(goodsId);

    }

    @Override
    public void setScreenStyle() {
        Eyes.translucentStatusBar(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible banner is paused; a load without pictures sets it to GONE.
        if (mzBannerNews != null && mzBannerNews.getVisibility() == View.VISIBLE) {
            mzBannerNews.pause();
        }
    }

    /**
     * Filled by the detail request and passed to the second-hand list; a click before the load
     * sends 0 and null.
     */
    private int brandId;
    private String brandName;


    private void getMachineDetail(long id) {

        HttpAsynTask httpAsynTask = new HttpAsynTask("http://mall.example//mall/goods/goodsDetail.do");
        httpAsynTask.setHttpRequestCall(new RequestCall<MachineDetail>() {
            @Override
            public void success(MachineDetail bean) {
                // picList is one comma-separated string, e.g. "a.jpg,b.jpg" becomes two banner
                // pages with imagePath "a.jpg"; a null or empty list hides the banner instead.
                if(bean.getData() != null && !TextUtils.isEmpty(bean.getData().getPicList())) {
                    mzBannerNews.setIndicatorVisible(true);
                    List<BannerItem> images = new ArrayList<>();
                    String[] ss = bean.getData().getPicList().split(",");
                    for (int i = 0;i < ss.length;i++) {
                        images.add(new BannerItem("", ss[i], "",""));
                    }
                    urls.addAll(Arrays.asList(ss));
                    if (ss.length > 0){
                        imagePath = ss[0];
                    }
                    // The viewer gets the whole URL array plus the zero-based page index, so
                    // tapping the second page opens it at index 1.
                    mzBannerNews.setBannerPageClickListener((view, position) -> {
                        Intent intent2 = new Intent(getApplicationContext(), ImageViewPageActivity.class);
                        intent2.putExtra(ImageViewPageActivity.IMAGE_LIST, ss);
                        //从0开始
                        intent2.putExtra(ImageViewPageActivity.IMAGE_INDEX, position);
                        startActivity(intent2);
                    });
                    mzBannerNews.setPages(images, () -> {
                        return new BannerViewHolder();
                    });
                    // Pages turn over 1500 ms and each one stays for 5000 ms.
                    mzBannerNews.setDuration(1500);//设置翻页的速度
                    mzBannerNews.setDelayedTime(5000);//设置停留时长间隔
                    mzBannerNews.start();
                } else {
                    mzBannerNews.setVisibility(View.GONE);
                }

                // Checked after the banner step so that the banner is still hidden when data is
                // null.
                if (bean.getData() == null) {
                    return;
                }

                brandId = bean.getData().getBrandId();
                brandName = bean.getData().getBrandName();
                // Parts are joined with no separator, e.g. brand "A", name "B", category "C" gives
                // title "ABC" and name "AB".
                productName = bean.getData().getBrandName() + bean.getData().getName() + bean.getData().getCatName();
                name = brandName+bean.getData().getName();
                catName = bean.getData().getCatName();
                tvTitle.setText(productName);
                tvName.setText(name);
                tvType.setText(catName);
                // A priceEnd of 0 is treated as having no quote; otherwise a price of 12 and an
                // end of 15 show "12～15万".
                if (bean.getData().getPriceEnd() != 0) {
                    tvPrice.setText(bean.getData().getPrice()+"～"+bean.getData().getPriceEnd()+"万");
                } else {
                    tvPrice.setText("暂无报价");
                }


            }

            @Override
            public void failed(String errorlMsg, int errorCode) {

            }
        });
        // Builds the result from the response message and a Gson parse into MachineDetail; that
        // object is what reaches success.
        httpAsynTask.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(MachineDetail.class));
            return result;
        });
        // The int goodsId is widened to long by getMachineDetail's parameter.
        httpAsynTask.putParam("goods_id", id);
        httpAsynTask.execute();
    }

    private void initFragment() {
        fragments.add(new MachineDetailSumFragment());
        fragments.add(new MachineDetailParamFragment());
        fragments.add(new MachineDetailNewsFragment());
        fragments.add(new MachineDetailPraiseFragment());
        mAdapter = new ChannelPagerAdapter(getSupportFragmentManager(),fragments,TB_MALL_DETAIL_TABS);
        mViewPager.setAdapter(mAdapter);
        // Keeps one page on each side of the current tab alive.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search :
                // Lazily created once; later clicks only show it again.
                if (board == null) {
                    board = new CustomRequestPriceBoard(this,imagePath,productName,goodsId);
                    board.setView(this);
                }
                board.showRequestValueBoard(mainView,Gravity.BOTTOM,0,0);
                break;
            case R.id.layout_jxs:
                startActivity(X5WebViewActivity.getStartIntent(this,"http://m.example/app/product/agentlist.jsp"));
                break;
            case R.id.layout_qa:
                startActivity(new Intent(this,AnswerRecommendListActivity.class));
                break;
            case R.id.layout_secondhand:
                // Filters the second-hand list with the brand captured from the detail load.
                startActivity(MachineListActivity.getStartIntent(this,0,"",brandId,brandName));
                break;
            case R.id.publish:
                if (JRContext.getInstance().isLogin()) {
                    Intent intent3 = new Intent(getApplicationContext(), PublishPraiseActivity.class);
                    intent3.putExtra("product_id", goodsId);
                    // The name comes from the intent's "title" extra, not from the loaded
                    // productName.
                    intent3.putExtra("product_name", getIntent().getStringExtra("title"));
                    startActivity(intent3);
                } else {
                    // The dialog is built once; its first button dismisses and opens login, and
                    // the other two only dismiss.
                    if (materialDialog == null) {
                        materialDialog = new MaterialDialog(this);
                        materialDialog.isTitleShow(false).btnNum(3)
                                .content("该功能登录后才能使用，确认登录吗？")
                                .btnText("确定", "取消", "知道了")
                                .showAnim(bas_in)
                                .dismissAnim(bas_out)
                                .show();
                        materialDialog.setOnBtnClickL(s -> {
                            materialDialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                            startActivity(intent);
                        }, s -> materialDialog.dismiss(), s -> materialDialog.dismiss());
                    }
                    materialDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestMessage(RequestMessage requestMessage) {
        // The toast appears only on a non-null successful message, but the board is dismissed in
        // every case.
        if (requestMessage !=null && requestMessage.isSuccess()) {
           Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        }

        if (board !=null) {
            board.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the board if it is still showing, so it does not outlive the activity.
        if (board !=null) {
            board.dismiss();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_machine_detail;
    }

    public List<String> getUrls() {
        return urls;
    }

    public View getTopView() {
        return toolbar;
    }

    public View getMainView() {
        return mainView;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Returns the int goodsId widened to long.
     */
    public long getProductId() {
        return goodsId;
    }

    public String getProductImage() {
        return imagePath;
    }
}
