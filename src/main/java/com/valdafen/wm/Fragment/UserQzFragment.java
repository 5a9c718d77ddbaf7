/*
 * Shows a user's "qz" circle posts as a paged, single-column list and acts as the adapter's
 * callback for comments, ownership and deletion. initView registers with EventBus and builds the
 * adapter, the empty view and the load-more hook. initData reads the viewed user id and the own id
 * from UserCenterActivity and loads page 1 through getQzList. Share requests arrive as events and
 * open a share board, comment requests open a bottom comment board, and a row is removed only
 * after the server confirms its delete. onPause stops video playback, and onDestroy unregisters
 * from EventBus.
 */
package com.valdafen.wm.Fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.adapter.UserQzAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.biz.UserCenterBiz;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.entity.UserCenterDelResponse;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.tools.SharedManager;
import com.valdafen.wm.widget.CustomCommentBoard;
import com.valdafen.wm.widget.CustomShareBoard;
import com.valdafen.wm.widget.GridSpacingItemDecoration;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class UserQzFragment extends JRFragment implements UserQzAdapter.OnMoreCommentClick,SharedManager.ShareCallBack {

    /**
     * Page to request, starting at 1. Load-more raises it, and a failed load-more lowers it again
     * so the retry asks for the same page.
     */
    private int page = 1;
    private int pageCount = 10;


    private RecyclerView rcvQz;

    private long userId = 0;

    /**
     * A new board replaces this one for each share event; only the latest is kept.
     */
    private CustomShareBoard shareBoard;
    //发送评论
    private CustomCommentBoard customCommentBoard;

    private LinearLayout layoutRoot;

    private UserQzAdapter mAdapter;

    private boolean isOwn;

    private View notDataView;

    private long ownId = 0;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_user_qz, null);
    }

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {

        // Paired with the unregister in onDestroy. Without this registration, the share-event
        // subscriber below would receive no events.
        EventBus.getDefault().register(this);

        layoutRoot = parentView.findViewById(R.id.layout_root);

        rcvQz = parentView.findViewById(R.id.rcv_qz);

        isOwn = ((UserCenterActivity) getActivity()).isOwn();

        mAdapter = new UserQzAdapter(this);

        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            getQzList();
        }, rcvQz);

        notDataView = getLayoutInflater().inflate(R.layout.emprt_view, (ViewGroup) rcvQz.getParent(), false);

        notDataView.setOnClickListener(v -> {
            page = 1;
            getQzList();
        });


        rcvQz.addItemDecoration(new GridSpacingItemDecoration(1, 8, 0, false));

        rcvQz.setLayoutManager(new GridLayoutManager(getContext(), 1));

        rcvQz.setAdapter(mAdapter);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userId = ((UserCenterActivity)getActivity()).getUserId_2();

        ownId = ((UserCenterActivity)getActivity()).getOwnId();

        getQzList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    private void getQzList() {

        // Sends the viewed user id and the own id, with the page and the "qz" type; the reply
        // arrives as a NewCircleEntity.
        UserCenterBiz.getInstance().getMessageList(userId, ownId, page, pageCount, "qz", new RequestCall<NewCircleEntity>() {
            @Override
            public void success(NewCircleEntity entity) {

                if (UserQzFragment.this.page == 1) {

                    if (entity.getData().size() == 0) {
                        mAdapter.setEmptyView(notDataView);
                    }
                    mAdapter.setNewData(entity.getData());

                    // With pageCount 10, a first page of 6 posts ends loading more at once.
                    if (entity.getData().size() < pageCount) {
                        mAdapter.loadMoreEnd();
                    }

                } else {

                    mAdapter.addData(entity.getData());

                    if (entity.getData().size() < pageCount) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void failed(String msg, int code) {
                // A failed first page is left as it is. A failed later page, for example page 3,
                // goes back to 2 and marks load-more failed.
                if (UserQzFragment.this.page > 1) {
                    UserQzFragment.this.page--;
                    mAdapter.loadMoreFail();
                }
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all video players whenever the fragment pauses, so none keeps playing while it
        // is out of the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Always answers true to the adapter's circle() query.
     */
    @Override
    public boolean circle() {
        return true;
    }

    /**
     * The board is created once, bound to userId and the first topic id. Later calls only switch
     * it to the new topic through resetPage, so the same instance is reused. Either way, it opens
     * at the bottom of layoutRoot.
     */
    @Override
    public void showCommentDialog(long msgTopicID) {
        if (customCommentBoard == null) {
            customCommentBoard = new CustomCommentBoard(getActivity(), layoutRoot, userId, msgTopicID);
        } else {
            customCommentBoard.resetPage(msgTopicID);
        }
        customCommentBoard.showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public boolean own() {
        return isOwn;
    }

    @Override
    public void delete(int deleteId,int position) {
        // The row leaves the list only after the server confirms the delete. A failed request
        // leaves the list untouched.
        // deleteId identifies the entry on the server, while position is only its index in the
        // adapter.
        UserCenterBiz.getInstance().delUserCenterListByOne(deleteId, "qz", new RequestCall<UserCenterDelResponse>() {
            @Override
            public void success(UserCenterDelResponse response) {
                // Looked up by id: another delete may have moved the row since position was read.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // The first row whose id matches is removed and the loop stops, so at most one
                    // row goes per delete.
                    if (mAdapter.getData().get(i).getId() == deleteId) {
                        mAdapter.remove(i);
                        break;
                    }
                }
            }

            @Override
            public void failed(String msg, int code) {

            }
        });
    }


    /**
     * The share board is built from each event's title, image and link.
     */
    @Subscriber
    private void onEventMainThread(Event.shareQzDetailEvent event) {
        // The event's title is passed for both of the first two text arguments, followed by the
        // image URL and the link URL.
        shareBoard = new CustomShareBoard(getActivity(), event.getShareTitle(), event.getShareTitle(),
                event.getShareImgUrl(), event.getShareLinkUrl());
        shareBoard.showAtLocation(layoutRoot);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that events stop reaching this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The share callbacks are empty, so starting, finishing, failing or cancelling a share
     * triggers nothing here.
     */
    @Override
    public void onStart(SHARE_MEDIA media) {

    }

    @Override
    public void onResult(SHARE_MEDIA media) {

    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA media) {

    }

}
