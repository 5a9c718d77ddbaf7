/*
 * Shows a full-screen drop-down popup that lists FocusBean entries, lets the user pick one and
 * reports the picked index to a registered OrderCallBack. The constructor keeps the caller's list,
 * and the inner BaseAdapter is built over that same list, so the click handler's setFocus changes
 * are exactly what getView reads to color each row. After a pick, the handler refreshes the
 * adapter, calls the callback if one is set and closes the popup. Both getter/setter pairs at the
 * end read and write the single orderBack field, so either pair registers the listener.
 */
package com.valdafen.wm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.entity.FocusBean;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderListBoard extends PopupWindow implements View.OnClickListener {
    private ViewGroup orderList;
    private TextView view;
    private TextView sell;
    private LinearLayout viewLL;
    private LinearLayout sellLL;
    private List<TextView> orders;
    public OrderCallBack callBack;
    private View empty;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter and the
     * click handler work on the caller's list object itself.
     */
    private List<FocusBean> datas = new ArrayList<>();
    private ListView listView;
    private MyAdapter adapter;
    private final Activity mAcitivity;

    /**
     * The list is assigned before initView because initView builds the adapter from it.
     */
    public CustomOrderListBoard(Activity activity, List<FocusBean> entities) {
        this.mAcitivity = activity;
        this.datas = entities;
        initView(activity);
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.custom_list, null);
        listView = (ListView) view.findViewById(R.id.list);
        // Makes the clicked row the only focused entry: with three rows and a click on index 1,
        // rows 0 and 2 get false and row 1 gets true.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                datas.get(i).setFocus(true);
                for (int j = 0; j < datas.size(); j++) {
                    if (i == j) {
                        datas.get(j).setFocus(true);
                    } else {
                        datas.get(j).setFocus(false);
                    }
                }
                // The refresh has to follow the loop so that getView sees the new focus flags when
                // it recolors the rows.
                adapter.notifyDataSetChanged();
                // The callback receives the list position i, not any value read from the bean.
                if (orderBack != null) {
                    orderBack.getOrderBy(i);
                }
                // Every pick closes the board; the check only avoids dismissing a window that is
                // not showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        adapter = new MyAdapter(context, datas);
        listView.setAdapter(adapter);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so key and input focus stay with the activity underneath while the list
        // is open.
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }

    /**
     * Drops the board below anchor, shifted by xoff and yoff pixels.
     */
    public void showOrderBoard(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff);
    }

    public void hideOrderBoard() {
        dismiss();
    }

    /**
     * Marks the TextView at itemIndex as selected and all the others as unselected, reports
     * itemIndex once from inside the matching iteration, then closes the board.
     */
    private void changeTab(int itemIndex) {
        for (int i = 0; i < orders.size(); i++) {
            if (i == itemIndex) {
                orders.get(i).setSelected(true);
                if (orderBack != null) {
                    orderBack.getOrderBy(itemIndex);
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
    public void onClick(View view) {
        // Maps view ids to order codes: the empty view sends -1 and closes the board, ll_view
        // selects tab 0 and ll_sell selects tab 1.
        switch (view.getId()) {
            case R.id.empty:
                orderBack.getOrderBy(-1);
                dismiss();
                break;
            case R.id.ll_sell:
                changeTab(1);
                break;
            case R.id.ll_view:
                changeTab(0);
                break;
        }
    }


    /**
     * Keeps the row's TextView in the view tag so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView textView;
    }

    class MyAdapter extends BaseAdapter {

        final Context context;

        final List<FocusBean> data;

        public MyAdapter(Context context, List<FocusBean> data) {
            super();
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A null convertView means a new row has to be inflated; otherwise the holder stored
            // on the recycled row is reused.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_list_order, null);
                holder.textView = (TextView) view.findViewById(R.id.view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.textView.setText(data.get(i).getContent());
            // The focused entry gets one color and every other entry gets another; both branches
            // set a color, so a recycled row never keeps the color of its previous item.
            if (data.get(i).isFocus()) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.color_2b73fa));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.color_666666));
            }
            return view;
        }
    }

    public interface CallBack {
        void getOrderBy(int orderBy);
    }

    /**
     * The single listener slot shared by both getter/setter pairs below.
     */
    private OrderCallBack orderBack;

    public OrderCallBack getOrderBack() {
        return orderBack;
    }

    public void setOrderBack(OrderCallBack orderBack) {
        this.orderBack = orderBack;
    }

    public interface OrderCallBack {
        void getOrderBy(int mOrderBy);
    }

    public OrderCallBack getCallBack() {
        return orderBack;
    }

    public void setCallBack(OrderCallBack callBack) {
        this.orderBack = callBack;
    }
}
