/*
 * Lists buy requests from the buy-list data. Each row gets a title built from brand, name and
 * category, and a subtitle of province and category. Tapping the call area reads the buyer's phone
 * number from the row. A confirm dialog follows, then a CALL_PHONE permission request, and the
 * call starts only once the user agrees and the permission is granted.
 */
package com.valdafen.wm.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import com.valdafen.wm.entity.ShopHand;
import com.valdafen.wm.widget.JRAlertDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class MyAskHandAdapter extends BaseAdapter {

    private final Activity context;
    private RxPermissions rxPermissions; //授权
    private List<ShopHand.DataBean.BuyListBean> data;

    /**
     * The context must be an Activity: it is cast immediately and is also needed to build
     * RxPermissions, so any other Context fails here.
     */
    public MyAskHandAdapter(Context context, List data) {
        this.context = (Activity) context;
        rxPermissions = new RxPermissions(this.context);
        this.data = data;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_newbuy_hand, null);
            holder.productName = (TextView) view.findViewById(R.id.machine_name);
            holder.catName = (TextView) view.findViewById(R.id.cat_name);
            holder.callBuyer = (LinearLayout) view.findViewById(R.id.call_hand_buyer);
            holder.line = view.findViewById(R.id.line_divider);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Empty or null parts are replaced with "" so the concatenated title never contains the
        // text "null". With brand "X", an empty name and category "Y", the title becomes the
        // prefix followed by "XY".
        String brandName = data.get(position).getBrandName();
        if (TextUtils.isEmpty(brandName)) {
            brandName = "";
        }
        String name = data.get(position).getName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        String catName = data.get(position).getCatName();
        if (TextUtils.isEmpty(catName)) {
            catName = "";
        }
        holder.productName.setText("求购" + brandName + name + catName);

        String provinceName = data.get(position).getProvinceName();
        if (TextUtils.isEmpty(provinceName)) {
            provinceName = "";
        }
        holder.catName.setText(provinceName + " | " + catName);
        // 买家电话
        holder.callBuyer.setTag(position);
        holder.callBuyer.setOnClickListener(v -> {
            String s = data.get((int) v.getTag()).getPhone();
            // An empty or null phone number skips the dialog and shows a toast instead.
            if (!TextUtils.isEmpty(s)) {
                callBuyer(s);
            } else {
                Toast.makeText(context, "买家未留下联系方式", Toast.LENGTH_SHORT).show();
            }
        });

        // The divider is hidden on the last two rows. With 5 items, rows 3 and 4 have no divider
        // and rows 0 to 2 show it. The else branch restores visibility on recycled views.
        if (position == data.size() - 1 || position == data.size() - 2) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Shows a confirm dialog with the phone number. Only the positive button requests CALL_PHONE,
     * and a denied permission or the negative button leaves the user on the list without calling.
     */
    private void callBuyer(final String phoneNumber) {

        JRAlertDialog.newInstance(context, phoneNumber, "", context.getResources().getString(R.string.button_cancel), context.getResources().getString(R.string.phone_call))
                .setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                    @Override
                    public void onDialogPositiveClick(JRAlertDialog dialog) {
                        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(aBoolean -> {
                            if (aBoolean) {
                                // ACTION_CALL with a tel: URI dials directly rather than opening
                                // the dialer, which is why the runtime permission is requested
                                // first.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + phoneNumber);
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

    static class ViewHolder {
        TextView productName;
        TextView catName;
        LinearLayout callBuyer;
        View line;
    }
}
