/*
 * Shows one answer to a question: a list header carries the author, date, like button, ad image
 * and the answer body rendered as HTML in a WebView, and the list below it holds the answer's
 * comments, loaded page by page. initView and initData build the views, read the intent extras and
 * ask AnswerDetailPresenter for the answer and the first comment page; results come back through
 * the AnswerDetailView callbacks. The field pageIndex is shared state: onResume and sendComment
 * reset it to 0, onLoadMore raises it, and getCommentList(Comment) replaces the list on page 0 and
 * appends otherwise. Commenting and liking depend on the login state held by JRContext.
 */
package com.valdafen.wm.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.QaCommentAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.AnswerInfoEntity;
import com.valdafen.wm.entity.Comment;
import com.valdafen.wm.entity.CommentEntity;
import com.valdafen.wm.presenter.AnswerDetailPresenter;
import com.valdafen.wm.tools.ShowPicRelation;
import com.valdafen.wm.view.AnswerDetailView;
import com.valdafen.wm.widget.CommentPopupWindow;
import com.valdafen.wm.widget.XListView;
import com.jruilibrary.widget.RTextView;
import com.jruilibrary.widget.badgeview.QBadgeView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * 方案详情
 */

public class AnswerDetailActivity extends JRActivity implements XListView.IXListViewListener, AnswerDetailView, View.OnClickListener, CommentPopupWindow.OnCommentListener, QaCommentAdapter.CallBack, CancelAdapt{

    /**
     * MIME type and charset handed to loadDataWithBaseURL when the generated answer page is
     * loaded.
     */
    private static final String mimeType = "text/html";
    private static final String encoding = "utf-8";
    /**
     * Name under which ShowPicRelation is exposed to page script; addJs calls window.jerei, so the
     * two must stay equal.
     */
    private static final String NICK = "jerei";
    /**
     * Extra keys written by getStartIntent and read back in initData; a key or type mismatch makes
     * initData read the default instead.
     */
    private static final String ANSWER_ID = "answerId";
    private static final String ANSWER_COUNT = "answerCount";
    private static final String QUESTION_TITLE = "questionTitle";
    private static final String QUESTION_DESCRIPTION = "questionDescription";
    /**
     * Stored as long, but passed through the intent as an int and read with getIntExtra, then
     * widened.
     */
    private long answerId = 0;
    private long answerCount = 0;
    private String questionTitle = "";
    /**
     * Zero-based page number of the comment request.
     */
    private long pageIndex;
    /**
     * A page with fewer items than this is treated as the last one; getCommentList() sends the
     * same 20 as a literal, so both must change together.
     */
    private final int pageSize = 20;
    private QaCommentAdapter adapter;
    private XListView recommendList;
    /**
     * The adapter receives this same list object, so clearing or appending here followed by
     * notifyDataSetChanged is what updates the screen.
     */
    private List<CommentEntity> commentList = new ArrayList<>();
    private View headerView;//网页头部
    private TextView tvQuestionDescription, tvAnswerCount, tvQuestionTitle, tvAnswerDate;//问题描述，答案数量，问题标题，回答日期
    private ImageView ivUserAvatar;//用户头像
    private ImageView ivAdHead;//广告头部
    private TextView tvUserName;//用户名称
    private RTextView tvReviewMark;//评论按钮
    private TextView tvZanCount;//赞的数量
    private AnswerInfoEntity answerInfoEntity;
    private AnswerDetailPresenter presenter;
    private WebView webViewContent;
    private CommentPopupWindow commentPopupWindow;
    private ImageView ivComment;//评论底部图标
    private Boolean isFresh =true;//是否刷新
    private ImageView back;
    private LinearLayout mainView;
    /**
     * Starts from the server's comment count and is raised locally after each successful send; it
     * drives the badge.
     */
    private int commentCount = 0;
    private QBadgeView badgeView;
    /**
     * Likes added in this screen, shown in tvZanCount after the server confirms.
     */
    private int zanCount =0;
    /**
     * The server's like count, kept so a tap can show count + 1 before the server answers.
     */
    private int count =0;
    private RTextView tvZan;
    private RelativeLayout rlRecommend;

