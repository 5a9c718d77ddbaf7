/*
 * Shows a full-screen drop-down popup whose list is driven by a MachineListTypeAdapter built from
 * a MachineListSort, one ChildrenBean and the isConfirm flag. The board itself handles no clicks;
 * selection logic lives in the adapter, and callers reach it through notifyDataSetChanged and the
 * ConfirmCallBack setter, which forward to the adapter. Because the constructor creates the
 * adapter through initView, these forwarding methods work as soon as construction returns.
 */
package com.valdafen.wm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valdafen.wm.R;
import com.valdafen.wm.adapter.MachineListTypeAdapter;
import com.valdafen.wm.entity.FocusBean;
import com.valdafen.wm.entity.MachineList2Entity;
import com.valdafen.wm.entity.MachineListSort;

import java.util.ArrayList;
import java.util.List;

public class CustomTypeBoard extends PopupWindow implements View.OnClickListener {
    private ListView list;
    private final Activity mAcitivity;
    private List<FocusBean> datas = new ArrayList<>();
    public MachineListTypeAdapter adapter;
    private boolean isConfirm = false;
    private final MachineListSort data;
    private OrderCallBack callBack;
    private MachineList2Entity.DataBean.ChildrenBean childrenBean;

    /**
     * The fields are assigned before initView because the adapter is built from data, childrenBean
     * and isConfirm.
     */
    public CustomTypeBoard(Activity activity, MachineListSort mData,
                           MachineList2Entity.DataBean.ChildrenBean childrenBean, boolean isconfirm) {
        this.mAcitivity = activity;
        this.data = mData;
        this.childrenBean = childrenBean;
        this.isConfirm = isconfirm;
        initView(activity);
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.pop_down_type, null);
        list = (ListView) view.findViewById(R.id.list);

        adapter = new MachineListTypeAdapter(context, data, childrenBean, isConfirm);
        list.setAdapter(adapter);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so input stays with the activity underneath while the list is showing.
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }

    public void showOrderBoard(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff);
    }

    public void hideOrderBoard() {
        dismiss();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Overloaded by parameter type: this version forwards to the adapter, while the OrderCallBack
     * version below stores into this board's own field.
     */
    public void setCallBack(MachineListTypeAdapter.ConfirmCallBack callBack) {
        adapter.setCallBack(callBack);
    }

    @Override
    public void onClick(View view) {
    }


    public CustomTypeBoard.OrderCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CustomTypeBoard.OrderCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OrderCallBack {
        void getOrderBy(int mOrderBy);
    }
}
