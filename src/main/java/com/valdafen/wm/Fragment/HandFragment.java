/*
 * Shows the second-hand trading screen: a ListView whose header row holds five entry buttons and
 * whose rows come from a HandAdapter reading two lists, sell listings in data and buy requests in
 * buyData. initView inflates the header, wires each button to its screen and creates adapter and
 * presenter; initData asks the HandPresenter for both lists in one request, and getHandData
 * refills them from the response. Selling and posting a purchase request send signed-out users to
 * the login screen instead. The presenter is released in onDestroy.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.FindBuyerActivity;
import com.valdafen.wm.activity.HandListActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.PublishAskActivity;
import com.valdafen.wm.activity.SellHandActivity;
import com.valdafen.wm.activity.WebViewActivity;
import com.valdafen.wm.adapter.HandAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.ShopHand;
import com.valdafen.wm.presenter.HandPresenter;
import com.valdafen.wm.view.ShopHandView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能描述：二手买卖列表, 头部带各功能入口
 */
public class HandFragment extends JRFragment implements ShopHandView {

    private ListView handList;
    private HandAdapter adapter;

    private HandPresenter presenter;

    /**
     * Both lists are handed to the adapter by reference and replaced whole on each response, with
     * no paging.
     */
    private List<ShopHand.DataBean.SellListBean> data = new ArrayList<>();
    private List<ShopHand.DataBean.BuyListBean> buyData = new ArrayList<>();
    private View headerView;
    private LinearLayout lookHand;
    private Context context;
    private LinearLayout sellHand;
    private LinearLayout lookBuyer;
    private LinearLayout askBuy;
    private LinearLayout lookProject;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_hand_shop, null);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
         context = getActivity();
         handList = (ListView) view.findViewById(R.id.hand_list);
        //动态添加header头部点击事件
        headerView = LayoutInflater.from(context).inflate(R.layout.shop_hand_listview_header, handList, false);
        lookHand = (LinearLayout) headerView.findViewById(R.id.look_hand);
        lookHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full listing with zero and empty-string arguments.
                Intent intent = HandListActivity.getStartIntent(context, 0, "", 0, "");
                context.startActivity(intent);
            }
        });
         sellHand = (LinearLayout) headerView.findViewById(R.id.sell_hand);
        sellHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Login is checked at tap time, so a user who signs in later goes straight to the
                // sell form.
                if(JRContext.getInstance().isLogin()){
                    intent = new Intent(context, SellHandActivity.class);
                }else {

                    intent = new Intent(context, NewLoginActivity.class);
                }
                startActivity(intent);
            }
        });
         lookBuyer = (LinearLayout) headerView.findViewById(R.id.look_buyer);
         //点击进入买方要求页面
        lookBuyer.setOnClickListener((view2 -> {
            // Browsing buyer requests needs no login.
            Intent intent = new Intent(context, FindBuyerActivity.class);
            startActivity(intent);
        }));
         askBuy  = (LinearLayout) headerView.findViewById(R.id.ask_buy);
        askBuy.setOnClickListener(view1 ->{  //进入发布求购页面, 未登录时进入登录页面
                Intent intent;
                if(JRContext.getInstance().isLogin()){
                    intent = new Intent(context, PublishAskActivity.class);
                }else {
                    intent = new Intent(context, NewLoginActivity.class);
                }
                startActivity(intent);
        }
        );
         lookProject = (LinearLayout) headerView.findViewById(R.id.look_project);
        lookProject.setOnClickListener(v ->{
                // Opens a fixed project page inside the in-app WebViewActivity.
                Intent intent = WebViewActivity.getStartIntent(context, "http://m.site.example/app/rent/project.jsp");
                context.startActivity(intent);
        });
        // Added before setAdapter, which ListView required on API levels below 19; the header then
        // takes position 0.
        handList.addHeaderView(headerView);
        // The adapter gets both lists and draws sell and buy entries from them.
        adapter = new HandAdapter(context,data,buyData);
        handList.setAdapter(adapter);
        presenter = new HandPresenter(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.destroy();
            presenter=null;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // One request fills both lists; there is no refresh or load-more on this screen.
        presenter.getHandData();
    }

    @Override
    public void submitSuccess(Object obj) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    public void getHandData(ShopHand shopHand) {
    // Each list is replaced only when its own part is present, so a missing buy list leaves the
    // previous buy entries in place.
    if(shopHand!=null&&shopHand.getData()!=null){
        if(shopHand.getData().getBuyList()!=null){
            buyData.clear();
            buyData.addAll(shopHand.getData().getBuyList());
        }
        if(shopHand.getData().getSellList()!=null){
            data.clear();
            data.addAll(shopHand.getData().getSellList());
        }
    }
        // Runs even for a null response, redrawing whatever the lists already hold.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
