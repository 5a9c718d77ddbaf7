/*
 * Shows a user's profile header (avatar, name, follow button) above a paged list of that user's
 * posts, and lets the viewer follow or unfollow that user. The profile arrives as a serialized
 * InviteEntity.DataBean added by getStartIntent, and its id becomes innerUserId, which both the
 * list query and the follow calls use. XListView drives paging: onRefresh resets to page 0 and
 * replaces the list, and onLoadMore moves to the next page and appends. onResume refreshes on
 * every return to the screen. Presenter callbacks from CircleView update circleList and the shared
 * adapter, and leaving by the back button or a back press returns result code 2 with the follow
 * state and profile id.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.CircleListAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.CircleEntity;
import com.valdafen.wm.entity.InviteEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.CirclePresenter;
import com.valdafen.wm.view.CircleView;
import com.valdafen.wm.widget.XListView;
import com.jruilibrary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 类描述：自媒体Activity
 */
public class WeMediaActivity extends JRActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener, View.OnClickListener, CircleView, CancelAdapt {
    /**
     * Extra key shared by getStartIntent, which writes the bean, and initData, which reads it
     * back.
     */
    private static final String DARA_BEAN = "data bean";
    /**
     * Follow flag values: getUserFav() equal to 1 means already followed, and list items are set
     * to 1 or 0 after a follow or unfollow succeeds.
     */
    private static final int SUCCESS_FAV = 1;
    private static final int SUCCESS_UN_FAV = 0;
    private XListView xListView;
    private CircleListAdapter adapter;
    private CirclePresenter presenter;
    private View headerView;
    private CircleImageView mediaHead;
    private TextView mediaName;
    private TextView mediaDesc;
    private TextView mediaFans;
    private TextView mediaFocus;
    /**
     * Zero-based paging here: onRefresh sets 0 and onLoadMore increments before each request.
     */
    private int pageIndex = 0;
    /**
     * Page size, and also the end test in getCircleMessageList: a shorter page stops further pull
     * loads.
     */
    private final int pageCount = 20;
    // 是否刷新
    private boolean isFresh = true;
    // 所有列表数据
    private List<CircleEntity.DataBean> circleList = new ArrayList<>();
    private long userId = 0;//用户id
    /**
     * Id of the profile being shown, used in the list query, the follow calls and the result
     * intent; stays 0 when no bean was passed.
     */
    private long innerUserId = 0;

    /**
     * Picks focusOff or focusOn when the follow button is tapped; only success callbacks with
     * position -1 change it.
     */
    private boolean isFaved = false;

    /**
     * View-type values returned by getItemViewType, following the mapping noted in that method.
     */
    private final int TYPE_ZERO = 0;
    private final int TYPE_ONE = 1;
    private final int TYPE_THREE = 2;
    private final int TYPE_FOUR = 3;


    @Override
    public void setScreenStyle() {
        super.setScreenStyle();
        // Android requires requestWindowFeature to run before the content view is set, or it
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_we_media;
    }


    @Override
    protected void initView() {
        xListView = findViewById(R.id.circle_list);
        // Inflating with xListView as the parent and attachToRoot false gives the header the
        // list's layout params without attaching it; addHeaderView attaches it below.
        headerView = LayoutInflater.from(this).inflate(R.layout.media_detail_head, xListView, false);

        mediaHead = headerView.findViewById(R.id.media_head);
        mediaName = headerView.findViewById(R.id.media_name);
        mediaDesc = headerView.findViewById(R.id.media_desc);
        // Description, fan count and follow button start hidden; only initData shows the follow
        // button, and only for someone else's profile.
        mediaDesc.setVisibility(View.GONE);
        mediaFans = headerView.findViewById(R.id.media_fans);
        mediaFans.setVisibility(View.GONE);
        mediaFocus = headerView.findViewById(R.id.media_focus);
        mediaFocus.setVisibility(View.GONE);
        mediaFocus.setOnClickListener(this);

        headerView.findViewById(R.id.detail_back).setOnClickListener(this);


        xListView.addHeaderView(headerView);

        // Pull-to-refresh is off; refreshes come from onResume instead, and the list footer drives
        // load-more.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);

        // The adapter is given circleList itself, so adding to or clearing that list and then
        // calling notifyDataSetChanged updates what is shown.
        adapter = new CircleListAdapter(this, circleList);
        xListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter = new CirclePresenter(this);

        if (JRContext.getInstance().isLogin() && JRContext.getInstance().getCurrentUserInfo() != null)
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();

        if(getIntent()!=null){
            InviteEntity.DataBean data= (InviteEntity.DataBean) getIntent().getSerializableExtra(DARA_BEAN);
            if(data!=null){
                innerUserId=data.getId();
                // Viewing your own profile hides the follow button; otherwise its text and isFaved
                // come from the bean's getUserFav value.
                if(innerUserId==userId){
                    mediaFocus.setVisibility(View.GONE);
                } else {
                    mediaFocus.setVisibility(View.VISIBLE);
                    // Example: getUserFav() 1 gives isFaved true and the has_focus text; any other
                    // value gives false and not_focus.
                    isFaved = data.getUserFav() == SUCCESS_FAV;
                    mediaFocus.setText(getString(isFaved ? R.string.has_focus : R.string.not_focus));
                }
                JRSetImage.setNetWorkImage(this, data.getUser_avatar(), mediaHead, R.mipmap.login_out);
                mediaName.setText(data.getName());
            }

        }
        // First request uses pageIndex 0 and isFresh true from the field initializers.
        getCircleMessageList();
    }