    @Override
    protected void initView() {
        presenter = new AnswerDetailPresenter(this);
        ivComment = findViewById(R.id.iv_comment);
        recommendList = findViewById(R.id.recommend_List);
        rlRecommend = findViewById(R.id.recommed);
        tvReviewMark = findViewById(R.id.reviewmask);
        // Inflated with the list as parent but not attached, so it gets list layout params; it is
        // added as a header here, before initData sets the adapter.
        headerView = LayoutInflater.from(this).inflate(R.layout.answer_detail_recommend_list_header, recommendList, false);
        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more paging is used.
        recommendList.setPullRefreshEnable(false);
        recommendList.setPullLoadEnable(true);
        recommendList.addHeaderView(headerView);
        recommendList.setVerticalScrollBarEnabled(true);
        back = findViewById(R.id.about_back);//返回按钮
        mainView = findViewById(R.id.detail_main);//主布局


        tvQuestionDescription = headerView.findViewById(R.id.question_description); //问题描述
        tvAnswerCount = headerView.findViewById(R.id.answer_count);
        tvQuestionTitle = headerView.findViewById(R.id.question_title);
        tvAnswerDate = headerView.findViewById(R.id.answer_date);
        ivUserAvatar =  headerView.findViewById(R.id.user_avatar);
        tvZan = headerView.findViewById(R.id.tv_zan);
        tvZan.setOnClickListener(this);
        ivAdHead = headerView.findViewById(R.id.ad_head);
        tvUserName = headerView.findViewById(R.id.user_name);
        tvAnswerDate = headerView.findViewById(R.id.answer_date);
        tvZanCount = headerView.findViewById(R.id.zan_count);
        webViewContent = headerView.findViewById(R.id.web_content);
        // The badge sits on the recommend area and shows commentCount once answer info arrives.
        badgeView = new QBadgeView(this);
        badgeView.bindTarget(rlRecommend);
        //设置Badge的大小
        badgeView.setBadgeTextSize(6, true);//第一个参数是大小，第二个参数是否是dp
        //设置Badge的位置
        badgeView.setBadgeGravity(Gravity.END|Gravity.TOP);// 位置四个角
        //设置Badge绑定的View的偏移量
        badgeView.setGravityOffset(0,0,true);// 两个参数值是,第一是像素单位px的值，第二个是是否是dp为单位。


        initListener();
    }

    private void initListener() {
        back.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        tvReviewMark.setOnClickListener(this);
        recommendList.setXListViewListener(this);
        ivAdHead.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_answer_detail;
    }

    @Override
    protected void initData() {
        if (getIntent() != null){
            answerId = getIntent().getIntExtra(ANSWER_ID,0);
            answerCount = getIntent().getLongExtra(ANSWER_COUNT,0);
            questionTitle = getIntent().getStringExtra(QUESTION_TITLE);
            // The description row is hidden whenever an intent is present.
            tvQuestionDescription.setVisibility(View.GONE);
        }
        // answerId is read above before the adapter is built with it, so this order must hold.
        adapter = new QaCommentAdapter(commentList,this, answerId);
        adapter.setCallBack(this);
        recommendList.setAdapter(adapter);
        tvQuestionTitle.setText(questionTitle);
        // Fills the string resource with the answer count from the intent, before any server data
        // arrives.
        tvAnswerCount.setText(String.format(getString(R.string.reply_evaluation1), String.valueOf(answerCount)));//设置回答数
        getAnswerInfo();
        getCommentList();
    }


    private void getAnswerInfo() {
        presenter.getAnswerInfo(answerId);
    }


    //得到问题评论回答列表
    private void getCommentList() {
        // Requests up to 20 comments of page pageIndex for this answer; the result arrives in
        // getCommentList(Comment).
        presenter.getCommentList(answerId, 20, pageIndex);
    }

    /**
     * Builds the intent this screen expects: answerId is put as an int and count as a long,
     * matching getIntExtra and getLongExtra in initData.
     */
    public static Intent getStartIntent(Context context, int answerId, String title, long count, String description) {
        Intent intent = new Intent(context, AnswerDetailActivity.class);
        intent.putExtra(QUESTION_TITLE, title);//问题标题
        intent.putExtra(ANSWER_COUNT, count);//回答数目
        intent.putExtra(ANSWER_ID,answerId);//回答id
        intent.putExtra(QUESTION_DESCRIPTION, description);//回答描述
        return intent;
    }


    /**
     * Left empty because pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {
        
    }


    /**
     * 每次恢复页面时重新加载评论列表
     */

    @Override
    protected void onResume() {
        // Runs on every resume, including the first, so comments are fetched again from the first
        // page after returning from login or another screen.
        pageIndex = 0;
        getCommentList();
        super.onResume();
    }

    //加载更多评论
    @Override
    public void onLoadMore() {
        // pageIndex starts at 0 and grows here. onResume and sendComment reload from page 0.
        pageIndex +=1;
        getCommentList();
    }

