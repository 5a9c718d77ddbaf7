/*
 * Shows one channel of circle posts in a pull-to-refresh XListView, paging 20 posts at a time
 * through a CirclePresenter and keeping them in circleList, the same list the CircleListAdapter
 * draws from. initView reads the channel from the arguments and wires list and adapter, initData
 * creates the presenter and asks for the first page, and the presenter answers through the
 * CircleView callbacks. Follow and like taps arrive from the adapter's FavoriteCallBack, go to the
 * presenter with the current user id, and update circleList when the result returns. Detail and
 * profile screens are opened for result so a follow change made there is applied to every post by
 * that author.
 */
package com.valdafen.wm.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.CircleCommentImageActivity;
import com.valdafen.wm.activity.CircleCommentVideoActivity;
import com.valdafen.wm.activity.WeMediaActivity;
import com.valdafen.wm.adapter.CircleListAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.CircleEntity;
import com.valdafen.wm.entity.InviteEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.CirclePresenter;
import com.valdafen.wm.view.CircleView;
import com.valdafen.wm.widget.XListView;
import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;

import java.util.ArrayList;
import java.util.List;

/**
 *<p>圈子频道列表的Fragment</p>
 * @deprecated 已弃用
 */
@Deprecated
public class CirclePageFragment extends JRFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, CircleView
,CircleListAdapter.FavoriteCallBack, MyLocationListenner.LocationViewData{
    /**
     * Bundle key written by newInstance and read back in initView.
     */
    private static final String ARG_PARAM1 = "channelName";
    /**
     * Channel sent with every list request; initView maps the label "热门" to "hot", so
     * newInstance("热门") queries "hot" while other names pass through unchanged.
     */
    private String mParam1 = "";
    private XListView xListView;
    private CircleListAdapter adapter;
    private CirclePresenter presenter;
    /**
     * Values written through setIsUserFav: 1 marks the author as followed, 0 as not followed.
     */
    private static final int SUCCESS_FAV = 1;
    private static final int SUCCESS_UN_FAV = 0;
    /**
     * Zero-based page; onRefresh sets it to 0 and onLoadMore increments it before each request.
     */
    private int pageIndex = 0;  //页面下标
    private final int pageCount = 20;  //页面大小
    /**
     * When true, the next response clears circleList before adding; when false, the page is
     * appended.
     */
    private boolean isFresh = true; //是否下拉刷新
    /**
     * Handed to the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<CircleEntity.DataBean> circleList = new ArrayList<>();
    /**
     * Set in initData only when logged in with user info, otherwise stays 0; sent with follow and
     * unfollow requests.
     */
    private long userId = 0; //本用户的id
    private static final int DEFAULT_FOLLOW_USER_ID = 0; //关注对象的userId, 查询列表时传0
    private static final int REQUEST_CODE = 10086; //跳转详情页面的请求码

    public CirclePageFragment() {
    }

    /**
     * Item kinds computed by getItemViewType and passed to the detail screens; only TYPE_FOUR
     * opens the video screen.
     */
    private final int TYPE_ZERO = 0; //纯文字
    private final int TYPE_ONE = 1;  //单张图片
    private final int TYPE_THREE = 2; //多张图片
    private final int TYPE_FOUR = 3; //点视频跳到放视频的页面

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     */
    public static CirclePageFragment newInstance(String param1) {
        CirclePageFragment fragment = new CirclePageFragment();
        // Stored in the arguments Bundle, which Android keeps when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_circle_page, null);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // Only when arguments exist; without them mParam1 keeps its empty default.
            if(mParam1.equals("热门")){
                mParam1 = "hot";
            }
        }
        xListView = (XListView) view.findViewById(R.id.circle_list);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setOnItemClickListener(this);
        // The adapter is built on circleList itself, so filling that list is what fills the
        // screen.
        adapter = new CircleListAdapter(getContext(), circleList);
        adapter.setCallBack(this);
        xListView.setAdapter(adapter);
        xListView.setVerticalScrollBarEnabled(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new CirclePresenter(this);
        if(JRContext.getInstance().isLogin()){
            if(JRContext.getInstance().getCurrentUserInfo() != null){
                userId =  JRContext.getInstance().getCurrentUserInfo().getUserId();
            }
        }
        // First page request, made once the presenter exists.
        getCircleMessageList();
    }

    private void getCircleMessageList(){
        // Resolved anew on each request, so a login after creation is picked up; guests and
        // missing user info send 0.
        long userId;  //本用户的id
        if(JRContext.getInstance().isLogin()){
            UserInfo info = JRContext.getInstance().getCurrentUserInfo();
            if(info != null){
                userId =  info.getUserId();
            }else {
                userId = 0;
            }
        }else {
            userId = 0;
        }
        presenter.getCircleMessageList(userId, DEFAULT_FOLLOW_USER_ID, mParam1, pageIndex, pageCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on resume only when nothing is loaded yet, for example after an empty or null
        // first response.
        if(circleList.size() == 0){
            getCircleMessageList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list's header row, so position 1 maps to circleList index 0.
        CircleEntity.DataBean info = circleList.get(position - 1);
        int viewType = getItemViewType(info);  //获取不同item的类型
        if(viewType != TYPE_FOUR){
            startActivityForResult(CircleCommentImageActivity.getStartIntent(getContext(), info, viewType),REQUEST_CODE);
        }else {
            startActivityForResult(CircleCommentVideoActivity.getStartIntent(getContext(), info, viewType),REQUEST_CODE);
        }
    }

    /**
     * 根据当前条目的数据返回不同的item类型
     * @param data
     * @return
     */
    private int getItemViewType(CircleEntity.DataBean data){
        // Message type 2 is always video, whatever its pictures; otherwise the comma-separated pic
        // entries decide: none gives TYPE_ZERO, one gives TYPE_ONE, and "a.jpg,b.jpg" splits into
        // 2 and gives TYPE_THREE (value 2).
        int type = TYPE_ZERO;
        if(data.getMessageType() ==2){
            return TYPE_FOUR;   //返回视频的item的类型
        }
        if(TextUtils.isEmpty(data.getPic())){
            type = TYPE_ZERO;
        }else {  //当有图片的时候
            if(data.getPic().split(",").length == 1){
                type = TYPE_ONE;
            }else if(data.getPic().split(",").length > 1){
                type = TYPE_THREE;
            }
        }

        return type;
    }

    @Override
    public void submitSuccess(Object obj) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    public void getCircleMessageList(CircleEntity info) {
        // A null response only stops both indicators; existing posts and pageIndex stay as they
        // were.
        if(info == null || info.getData() ==null){
            xListView.stopLoadMore();
            xListView.stopRefresh();
            return;
        }
        if(isFresh){
            circleList.clear();
        }
        // A short page means the end: 13 posts against a page size of 20 turns off further
        // pull-loading and shows the all-loaded footer, while a full 20 keeps it on.
        if(info.getData().size() < pageCount){
            xListView.setContinuePullLoad(false);
            xListView.setFooterHoverText("已加载全部");
        }else{
            xListView.setContinuePullLoad(true);
        }
        // Appends after any clearing done for a refresh.
        circleList.addAll(info.getData());
        adapter.notifyDataSetChanged();
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void focusOn(boolean success, int position) {
        if(success){  //成功
            //设置状态
            for(int x = 0 ; x < circleList.size() ; x ++){
                // Marks every post whose author matches the post at position, since one author can
                // appear in several rows.
                if(circleList.get(x).getUserId() ==circleList.get(position).getUserId()){
                    circleList.get(x).setIsUserFav(SUCCESS_FAV);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void focusOff(boolean success, int position) {
        if(success){  //成功
            //设置状态
            for(int x = 0 ; x< circleList.size() ;x ++){
                if(circleList.get(x).getUserId() == circleList.get(position).getUserId()){
                    circleList.get(x).setIsUserFav(SUCCESS_UN_FAV);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void answerZan(boolean success, int position) {
        if(success){
            //设置状态
            circleList.get(position).setZanStatus("ON");
            // The count is raised locally so the row updates without reloading the list.
            circleList.get(position).setStZan(circleList.get(position).getStZan()+1); //同时把点赞次数+1
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        isFresh = true;
        // Refresh restarts at page 0; the response then replaces the list because isFresh is set.
        pageIndex = 0;
        getCircleMessageList();
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // Load-more asks for the next page, for example page 1 after the first load.
        pageIndex ++;
        getCircleMessageList();
    }

    @Override
    public void focusOn(long targetId, int position) {
        // Sends the user id cached in initData; the outcome returns through focusOn(boolean, int)
        // with the same position.
        presenter.focusOn(userId, targetId, position);
    }

    @Override
    public void focusOff(long targetId, int position) {
        presenter.focusOff(userId, targetId, position);
    }

    @Override
    public void answerZan(long targetId, int position) {
        // Only the target and row position are sent; the result comes back through
        // answerZan(boolean, int).
        presenter.answerZan(targetId, position);
    }

    @Override
    public void setData(BDLocation bdLocation) {

    }

    @Override
    public void startActivityForResultByAdapter(InviteEntity.DataBean targetItem) {
        // Uses the same request code as the detail screens, so its result is handled by
        // onActivityResult as well.
        startActivityForResult(WeMediaActivity.getStartIntent(getContext(), targetItem), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results need this request code and an Intent; focusStatus true marks every post by
        // user_id as followed, while false or missing unmarks them, so user_id 42 with focusStatus
        // false resets every post by 42 to 0.
        if(requestCode == REQUEST_CODE && data != null){
            if(data.getBooleanExtra("focusStatus", false)){ //成功加了关注
                for(int x = 0 ; x < circleList.size() ; x ++){
                    if(circleList.get(x).getUserId() ==data.getLongExtra("user_id", 0)){
                        circleList.get(x).setIsUserFav(SUCCESS_FAV);
                    }
                }
                adapter.notifyDataSetChanged();
            }else { //取消了关注
                for(int x = 0 ; x< circleList.size() ;x ++){
                    if(circleList.get(x).getUserId() == data.getLongExtra("user_id", 0)){
                        circleList.get(x).setIsUserFav(SUCCESS_UN_FAV);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
