/*
 * Lists machine brands grouped under index letters, with a side index bar that jumps to a letter.
 * initData asks MachineListPresenter for brands with category id 0. getMachinesBrand flattens each
 * group's brand list into brandDatas, which the adapter holds by reference, and then notifies it.
 * Selecting a letter on the index shows it in an overlay and scrolls to the first brand with that
 * letter, and tapping a brand opens MachineListActivity for it. The other view callbacks do
 * nothing here.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.Brand;
import com.valdafen.wm.entity.Machine;
import com.valdafen.wm.entity.MachineListSort;
import com.valdafen.wm.presenter.MachineListPresenter;
import com.valdafen.wm.view.MachineListView;
import com.valdafen.wm.widget.ListIndexView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class FindBrandActivity extends JRActivity implements View.OnClickListener, MachineListView, CancelAdapt {
    private ImageButton back;
    private ListView brandList;
    private MyAdapter adapter;
    private ListIndexView index;
    private TextView selectIndex;
    private LinearLayout titleLL;
    private MachineListPresenter presenter;
    /**
     * The adapter holds this same list object, so it must be changed in place (clear, addAll);
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<Brand.DataBean.BrandListBean> brandDatas = new ArrayList<>();
    /**
     * Sent to the brand request as the category id; nothing here changes it from 0.
     */
    private long catSelectId = 0;

    @Override
    protected void initView() {
        back = (ImageButton) findViewById(R.id.gd_back);
        titleLL = (LinearLayout) findViewById(R.id.title_ll);
        back.setOnClickListener(this);
        brandList = (ListView) findViewById(R.id.brand);
        index = (ListIndexView) findViewById(R.id.index);
        selectIndex = (TextView) findViewById(R.id.select_index);
        adapter = new MyAdapter(getApplicationContext(), brandDatas);
        brandList.setAdapter(adapter);
        index.setOnSelectIndex(new ListIndexView.SelectIndexListener() {
            @Override
            public void selectIndex(String upperIndex) {
                selectIndex.setVisibility(View.VISIBLE);
                selectIndex.setText(upperIndex);
                updateListView(upperIndex);
            }

            @Override
            public void hideSelect() {
                selectIndex.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 更新品牌的展示位置,模拟联动
     *
     * @param upperIndex
     */
    private void updateListView(String upperIndex) {
        // Linear scan that stops at the first brand whose index letter equals the selected one; if
        // no brand matches, the list does not move.
        for (int i = 0; i < brandDatas.size(); i++) {
            if (upperIndex.equals(brandDatas.get(i).getUpperIndex())) {
                brandList.setSelection(i);
                break;
            }
        }
    }

    @Override
    protected void initData() {
        presenter = new MachineListPresenter(this);
        presenter.getMachineBrandSelectData(catSelectId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gd_back:
                finish();
                break;
        }
    }

    /**
     * An inner class rather than a static one, so the row click can start an activity through
     * FindBrandActivity.this.
     */
    class MyAdapter extends BaseAdapter {
        final List<Brand.DataBean.BrandListBean> data;
        final Context context;

        public MyAdapter(Context context, List<Brand.DataBean.BrandListBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // The usual view-holder pattern: a new row is inflated and its child views cached in
            // the tag, and a recycled row reuses them.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_brand_list, parent, false);
                holder.brandLogo = (ImageView) view.findViewById(R.id.brand_logo);
                holder.brandName = (TextView) view.findViewById(R.id.city_name);
                holder.brandTitle = (TextView) view.findViewById(R.id.city_title);
                holder.titleLL = (LinearLayout) view.findViewById(R.id.title_ll);
                holder.brandLL = (LinearLayout) view.findViewById(R.id.brand_ll);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.brandTitle.setText(data.get(position).getUpperIndex());
            // A row shows the letter header when it is the first row or its letter differs from
            // the previous row's, which groups rows only when the data arrives ordered by letter.
            // For example, letters A, A, B show headers on rows 0 and 2.
            if (position == 0) {
                holder.titleLL.setVisibility(View.VISIBLE);
            } else {
                if (data.get(position).getUpperIndex().equals(data.get(position - 1).getUpperIndex())) {
                    holder.titleLL.setVisibility(View.GONE);
                } else {
                    holder.titleLL.setVisibility(View.VISIBLE);
                }
            }
            // The position is stored on the clickable area and read back at click time to pick the
            // brand to open.
            holder.brandLL.setTag(position);
            holder.brandLL.setOnClickListener((View vv) -> {
                int tag = (int) vv.getTag();
                // Opens the machine list with 0 and "" for the first two values, plus the tapped
                // brand's id and name.
                Intent machineIntent = MachineListActivity.getStartIntent(FindBrandActivity.this.getApplicationContext(), 0, "", data.get(tag).getId(), data.get(tag).getName());
                FindBrandActivity.this.startActivity(machineIntent);
            });
            JRSetImage.setNetWorkImage(context, data.get(position).getLogoUrl(), holder.brandLogo, R.drawable.hold_place);
            holder.brandName.setText(data.get(position).getName());
            return view;
        }
    }

    static class ViewHolder {
        ImageView brandLogo;
        TextView brandTitle;
        TextView brandName;
        LinearLayout titleLL;
        LinearLayout brandLL;
    }

    @Override
    public void getMachines(Machine machine) {
    }

    @Override
    public void getMachinesBrand(Brand brand) {
        // A null or empty response leaves the current list and display unchanged.
        if (brand != null && brand.getData() != null && brand.getData().size() > 0) {
            List<Brand.DataBean> list = brand.getData();
            int len = list.size();
            brandDatas.clear();
            for (int i = 0; i < len; i++) {
                // Groups that are null or have no brand list are skipped, and the brands of the
                // rest are appended in group order.
                if(list.get(i) != null && list.get(i).getBrandList() != null) {
                    brandDatas.addAll(list.get(i).getBrandList());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMachinesType(MachineListSort sort) {
    }

    @Override
    public void submitSuccess(Object msg) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_find_brand;
    }
}
