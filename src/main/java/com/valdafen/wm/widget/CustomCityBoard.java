/*
 * Shows a full-screen popup that lists areas by name under letter headers, beside a letter index
 * for jumping. Touching a letter in ListIndexView shows it in an overlay and scrolls to the first
 * area with that letter. Tapping an area passes its name and id as a SelectOption to the
 * CityCallBack and then dismisses. The back button only dismisses and does not call the callback.
 * The adapter reads the same list the constructor received.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.entity.CityEntity;
import com.valdafen.wm.entity.SelectOption;

import java.util.ArrayList;
import java.util.List;

public class CustomCityBoard extends PopupWindow implements View.OnClickListener {
    private List<CityEntity.DataBean.AreaListBean> data = new ArrayList<>();
    private ImageButton back;
    private final Context context;
    private ListView cityList;
    private ListIndexView index;
    private TextView selectIndex;
    private MyAdapter adapter;
    private LinearLayout titleLL;
    private CityCallBack callBack;

    public CustomCityBoard(Activity context, List<CityEntity.DataBean.AreaListBean> data) {
        this.context = context;
        // The list is assigned before initView, which builds the adapter from it.
        this.data = data;
        initView(context);
    }

    private void initView(Context context) {
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_down_city,
                null);
        back = (ImageButton) mMenuView.findViewById(R.id.gd_back);
        titleLL = (LinearLayout) mMenuView.findViewById(R.id.title_ll);
        back.setOnClickListener(this);
        cityList = (ListView) mMenuView.findViewById(R.id.brand);
        // The click position indexes data directly, and this matches the adapter rows because both
        // use the same list.
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (callBack != null) {
                    // When no callback is set, nothing is reported, but the board still closes.
                    callBack.getCity(new SelectOption(data.get(i).getName(), data.get(i).getId()));
                }
                dismiss();
            }
        });
        index = (ListIndexView) mMenuView.findViewById(R.id.index);
        selectIndex = (TextView) mMenuView.findViewById(R.id.select_index);
        adapter = new MyAdapter(context, data);
        cityList.setAdapter(adapter);
        index.setOnSelectIndex(new ListIndexView.SelectIndexListener() {
            @Override
            public void selectIndex(String s) {
                selectIndex.setVisibility(View.VISIBLE);
                selectIndex.setText(s);
                updateListView(s);
            }

            @Override
            public void hideSelect() {
                selectIndex.setVisibility(View.GONE);
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体不获取焦点
        this.setFocusable(false);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
    }

    /**
     * 显示弹出框
     *
     * @param view
     */
    public void showOrderBoard(View view, int p, int x, int y) {
        // p is passed as the gravity to PopupWindow.showAtLocation, and x and y as the offsets.
        this.showAtLocation(view, p, x, y);
    }

    public void hideOrderBoard() {
        this.dismiss();
    }

    /**
     * Jumps to the first area whose letter equals s. With letters A, B, B, choosing B selects row
     * 1. An unmatched letter leaves the list in place.
     */
    private void updateListView(String s) {
        for (int i = 0; i < data.size(); i++) {
            if (s.equals(data.get(i).getLetter())) {
                cityList.setSelection(i);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike an item tap, closing here sends nothing to the callback, so callers receive no
        // result.
        if (v.getId() == R.id.gd_back) {
            dismiss();
        }

    }

    static class ViewHolder {
        TextView cityName;
        LinearLayout titleLL;
        TextView cityTitle;
    }

    /**
     * Backs the list with one row per area, in the order of data.
     */
    class MyAdapter extends BaseAdapter {
        final Context context;
        final List<CityEntity.DataBean.AreaListBean> data;

        public MyAdapter(Context context, List<CityEntity.DataBean.AreaListBean> data) {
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
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                // Inflating with a null parent drops the layout parameters set on the row layout's
                // root.
                view = LayoutInflater.from(context).inflate(R.layout.item_city_list, null);
                viewHolder.cityName = (TextView) view.findViewById(R.id.city_name);
                viewHolder.cityTitle = (TextView) view.findViewById(R.id.city_title);
                viewHolder.titleLL = (LinearLayout) view.findViewById(R.id.title_ll);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.cityTitle.setText(data.get(i).getLetter());
            // A header shows on the first row and wherever the letter changes from the row before,
            // so letters A, A, B put headers on rows 0 and 2. One header per group holds only if
            // data is sorted by letter.
            if (i == 0) {
                viewHolder.titleLL.setVisibility(View.VISIBLE);
            } else {
                if (data.get(i).getLetter().equals(data.get(i - 1).getLetter())) {
                    viewHolder.titleLL.setVisibility(View.GONE);
                } else {
                    viewHolder.titleLL.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.cityName.setText(data.get(i).getName());
            return view;
        }
    }

    public CustomCityBoard.CityCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CustomCityBoard.CityCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The caller implements this to receive the chosen area.
     */
    public interface CityCallBack {
        void getCity(SelectOption selectOption);
    }
}
