/*
 * Shows a drop-down below an anchor view with two sort tabs and an empty area, and reports the
 * choice through OrderCallBack. A tab press marks only that tab as selected, reports its index and
 * closes the drop-down; a press on the empty area reports -1 and closes it without changing which
 * tab is marked. The orders list holds the two tab labels, and its order defines the indexes the
 * callback receives.
 */
package com.valdafen.wm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.entity.FocusBean;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderBoard extends PopupWindow implements View.OnClickListener {
    private final Activity mAcitivity;

    private LinearLayout viewLL, sellLL;
    private TextView view, sell;
    private ViewGroup orderList;
    private View empty;
    private List<TextView> orders;
    private List<FocusBean> datas = new ArrayList<>();

    private OrderCallBack callBack;

    public CustomOrderBoard(Activity mContext, List<FocusBean> data) {
        mAcitivity = mContext;
        datas = data;
        initView(mContext);
    }

    private void initView(Context mContext) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_down_order, null);

        orderList = layout.findViewById(R.id.order_view_group);
        viewLL = layout.findViewById(R.id.ll_view);
        viewLL.setOnClickListener(this);
        sellLL = layout.findViewById(R.id.ll_sell);
        sellLL.setOnClickListener(this);
        empty = layout.findViewById(R.id.empty);
        empty.setOnClickListener(this);
        orders = new ArrayList<>();
        view = layout.findViewById(R.id.view);
        sell = layout.findViewById(R.id.sell);
        // The add order fixes the indexes: view is 0 and sell is 1, matching the values onClick
        // passes to changeTab.
        orders.add(view);
        orders.add(sell);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);

        // An index of -1 matches no tab, so this clears every selection and reports nothing; no
        // callback is set yet at this point anyway.
        changeTab(-1);
    }

    /**
     * Places the drop-down below the anchor, shifted by x and y pixels.
     */
    public void showOrderBoard(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y);
    }

    public void hideOrderBoard() {
        dismiss();
    }

    /**
     * Marks the tab at index as selected and every other tab as not, calling back only for the
     * matching tab, so an out-of-range index just clears all tabs; it then dismisses the drop-down
     * if it is open.
     */
    private void changeTab(int index) {
        for (int i = 0; i < orders.size(); i++) {
            if (i == index) {
                orders.get(i).setSelected(true);
                if (callBack != null) {
                    callBack.getOrderBy(index);
                }
            } else {
                orders.get(i).setSelected(false);
            }
        }
        if (isShowing()) {
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_view:
                changeTab(0);
                break;
            case R.id.ll_sell:
                changeTab(1);
                break;
            case R.id.empty:
                if (callBack != null) {
                    // -1 tells the listener that no order was chosen; the tab marks are left as
                    // they were.
                    callBack.getOrderBy(-1);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public OrderCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(OrderCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OrderCallBack {
        void getOrderBy(int position);
    }
}
