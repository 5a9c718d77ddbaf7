/*
 * Shows one circle post as a list header above its paged comments, and lets the viewer like the
 * post, follow its author, open its pictures and post a comment. The post arrives as a serialized
 * bean plus a layout type in the launching intent; setHeadView reads it, builds the header and
 * creates the adapter over the shared commentList. CircleCommentPresenter loads comment pages and
 * sends comments, and CirclePresenter handles likes and follows; both report back through the view
 * callbacks here. On back, the follow state and author id are returned to the caller with result
 * code 2.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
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

import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.tools.JRDensityUtil;
import com.jrfunclibrary.activity.ImageViewPageActivity;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.CircleCommendAdapter;
import com.valdafen.wm.adapter.CircleListAdapter;
import com.valdafen.wm.adapter.ImagesWallAdapter;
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
import com.valdafen.wm.widget.MyGridView;
import com.valdafen.wm.widget.XListView;
import com.jruilibrary.widget.CircleImageView;
import com.jruilibrary.widget.CollapsibleTextView;
import com.jruilibrary.widget.RTextView;
import com.jruilibrary.widget.badgeview.QBadgeView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * describe:图圈评论页
 */

public class CircleCommentImageActivity extends JRActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, CircleCommentView, CommentPopupWindow.OnCommentListener, CircleCommendAdapter.CallBack, CircleView, CancelAdapt {
    /**
     * Intent extra keys used by getStartIntent and read back in setHeadView.
     */
    private static final String FRONT_BEAN = "bean";
    private static final String TYPE = "type";

    private XListView xListView;
    private CircleCommendAdapter adapter;
    private ImageView ivComment;
    private LinearLayout mainView;
    private View headView;
    //点赞
    private RTextView tvStZan;
    //关注
    private TextView tvFocus;
    private RelativeLayout rlRecommend;
    //图片
    private ImageView ivImg;
    private MyGridView gvImgList;
    private QBadgeView badgeView;
    private CommentPopupWindow commentPopupWindow;
    //页数
    private int pageIndex = 0;
    //总评论
    private List<CommentEntity> commentList = new ArrayList<>();

    private CircleCommentPresenter presenter;
    private CirclePresenter circlePresenter;
    /**
     * Starts at the post's stComment value and is raised by one after each successful send, so the
     * badge updates without a reload of the post.
     */
    private int commentCount = 0;
    private CircleEntity.DataBean dataBean;
    //内部传递的值
    private long innerUserId = 0;
    //  关注状态：0未关注，1已关注
    private static final int SUCCESS_UN_FAV = 0;
    private static final int SUCCESS_FAV = 1;
    /**
     * Logged-in user's id, or 0 when no user is logged in; it is the follower id passed to focusOn
     * and focusOff.
     */
    private long userId = 0;
    /**
     * Id of the post, taken from the bean; every comment load, comment send and qzRead call uses
     * it.
     */
    private long messageId = 0;
    /**
     * Fixed arguments: the first two fill the reply fields of presenter.sendComment, and POSITION
     * is the position passed to the follow calls.
     */
    private static final long REPLY_TO = 0l;
    private static final String REPLY_CONTENT = "";
    private static final int POSITION = 0;

    //图圈动态item类型
    private final int TYPE_ZERO = 0;
    private final int TYPE_ONE = 1;
    private final int TYPE_THREE = 2;
    /**
     * Page size for comment loads, and also the threshold that decides whether more pages exist.
     */
    private final int pageCount = 20;

    @Override
    protected int getContentView() {
        return R.layout.activity_circle_comment;
    }


    /**
     * Order matters: setHeadView creates the adapter and adds the header, so it must run before
     * setAdapter, or a null adapter would be set.
     */
    @Override
    protected void initView() {
        findViewById(R.id.detail_back).setOnClickListener(this);
        ivComment = (ImageView) findViewById(R.id.iv_comment);
        RTextView tvComment = (RTextView) findViewById(R.id.reviewmask);
        rlRecommend = (RelativeLayout) findViewById(R.id.recommed);
        ivComment.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        xListView = (XListView) findViewById(R.id.commend_list);
        xListView.setXListViewListener(this);
        // Pull-to-refresh is off, so onRefresh is not reached by pulling; only load-more paging at
        // the bottom is active.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.setOnItemClickListener(this);
        mainView = (LinearLayout) findViewById(R.id.detail_main);
        setHeadView();
        xListView.setAdapter(adapter);
        adapter.setCallBack(this);
        //是否显示列表滚动条
        xListView.setVerticalScrollBarEnabled(true);
    }

