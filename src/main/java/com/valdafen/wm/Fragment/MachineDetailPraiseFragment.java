/*
 * Shows one product's reviews in a list under a header view that holds the average score, the
 * comment count, three filter buttons and a publish button. initData reads the product id and
 * title from the host activity's intent, registers with EventBus and asks the presenter for page
 * 1. The presenter answers through getWordMessage, which replaces the list when pageIndex is 1 and
 * appends to it otherwise. pageIndex and type are shared by every request path: filter clicks and
 * the publish event reset pageIndex to 1, while load-more increments it and keeps the current
 * type. The publish button opens the publishing screen for a logged-in user and otherwise shows a
 * login prompt.
 */
package com.valdafen.wm.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.PublishPraiseActivity;
import com.valdafen.wm.adapter.MachinePraiseAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.MachinePraise;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.presenter.MachineDetailWordPresenter;
import com.valdafen.wm.view.MachineDetailWordView;
import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.anim.BounceEnter.BounceTopEnter;
import com.jruilibrary.anim.SlideExit.SlideBottomExit;
import com.jruilibrary.widget.BorderTextView;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MachineDetailPraiseFragment extends JRFragment implements MachineDetailWordView, View.OnClickListener {
    private View headView;

    private TextView tvScore;
    private TextView tvNum1;
    private TextView tvNum2;

    private BorderTextView tvAll;
    private BorderTextView tvGood;
    private BorderTextView tvBad;

    private TextView tvPublish;

    private RecyclerView rcvPraise;
    private MachinePraiseAdapter mAdapter;

    private MachineDetailWordPresenter mPresenter;
    /**
     * One-based page number. getWordMessage treats the value 1 as "replace the list", so every
     * path that starts a new query sets it back to 1 before requesting.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with each request. getWordMessage compares the returned list size against the
     * literal 20, which matches this value; a shorter page ends loading.
     */
    private final int pageCount = 20;

    private int productId = 0;
    /**
     * Filter sent with each request, one of "all", "good" or "bad", and changed only by onClick.
     */
    private String type = "all";

    /**
     * Login prompt, created on the first publish click by a logged-out user and reused after that.
     */
    private MaterialDialog materialDialog;
    private String title;
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;

    @Override
    protected View getContentView(LayoutInflater content) {
        return content.inflate(R.layout.fragment_machine_praise,null);
    }

    @Override
    protected void initView(View baseView, Bundle savedInstanceState) {



        bas_in = new BounceTopEnter();
        bas_out = new SlideBottomExit();


        // The header is inflated on its own and handed to the adapter as its header view, so its
        // widgets are looked up on headView, not on baseView.
        headView = LayoutInflater.from(context).inflate(R.layout.fragment_machine_detail_praise_head,null);

        tvScore = (TextView)headView.findViewById(R.id.tv_score);
        tvNum1 = (TextView)headView.findViewById(R.id.tv_number1);
        tvNum2 = (TextView)headView.findViewById(R.id.tv_number2);

        tvAll = (BorderTextView)headView.findViewById(R.id.tv_all);
        tvGood = (BorderTextView)headView.findViewById(R.id.tv_good);
        tvBad = (BorderTextView)headView.findViewById(R.id.tv_bad);

        tvAll.setOnClickListener(this);
        tvGood.setOnClickListener(this);
        tvBad.setOnClickListener(this);

        tvPublish = (TextView)headView.findViewById(R.id.tv_publish);
        tvPublish.setOnClickListener(this);

        rcvPraise = (RecyclerView)baseView.findViewById(R.id.rcv_praises);

        mAdapter = new MachinePraiseAdapter();
        // pageIndex is incremented before the call, so after page 1 the next request asks for page
        // 2 with the same type. mPresenter is assigned later in initData; the lambda reads it only
        // when load-more fires.
        mAdapter.setOnLoadMoreListener(() -> {
            mPresenter.getWordMessage(productId,++pageIndex,pageCount,type);
        },rcvPraise);
        mAdapter.setHeaderView(headView);

        // A GridLayoutManager with a span count of 1 lays the reviews out in a single column.
        rcvPraise.setLayoutManager(new GridLayoutManager(getContext(),1));
        rcvPraise.setAdapter(mAdapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Falls back to 0 when the intent has no "id" extra.
        productId = getActivity().getIntent().getIntExtra("id",0);
        title = getActivity().getIntent().getStringExtra("title");
        mPresenter = new MachineDetailWordPresenter(this);
        // Registering lets onEventMainThread reload after a review is published; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        mPresenter.getWordMessage(productId,pageIndex,pageCount,type);
    }


    @Override
    public void getWordMessage(MachinePraise machinePraise) {
        // the average score is only filled in once
        if (TextUtils.isEmpty(tvScore.getText().toString())) {
            // Because the score is written only while tvScore is empty, the first response sets it
            // and later responses, including filter switches, leave it unchanged. An average of 4
            // is shown as "4.0".
            float score = Float.valueOf(machinePraise.getData().getAverageScore());
            tvScore.setText(String.valueOf(score));
        }

        // First page: the comment counts are refreshed and the list is replaced. A page with fewer
        // than 20 items, for example 7, calls loadMoreEnd so no further page is requested.
        if (pageIndex == 1) {
            tvNum1.setText(machinePraise.getData().getComentCount() + "人参与");
            tvNum2.setText("" + machinePraise.getData().getComentCount());
            mAdapter.setNewData(machinePraise.getData().getGoodsCommentList());
            if (machinePraise.getData().getGoodsCommentList().size() < 20)
                mAdapter.loadMoreEnd();
        } else {
            // Later pages are appended. A full page of 20 calls loadMoreComplete so load-more can
            // fire again, and a shorter page ends it.
            mAdapter.addData(machinePraise.getData().getGoodsCommentList());
            if (machinePraise.getData().getGoodsCommentList().size() < 20)
                mAdapter.loadMoreEnd();
            else
                mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View view) {
        // Each filter case colours the chosen button main_color and the other two grey, gives the
        // adapter the same type, resets to page 1 and requests again.
        switch (view.getId()) {
            case R.id.tv_all:
                tvAll.setTextColor(getResources().getColor(R.color.main_color));
                tvBad.setTextColor(getResources().getColor(R.color.color_999999));
                tvGood.setTextColor(getResources().getColor(R.color.color_999999));
                pageIndex = 1;
                type = "all";
                mAdapter.setType("all");
                mPresenter.getWordMessage(productId,pageIndex,pageCount,type);
                break;
            case R.id.tv_good:
                tvAll.setTextColor(getResources().getColor(R.color.color_999999));
                tvBad.setTextColor(getResources().getColor(R.color.color_999999));
                tvGood.setTextColor(getResources().getColor(R.color.main_color));
                type = "good";
                pageIndex = 1;
                mAdapter.setType("good");
                mPresenter.getWordMessage(productId,pageIndex,pageCount,type);
                break;
            case R.id.tv_bad:
                tvAll.setTextColor(getResources().getColor(R.color.color_999999));
                tvBad.setTextColor(getResources().getColor(R.color.main_color));
                tvGood.setTextColor(getResources().getColor(R.color.color_999999));
                type = "bad";
                pageIndex = 1;
                mAdapter.setType("bad");
                mPresenter.getWordMessage(productId,pageIndex,pageCount,type);
                break;
            case R.id.tv_publish:

                // A logged-in user goes to PublishPraiseActivity with the product id and title
                // passed as "product_id" and "product_name".
                if (JRContext.getInstance().isLogin()) {
                    Intent intent = new Intent(getContext(), PublishPraiseActivity.class);
                    intent.putExtra("product_id",productId);
                    intent.putExtra("product_name",title);
                    getActivity().startActivity(intent);
                } else {
                    // The dialog is built once with three buttons. The first button dismisses it
                    // and opens NewLoginActivity, and the other two only dismiss it.
                    if (materialDialog == null) {

                        materialDialog = new MaterialDialog(context);

                        materialDialog.isTitleShow(false)
                                .btnNum(3)

                                .content("该功能登录后才能使用，确认登录吗？")
                                .btnText("确定", "取消","知道了")
                                .showAnim(bas_in)
                                .dismissAnim(bas_out)
                                .show();

                        materialDialog.setOnBtnClickL(
                                s -> {
                                    materialDialog.dismiss();
                                    startActivity(new Intent(context,NewLoginActivity.class));
                                },
                                s -> materialDialog.dismiss(),
                                s -> materialDialog.dismiss()
                        );

                    }

                    materialDialog.show();
                }

                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads page 1 with the current filter, so getWordMessage replaces the list.
     */
    @Subscriber
    private void onEventMainThread(Event.publishWordEvent event) {
        pageIndex = 1;
        mPresenter.getWordMessage(productId,pageIndex,pageCount,type);
    }
}
