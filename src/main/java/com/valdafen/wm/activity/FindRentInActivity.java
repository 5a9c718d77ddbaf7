/*
 * Lists rent-in requests page by page with pull-to-refresh and load-more, and lets the user ring a
 * requester after confirming and granting the call permission. The presenter is created in
 * initView, initData requests page 1, and each reply comes back through getRentInData, which fills
 * the data list that the adapter reads. onRefresh and onLoadMore change only pageIndex and isFresh
 * before calling getData, so the reply handler depends on those two fields. Back closes the
 * screen, and the publish button opens PublishAskActivity, the same screen the buy-request list
 * opens.
 */
package com.valdafen.wm.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.Machine;
import com.valdafen.wm.presenter.FindRentInPresenter;
import com.valdafen.wm.view.FindRentInView;
import com.valdafen.wm.widget.JRAlertDialog;
import com.valdafen.wm.widget.XListView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

// 求租查找 页面
public class FindRentInActivity extends JRActivity implements FindRentInView,View.OnClickListener,XListView.IXListViewListener,CancelAdapt {
    private Context context;
    private ImageButton back;
    private FindRentInPresenter presenter;
    /**
     * Needs this activity when it is constructed; it is used only when a call is confirmed.
     */
    private RxPermissions rxPermissions;// 进行权限管理