    /**
     * Relies on dataBean and tvFocus, which setHeadView assigns, so initView must have run first.
     */
    @Override
    protected void initData() {
        presenter = new CircleCommentPresenter(this);
        circlePresenter = new CirclePresenter(this);
        if (JRContext.getInstance().isLogin() && JRContext.getInstance().getCurrentUserInfo() != null) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        // The follow button is hidden on the viewer's own post, checked again here because userId
        // is only known after the login lookup above.
        if (dataBean.getUserId() == userId) {
            tvFocus.setVisibility(View.GONE);
        } else {
            tvFocus.setVisibility(View.VISIBLE);
        }
        // Calls qzRead for this post, then loads the first comment page.
        presenter.qzRead(messageId);
        getData();
    }

    private void getData() {
        presenter.getCommentList(messageId, pageCount, pageIndex);
    }

    /**
     * Resets to page 0 on every resume, so returning to the screen replaces the list instead of
     * appending a duplicate first page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 0;
        getData();
    }

    /**
     * The bean travels as a Serializable extra and must be non-null, since setHeadView
     * dereferences it without a check.
     */
    public static Intent getStartIntent(Context context, CircleEntity.DataBean bean, int type) {
        Intent intent = new Intent(context, CircleCommentImageActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(FRONT_BEAN, bean);
        return intent;
    }

    /**
     * 头部视图
     */
    private void setHeadView() {
        // Reads the post from the intent, sets up the comment badge, inflates the header layout
        // for the given type, fills it, and creates the comment adapter.
        if (getIntent() != null) {
            dataBean = (CircleEntity.DataBean) getIntent().getSerializableExtra(FRONT_BEAN);
            int type = getIntent().getIntExtra(TYPE, 0);
            innerUserId = dataBean.getUserId();
            messageId = dataBean.getMessageId();
            commentCount = dataBean.getStComment();
            // The badge sits at the top end of the comment icon and shows commentCount.
            badgeView = new QBadgeView(this);
            badgeView.bindTarget(rlRecommend);
            badgeView.setBadgeTextSize(6, true);
            badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            badgeView.setGravityOffset(0, 0, true);
            badgeView.setBadgeNumber(commentCount);
            // Type chooses the header layout; only type 1 finds the single image view and only
            // type 2 finds the grid, and later code uses only the view for its type.
            switch (type) {
                case TYPE_ZERO:
                    headView = LayoutInflater.from(this).inflate(R.layout.item_nopic_cardview, xListView, false);
                    break;
                case TYPE_ONE:
                    headView = LayoutInflater.from(this).inflate(R.layout.item_one_pic_cardview, xListView, false);
                    ivImg = (ImageView) headView.findViewById(R.id.image1);
                    break;
                case TYPE_THREE:
                    headView = LayoutInflater.from(this).inflate(R.layout.item_one_more_pic_cardview, xListView, false);
                    gvImgList = (MyGridView) headView.findViewById(R.id.gv_img);
                    break;
            }
            headView.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
            TextView tvNickName = (TextView) headView.findViewById(R.id.nickname);
            ImageView ivCert = (ImageView) headView.findViewById(R.id.iv_cert);
            CircleImageView ivHead = (CircleImageView) headView.findViewById(R.id.media_head);
            TextView tvName = (TextView) headView.findViewById(R.id.media_name);
            TextView tvTime = (TextView) headView.findViewById(R.id.send_time);
            CollapsibleTextView tvInfo = (CollapsibleTextView) headView.findViewById(R.id.tv_info);
            TextView tvArea = (TextView) headView.findViewById(R.id.tv_area);
            TextView tvComment = (TextView) headView.findViewById(R.id.tv_commend);
//          点赞
            tvStZan = (RTextView) headView.findViewById(R.id.tv_zan);
            tvFocus = (TextView) headView.findViewById(R.id.focus);
            tvComment.setVisibility(View.VISIBLE);
            JRSetImage.setNetWorkImage(this, dataBean.getUserImg(), ivHead, R.mipmap.login_out);
            tvName.setText(dataBean.getUserName());
            if (TextUtils.isEmpty(dataBean.getInfo())) {
                tvInfo.setVisibility(View.GONE);
            } else {
                // A very high collapsed-line limit keeps the full post text visible.
                tvInfo.setMaxCollapsedLines(10000);
                tvInfo.setText(dataBean.getInfo());
            }
            tvTime.setText(JEREHCommonDateTools.convertDateToText(CircleListAdapter.getTime(dataBean.getAddDate())));
            tvArea.setText(dataBean.getArea());
            tvComment.setText(String.valueOf(dataBean.getStComment()));
            tvNickName.setText(dataBean.getUnickname());
            tvStZan.setText(String.valueOf(dataBean.getStZan()));
            // A non-empty zanStatus means the viewer already liked the post, so the pressed heart
            // is shown and no click handler is set.
            if (!TextUtils.isEmpty(dataBean.getZanStatus())) {
                tvStZan.setIconNormal(getResources().getDrawable(R.mipmap.ic_xin_press))
                        .setIconHeight(JRDensityUtil.dip2px(this, 15)).setIconWidth(JRDensityUtil.dip2px(this, 18)).setIconDirection(1);
            } else {
                // First tap shows the pressed heart, turns off clicks so a second like cannot be
                // sent from this view, plays the shrink animation and asks CirclePresenter to like
                // at position 0; the count is raised in the answerZan callback.
                tvStZan.setOnClickListener(v -> {
                    tvStZan.setIconNormal(getResources().getDrawable(R.mipmap.ic_xin_press))
                            .setIconHeight(JRDensityUtil.dip2px(getApplicationContext(), 15)).setIconWidth(JRDensityUtil.dip2px(getApplication(), 18)).setIconDirection(1);
                    tvStZan.setClickable(false);
                    v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_small));
                    answerZan(dataBean.getMessageId(), 0);
                });
            }
            // isUserFav 0 shows the not-followed style; any other value shows followed. onClick
            // and onBackPressed later read this text to get the follow state.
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
            if (dataBean.getUserId() == userId) {
                tvFocus.setVisibility(View.GONE);
            } else {
                tvFocus.setVisibility(View.VISIBLE);
            }
            tvFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JRContext.getInstance().isLogin()) {
                        // The choice reads isUserFav, which focusOn and focusOff update on
                        // success, so each tap toggles from the current state; logged-out users go
                        // to the login screen instead.
                        if (dataBean.getIsUserFav() == 0) {
                            circlePresenter.focusOn(userId, dataBean.getUserId(), POSITION);
                        } else {
                            circlePresenter.focusOff(userId, dataBean.getUserId(), POSITION);
                        }
                    } else {
                        Intent intent = new Intent(CircleCommentImageActivity.this, NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            String[] urls;
            switch (type) {
                case TYPE_ZERO:
                    xListView.addHeaderView(headView);
                    break;
                case TYPE_ONE:
                    // pic holds comma-separated URLs; e.g. "a.jpg,b.jpg" gives two entries, the
                    // first is shown and a tap opens the full array in the pager at index 0.
                    urls = dataBean.getPic().split(",");
                    JRSetImage.setNetWorkImage(this, urls[0], ivImg, R.drawable.hold_place);
                    ivImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), ImageViewPageActivity.class);
                            intent.putExtra(ImageViewPageActivity.IMAGE_LIST, urls);
                            intent.putExtra(ImageViewPageActivity.IMAGE_INDEX, 0);
                            startActivity(intent);
                        }
                    });
                    xListView.addHeaderView(headView);
                    break;
                case TYPE_THREE:
                    // Every URL from the split goes to the grid through ImagesWallAdapter.
                    String[] url = dataBean.getPic().split(",");
                    initGridView(gvImgList, url);
                    xListView.addHeaderView(headView);
                    break;
            }
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the author profile bean from the post; the long user id is narrowed
                    // to int for setId.
                    InviteEntity.DataBean bean = new InviteEntity.DataBean();
                    bean.setId((int) dataBean.getUserId());
                    bean.setUser_avatar(dataBean.getUserImg());
                    bean.setName(dataBean.getUserName());
                    bean.setUserFav(dataBean.getIsUserFav());
                    bean.setFavCount(dataBean.getFavCount());
                    Intent intent = WeMediaActivity.getStartIntent(CircleCommentImageActivity.this, bean);
                    startActivity(intent);
                }
            });
            // The adapter holds commentList itself, so getCommentList changes that list in place
            // and then notifies.
            adapter = new CircleCommendAdapter(commentList, this, dataBean.getMessageId());
            adapter.notifyDataSetChanged();
        }
    }

    private void initGridView(MyGridView gvImgList, String[] url) {
        gvImgList.setAdapter(new ImagesWallAdapter(this, url));
    }

    /**
     * Back returns the follow state and author id; the comment icon jumps the list; the comment
     * bar opens the input popup, built once and reused, or the login screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                Intent intent = new Intent();
                // Follow state comes from the button text: anything other than the not-followed
                // text counts as followed.
                intent.putExtra("focusStatus", !tvFocus.getText().toString().equals(getString(R.string.not_focus)));
                intent.putExtra("user_id", innerUserId);
                setResult(2, intent);
                finish();
                break;
            case R.id.iv_comment:
                // Position 2 is counted with header views included, so the list scrolls past the
                // post header toward the comments.
                xListView.setSelection(2);
                break;
            case R.id.reviewmask:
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
    public void onRefresh() {
    }

    /**
     * Each load-more asks for the next page; e.g. after pages 0 and 1, the next call requests page
     * 2 of 20.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Example: a page of 13 comments with pageCount 20 shows the no-more text and stops further
     * loads; a full page of 20 keeps loading on, and a later empty page then stops it.
     */
    @Override
    public void getCommentList(Comment comment) {
        // The first page replaces the list contents; later pages are appended.
        if (pageIndex == 0) {
            commentList.clear();
        }
        commentList.addAll(comment.getData());
        if (comment.getData().size() < pageCount) {
            xListView.setFooterHoverText(getString(R.string.has_no_more_comment));
            xListView.setContinuePullLoad(false);
        } else {
            xListView.setContinuePullLoad(true);
        }
        adapter.notifyDataSetChanged();
        // Both indicators are stopped after any page, whichever gesture started it.
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void sendComment(boolean isSuccess) {
        // On success the badge goes up by one and the list reloads from page 0, so the new comment
        // appears; failure only shows a toast.
        if (isSuccess) {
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
    public void onSendClick(String string) {
        // Sends only while the popup is showing; the popup is closed before the request goes out.
        if (commentPopupWindow != null && commentPopupWindow.isShowing()) {
            commentPopupWindow.dismiss();
            long answerZanUserId;
            // The popup opens only after a login check, but the sender id still falls back to 0
            // when no one is logged in.
            if (JRContext.getInstance().isLogin()) {
                answerZanUserId = JRContext.getInstance().getCurrentUserInfo().getUserId();
            } else {
                answerZanUserId = 0;
            }
            presenter.sendComment(answerZanUserId, REPLY_TO, REPLY_CONTENT, messageId, string);
        }
    }

    /**
     * Comment likes need no reaction on this screen.
     */
    @Override
    public void addCommentZan(boolean isOk) {

    }

    private void answerZan(long messageId, int position) {
        circlePresenter.answerZan(messageId, position);
    }

    /**
     * Adapter callback for a comment row, passed to the comment presenter with its position.
     */
    @Override
    public void setDigger(int position) {
        presenter.setDigger(position);
    }

    /**
     * On success the bean's follow flag is set to followed, so the next tap on the button sends
     * focusOff, and the button shows the followed style.
     */
    @Override
    public void focusOn(boolean isOk, int status) {
        if (isOk) {
            dataBean.setIsUserFav(SUCCESS_FAV);
            tvFocus.setText(getString(R.string.has_focus));
            tvFocus.setBackgroundResource(R.drawable.btn_invite_checked);
            tvFocus.setTextColor(getResources().getColor(R.color.color_999999));
            Toast.makeText(this, getString(R.string.focus_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.focus_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirror of focusOn: resets the flag to not followed and restores the follow-button style.
     */
    @Override
    public void focusOff(boolean isOk, int status) {
        if (isOk) {
            dataBean.setIsUserFav(SUCCESS_UN_FAV);
            tvFocus.setText(getString(R.string.not_focus));
            tvFocus.setBackgroundResource(R.drawable.btn_invite_normal);
            tvFocus.setTextColor(getResources().getColor(R.color.color_3489fe));
            Toast.makeText(this, getString(R.string.cancel_focus_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.cancel_focus_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * List results are not used on this screen.
     */
    @Override
    public void getCircleMessageList(CircleEntity circleEntity) {
    }

    /**
     * Raises the shown count by one from the label text, e.g. "7" becomes "8"; the label holds
     * only the number set from getStZan, so it parses as an integer.
     */
    @Override
    public void answerZan(boolean isOk, int position) {
        if (isOk) {
            int count = Integer.valueOf(tvStZan.getText().toString()).intValue() + 1;
            tvStZan.setText(String.valueOf(count));
            tvStZan.setIconNormal(getResources().getDrawable(R.mipmap.ic_xin_press))
                    .setIconHeight(JRDensityUtil.dip2px(this, 15)).setIconWidth(JRDensityUtil.dip2px(this, 18)).setIconDirection(1);
        }
    }

    /**
     * Generic submit callbacks are not used here.
     */
    @Override
    public void submitSuccess(Object o) {
    }

    @Override
    public void submitfailed(String message) {
    }

    /**
     * Releases the comment presenter and closes the popup, if one was created, as the activity
     * goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (commentPopupWindow != null) {
            commentPopupWindow.dismiss();
        }
    }

    /**
     * Sends the same result as the back button, so the caller gets the follow state whichever way
     * the user leaves.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("focusStatus", !tvFocus.getText().toString().equals(getString(R.string.not_focus)));
        intent.putExtra("user_id", innerUserId);
        setResult(2, intent);
        super.onBackPressed();
    }
}
