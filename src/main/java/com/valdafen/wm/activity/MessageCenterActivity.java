/*
 * Shows the logged-in user's messages in a paged RecyclerView with pull-to-refresh and load-more.
 * initView wires up the views, the adapter and both listeners, and registers with EventBus.
 * initData resolves the user id, creates the presenter and requests page 1. Both listeners call
 * mPresenter, so they depend on initData having run first. Replies arrive in getMessageList, which
 * either replaces the list or appends to it depending on pageIndex. A deleteMsgEvent posted on the
 * bus triggers a delete request for that message id.
 */
package com.valdafen.wm.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import com.valdafen.wm.R;
import com.valdafen.wm.adapter.MessageCenterAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.MessagePage;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.presenter.MessageCenterPresenter;
import com.valdafen.wm.view.MessageCenterView;

import me.jessyan.autosize.internal.CancelAdapt;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MessageCenterActivity extends JRActivity implements MessageCenterView, MessageCenterAdapter.callBack, CancelAdapt {
    private ImageButton iBack;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rcvMessages;
    private MessageCenterAdapter mAdapter;

    private MessageCenterPresenter mPresenter;

    /**
     * Shared by the refresh listener, the load-more listener and the result callback; the callback
     * uses it to tell a first page from a later one.
     */
    private int pageIndex = 1;
    private final int pageCount = 20;

    private long userId = 0;


    @Override
    protected int getContentView() {
        return R.layout.activity_message_center;
    }


    @Override
    protected void initView() {
        // This registration is undone in onDestroy. Without that, the bus would keep delivering
        // events to a finished activity.
        EventBus.getDefault().register(this);

        iBack = (ImageButton) findViewById(R.id.about_back);
        //返回上一个页面
        iBack.setOnClickListener(view -> MessageCenterActivity.this.finish());

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_message_center_main);

        rcvMessages = findViewById(R.id.rcv_messages);
        mAdapter = new MessageCenterAdapter();
        mAdapter.setCallBack(this);
        // The page number is advanced before the request, so the first load-more asks for page 2.
        mAdapter.setOnLoadMoreListener(() -> {
            ++pageIndex;
            mPresenter.getMessageList(userId, pageIndex, pageCount);
        }, rcvMessages);
        rcvMessages.setLayoutManager(new GridLayoutManager(this, 1));
        rcvMessages.setAdapter(mAdapter);


        // Resetting to page 1 makes getMessageList replace the list instead of appending to it.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // 刷新事件
            pageIndex = 1;
            mPresenter.getMessageList(userId, pageIndex, pageCount);

        });
    }

    @Override
    protected void initData() {
        // Without a logged-in user, userId stays 0 and the list is still requested.
        if (JRContext.getInstance().isLogin() && JRContext.getInstance().getCurrentUserInfo() != null) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        mPresenter = new MessageCenterPresenter(this);
        mPresenter.getMessageList(userId, pageIndex, pageCount);

    }

    @Override
    public void getMessageList(MessagePage data) {
        // On page 1 the refresh spinner is stopped and the data replaces the list. Later pages are
        // appended, and the load-more state is either ended or completed.
        if (pageIndex == 1) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            mAdapter.setNewData(data.getData());

            // With pageCount 20, a reply of 7 messages ends load-more, while exactly 20 messages
            // allows another page.
            if (data.getData().size() < pageCount) {
                mAdapter.loadMoreEnd();
            }

        } else {
            mAdapter.addData(data.getData());
            if (data.getData().size() < pageCount) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }

        }
    }

    /**
     * Delete requests come through the event bus rather than through the adapter callback, and
     * they use the userId resolved in initData.
     */
    @Subscriber
    private void onEventMainThread(Event.deleteMsgEvent msgEvent) {
        mPresenter.deleteMessage(userId, msgEvent.getId());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
