/*
 * Shows one video post from the circle feed, with its comments in pages below it. The post comes
 * in as a serialized bean and fills a list header: a video player, author details, like and follow
 * controls, and a badge with the comment count. setHeadView must run before initData, because it
 * reads messageId, binds tvFocus and creates the adapter, all of which initData and later
 * callbacks use. CircleCommentPresenter loads and sends comments and reports back through
 * getCommentList and sendComment. CirclePresenter handles likes and follows and reports back
 * through answerZan, focusOn and focusOff.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import com.valdafen.wm.adapter.CircleCommendAdapter;
import com.valdafen.wm.adapter.CircleListAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.CircleEntity;
import com.valdafen.wm.entity.Comment;
import com.valdafen.wm.entity.CommentEntity;
import com.valdafen.wm.entity.InviteEntity;
import com.valdafen.wm.presenter.CircleCommentPresenter;
import com.valdafen.wm.presenter.CirclePresenter;
import com.valdafen.wm.tools.JEREHCommonDateTools;
import com.valdafen.wm.view.CircleCommentView;
import com.valdafen.wm.view.CircleView;
import com.valdafen.wm.widget.CommentPopupWindow;
import com.valdafen.wm.widget.XListView;
import com.jruilibrary.widget.CircleImageView;
import com.jruilibrary.widget.CollapsibleTextView;
import com.jruilibrary.widget.RTextView;
import com.jruilibrary.widget.badgeview.QBadgeView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * class 评论列表
 */

public class CircleCommentVideoActivity extends JRActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, CircleCommentView, CommentPopupWindow.OnCommentListener, CircleCommendAdapter.CallBack, CircleView, CancelAdapt {

    /**
     * Holds the post header and the comment rows. Pull-to-refresh is turned off in initView, so
     * the list only grows through load-more at the bottom.
     */
    private XListView xListView;

    private ImageView ivComment;

    private LinearLayout mainView;
    /*
   * P层
   * */
    private CircleCommentPresenter presenter;

    private CircleCommendAdapter adapter;

    /**
     * The logged-in user's id. It stays 0 when nobody is logged in, and it is compared with the
     * post author's id to hide the follow button on one's own post.
     */
    private long userId = 0;

    /**
     * Id of the shown post, taken from the intent bean. It keys the read mark, each comment page
     * request and each new comment.
     */
    private long messageId = 0;

    /**
     * Zero-based page number. A callback that arrives while it is 0 replaces the list instead of
     * appending to it.
     */
    private int pageIndex = 0;//分页

    /**
     * Page size sent with each request. A page shorter than this marks the end of the comments.
     */
    private final int pageCount = 20;

    /**
     * The same list instance is handed to the adapter in setHeadView, so changing it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<CommentEntity> commentList = new ArrayList<>();

    /**
     * Extra key written by getStartIntent and read back by setHeadView.
     */
    private static final String FRONT_BEAN = "bean";

    //<---------------------------------------Header----------------------------------!
    private TextView tvFocus;
    //关注
    private RelativeLayout rlRecommend;
    //推荐
    private RTextView tvStZan;
    //点赞
    private CommentPopupWindow commentPopupWindow;

    /**
     * Bound to rlRecommend and kept equal to commentCount.
     */
    private QBadgeView badgeView; //角标

    //传递的实体类
    private CircleEntity.DataBean dataBean;

    /**
     * Starts at the post's stComment value and goes up by one after each comment sent with
     * success.
     */
    private int commentCount = 0;


    /*
    * 其实位置
    * */
    private static final int POSITION = 0;

    /**
     * Extra key under which getStartIntent stores its type argument.
     */
    private static final String TYPE = "type";

    /**
     * REPLY_TO and REPLY_CONTENT are passed as the reply target and reply text in every
     * sendComment call made from onSendClick.
     */
    private static final long REPLY_TO = 0;
    private static final String REPLY_CONTENT = "";

