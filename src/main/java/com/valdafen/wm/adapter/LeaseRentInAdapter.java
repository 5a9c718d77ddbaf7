/*
 * Binds a list of rent-in requests to list rows and lets the user phone the person who posted each
 * one. Each row shows a title built from province, brand and category, plus a "province |
 * category" line and a call button. Tapping the button looks up the entry's phone number. If there
 * is one, a confirmation dialog opens, and after the CALL_PHONE permission is granted through
 * RxPermissions a direct call starts; if there is none, a toast is shown instead. One
 * RxPermissions instance is created in the constructor and shared by every dialog.
 */
package com.valdafen.wm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.entity.ShopLease;
import com.valdafen.wm.widget.JRAlertDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * 功能： 求租
 */

public class LeaseRentInAdapter extends BaseAdapter {

    /**
     * An Activity rather than a plain Context is required, because RxPermissions is built from it
     * and it launches the call intent.
     */
    private final Activity context;
    private List<ShopLease.DataBean.BuyListBean> data;
    private RxPermissions rxPermissions;

    /**
     * The raw List is stored by reference without copying. Its elements must be BuyListBean, or
     * the implicit casts in getView throw ClassCastException. The list must also be non-null,
     * since getCount reads its size.
     */
    public LeaseRentInAdapter(Activity context, List data) {
        this.context = context;
        this.data = data;
        rxPermissions = new RxPermissions(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false keeps the row's root layout params without
            // adding the row to the list itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rent_in_lease, parent,false);
            holder.productName = (TextView) convertView.findViewById(R.id.machine_name);
            holder.rentInInfo = (TextView) convertView.findViewById(R.id.rent_in_info);
            holder.callRentIn = (LinearLayout) convertView.findViewById(R.id.call_rent_in);
            holder.line = convertView.findViewById(R.id.line_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Null or empty fields become "" so the concatenation never prints "null". For example,
        // province P, brand null and category C give the title "求租PC" and the info line "P | C".
        String brandName = data.get(position).getBrandName();
        if (TextUtils.isEmpty(brandName)) {
            brandName = "";
        }
        String name = data.get(position).getName();
        if (TextUtils.isEmpty(name)) {
        }
        String catName = data.get(position).getCatName();
        if (TextUtils.isEmpty(catName)) {
            catName = "";
        }
        String provinceName = data.get(position).getProvinceName();
        if (TextUtils.isEmpty(provinceName)) {
            provinceName = "";
        }
        holder.productName.setText("求租" + provinceName + brandName + "" + catName);
        holder.rentInInfo.setText(provinceName + " | " + catName);
        // The position is stored in the tag and read back at click time, so a recycled row always
        // dials the entry it is currently bound to.
        holder.callRentIn.setTag(position);
        holder.callRentIn.setOnClickListener(view -> {
            int position1 = (int) view.getTag();
            String phone = data.get(position1).getPhone();
            if (!TextUtils.isEmpty(phone)) {
                callBuyer(phone);
            } else {
                Toast.makeText(context, "求租的人未留下联系方式", Toast.LENGTH_SHORT).show();
            }
        });
        // The divider is hidden on the last two rows. With one item, position 0 equals size-1 and
        // is hidden; size-2 is then -1 and matches nothing.
        if (position == data.size() - 1 || position == data.size() - 2) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Shows a JRAlertDialog carrying the number, with its cancel and call labels taken from string
     * resources. Permission is asked for only when the positive button is pressed, and the
     * negative button does nothing.
     */
    private void callBuyer(String phone) {
        JRAlertDialog.newInstance(context,
                phone,
                "",
                context.getResources().getString(R.string.button_cancel),
                context.getResources().getString(R.string.phone_call))
                .setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                    @Override
                    public void onDialogPositiveClick(JRAlertDialog dialog) {
                        // ACTION_CALL dials straight away without opening the dialer, which is why
                        // CALL_PHONE must be granted first. If permission is denied, nothing
                        // happens.
                        rxPermissions.request(android.Manifest.permission.CALL_PHONE).subscribe( ( granted) -> {
                            if (granted) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // This local data shadows the list field inside the lambda.
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                context.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onDialogNegativeClick(JRAlertDialog dialog) {

                    }
                })
                .show();
    }


    /**
     * Caches the row's child views in its tag, so findViewById runs only when a row is inflated.
     */
    static class ViewHolder {
        TextView productName;
        TextView rentInInfo;
        LinearLayout callRentIn;
        View line;
    }
}
