/*
 * Shows one media source's detail screen: a header with its logo, name, description, follower
 * count and follow button, above a paged list of its articles. The header is filled from Intent
 * extras in initView and initData, and then the first page of articles is requested through
 * MediaDetailPresenter. The presenter answers through the MediaDetailView callbacks, which append
 * rows to the list that the adapter shares and decide whether more pages can load. Each load-more
 * gesture moves to the next page number before it requests again. A follow click sends a follow or
 * unfollow request, and the label and isFaved flag change only when the matching callback reports
 * success.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.MediaDetailAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.MediaDetail;
import com.valdafen.wm.presenter.MediaDetailPresenter;
import com.valdafen.wm.view.MediaDetailView;
import com.valdafen.wm.widget.XListView;
import com.jruilibrary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * @describe 媒体-媒体详情页
 */

public class MediaDetailActivity extends JRActivity implements View.OnClickListener, MediaDetailView, XListView.IXListViewListener, CancelAdapt {
    private View headerView;
    private XListView mediaList;
    private MediaDetailAdapter adapter;
    /**
     * This list is shared by reference with MediaDetailAdapter, so rows are appended here and the
     * adapter is then notified. Nothing in this class clears it, so pages accumulate in load
     * order.
     */
    private List<MediaDetail.DataBean.ArticlesBean.RowsBean> articlesBeans = new ArrayList<>();
    private Context context;

    private CircleImageView mediaHead;
    private TextView mediaName;
    private TextView mediaDesc;
    private TextView mediaFans;
    private TextView mediaFocus;
    private ImageView mediaBg;

    private MediaDetailPresenter presenter;

    public static final String MEDIA_ID = "media_id";
    public static final String MEDIA_NAME = "media_name";
    public static final String MEDIA_DESC = "media_desc";
    public static final String MEDIA_FOLLOWS = "media_follows";
    public static final String MEDIA_FAVED = "media_faved";
    public static final String MEDIA_LOGO = "media_logo";


    /**
     * Sent as the page size of each request and also used to detect the last page: a reply with
     * fewer rows than this turns off further loading.
     */
    private final int pageSize = 20; // 每页条数
    /**
     * Page numbers start at 1, and onLoadMore increments this before each further request.
     */
    private int currentPage = 1; // 分页页码
    /**
     * Always sent as 0 with every detail request.
     */
    private final long articleId = 0; // 文章id,传0

    /**
     * These defaults apply only when the screen has no Intent. When an Intent exists, initView
     * overwrites them, and the String fields become null if their extras are absent.
     */
    private long mediaId = 0;
    private String name = "";
    private String desc = "";
    private int mediaFollows = 0;
    private boolean isFaved = false;
    private String logoUrl = "";

    private long userId = 0;