    /**
     * Author id of the post, returned to the caller as "user_id" when the screen closes.
     */
    private long innerUserId = 0;

    /*
    * 关注和取消关注
    * */
    private static final int SUCCESS_FAV = 1;//关注
    /**
     * These values are written into dataBean's isUserFav on success. The follow click handler
     * compares that field with 0 to choose between focusOn and focusOff.
     */
    private static final int SUCCESS_UN_FAV = 0;//取消关注

    /*
   * P层
   * */
    private CirclePresenter circlePresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_circle_comment_video;
    }


    @Override
    protected void initView() {
        findViewById(R.id.detail_back).setOnClickListener(this);
        ivComment = (ImageView) findViewById(R.id.iv_comment);
        mainView = (LinearLayout) findViewById(R.id.detail_main);
        RTextView rTextView = (RTextView) findViewById(R.id.reviewmask);
        ivComment.setOnClickListener(this);
        rlRecommend = (RelativeLayout) findViewById(R.id.recommed);
        rTextView.setOnClickListener(this);
        xListView = ((XListView) findViewById(R.id.commend_list));
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.setOnItemClickListener(this);
        // setHeadView reads the intent, adds the header view and creates the adapter. It must come
        // before setAdapter and setCallBack, which would otherwise get a null adapter.
        setHeadView();
        xListView.setAdapter(adapter);
        adapter.setCallBack(this);
        xListView.setVerticalScrollBarEnabled(true);
    }

    @Override
    protected void initData() {
        // Both presenters are built here, so the header click handlers and adapter callbacks that
        // use them depend on initData having run.
        presenter = new CircleCommentPresenter(this);
        circlePresenter = new CirclePresenter(this);
        if (JRContext.getInstance().isLogin()) {
            if (JRContext.getInstance().getCurrentUserInfo() != null) {
                userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
            }
        }
        // setHeadView ran while userId was still 0, so this check is repeated now that the real
        // user id is known.
        if (dataBean.getUserId() == userId) {
            tvFocus.setVisibility(View.GONE);
        } else {
            tvFocus.setVisibility(View.VISIBLE);
        }
        // Marks the post as read, then requests the first page.
        presenter.qzRead(messageId);
        getData();
    }

    private void getData() {
        presenter.getCommentList(messageId, pageCount, pageIndex);
    }

    @Override
    protected void onResume() {
        // Refetches from the first page each time the screen returns to the foreground.
        super.onResume();
        // Restores landscape fullscreen, because onPause switches the global player setting to
        // sensor orientation.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Setting the page back to 0 makes the next getCommentList callback clear the list before
        // adding rows.
        pageIndex = 0;
        getData();
    }

    /**
     * The bean is read back with getSerializableExtra in setHeadView, so it must be put under
     * FRONT_BEAN exactly as done here.
     */
    public static Intent getStartIntent(Context context, CircleEntity.DataBean frontBean, int type) {
        Intent intent = new Intent(context, CircleCommentVideoActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(FRONT_BEAN, frontBean);
        return intent;
    }

    private void setHeadView() {
        if (getIntent() != null) {
            // Precondition: the intent must carry the bean under FRONT_BEAN, as getStartIntent
            // sets it, because its fields are read at once.
            dataBean = (CircleEntity.DataBean) getIntent().getSerializableExtra(FRONT_BEAN);
            messageId = dataBean.getMessageId();
            innerUserId = dataBean.getUserId();
            commentCount = dataBean.getStComment();
            badgeView = new QBadgeView(this);
            badgeView.bindTarget(rlRecommend);
            badgeView.setBadgeTextSize(6, true);
            badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            badgeView.setGravityOffset(0, 0, true);
            badgeView.setBadgeNumber(commentCount);
            // Inflated against xListView with attachToRoot false, then attached as a header
            // through addHeaderView.
            View view = LayoutInflater.from(this).inflate(R.layout.item_circle_comment_video2, xListView, false);
            xListView.addHeaderView(view);
            JZVideoPlayerStandard vv = view.findViewById(R.id.vv);
            ImageView ivCert = view.findViewById(R.id.iv_cert);
            TextView nickName = (TextView) view.findViewById(R.id.nickname);
            CircleImageView mediaHead = (CircleImageView) view.findViewById(R.id.media_head);
            (view.findViewById(R.id.bottom)).setVisibility(View.VISIBLE);
            TextView mediaName = (TextView) view.findViewById(R.id.media_name);
            TextView sendTime = (TextView) view.findViewById(R.id.send_time);
            CollapsibleTextView tvInfo = (CollapsibleTextView) view.findViewById(R.id.tv_info);
            TextView tvArea = (TextView) view.findViewById(R.id.tv_area);
            TextView tvCommend = (TextView) view.findViewById(R.id.tv_commend);
            tvStZan = (RTextView) view.findViewById(R.id.tv_zan);
            tvFocus = (TextView) view.findViewById(R.id.focus);
            tvCommend.setVisibility(View.VISIBLE);

            JRSetImage.setNetWorkImage(this, dataBean.getUserImg(), mediaHead, R.mipmap.login_out);

            mediaName.setText(dataBean.getUserName());
            if (TextUtils.isEmpty(dataBean.getInfo())) {
                tvInfo.setVisibility(View.GONE);
            } else {
                // A limit of 10000 collapsed lines lets the whole text show without folding.
                tvInfo.setMaxCollapsedLines(10000);
                tvInfo.setText(dataBean.getInfo());
            }
            // The stored add date goes through CircleListAdapter.getTime before it is turned into
            // display text.
            sendTime.setText(JEREHCommonDateTools.convertDateToText(CircleListAdapter.getTime(dataBean.getAddDate())));
            tvArea.setText(dataBean.getArea());
            tvCommend.setText(String.valueOf(dataBean.getStComment()));
            tvStZan.setText(String.valueOf(dataBean.getStZan()));
            //只要赞过了就不可以再赞了
            if (TextUtils.isEmpty(dataBean.getZanStatus())) {
                // An empty zanStatus means the post is not yet liked. The click switches to the
                // pressed heart and disables the button before the request, so a second tap cannot
                // send another like. The count itself only rises in the answerZan callback.
                tvStZan.setOnClickListener((v) -> {
                    tvStZan.setIconNormal(getResources().getDrawable(R.mipmap.ic_xin_press))
                            .setIconHeight(JRDensityUtil.dip2px(getApplicationContext(), 15))
                            .setIconWidth(JRDensityUtil.dip2px(getApplication(), 18))
                            .setIconDirection(1);
                    tvStZan.setClickable(false);
                    v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_small));
                    answerZan(dataBean.getMessageId(), POSITION);
                });
            } else {
                // Already liked: show the pressed heart and attach no click listener.
                tvStZan.setIconNormal(getResources().getDrawable(R.mipmap.ic_xin_press))
                        .setIconHeight(JRDensityUtil.dip2px(this, 15))
                        .setIconWidth(JRDensityUtil.dip2px(this, 18))
                        .setIconDirection(1);
            }

            nickName.setText(dataBean.getUnickname());

            // isUserFav 0 gives the "not followed" text and colors. Any other value counts as
            // followed.
            if (dataBean.getIsUserFav() == 0) {
                tvFocus.setText(getString(R.string.not_focus));
                tvFocus.setBackgroundResource(R.drawable.btn_invite_normal);
                tvFocus.setTextColor(getResources().getColor(R.color.color_3489fe));
            } else {
                tvFocus.setText(getString(R.string.has_focus));
                tvFocus.setBackgroundResource(R.drawable.btn_invite_checked);
                tvFocus.setTextColor(getResources().getColor(R.color.color_999999));
            }

            if (dataBean.getIsCert() == 0) {
                ivCert.setVisibility(View.GONE);
            } else {
                ivCert.setVisibility(View.VISIBLE);
            }

            // userId is still 0 on this first pass, so the button shows unless the author id is 0
            // too; initData repeats this check.
            if (dataBean.getUserId() == userId) {
                tvFocus.setVisibility(View.GONE);
            } else {
                tvFocus.setVisibility(View.VISIBLE);
            }

            tvFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-in users toggle the follow state based on dataBean.isUserFav. focusOn
                    // and focusOff update that field on success, so the next tap reverses the
                    // action. Guests are sent to the login screen instead.
                    if (JRContext.getInstance().isLogin()) {
                        if (dataBean.getIsUserFav() == 0) {
                            //关注操作
                            circlePresenter.focusOn(userId, dataBean.getUserId(), POSITION);
                        } else {
                            //取消关注操作
                            circlePresenter.focusOff(userId, dataBean.getUserId(), POSITION);
                        }
                    } else {
                        Intent intent = new Intent(CircleCommentVideoActivity.this, NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
            });

            //点击头像进入个人主页
            mediaHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the author fields into an InviteEntity bean, which is what
                    // WeMediaActivity.getStartIntent accepts.
                    InviteEntity.DataBean tjhy = new InviteEntity.DataBean();
                    tjhy.setId((int) dataBean.getUserId());
                    tjhy.setUser_avatar(dataBean.getUserImg());
                    tjhy.setName(dataBean.getUserName());
                    tjhy.setUserFav(dataBean.getIsUserFav());
                    tjhy.setFavCount(dataBean.getFavCount());
                    Intent intent = WeMediaActivity.getStartIntent(CircleCommentVideoActivity.this, tjhy);
                    startActivity(intent);
                }
            });
            //预览图
            JRSetImage.setNetWorkImage(this, dataBean.getPic(),vv.thumbImageView, R.drawable.hold_place);
            //视频路径
            vv.setUp(dataBean.getVideo(), 0, "");
            // These orientation fields are static on the player class, so they apply globally:
            // fullscreen goes landscape and normal view returns to portrait.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;


            //----------------------------------------列表数据------------------------------------------!
            adapter = new CircleCommendAdapter(commentList, this, dataBean.getMessageId());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the screen stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        Intent intent = new Intent();
        // focusStatus is true unless the button reads the not_focus string. It is returned with
        // the author id under result code 2, the same as the back button does.
        intent.putExtra("focusStatus", tvFocus.getText().toString().equals(getString(R.string.not_focus)) ? false : true);
        intent.putExtra("user_id", innerUserId);
        setResult(2, intent);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the player when the screen leaves the foreground and resets the global
        // fullscreen orientation to sensor.
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment:
                // Jumps to list position 2. List positions count header views, such as the post
                // header added in setHeadView.
                xListView.setSelection(2);
                break;
            case R.id.detail_back:
                Intent intent = new Intent();
                intent.putExtra("focusStatus", tvFocus.getText().toString().equals(getString(R.string.not_focus)) ? false : true);
                intent.putExtra("user_id", innerUserId);
                setResult(2, intent);
                finish();
                break;
            case R.id.reviewmask:
                // Only logged-in users can comment. The popup is created once, reused, and hands
                // its text to onSendClick.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Left empty, since pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Moves to the next page; getCommentList then appends the page returned to the list.
        pageIndex++;
        getData();
    }


    /*
    * 成功获取数据
    * */
    @Override
    public void getCommentList(Comment comment) {
        // The first page replaces the list; later pages are appended to it.
        if (pageIndex == 0) {
            commentList.clear();
        }
        // Expects comment.getData() to be non-null.
        commentList.addAll(comment.getData());
        // For example, a page of 7 rows is shorter than 20, so the "all loaded" footer shows and
        // load-more stops. A full page of 20 keeps load-more on, so the last request may return an
        // empty page.
        if (comment.getData().size() < pageCount) {
            xListView.setFooterHoverText(getString(R.string.has_load_all_comment));
            xListView.setContinuePullLoad(false);
        } else {
            xListView.setContinuePullLoad(true);
        }
        adapter.notifyDataSetChanged();
        // Ends the loading indicators whether the page came from a load-more or a reload.
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void getCircleMessageList(CircleEntity circleEntity) {

    }

    @Override
    public void sendComment(boolean flag) {
        // On success the badge goes up by one and page 0 is reloaded so the new comment appears.
        // On failure only a toast is shown.
        if (flag) {
            Toast.makeText(this, getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
            commentCount++;
            badgeView.setBadgeNumber(commentCount);
            pageIndex = 0;
            getData();
        } else {
            Toast.makeText(this, getString(R.string.comment_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addCommentZan(boolean flag) {

    }


    /*
    * 点赞评论
    * */
    @Override
    public void setDigger(int position) {
        // Forwards the adapter's like request for the comment row at position to the comment
        // presenter.
        presenter.setDigger(position);
    }

    @Override
    public void focusOff(boolean flag, int position) {
        if (flag) {
            // Updating dataBean makes the next follow tap call focusOn. The button text set here
            // is also what onBackPressed reports as focusStatus.
            dataBean.setIsUserFav(SUCCESS_UN_FAV);
            tvFocus.setText(getString(R.string.not_focus));
            tvFocus.setBackgroundResource(R.drawable.btn_invite_normal);
            tvFocus.setTextColor(getResources().getColor(R.color.color_3489fe));
            Toast.makeText(this, getString(R.string.cancel_focus_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.cancel_focus_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void focusOn(boolean flag, int position) {
        if (flag) {
            // Updating dataBean makes the next follow tap call focusOff.
            dataBean.setIsUserFav(SUCCESS_FAV);
            tvFocus.setText(getString(R.string.has_focus));
            tvFocus.setBackgroundResource(R.drawable.btn_invite_checked);
            tvFocus.setTextColor(getResources().getColor(R.color.color_999999));
            Toast.makeText(this, getString(R.string.focus_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.focus_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void answerZan(boolean flag, int i) {
        if (flag) {
            // Parses the shown count and adds one, so "12" becomes 13. On failure nothing changes,
            // and the button stays disabled from the click.
            int zanCount = Integer.valueOf(tvStZan.getText().toString()) + 1;
            tvStZan.setText(String.valueOf(zanCount));
            tvStZan.setIconNormal(getResources().getDrawable(R.mipmap.ic_xin_press))
                    .setIconHeight(JRDensityUtil.dip2px(this, 15))
                    .setIconWidth(JRDensityUtil.dip2px(this, 18))
                    .setIconDirection(1);
        }
    }

    //赞父圈子页
    private void answerZan(long messageId, int position) {//父圈子点赞
        // Called from the header like button with POSITION 0. The position comes back in the
        // answerZan callback.
        circlePresenter.answerZan(messageId, position);
    }

    private void answerZan(long messageId) {
        circlePresenter.answerZan(messageId, POSITION);
    }


    @Override
    public void onSendClick(String comment) {
        // Sends only while the popup is open, dismissing it first. The user id falls back to 0
        // when nobody is logged in.
        if (commentPopupWindow != null && commentPopupWindow.isShowing()) {
            commentPopupWindow.dismiss();
            long userid = JRContext.getInstance().isLogin() ? JRContext.getInstance().getCurrentUserInfo().getUserId() : 0L;
            presenter.sendComment(userid, REPLY_TO, REPLY_CONTENT, messageId, comment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Destroys and drops the comment presenter so its callbacks no longer reach this activity.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (commentPopupWindow != null) {
            // Dismissing the popup keeps it from outliving the activity's window.
            commentPopupWindow.dismiss();
        }
    }

    @Override
    public void submitSuccess(Object object) {

    }

    @Override
    public void submitfailed(String errorMsg) {

    }
}