    private void getCircleMessageList() {
        // Viewer id is 0 when logged out or when no user info is stored, and is sent along with
        // the profile id and an empty string.
        long user_id = 0;
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            if (userInfo != null)
                user_id = userInfo.getUserId();
        }
        presenter.getCircleMessageList(user_id, innerUserId, "", pageIndex, pageCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the screen, reloading the list from the first page.
        onRefresh();
    }

    //启动自媒体
    public static Intent getStartIntent(Context context,InviteEntity.DataBean bean){
        // The bean goes in as a Serializable extra under DARA_BEAN, which initData casts back.
        Intent intent=new Intent(context,WeMediaActivity.class);
        intent.putExtra(DARA_BEAN,bean);
        return intent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.detail_back) {
            Intent intent = new Intent();
            // Follow state is read from the button text: anything other than the not_focus string
            // counts as followed.
            intent.putExtra("focusStatus", !mediaFocus.getText().toString().equals(getString(R.string.not_focus)));
            intent.putExtra("user_id", innerUserId);
            setResult(2, intent);
            finish();

        } else if (i == R.id.media_focus) {
            if (JRContext.getInstance().isLogin()) {
                // Position -1 tells the focusOn and focusOff callbacks to update the header button
                // rather than a list row.
                long loginId = JRContext.getInstance().getCurrentUserInfo().getUserId();
                if (isFaved) {
                    presenter.focusOff(loginId, innerUserId, -1);
                } else {
                    presenter.focusOn(loginId, innerUserId, -1);
                }
            } else {
                // Logged-out viewers are sent to the login screen, and no follow request is made.
                startActivity(new Intent(this, NewLoginActivity.class));
            }
        }

    }

    /**
     * 获取itemType
     */
    private int getItemViewType(CircleEntity.DataBean bean) {
        //0：0图 1：1图 2：多图 3：视频
        int type = 0;
        // Video messages (type 2) get 3 whatever their pictures; otherwise the comma-split picture
        // count decides: "" gives 0, "a.jpg" gives 1, "a.jpg,b.jpg" gives 2.
        if (bean.getMessageType() == 2) {
            type = TYPE_FOUR;
        } else {
            if (TextUtils.isEmpty(bean.getPic())) {
                type = TYPE_ZERO;
            } else {
                if (bean.getPic().split(",").length == 1) {
                    type = TYPE_ONE;
                } else if (bean.getPic().split(",").length > 1) {
                    type = TYPE_THREE;
                }
            }
        }

        return type;
    }

    @Override
    public void getCircleMessageList(CircleEntity entity) {
        // A null entity or null data list leaves the list and the footer state as they were.
        if (entity != null && entity.getData() != null) {
            if (isFresh) {
                // Only a refresh clears the list; a load-more keeps earlier pages and appends.
                circleList.clear();
            }
            // Example: 13 posts is fewer than 20, so pulling for more stops and the footer shows
            // has_load_all; exactly 20 keeps load-more active.
            if (entity.getData().size() < pageCount) {
                xListView.setContinuePullLoad(false);
                xListView.setFooterHoverText(getString(R.string.has_load_all));
            } else
                xListView.setContinuePullLoad(true);
            circleList.addAll(entity.getData());
            adapter.notifyDataSetChanged();
            xListView.stopLoadMore();
            xListView.stopRefresh();
        }

    }

    @Override
    public void focusOn(boolean success, int position) {
        if (success) {
            // Position -1 is the header button; any other value indexes circleList, whose row then
            // gets the followed flag.
            if (position == -1) {
                //详情页点击成功
                mediaFocus.setText(getString(R.string.has_focus));
                isFaved = true;
                // The header's background colour marks the followed state, and focusOff switches
                // it to the other colour.
                mediaFocus.setBackgroundColor(getResources().getColor(R.color.color_C8C7CC));

            }else {
                // Row update for a follow started from a list item; the adapter is redrawn to show
                // the flag.
                circleList.get(position).setIsUserFav(SUCCESS_FAV);
                adapter.notifyDataSetChanged();
            }
            Toast.makeText(this, getString(R.string.focus_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.focus_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void focusOff(boolean success, int position) {
        if (success) {
            if (position == -1) {
                //详情页点击成功
                isFaved = false;
                mediaFocus.setText(getString(R.string.not_focus));
                mediaFocus.setBackgroundColor(getResources().getColor(R.color.color_2b73fa));
            }else {
                // Mirror of focusOn: the row's flag becomes 0 and the adapter redraws.
                circleList.get(position).setIsUserFav(SUCCESS_UN_FAV);
                adapter.notifyDataSetChanged();
            }
            Toast.makeText(this, getString(R.string.cancel_focus_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.cancel_focus_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void answerZan(boolean status, int position) {
        if (status) {
            // A successful like sets status "ON" and adds exactly one to the count, e.g. 4 becomes
            // 5; a failed like changes nothing.
            circleList.get(position).setZanStatus("ON");
            circleList.get(position).setStZan(circleList.get(position).getStZan() + 1);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRefresh() {
        isFresh = true;
        pageIndex = 0;
        getCircleMessageList();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // Increment comes before the request, so after a refresh the first load-more asks for page
        // 1.
        pageIndex++;
        getCircleMessageList();
    }

    @Override
    public void submitSuccess(Object result) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    public void onBackPressed() {
        // Same result as the header back button: code 2, the follow state read from the button
        // text, and innerUserId.
        Intent intent = new Intent();
        intent.putExtra("focusStatus", !mediaFocus.getText().toString().equals(getString(R.string.not_focus)));
        intent.putExtra("user_id", innerUserId);
        setResult(2, intent);
        super.onBackPressed();
    }
}
