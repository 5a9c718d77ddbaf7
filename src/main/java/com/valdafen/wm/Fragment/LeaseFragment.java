/*
 * Shows a shop lease list whose header offers two publish actions and a link to a project page,
 * and fills the list from a presenter callback. initView builds the header and the adapter and
 * creates the LeasePresenter, initData asks it for data, and getLeaseData receives the result. The
 * adapter is built over the sell and buy lists held here, so the callback updates those lists in
 * place and then tells the adapter to redraw. The presenter is released in onDestroy.
 */
package com.valdafen.wm.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.PublishRentInActivity;
import com.valdafen.wm.activity.PublishRentOutActivity;
import com.valdafen.wm.activity.WebViewActivity;
import com.valdafen.wm.adapter.LeaseAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.ShopLease;
import com.valdafen.wm.presenter.LeasePresenter;
import com.valdafen.wm.view.ShopLeaseView;

import java.util.ArrayList;
import java.util.List;

public class LeaseFragment extends JRFragment implements ShopLeaseView {
    private ListView leaseList;
    private View headerView;
    private LeasePresenter presenter;
    /**
     * Sell and buy entries; the adapter holds these same list objects, so they are cleared and
     * refilled rather than replaced.
     */
    private List<ShopLease.DataBean.SellListBean> data = new ArrayList<>();
    private List<ShopLease.DataBean.BuyListBean> buyData = new ArrayList<>();
    private LeaseAdapter adapter;
    private Activity context;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_lease_shop, null);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();
        leaseList = (ListView) view.findViewById(R.id.lease_list);
        headerView = LayoutInflater.from(context).inflate(R.layout.shop_lease_listview_header, null);
        // Publishing needs a signed-in user: when JRContext reports no login, the same tap opens
        // the login screen instead.
        headerView.findViewById(R.id.pub_rent_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (JRContext.getInstance().isLogin()) {
                    intent = new Intent(context, PublishRentOutActivity.class);
                } else {
                    intent = new Intent(context, NewLoginActivity.class);
                }
                startActivity(intent);
            }
        });
        headerView.findViewById(R.id.pub_rent_in).setOnClickListener(v -> {
            Intent intent;
            if (JRContext.getInstance().isLogin()) {
                intent = new Intent(context, PublishRentInActivity.class);
            } else {
                intent = new Intent(context, NewLoginActivity.class);
            }
            startActivity(intent);
        });
        // Opens a fixed page in the in-app web view, started from the host activity.
        headerView.findViewById(R.id.look_project).setOnClickListener(v -> {
            Intent startIntent = WebViewActivity.getStartIntent(context, "http://m.portal.example/app/rent/project.jsp");
            context.startActivity(startIntent);
        });
        // The header goes in before setAdapter, which ListView on older platform versions
        // requires.
        leaseList.addHeaderView(headerView);
        adapter = new LeaseAdapter(context, data, buyData);
        leaseList.setAdapter(adapter);
        presenter = new LeasePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.getLeaseData();
    }

    @Override
    public void getLeaseData(ShopLease shopLease) {
        // A null response or data block leaves both lists as they were; a null buy or sell list
        // keeps only that list's old entries, while the other is still replaced.
        if (shopLease != null && shopLease.getData() != null) {
            if (shopLease.getData().getBuyList() != null) {
                buyData.clear();
                buyData.addAll(shopLease.getData().getBuyList());
            }
            if (shopLease.getData().getSellList() != null) {
                data.clear();
                data.addAll(shopLease.getData().getSellList());
            }
        }
        // Runs on every callback, including an empty one, so the view always matches the lists.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void submitSuccess(Object obj) {

    }

    @Override
    public void submitfailed(String code) {

    }

}
