/*
 * Shows one article: its title, source, time and HTML body in a WebView, an optional video, the
 * media account behind it, an ad, related articles and a paged comment list with a badge for the
 * comment count. initView reads the article id and image URL from the intent, wires every view and
 * puts the article body in a header view above the comment list. initData asks the presenter for
 * the detail, which arrives in getData, and onResume reloads the first page of comments, which
 * arrives in getRecommendList. Follow, favorite, comment and like taps go through the presenter,
 * whose results come back through focusOn, focusOff, collectionOn, collectionOff, comment and
 * digOn, and only those callbacks change the local flags.
 */
package com.valdafen.wm.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.ImageTextDetail;
import com.valdafen.wm.entity.RecommendList;
import com.valdafen.wm.presenter.ImageTextDetailPresenter;
import com.valdafen.wm.tools.JEREHCommonDateTools;
import com.valdafen.wm.tools.SharedManager;
import com.valdafen.wm.tools.ShowPicRelation;
import com.valdafen.wm.view.ImageTextDetailView;
import com.valdafen.wm.widget.CommentPopupWindow;
import com.valdafen.wm.widget.CustomShareBoard;
import com.valdafen.wm.widget.JustifyTextView;
import com.valdafen.wm.widget.NoScrollListview;
import com.valdafen.wm.widget.XListView;
import com.jruilibrary.widget.CircleImageView;
import com.jruilibrary.widget.RTextView;
import com.jruilibrary.widget.badgeview.QBadgeView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class ImageTextDetailActivity extends JRActivity implements ImageTextDetailView, View.OnClickListener, SharedManager.ShareCallBack, CommentPopupWindow.OnCommentListener, XListView.IXListViewListener, CancelAdapt {
    private ImageView back;
    private ImageView more;
    private ImageView favorite;
    private ImageView share;
    private RTextView reviewmask;
    private XListView recommendList;
    private RecommendAdapter recommendAdapter;
    private JustifyTextView titleTv;
    private TextView source;
    private TextView recommendTime;
    private CircleImageView mediaHead;
    private CircleImageView mediaHeadTop;
    private TextView mediaName;
    private TextView mediaNameTop;
    private TextView mediaContent;
    private TextView mediaContentTop;
    private ImageView adImage;
    private TextView adTitle;
    /**
     * Called from the WebViewClient's onPageFinished, after the image script has been injected,
     * and only when non-null.
     */
    private LoadWebListener mWebListener;

    private WebView webContent;
    /**
     * Passed with mimeType to loadDataWithBaseURL; it matches the meta charset written into the
     * HTML wrapper in getData.
     */
    private static final String encoding = "utf-8";
    private static final String mimeType = "text/html";

    private CommentPopupWindow commentPopupWindow;

    /**
     * Callback for the moment the article HTML has finished loading in webContent.
     */
    public interface LoadWebListener {
        void onLoadFinished();
    }

    private TextView summary;
    private NoScrollListview relatedContent;
    private RelatedAdapter adapter;
    private Button focus;
    /**
     * True while the current user follows the article's media account; it picks whether a tap on
     * focus unfollows or follows, and it changes only in getData and in successful focusOn or
     * focusOff results.
     */
    private boolean cusFocus = false;

    private List<ImageTextDetail.DataBean.RelatedBean> relatedList = new ArrayList<>();

    private JZVideoPlayerStandard videoView;  //供视频播放使用

    /**
     * Intent extra keys written by getStartIntent and read back in initView; the id travels as an
     * int and is kept as a String.
     */
    private static final String ARTICLE_ID = "articleId";

    private static final String IMG_URL = "imageUrl";
    /**
     * Name under which ShowPicRelation is exposed to page JavaScript; the script in addJs calls
     * window.jerei, so both must change together.
     */
    private static final String NICK = "jerei";

    private ImageTextDetail imageTextDetail;

    private String imgUrl;

    private String articleId;
    private LinearLayout llVideo; //关于视频
    /**
     * Paging cursor for the comment query: 0 asks for the first page, and onLoadMore then sets it
     * to the id of the last loaded comment, not to a page number.
     */
    private long pageIndex = 0;
    /**
     * Page size for the comment query; a reply with fewer items than this ends paging.
     */
    private final int pageSize = 20;
    /**
     * The same list instance is held by RecommendAdapter, so it is cleared and filled in place and
     * never replaced.
     */
    private List<RecommendList.DataBean.CommentsBean> commentsBeanList = new ArrayList<>();
    private View headerView;
    /**
     * Mirrors whether the article is in the user's favorites and picks collectionOn or
     * collectionOff on the next tap.
     */
    private boolean isFav = false;
    /**
     * Share fields are filled from the detail in getData and passed to CustomShareBoard when the
     * board is built.
     */
    private String shareTitle = "";
    private String shareImgUrl = "";
    private String shareContent = "";
    private String shareLinkUrl = "";
    private LinearLayout mainView;
    private CustomShareBoard shareBoard;
    private long userId = 0;
    /**
     * Set before a first-page query so the next getRecommendList clears the old comments before
     * appending.
     */
    private boolean isFresh = false;
    private RelativeLayout rlRecommend;
    private RelativeLayout recommed;
    private QBadgeView badgeView;
    /**
     * Starts from the server's count in getData and is raised by one per successful comment, so
     * the badge updates without reloading the detail.
     */
    private int commentNumber = 0;
    private ImageTextDetailPresenter imageTextDetailPresenter;

    @Override
    protected void initView() {
        // The presenter must exist before initData and onResume, which both query through it.
        imageTextDetailPresenter = new ImageTextDetailPresenter(this);
        if (getIntent() != null) {
            // A missing extra gives the default 0, so articleId becomes "0" rather than null when
            // the intent exists.
            articleId = String.valueOf(getIntent().getIntExtra(ARTICLE_ID, 0));
            imgUrl = getIntent().getStringExtra(IMG_URL);
        }
        rlRecommend = (RelativeLayout) findViewById(R.id.recommed);
        recommendList = (XListView) findViewById(R.id.recommend_List);
        // Inflated with the list as parent but not attached, so the list's layout params apply
        // while addHeaderView adds it; article content therefore scrolls together with the
        // comments.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_image_text_detail_header, recommendList, false);
        // Only load-more is enabled; onRefresh has an empty body.
        recommendList.setPullRefreshEnable(false);
        recommendList.setPullLoadEnable(true);
        recommendList.setXListViewListener(this);
        recommendList.addHeaderView(headerView);
        recommendList.setVerticalScrollBarEnabled(true);
        mainView = (LinearLayout) findViewById(R.id.detail_main);
        // Both media banners open the media screen, and both ignore taps until the detail and its
        // media block have loaded.
        headerView.findViewById(R.id.media_total).setOnClickListener(view -> {
            if (imageTextDetail == null ||
                    imageTextDetail.getData() == null ||
                    imageTextDetail.getData().getMedia() == null) {
                return;
            }
            goToMediaDetail(ImageTextDetailActivity.this, imageTextDetail.getData().getMedia());
        });
        findViewById(R.id.media_banner_top).setOnClickListener(view -> {
            if (imageTextDetail == null ||
                    imageTextDetail.getData() == null ||
                    imageTextDetail.getData().getMedia() == null) {
                return;
            }
            goToMediaDetail(ImageTextDetailActivity.this, imageTextDetail.getData().getMedia());
        });
        videoView = (JZVideoPlayerStandard) findViewById(R.id.vv);
        webContent = (WebView) headerView.findViewById(R.id.web_content);
        titleTv = (JustifyTextView) headerView.findViewById(R.id.text_video_title);


        source = (TextView) headerView.findViewById(R.id.media_source);
        recommendTime = (TextView) headerView.findViewById(R.id.recommend_time);
        mediaHead = (CircleImageView) headerView.findViewById(R.id.media_head);
        mediaName = (TextView) headerView.findViewById(R.id.media_name);
        mediaContent = (TextView) headerView.findViewById(R.id.media_content);

        mediaHeadTop = (CircleImageView) findViewById(R.id.media_head2);
        mediaNameTop = (TextView) findViewById(R.id.media_name2);
        mediaContentTop = (TextView) findViewById(R.id.media_content2);
        recommed = (RelativeLayout) findViewById(R.id.recommed);
        // ListView positions count header views, so this jumps by position past the start of the
        // list toward the comments rather than to a comment index.
        recommed.setOnClickListener(view -> recommendList.setSelection(2));
        summary = (TextView) headerView.findViewById(R.id.video_summary);
        focus = (Button) headerView.findViewById(R.id.focus);

        adImage = (ImageView) headerView.findViewById(R.id.ad_head);
        adTitle = (TextView) headerView.findViewById(R.id.ad_title);

        relatedContent = (NoScrollListview) headerView.findViewById(R.id.related_list);

        back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(this);

        more = (ImageView) findViewById(R.id.iv_more);
        more.setOnClickListener(this);

        focus = (Button) headerView.findViewById(R.id.focus);
        focus.setOnClickListener(this);

        favorite = (ImageView) findViewById(R.id.iv_favorite);
        favorite.setOnClickListener(this);

        share = (ImageView) findViewById(R.id.iv_share);
        share.setOnClickListener(this);

        reviewmask = (RTextView) findViewById(R.id.reviewmask);
        reviewmask.setOnClickListener(this);

        // Long.valueOf relies on articleId being the decimal string made from the int extra above.
        recommendAdapter = new RecommendAdapter(commentsBeanList, this, Long.valueOf(articleId));
        recommendList.setAdapter(recommendAdapter);

        llVideo = (LinearLayout) findViewById(R.id.ll_video);

        // Registers this activity for share results; onActivityResult forwards results to the same
        // manager.
        SharedManager.newInstance().setCallBack(this);

        badgeView = new QBadgeView(this);
        // The badge is drawn on the comment entry at its top-end corner and shows commentNumber.
        badgeView.bindTarget(rlRecommend);
        badgeView.setBadgeTextSize(6, true);
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setGravityOffset(0, 0, true);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_image_text_detail2;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Hides the status bar in landscape, where the video player goes fullscreen, and shows it
        // again in portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void initData() {
        // Guests query with userId 0; a logged-in user's id goes along so the server can report
        // fav and follow states for that user.
        if (JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        imageTextDetailPresenter.queryDetail(userId, articleId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the SENSOR orientation that onPause sets after releasing the player.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Every return to the screen reloads comments from the first page; isFresh makes the reply
        // replace the list instead of appending to it.
        isFresh = true;
        pageIndex = 0;
        getRecommendData();
    }

    private void getRecommendData() {
        imageTextDetailPresenter.queryRecommendList(articleId, pageSize, pageIndex);
    }

    @Override
    public void getData(ImageTextDetail imageTextDetail) {
        this.imageTextDetail = imageTextDetail;
        // A null reply leaves every view as inflated; the chained getters below assume data,
        // article, share, media and ad are all present.
        if (this.imageTextDetail == null) {
            return;
        }
        commentNumber = this.imageTextDetail.getData().getArticle().getSt_comments();
        badgeView.setBadgeNumber(commentNumber);
        titleTv.setText(this.imageTextDetail.getData().getArticle().getTitle());
        shareTitle = this.imageTextDetail.getData().getArticle().getTitle();
        shareImgUrl = this.imageTextDetail.getData().getShare().getImage();
        shareContent = this.imageTextDetail.getData().getShare().getText();
        shareLinkUrl = this.imageTextDetail.getData().getShare().getUrl();
        // The board copies the share fields when it is built, so an old board is dropped and the
        // next share tap builds one with the new title, text, image and link.
        if (shareBoard != null) {
            shareBoard.dismiss();
            shareBoard = null;
        }
        source.setText(this.imageTextDetail.getData().getMedia().getName());
        recommendTime.setText(this.imageTextDetail.getData().getArticle().getPub_time());
        // Wraps the cleaned body in a page with a device-width viewport and no user zoom, and the
        // img rule with !important forces every image to full width and keeps its aspect ratio.
        String html = "<!DOCTYPE HTML html>\n" +
                "<head><meta charset=\"utf-8\"/>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                "</head>\n" +
                "<body>\n" +
                "<style> \n" +
                "img{width:100%!important;height:auto!important}\n" +
                " </style>" + getNewContent(this.imageTextDetail.getData().getArticle().getContent()) + "</body></html>";
        webContent.getSettings().setJavaScriptEnabled(true);
        // JavaScript and the interface are set before the load so the injected script in addJs can
        // reach the interface under NICK.
        webContent.addJavascriptInterface(new ShowPicRelation(this), NICK);
        webContent.loadDataWithBaseURL(null, html, mimeType, encoding, null);
        // onPageFinished injects the image click script, since the img elements exist only once
        // the page has loaded, and then notifies mWebListener.
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                addJs(view);
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }
        });
        // The same logo goes to both the in-content media row and the top banner, with hold_place
        // as the placeholder.
        JRSetImage.setNetWorkImage(this,
                this.imageTextDetail.getData().getMedia().getLogo_url(),
                mediaHead,
                R.drawable.hold_place);
        JRSetImage.setNetWorkImage(this,
                this.imageTextDetail.getData().getMedia().getLogo_url(),
                mediaHeadTop,
                R.drawable.hold_place);
        mediaName.setText(this.imageTextDetail.getData().getMedia().getName());
        mediaNameTop.setText(this.imageTextDetail.getData().getMedia().getName());
        mediaContent.setText(this.imageTextDetail.getData().getMedia().getMedia_desc());
        mediaContentTop.setText(this.imageTextDetail.getData().getMedia().getSt_follows() + "人关注");
        focus.setOnClickListener(this);
        // Only the followed case sets cusFocus; otherwise it keeps its current value and the
        // button reads as not followed.
        if (imageTextDetail.getData().getMedia().isFaved()) {
            cusFocus = true;
            focus.setText("已关注");
        } else {
            focus.setText("关注");
        }
        JRSetImage.setNetWorkImage(this,
                this.imageTextDetail.getData().getAd().getAdImg(),
                adImage,
                R.drawable.hold_place);
        // Tries an explicit browser activity first; if it is not installed,
        // ActivityNotFoundException is caught and the component is cleared so the system resolves
        // any VIEW handler for the ad link.
        adImage.setOnClickListener(view -> {
            if (ImageTextDetailActivity.this.imageTextDetail == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(ImageTextDetailActivity.this.imageTextDetail.getData().getAd().getAdLink());
            intent.setData(content_url);
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setComponent(null);
                startActivity(intent);
            }
        });
        adTitle.setText(this.imageTextDetail.getData().getAd().getAdTitle());
        // relatedList is replaced here and is the same list the adapter holds, so the click
        // handler below indexes exactly what is shown.
        relatedList = this.imageTextDetail.getData().getRelated();
        adapter = new RelatedAdapter(relatedList, this);
        // Opens the related article in a new instance with an empty image URL and finishes this
        // one, so browsing related items does not stack screens.
        relatedContent.setOnItemClickListener((parent, v, position, id) -> {
            startActivity(ImageTextDetailActivity.getStartIntent(ImageTextDetailActivity.this, relatedList.get(position).getId(), ""));
            ImageTextDetailActivity.this.finish();
        });
        relatedContent.setAdapter(adapter);
        if (imageTextDetail.getData().getArticle().isIsFav()) {
            favorite.setBackgroundResource(R.mipmap.news_saved);
            isFav = true;
        } else {
            favorite.setBackgroundResource(R.mipmap.news_save);
            isFav = false;
        }
        // Video setup runs only for a non-empty video URL; without one, llVideo and summary keep
        // the visibility set by the layout.
        if (!TextUtils.isEmpty(this.imageTextDetail.getData().getArticle().getVideoUrl())) {
            videoView.setUp(this.imageTextDetail.getData().getArticle().getVideoUrl(), 0, "");
            // The thumbnail comes from the image URL passed in the intent, not from the detail
            // reply.
            JRSetImage.setNetWorkImage(this,
                    imgUrl,
                    videoView.thumbImageView,
                    R.drawable.hold_place);
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            llVideo.setVisibility(View.VISIBLE);
            summary.setText(this.imageTextDetail.getData().getArticle().getSummary());
            summary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player takes the back press, for example to leave fullscreen, it returns true
        // and the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
        //释放播放器后重新设置横竖屏方向
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageTextDetailPresenter != null) {
            // Destroys and drops the presenter so later view callbacks no longer reach this
            // activity through it.
            imageTextDetailPresenter.destroy();
            imageTextDetailPresenter = null;
        }
        // Open popups are dismissed so they do not outlive the activity window.
        if (shareBoard != null) {
            shareBoard.dismiss();
        }
        if (commentPopupWindow != null) {
            commentPopupWindow.dismiss();
        }
    }

    /**
     * 处理 html 中的图片缩放
     */
    private String getNewContent(String content) {

        try {

            // The relaxed whitelist is widened to keep the style attribute on every element; clean
            // returns only the allowed body fragment, and parse wraps it in a full document again.
            Whitelist whitelist = Whitelist.relaxed().addAttributes(":all", "style");
            Document doc = Jsoup.parse(Jsoup.clean(content, whitelist));
            Elements elements = doc.getElementsByTag("img");

            for (Element element : elements) {
                // Sets width and height attributes on each img as a fallback to the CSS rule in
                // the page wrapper.
                element.attr("width", "100%").attr("height", "auto");
            }
            String s = "<style>p{ color: #666666;}</style>";
            // The gray paragraph style is put ahead of the document markup, so it applies to every
            // p in the body.
            return s + doc.toString();

        } catch (Exception e) {
            // Any failure in cleaning or parsing falls back to the raw content, so the article
            // still shows, unstyled.
            return content;
        }
    }


    @Override
    public void getRecommendList(RecommendList message) {
        if (isFresh) {
            commentsBeanList.clear();
            isFresh = false;
        }
        // New comments are appended; a first-page load has already cleared the list through
        // isFresh.
        commentsBeanList.addAll(message.getData().getComments());
        // A short page means the server has nothing more: for example 12 items against pageSize 20
        // sets the footer text and turns off further load-more, while exactly 20 keeps it on.
        if (message.getData().getComments().size() < pageSize) {
            recommendList.setFooterHoverText("已加载全部");
            recommendList.setContinuePullLoad(false);
        } else {
            recommendList.setContinuePullLoad(true);
        }
        recommendAdapter.notifyDataSetChanged();
        // Both loading indicators are stopped whichever path ran, so the footer never stays
        // spinning.
        recommendList.stopLoadMore();
        recommendList.stopRefresh();
    }

    private void goToMediaDetail(Context context, ImageTextDetail.DataBean.MediaBean dataBean) {
        // The media id is parsed as a long and every shown field goes along as an extra, so the
        // media screen can draw its header before any request of its own.
        long mediaId = Long.valueOf(dataBean.getId());
        String logoUrl = dataBean.getLogo_url();
        String mediaName = dataBean.getName();
        String mediaDesc = dataBean.getMedia_desc();
        int follows = dataBean.getSt_follows();
        boolean faved = dataBean.isFaved();

        Intent intent = new Intent(context, MediaDetailActivity.class);
        intent.putExtra("media_id", mediaId);
        intent.putExtra("media_logo", logoUrl);
        intent.putExtra("media_name", mediaName);
        intent.putExtra("media_desc", mediaDesc);
        intent.putExtra("media_follows", follows);
        intent.putExtra("media_faved", faved);

        startActivity(intent);
    }

    @Override
    public void focusOn(boolean result) {
        // The button and cusFocus change only when the server reports success; on failure only a
        // toast appears, so a retry sends the same request again.
        if (result) {
            cusFocus = true;
            Toast.makeText(ImageTextDetailActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
            focus.setText("已关注");
        } else {
            Toast.makeText(ImageTextDetailActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void focusOff(boolean result) {
        // Mirror of focusOn: a successful unfollow clears cusFocus and resets the label.
        if (result) {
            cusFocus = false;
            Toast.makeText(ImageTextDetailActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
            focus.setText("关注");
        } else {
            Toast.makeText(ImageTextDetailActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void collectionOn(boolean result) {
        // The favorite icon and isFav change only when the request succeeds.
        if (result) {
            Toast.makeText(ImageTextDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            favorite.setBackgroundResource(R.mipmap.news_saved);
            isFav = true;
        } else {
            Toast.makeText(ImageTextDetailActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void collectionOff(boolean result) {
        if (result) {
            Toast.makeText(ImageTextDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
            favorite.setBackgroundResource(R.mipmap.news_save);
            isFav = false;
        } else {
            Toast.makeText(ImageTextDetailActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void digOn(boolean result) {
        // Only a toast is shown; the like count and icon were already changed when the like was
        // tapped in RecommendAdapter.
        if (result) {
            Toast.makeText(ImageTextDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ImageTextDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void comment(boolean result) {
        // A successful comment reloads the first page so the new comment appears, and the badge
        // count rises by one locally.
        if (result) {
            Toast.makeText(ImageTextDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
            isFresh = true;
            pageIndex = 0;
            getRecommendData();
            commentNumber += 1;
            badgeView.setBadgeNumber(commentNumber);
        } else {
            Toast.makeText(ImageTextDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submitSuccess(Object object) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    /**
     * Builds the intent this activity reads in initView; the id is stored as an int, which
     * initView turns into a String.
     */
    public static Intent getStartIntent(Context context, int articleId, String imgUrl) {
        Intent intent = new Intent(context, ImageTextDetailActivity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        intent.putExtra(IMG_URL, imgUrl);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            // The more and share buttons both open the same lazily built share board.
            case R.id.iv_more:
                if (shareBoard == null) {
                    shareBoard = new CustomShareBoard(this, shareTitle, shareContent, shareImgUrl, shareLinkUrl);
                }
                shareBoard.showAtLocation(mainView);
                break;
            case R.id.iv_share:
                if (shareBoard == null) {
                    shareBoard = new CustomShareBoard(this, shareTitle, shareContent, shareImgUrl, shareLinkUrl);
                }
                shareBoard.showAtLocation(mainView);
                break;
            case R.id.focus:
                // Follow needs a login; the user id is re-read on each tap, nothing is sent before
                // the detail has loaded, and the reply arrives in focusOn or focusOff.
                if (JRContext.getInstance().isLogin()) {
                    userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
                    if (cusFocus) {
                        if (imageTextDetail != null) {
                            imageTextDetailPresenter.focusMediaOff(userId, imageTextDetail.getData().getMedia().getId());
                        }
                    } else {
                        if (imageTextDetail != null) {
                            imageTextDetailPresenter.focusMediaOn(userId, imageTextDetail.getData().getMedia().getId());
                        }
                    }
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
            case R.id.iv_favorite:
                // Favorite follows the same login and loaded-detail checks as follow; the article
                // id is sent as a String.
                if (JRContext.getInstance().isLogin()) {
                    userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
                    if (!isFav) {
                        if (imageTextDetail != null) {
                            imageTextDetailPresenter.collectionOn(userId, String.valueOf(imageTextDetail.getData().getArticle().getId()));
                        }
                    } else {
                        if (imageTextDetail != null) {
                            imageTextDetailPresenter.collectionOff(userId, String.valueOf(imageTextDetail.getData().getArticle().getId()));
                        }
                    }
                    // The local flag and the icon change only in collectionOn or collectionOff,
                    // and only on success.
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
            case R.id.reviewmask:
                // Commenting needs a login; the popup is built once, keeps this activity as its
                // listener, and is shown again on later taps.
                if (JRContext.getInstance().isLogin()) {
                    if (commentPopupWindow == null) {
                        commentPopupWindow = new CommentPopupWindow(this);
                        commentPopupWindow.setOnCommentListener(this);
                    }
                    commentPopupWindow.showAtLocation(mainView);
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onSendClick(String content) {
        // Closes the input before sending; the result comes back through comment().
        if (commentPopupWindow != null && commentPopupWindow.isShowing()) {
            commentPopupWindow.dismiss();
        }
        if (JRContext.getInstance().isLogin()) {
            // userId keeps its last value when no user is logged in, which is 0 unless set
            // earlier.
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        imageTextDetailPresenter.comment(userId, articleId, content);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // With no comments loaded there is no cursor, so load-more does nothing; otherwise the id
        // of the last comment becomes the cursor for the next page.
        if (commentsBeanList != null && commentsBeanList.size() > 0) {
            pageIndex = commentsBeanList.get(commentsBeanList.size() - 1).getId();
            getRecommendData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share manager finish share flows that return results to this activity.
        SharedManager.newInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Comment list adapter; it shares commentsBeanList with the activity, so notifyDataSetChanged
     * after a change in the activity is enough to refresh it.
     */
    class RecommendAdapter extends BaseAdapter {
        final List<RecommendList.DataBean.CommentsBean> datas;
        final Context context;
        final long articleId;

        public RecommendAdapter(List<RecommendList.DataBean.CommentsBean> datas, Context context, long articleId) {
            this.datas = datas;
            this.context = context;
            this.articleId = articleId;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; the comment id is read from the data where
            // needed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RecommendViewHolder holder;
            // Rows are reused through the view holder, so the listeners below are set again on
            // each call to bind the current position.
            if (convertView == null) {
                holder = new RecommendViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_recommend, parent, false);
                holder.top = (TextView) convertView.findViewById(R.id.top);
                holder.headImage = (CircleImageView) convertView.findViewById(R.id.headImage);
                holder.tvZan = (RTextView) convertView.findViewById(R.id.tv_zan);
                holder.replyContent = (TextView) convertView.findViewById(R.id.reply_content);
                holder.replyTime = (TextView) convertView.findViewById(R.id.reply_time);
                holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
                holder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
                holder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
                convertView.setTag(holder);
            } else {
                holder = (RecommendViewHolder) convertView.getTag();
            }
            // Opens the reply thread for this comment with its id, reply count, author, text and
            // time.
            holder.ll_reply.setOnClickListener(v -> {
                Intent intent = InfoTwoLevelActivity.getStartIntent(context, articleId, datas.get(position).getId(),
                        datas.get(position).getSt_replies(), datas.get(position).getUser_avatar(), datas.get(position).getUser_name(),
                        datas.get(position).getContent(), datas.get(position).getComment_time());
                context.startActivity(intent);
            });
            // Fills the reply count into the reply_count_evaluation format string.
            holder.replyCount.setText(String.format(context.getString(R.string.reply_count_evaluation), datas.get(position).getSt_replies()));
            JRSetImage.setNetWorkImage(context, datas.get(position).getUser_avatar(),
                    holder.headImage, R.mipmap.login_out);
            holder.headImage.setOnClickListener(v -> {
                Intent intent = new Intent(ImageTextDetailActivity.this, UserCenterActivity.class).putExtra("user_id",
                        datas.get(position).getUser_id());
                ImageTextDetailActivity.this.startActivity(intent);
            });
            holder.replyContent.setText(datas.get(position).getContent());
            // getTime returns null when the time text does not fit its pattern; that null goes
            // straight to convertDateToText.
            holder.replyTime.setText(JEREHCommonDateTools.convertDateToText(getTime(datas.get(position).getComment_time())));
            holder.nickName.setText(datas.get(position).getUser_name());
            final int digs = datas.get(position).getSt_diggs();
            holder.tvZan.setText(String.valueOf(digs));
            // Each bind resets the icon to the unliked heart at 15 by 12 dp, which clears the
            // pressed icon a recycled row may carry.
            holder.tvZan.setIconNormal(context.getResources().getDrawable(R.mipmap.xin_normal))
                    .setIconHeight(JRDensityUtil.dip2px(context, 12))
                    .setIconWidth(JRDensityUtil.dip2px(context, 15))
                    .setIconDirection(1);
            // Likes update at once on screen: clicks are disabled, the count becomes digs plus one
            // from the value captured at bind time, and the larger pressed heart is shown with a
            // short animation before the request goes out, whatever its result.
            holder.tvZan.setOnClickListener(v -> {
                if (JRContext.getInstance().isLogin()) {
                    RTextView rtextView = (RTextView) v;
                    rtextView.setClickable(false);
                    rtextView.setText(String.valueOf(digs + 1));
                    rtextView.setIconNormal(context.getResources().getDrawable(R.mipmap.ic_xin_press))
                            .setIconHeight(JRDensityUtil.dip2px(context, 15))
                            .setIconWidth(JRDensityUtil.dip2px(context, 18))
                            .setIconDirection(1);
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_small));
                    imageTextDetailPresenter.digOn(String.valueOf(datas.get(position).getId()));
                } else {
                    Toast.makeText(context, context.getString(R.string.has_not_login), Toast.LENGTH_SHORT).show();
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the row's child views so a reused row skips findViewById.
     */
    static class RecommendViewHolder {
        CircleImageView headImage;
        TextView top;
        RTextView tvZan;
        TextView replyContent;
        TextView replyTime;
        TextView nickName;
        TextView replyCount;
        LinearLayout ll_reply;
    }

    /**
     * Adapter for the related-article titles in the header; it shows only each item's title.
     */
    class RelatedAdapter extends BaseAdapter {
        final List<ImageTextDetail.DataBean.RelatedBean> datas;
        final Context context;

        public RelatedAdapter(List<ImageTextDetail.DataBean.RelatedBean> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RelatedViewHolder holder;
            if (convertView == null) {
                holder = new RelatedViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_related_detail, parent, false);
                holder.relatedTitle = (TextView) convertView.findViewById(R.id.item_text_related);
                convertView.setTag(holder);
            } else {
                holder = (RelatedViewHolder) convertView.getTag();
            }
            holder.relatedTitle.setText(datas.get(position).getTitle());
            return convertView;
        }
    }

    static class RelatedViewHolder {
        TextView relatedTitle;
    }

    /**
     * Collects the src of every img into one string ending each entry with a semicolon, for
     * example two images a.jpg and b.jpg give "a.jpg;b.jpg;", makes each image call openImg with
     * its own src on click, then passes the whole string to getImgArray.
     */
    private void addJs(WebView view) {
        view.loadUrl(
                "javascript:(function  pic(){" +
                        "var imgList = \"\";" +
                        "var imgs = document.getElementsByTagName(\"img\");" +
                        "for(var i=0;i<imgs.length;i++){" +
                        "var img = imgs[i];" +
                        "imgList = imgList + img.src +\";\";" +
                        "img.onclick = function(){" +
                        "window.jerei.openImg(this.src);" +
                        "}" +
                        "}" +
                        "window.jerei.getImgArray(imgList);" +
                        "})()");
    }

    /**
     * Parses comment times in month/day/year with 24-hour time in the default locale and time
     * zone; a new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
     */
    private static Timestamp getTime(String user_time) {
        Timestamp d = null;
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try {
            Date date = sdf.parse(user_time);
            d = new Timestamp(date.getTime());
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and the method returns null.
            e.printStackTrace();
        }
        return d;
    }
}