    private XListView listView;
    private MyListAdapter adapter;
    /**
     * The first request asks for page 1. onRefresh restarts the count at 1, and onLoadMore adds
     * one per call.
     */
    private int pageIndex = 1;
    /**
     * A reply with fewer rows than this marks the end of the list.
     */
    private final int pageSize = 20;
    private TextView publishInfo;
    /**
     * The adapter holds this same list, so changes made here only need notifyDataSetChanged.
     */
    private List<Machine.DataBean> data = new ArrayList<>();
    /**
     * True only between a refresh and the next handled reply, which then drops the old rows.
     */
    private boolean isFresh = false;
    @Override
    protected void initView() {
        context = this;
        rxPermissions = new RxPermissions(this);
        // Uses the same view ids as the buy-request screen, but inside this screen's own layout.
        listView = findViewById(R.id.find_buyer_list);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        adapter = new MyListAdapter(context,data);
        listView.setAdapter(adapter);
        back = findViewById(R.id.machine_detail_back);
        back.setOnClickListener(this);
        publishInfo = findViewById(R.id.publish_info);
        publishInfo.setOnClickListener(this);
        // Created last, and it must exist before initData triggers the first request.
        presenter = new FindRentInPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData(){
        // This request differs from the buy-request one only in its type string and presenter
        // method; only the page number and size change between calls.
        presenter.findRentInData(0,0,0,0,2,"zl",pageIndex,pageSize,"normal");
    }
    @Override
    public void submitSuccess(Object result) {

    }

    @Override
    public void submitfailed(String msg) {

    }


    @Override
    public void onClick(View item) {
        int id = item.getId();
        if(id== R.id.machine_detail_back){
            this.finish();
        }else if(id==R.id.publish_info){
            startActivity(new Intent(this,PublishAskActivity.class));
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_find_rent_in;
    }

    @Override
    public void onRefresh() {
        // Page 1 together with isFresh lets the reply replace everything shown.
        pageIndex = 1;
        isFresh = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Each pull asks for the next page number, and its rows are appended when they arrive.
        // Example: with pages 1 and 2 loaded, a pull requests page 3.
        pageIndex++;
        isFresh = false;
        getData();
    }

    @Override
    public void getRentInData(Machine machine) {
      // A null reply is ignored entirely.
      if(machine!=null){
          // Clearing waits until the refreshed first page arrives, so the old rows stay visible
          // until then.
          if(isFresh){
              data.clear();
              isFresh = false;
          }
          if(machine.getData()!=null){
              data.addAll(machine.getData());
          }
          int num = 0;
          List<Machine.DataBean> da = machine.getData();
          if(da!=null){
              num = da.size();
          }
          // Example: 20 rows keeps load-more on; 7 rows, or a null list counted as 0, disables it
          // and shows the all-loaded footer text.
          if(num<pageSize){
              listView.setPullLoadEnable(false);
              listView.setFooterHoverText("已加载全部");
          }else{
              listView.setPullLoadEnable(true);
              listView.setFooterHoverText("加载更多");
          }
          // Both spinners are stopped because the same handler serves refresh and load-more
          // replies.
          listView.stopLoadMore();
          listView.stopRefresh();
          adapter.notifyDataSetChanged();
      }
    }

    @SuppressLint("CheckResult")
    private void callBuyer(String phone){
        JRAlertDialog dia =   JRAlertDialog.newInstance(context, phone, "", context.getResources().getString(R.string.button_cancel), context.getResources().getString(R.string.phone_call));
        dia.setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
            @Override
            public void onDialogPositiveClick(JRAlertDialog alertDialog) {
                // The call starts only if the permission is granted; a refusal does nothing.
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(aBoolean -> {
                    if(aBoolean){
                        // ACTION_CALL dials without further confirmation, hence the dialog and
                        // permission check before it.
                        context.startActivity(new Intent(Intent.ACTION_CALL)
                                .setData(Uri.parse("tel:" + phone)));
                    }
                });
            }

            @Override
            public void onDialogNegativeClick(JRAlertDialog alertDialog) {

            }
        }).show();

    }
    // 设置求租适配器
    class MyListAdapter extends BaseAdapter {
        /**
         * Refers to the activity's list, not a copy.
         */
        final List<Machine.DataBean> data;
        final Context context ;
        public MyListAdapter(Context context,List<Machine.DataBean> data){
            this.context = context;
            this.data = data;
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public long getItemId(int item) {
            // The position is used as the id.
            return item;
        }

        @Override
        public View getView(int code, View convertView, ViewGroup item) {
            viewHolder holder ;
            // A new row view and holder are made only when no recycled view is offered.
            if (convertView == null) {
                holder = new viewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_rent_in, null);
                holder.askInfo = convertView.findViewById(R.id.ask_info);
                holder.otherInfo = convertView.findViewById(R.id.other_info);
                holder.infoCreateTime = convertView.findViewById(R.id.info_create_time);
                holder.callHandBuyer = convertView.findViewById(R.id.call_hand_buyer);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            // Missing values become empty strings so the joined text never shows "null".
            String brandName = data.get(code).getBrandName();
            if(TextUtils.isEmpty(brandName)){
                brandName = "";
            }
            String modelName = data.get(code).getName();
            if(TextUtils.isEmpty(modelName)){
                modelName = "";
            }
            String wm = data.get(code).getCatName();
            String wmInfo;
            // Separators are added only after values that are present. Example: category "C", no
            // province and user "u" give the second line "C | u" and the title "求租" + brand +
            // model + "C".
            if(TextUtils.isEmpty(wm)){
                wm = "";
                wmInfo = "";
            }else{
                wmInfo = wm+" | ";
            }
            String address = data.get(code).getProvinceName();
            if(TextUtils.isEmpty(address)){
                address = "";
            }else{
                address = address+" | ";
            }
            String phone = data.get(code).getUserName();
            if(TextUtils.isEmpty(phone)){
                phone = "";
            }
            String createTime = data.get(code).getCreateTime();
            if(TextUtils.isEmpty(createTime)){
                createTime = "";
            }
            holder.askInfo.setText("求租"+brandName+modelName+wm );
            holder.otherInfo.setText(address+wmInfo+phone);
            holder.infoCreateTime.setText(createTime);
            // The tag is updated on every bind, so a click on a recycled row resolves to the
            // current position.
            holder.callHandBuyer.setTag(code);
            holder.callHandBuyer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View item) {
                    // Dials the entry's phone field, which may differ from the user name shown in
                    // the row.
                    callBuyer(data.get((Integer) item.getTag()).getPhone());
                }
            });
            return convertView;
        }
    }

    /**
     * Caches one row's four child views; it is stored as the row's tag.
     */
    static class viewHolder{
        TextView askInfo;
        TextView otherInfo;
        LinearLayout callHandBuyer;
        TextView infoCreateTime;
    }
}