    @Override
    public void getAnswerInfo(AnswerInfoEntity answerInfoEntity) {
        // Stored before the null check, so the ad click handler must test for null itself.
        this.answerInfoEntity = answerInfoEntity;
        if (answerInfoEntity == null || answerInfoEntity.getData() == null){
            return;
        }else {
            JRSetImage.setNetWorkImage(this,  answerInfoEntity.getData().getAnswer().getUserImg(), ivUserAvatar, R.drawable.hold_place);
            tvUserName.setText(answerInfoEntity.getData().getAnswer().getUserName());//用户名称
            tvQuestionTitle.setText(questionTitle);//问题标题
            // Wraps the cleaned answer in a full page whose viewport disables zoom and whose CSS
            // forces every image to full width with proportional height.
            String html = "<!DOCTYPE HTML html>\n" +
                    "<head><meta charset=\"utf-8\"/>\n" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "<style> \n" +
                    "img{width:100%!important;height:auto!important}\n" +
                    " </style>" + getNewContent(answerInfoEntity.getData().getAnswer().getContent()) +
                    "</body></html>";

            // JavaScript and the interface object must be in place before loading, because the
            // script injected in onPageFinished calls into that object.
            webViewContent.getSettings().setJavaScriptEnabled(true);
            webViewContent.addJavascriptInterface(new ShowPicRelation(this), NICK);
            webViewContent.loadDataWithBaseURL(null, html, mimeType, encoding, null);
            // After each page load, image click handlers are injected first and then mWebListener
            // is notified, if one is set.
            webViewContent.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    addJs(view);
                    if(mWebListener != null){
                        mWebListener.onLoadFinished();
                    }
                }
            });
            // The ad image is fetched only for a non-empty URL; otherwise ivAdHead keeps its
            // current drawable.
            if (!TextUtils.isEmpty(answerInfoEntity.getData().getAd().getAdImg())){
                JRSetImage.setNetWorkImage(this,  answerInfoEntity.getData().getAd().getAdImg(), ivAdHead, R.drawable.hold_place);
            }//广告图片
            count = answerInfoEntity.getData().getAnswer().getStZan();
            tvZan.setText(String.valueOf(answerInfoEntity.getData().getAnswer().getStZan()));//点赞次数
            // Resets the like icon to the unpressed heart, 18 by 15 dp, in direction 1.
            tvZan.setIconNormal(getResources().getDrawable(R.mipmap.xin_normal))
                    .setIconHeight(JRDensityUtil.dip2px(this,15f))
                    .setIconWidth(JRDensityUtil.dip2px(this,18f))
                    .setIconDirection(1);
            tvAnswerDate.setText(String.format(getString(R.string.create_time), answerInfoEntity.getData().getAnswer().getAnswerDate()));//创建时间
            commentCount = answerInfoEntity.getData().getAnswer().getStComments();
            badgeView.setBadgeNumber(commentCount);//评论次数
        }
    }
    /**
     * Cleans the HTML with jsoup's relaxed whitelist, which strips scripts and event attributes,
     * then tags each img with width 100% and height auto and prefixes a style that greys
     * paragraphs. Any exception during parsing returns an empty string, so the page shows no
     * answer body rather than failing.
     */
    private String getNewContent(String htmltext){
        try {
            Document doc= Jsoup.parse(Jsoup.clean(htmltext, Whitelist.relaxed()));
            Elements elements=doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width","100%").attr("height","auto");
            }
            // doc.toString() emits a whole html/head/body document, which is then placed inside
            // the outer body.
            htmltext="<style>p{ color: #666666;}</style>"+doc.toString();
        } catch (Exception e) {
            return "";
        }
        return htmltext;
    }

    @Override
    public void submitSuccess(Object data) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    public void getCommentList(Comment comment) {
        // The first page replaces the whole list; later pages are appended.
        if (pageIndex == 0) {
            commentList.clear();
        }
        // Example: page 0 returns 20 items, so load-more stays on; page 1 returns 7, giving 27 in
        // the list and the footer text marks the end.
        commentList.addAll(comment.getData());
        // A short page ends paging, and the footer then says all comments are shown.
        if (comment.getData().size()<pageSize){
            recommendList.setFooterHoverText("已显示全部评论");
            recommendList.setContinuePullLoad(false);
        }else {
            recommendList.setContinuePullLoad(true);
        }
        adapter.notifyDataSetChanged();
        // Both stop calls end any pending footer or header spinner, whichever started the request.
        recommendList.stopLoadMore();
        recommendList.stopRefresh();
    }

    @Override
    public void addCommentZan(boolean addSuccess) {

    }

    @Override
    public void answerZan(boolean addSuccess) {
        // Only tvZanCount changes here; tvZan already shows count + 1 from the tap.
        if (addSuccess){
            zanCount +=1;
            tvZanCount.setText(String.valueOf(zanCount));
        }
    }

    @Override
    public void sendComment(boolean sendSuccess) {
        if (sendSuccess){
            Toast.makeText(this,"评论成功",Toast.LENGTH_SHORT).show();
            isFresh =true;
            // The badge is raised locally instead of being fetched again.
            commentCount +=1;
            badgeView.setBadgeNumber(commentCount);
            // Reloading from page 0 replaces the list, so the new comment shows without
            // duplicating earlier pages.
            pageIndex = 0;
            getCommentList();
        }else {
            Toast.makeText(this,"评论失败",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_back://返回
                finish();
                break;
            case R.id.iv_comment://评论图标
                // Position 2 counts the header rows the list holds, so this scrolls past them
                // toward the comments.
                recommendList.setSelection(2);
                break;
            case R.id.reviewmask://点击评论输入
                // Without login the user is sent to the login screen; the popup is created once
                // and reused, with this activity as its send listener.
                if (JRContext.getInstance().isLogin()){
                    if (commentPopupWindow == null) {
                        commentPopupWindow = new CommentPopupWindow(this);
                        commentPopupWindow.setOnCommentListener(this);
                    }
                    commentPopupWindow.showAtLocation(mainView);
                }else {
                    //跳转到登录页面
                    startActivity(new Intent(this,NewLoginActivity.class));
                }

                break;
            case R.id.ad_head://跳转到浏览器广告页面
                // The ad link comes from answer info, so taps before it loads or after a failed
                // load do nothing.
                if (answerInfoEntity == null || answerInfoEntity.getData() == null){
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The link opens in the browser activity named by package and class, not through a
                // chooser, falling back to the default handler when that activity is absent.
                Uri content_url = Uri.parse(answerInfoEntity.getData().getAd().getAdLink());
                intent.setData(content_url);
                // Targets the stock browser activity explicitly.
                intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Clearing the component turns it into a plain VIEW intent, so the system
                    // picks any handler.
                    intent.setComponent(null);
                    startActivity(intent);
                }
                break;
            case R.id.tv_zan:
                if(JRContext.getInstance().isLogin()){
                 RTextView rTextView = (RTextView)v;
                 // Clicks are disabled after one tap, so one like per opened screen; the new count
                 // and pressed heart show at once.
                 rTextView.setClickable(false);//防止重复点击
                 rTextView.setText(String.valueOf(count+1));
                 rTextView.setIconNormal(getResources().getDrawable(R.mipmap.ic_xin_press))
                            .setIconHeight(JRDensityUtil.dip2px(getApplicationContext(),15f))
                            .setIconWidth(JRDensityUtil.dip2px(getApplicationContext(),15f))
                            .setIconDirection(1);

                 // Plays the shrink animation, then asks the server to record the like; the
                 // outcome comes back in answerZan.
                 v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_small));
                 presenter.answerZan(answerId);
                }else {
                    Toast.makeText(getApplicationContext(),getString(R.string.has_not_login),Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onSendClick(String comment) {
        // Sends only while the popup is showing, and dismisses it first.
        if (commentPopupWindow != null && commentPopupWindow.isShowing()) {
            commentPopupWindow.dismiss();
            long userId = 0;
            if(JRContext.getInstance().isLogin()){
                // The user id stays 0 when no one is logged in.
                userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
            }
            // The second and third arguments are left as 0 and an empty string, so this posts a
            // top-level comment on the answer.
            presenter.sendComment(userId,0,"",answerId,comment);//没有replyToCommentId，所以是0
        }
    }


    @Override
    public void setDigger(int position) {
        // Forwards the adapter's row position to the presenter unchanged.
        presenter.setDigger(position);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after super.onDestroy and clears the field.
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }



    /** 网页内容加载完成回调 */
    public interface LoadWebListener {
        /**
         * Called from onPageFinished once the answer page has loaded and the image script has been
         * injected.
         */
        void onLoadFinished();
    }
    private LoadWebListener mWebListener;
    /**
     * Runs in the loaded page: it joins every image src into one string, each followed by a
     * semicolon (two images a and b give "a;b;"), makes each image call openImg with its own src
     * when tapped, then passes the joined string to getImgArray on the same object.
     */
    private void addJs(WebView view){
        view.loadUrl("javascript:(function  pic(){"
                +"var imgList = \"\";"
                +"var imgs = document.getElementsByTagName(\"img\");"
                +"for(var i=0;i<imgs.length;i++){"
                +"var img = imgs[i];"
                +"imgList = imgList + img.src +\";\";"
                +"img.onclick = function(){"
                +"window.jerei.openImg(this.src);"
                +"}"
                +"}"
                +"window.jerei.getImgArray(imgList);"
                +"})()");
    }
}