    @Override
    public void setScreenStyle() {
        super.setScreenStyle();

        /* 无标题栏、全屏 */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature is a Window feature request, and Android only accepts it before the
        // content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView() {
        this.context = this;

        mediaList = (XListView) findViewById(R.id.media_detail_list);

        // Passing the list as parent with attachToRoot false gives the header list-appropriate
        // layout params without adding it; addHeaderView below adds it instead.
        headerView = LayoutInflater.from(context).inflate(R.layout.media_detail_head, mediaList, false);
        headerView.findViewById(R.id.detail_back).setOnClickListener(this);

        mediaHead = (CircleImageView) headerView.findViewById(R.id.media_head);
        mediaName = (TextView) headerView.findViewById(R.id.media_name);
        mediaDesc = (TextView) headerView.findViewById(R.id.media_desc);
        mediaFans = (TextView) headerView.findViewById(R.id.media_fans);
        mediaFocus = (TextView) headerView.findViewById(R.id.media_focus);
        mediaBg = (ImageView) headerView.findViewById(R.id.media_bg);

        mediaFocus.setOnClickListener(this);

        mediaList.addHeaderView(headerView);
        // Pull-to-refresh is disabled, which is why onRefresh is empty; only pull-up load-more
        // drives paging.
        mediaList.setPullRefreshEnable(false);
        mediaList.setPullLoadEnable(true);
        mediaList.setXListViewListener(this);

        adapter = new MediaDetailAdapter(context, articlesBeans);
        mediaList.setAdapter(adapter);

        mediaList.setOnItemClickListener((adapterView, view, position, id) -> {
            // The list reports article rows two positions after their index in articlesBeans, so
            // position 2 maps to index 0. Smaller positions and out-of-range positions are
            // ignored.
            if (position > 1 && articlesBeans != null && articlesBeans.size() > 0) {
                if (position - 2 < articlesBeans.size()) {
                    toDetailPage(articlesBeans.get(position - 2).getArticle_type(), articlesBeans.get(position - 2).getId(), articlesBeans.get(position - 2).getLinkOther(), articlesBeans.get(position - 2).getList_imgs());
                }
            }
        });

        presenter = new MediaDetailPresenter(this);


        // The keys are the MEDIA_* constants, which the caller must use when it builds the Intent;
        // numeric and boolean extras fall back to 0 or false.
        if (getIntent() != null) {
            mediaId = getIntent().getLongExtra(MEDIA_ID, 0);
            name = getIntent().getStringExtra(MEDIA_NAME);
            desc = getIntent().getStringExtra(MEDIA_DESC);
            mediaFollows = getIntent().getIntExtra(MEDIA_FOLLOWS, 0);
            isFaved = getIntent().getBooleanExtra(MEDIA_FAVED, false);
            logoUrl = getIntent().getStringExtra(MEDIA_LOGO);
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_media_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * 前往详情页
     *
     * @param articleType 文章类型( 1 单图文 2 多图文 3 小图文 4 外连文)
     * @param id          文章id
     * @param linkOther   外链地址
     * @param list_imgs   列表图片
     */
    private void toDetailPage(int articleType, int id, String linkOther, String list_imgs) {
        Intent intent = null;
        // Types 1 and 3 both open ImageTextDetailActivity, and only type 3 passes the list image
        // string. Type 4 opens the external link in a WebView. Any other type leaves intent null,
        // so nothing happens.
        if (articleType == 1) {
            intent = ImageTextDetailActivity.getStartIntent(context, id, "");
        } else if (articleType == 2) {
            intent = PhotosDetailActivity.getStartIntent(context, id);
        } else if (articleType == 3) {
            intent = ImageTextDetailActivity.getStartIntent(context, id, list_imgs);
        } else if (articleType == 4) {
            intent = WebViewActivity.getStartIntent(context, linkOther);
        }

        if (intent != null) {
            context.startActivity(intent);
            // After a detail screen is launched, this screen closes, so going back from the detail
            // does not return here.
            finish();
        }
    }

    @Override
    protected void initData() {
        // The header is drawn from the extras at once, with R.drawable.hold_place shown until the
        // logo loads. The article request follows afterwards.
        JRSetImage.setNetWorkImage(context, logoUrl, mediaHead, R.drawable.hold_place);
        mediaName.setText(name);
        mediaDesc.setText(desc);
        // For example, 120 followers is shown as "120粉丝".
        mediaFans.setText(String.valueOf(mediaFollows) + "粉丝");
        if (isFaved) {
            mediaFocus.setText("已关注");
            mediaFocus.setBackgroundColor(context.getResources().getColor(R.color.color_C8C7CC));
        } else {
            mediaFocus.setText("关注");
            mediaFocus.setBackgroundColor(context.getResources().getColor(R.color.color_2b73fa));
        }

        getMediaDetailData();
    }

    /**
     * 获取媒体详情数据
     */
    private void getMediaDetailData() {
        // Requests the page held in currentPage; the result arrives asynchronously in
        // getMediaDetailData(MediaDetail).
        presenter.getMediaDetailData(mediaId, pageSize, articleId, currentPage);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_back:
                finish();
                break;
            case R.id.media_focus:
                // Anonymous users are sent to NewLoginActivity and no request is made.
                if (JRContext.getInstance().isLogin()) {
                    userId = JRContext.getInstance().getCurrentUserInfo().getUserId();

                    // Only the background colour changes immediately here. The text and isFaved
                    // switch in favorite or focusOff, and only when the request succeeds.
                    if (isFaved) {
                        // 取消关注
                        presenter.focusMediaOff(userId, String.valueOf(mediaId));
                        mediaFocus.setBackgroundColor(context.getResources().getColor(R.color.color_2b73fa));
                    } else {
                        // 关注
                        presenter.favoriteMedia(userId, String.valueOf(mediaId));
                        mediaFocus.setBackgroundColor(context.getResources().getColor(R.color.color_C8C7CC));
                    }
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void submitSuccess(Object data) {
        //未使用
    }

    @Override
    public void submitfailed(String message) {
        //未使用
    }

    @Override
    public void getMediaDetailData(MediaDetail data) {
        // Every level of the response is null-checked before the rows are appended, so a partial
        // reply adds nothing.
        if (data != null && data.getData() != null && data.getData().getArticles() != null && data.getData().getArticles().getRows() != null) {
            articlesBeans.addAll(data.getData().getArticles().getRows());
            adapter.notifyDataSetChanged();
        }
        // With pageSize 20, a reply of 13 rows marks the end and shows "已加载全部", while a reply of
        // 20 rows keeps load-more enabled. A null or partial reply also takes the else branch.
        if (data != null && data.getData() != null && data.getData().getArticles() != null && data.getData().getArticles().getRows() != null && data.getData().getArticles().getRows().size() < pageSize) {
            mediaList.setContinuePullLoad(false);
            mediaList.setFooterHoverText("已加载全部");
        } else {
            mediaList.setContinuePullLoad(true);
        }

        // Both loading indicators are stopped whatever the reply held, so the footer never stays
        // spinning.
        mediaList.stopLoadMore();
        mediaList.stopRefresh();

    }

    @Override
    public void favorite(boolean success) {
        // On failure neither the label nor isFaved changes, even though onClick has already
        // switched the background colour.
        if (success) {
            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
            mediaFocus.setText("已关注");
            isFaved = true;
        }
    }

    @Override
    public void focusOff(boolean success) {
        if (success) {
            Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
            mediaFocus.setText("关注");
            isFaved = false;
        }
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request, so the first load-more asks for page 2.
        currentPage++;
        getMediaDetailData();
    }
}
