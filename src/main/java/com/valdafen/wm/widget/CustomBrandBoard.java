/*
 * Shows a full-screen popup that lists brands with logo and name, grouped under letter headers,
 * beside a letter index. Touching a letter in ListIndexView shows that letter in an overlay and
 * scrolls the list to the first brand with that upper index. Tapping a brand passes its name and
 * id as a SelectOption to the BrandCallBack and then dismisses. The back button passes null before
 * dismissing. The adapter reads the same list the constructor received.
 */
package com.valdafen.wm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.entity.Brand;
import com.valdafen.wm.entity.SelectOption;

import java.util.ArrayList;
import java.util.List;

public class CustomBrandBoard extends PopupWindow implements View.OnClickListener {
    /**
     * The constructor replaces this with the caller's list, which the adapter shares, so the
     * initial empty list is never used.
     */
    private List<Brand.DataBean.BrandListBean> data = new ArrayList<>();
    private ImageButton back;
    private final Context context;
    private ListView brandList;
    private ListIndexView index;
    private TextView selectIndex;
    private MyAdapter adapter;
    private LinearLayout titleLL;
    private BrandCallBack callBack;

    /**
     * The list is assigned before initView because the adapter is built from it there.
     */
    public CustomBrandBoard(Activity context, List<Brand.DataBean.BrandListBean> data) {
        this.context = context;
        this.data = data;
        initView(context);
    }

    private void initView(Context context) {
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_down_brand,
                null);
        back = (ImageButton) mMenuView.findViewById(R.id.gd_back);
        titleLL = (LinearLayout) mMenuView.findViewById(R.id.title_ll);
        back.setOnClickListener(this);
        brandList = (ListView) mMenuView.findViewById(R.id.brand);
        index = (ListIndexView) mMenuView.findViewById(R.id.index);
        selectIndex = (TextView) mMenuView.findViewById(R.id.select_index);
        adapter = new MyAdapter(context, data);
        brandList.setAdapter(adapter);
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
     * Scrolls to the first brand whose upper index equals the selected letter. For data indexed A,
     * A, B, choosing B selects row 2. If no brand matches, the list stays where it is.
     */
    private void updateListView(String s) {
        for (int i = 0; i < data.size(); i++) {
            if (s.equals(data.get(i).getUpperIndex())) {
                brandList.setSelection(i);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gd_back) {
            if (callBack != null) {
                // A null selection means the board was closed without a choice, so callers must
                // handle null.
                callBack.getBrand(null);
            }
            dismiss();
        }

    }

    /**
     * Caches the row views so that recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        LinearLayout brandLL;
        ImageView brandLogo;
        TextView brandName;
        LinearLayout titleLL;
        TextView brandTitle;
    }

    class MyAdapter extends BaseAdapter {
        final Context context;
        final List<Brand.DataBean.BrandListBean> data;

        public MyAdapter(Context context, List<Brand.DataBean.BrandListBean> data) {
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
                // Inflating with the parent and false applies the list's layout params without
                // attaching the row.
                view = LayoutInflater.from(context)
                        .inflate(R.layout.item_brand_list, viewGroup, false);
                viewHolder.brandLogo = (ImageView) view.findViewById(R.id.brand_logo);
                viewHolder.brandName = (TextView) view.findViewById(R.id.city_name);
                viewHolder.brandTitle = (TextView) view.findViewById(R.id.city_title);
                viewHolder.titleLL = (LinearLayout) view.findViewById(R.id.title_ll);
                viewHolder.brandLL = (LinearLayout) view.findViewById(R.id.brand_ll);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.brandTitle.setText(data.get(i).getUpperIndex());
            // A row shows its letter header when it is the first row or when its upper index
            // differs from the row before. Each group therefore gets a single header only when the
            // list is sorted by letter. Indexes A, A, B show headers on rows 0 and 2.
            if (i == 0) {
                viewHolder.titleLL.setVisibility(View.VISIBLE);
            } else {
                if (data.get(i).getUpperIndex().equals(data.get(i - 1).getUpperIndex())) {
                    viewHolder.titleLL.setVisibility(View.GONE);
                } else {
                    viewHolder.titleLL.setVisibility(View.VISIBLE);
                }
            }
            // The position is stored on the row and read back on click. It is reset on every bind,
            // so a recycled row reports its current position.
            viewHolder.brandLL.setTag(i);
            viewHolder.brandLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = (int) v.getTag();
                    if (callBack != null) {
                        callBack.getBrand(new SelectOption(data.get(p).getName(), data.get(p).getId()));
                    }
                    dismiss();
                }
            });
            JRSetImage.setNetWorkImage(CustomBrandBoard.this.context, data.get(i).getLogoUrl(),
                    viewHolder.brandLogo, R.drawable.hold_place);
            viewHolder.brandName.setText(data.get(i).getName());
            return view;
        }
    }

    public CustomBrandBoard.BrandCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CustomBrandBoard.BrandCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The caller implements this to receive the chosen brand, or null when the back button closes
     * the board.
     */
    public interface BrandCallBack {
        void getBrand(SelectOption selectOption);
    }
}
