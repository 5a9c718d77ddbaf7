/*
 * Shows the machine shop home page as a ListView with three kinds of row: a category grid in row
 * 0, a brand grid in row 1, and one row for each product floor after that. A single ShopMachine
 * instance is shared by the fragment and its adapter. getData fills it in place and notifies the
 * adapter, which rebuilds the rows from it. Each grid's item clicks build intents for the machine
 * list, brand finder, category finder or product detail screens.
 */
package com.valdafen.wm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.FindBrandActivity;
import com.valdafen.wm.activity.FindMachineActivity;
import com.valdafen.wm.activity.MachineListActivity;
import com.valdafen.wm.activity.MachineProductDetailActivity;
import com.valdafen.wm.adapter.MachineBrandAdapter;
import com.valdafen.wm.adapter.MachineMoreAdapter;
import com.valdafen.wm.adapter.MachineProductAdapter;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.entity.ShopMachine;
import com.valdafen.wm.presenter.ShopMachinePresenter;
import com.valdafen.wm.view.ShopMachineView;
import com.valdafen.wm.widget.MyGridView;

import java.util.List;

public class MachineFragment extends JRFragment implements ShopMachineView {

    private ListView machineList;
    private MachineAdapter adapter;
    private ShopMachinePresenter presenter;

    /**
     * Category labels. Only the array's length is used here, to recognise the last entry; the ids
     * and names used to start the list screen come from MachineProductAdapter's arrays.
     */
    private static final String[] productList = {"挖掘机", "装载机", "起重机", "桩工机械", "压路机", "推土机", "叉车", "混凝土", "路面机械", "平地机", "作业车/平台", "更多分类"};

    /**
     * The adapter holds this same instance, so getData's in-place setData is enough for the
     * adapter to see new content.
     */
    private final ShopMachine datas = new ShopMachine();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_machine_shop, null);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        machineList = (ListView) view.findViewById(R.id.machineList);
        adapter = new MachineAdapter(getContext(), datas);
        machineList.setAdapter(adapter);
        // Created here because initData uses it right after.
        presenter = new ShopMachinePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and clears the reference when the fragment is destroyed.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

    }

    @Override
    protected void initData(Bundle savedInstance) {
        // A request is sent only while datas.getSize() returns 1; any other size skips the fetch.
        if (datas.getSize() == 1) {
            presenter.getData();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void getData(ShopMachine shopMachine) {
        // Updates the shared instance in place, then notifyDataSetChanged rebuilds the rows from
        // it.
        datas.setData(shopMachine.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void submitfailed(String errorinfo) {

    }

    @Override
    public void submitSuccess(Object object) {

    }

    /**
     * Maps row 0 to the category grid, row 1 to the brand grid and each later row to one floor of
     * prolist. The row count comes from shopMachine.getSize().
     */
    class MachineAdapter extends BaseAdapter {

        private final Context context;
        private final ShopMachine shopMachine;

        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        final int TYPE_3 = 2;

        public MachineAdapter(Context context, ShopMachine shopMachine) {
            this.context = context;
            this.shopMachine = shopMachine;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Besides returning the type, this sets curPos to position - 2 for floor rows; for
         * example, position 4 gives floor index 2. getView reads curPos right after calling this,
         * so the call has to come before any floor binding.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_1;
            } else if (position == 1) {
                return TYPE_2;
            } else {
                curPos = position - 2;
                return TYPE_3;
            }
        }


        @Override
        public int getCount() {
            return shopMachine.getSize();
        }

        /**
         * 当前的item位置
         */
        private int curPos = 0;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This call also sets curPos, which the TYPE_3 branch uses below.
            int type = getItemViewType(position);
            ProductListViewHolder holder1 = null;
            BrandViewHolder holder2 = null;
            MachineViewHolder holder3 = null;
            // A new view is inflated with its holder stored as the tag, and a recycled view gets
            // its holder back from the tag. Since getViewTypeCount reports 3 types, a recycled
            // view always matches the type at this position, so the casts line up.
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        holder1 = new ProductListViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.item1_machine_shop, null);
                        holder1.productList = (MyGridView) convertView.findViewById(R.id.product_list);
                        convertView.setTag(holder1);
                        break;
                    case TYPE_2:
                        holder2 = new BrandViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.item2_machine_shop, null);
                        holder2.brandList = (MyGridView) convertView.findViewById(R.id.brand_list);
                        convertView.setTag(holder2);
                        break;
                    case TYPE_3:
                        holder3 = new MachineViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.item3_machine_shop, null);
                        holder3.machineList = (MyGridView) convertView.findViewById(R.id.machine_list);
                        holder3.machineName = (TextView) convertView.findViewById(R.id.machine_name);
                        holder3.rankingList = (TextView) convertView.findViewById(R.id.ranking_list);

                        convertView.setTag(holder3);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_1:
                        holder1 = (ProductListViewHolder) convertView.getTag();
                        break;
                    case TYPE_2:
                        holder2 = (BrandViewHolder) convertView.getTag();
                        break;
                    case TYPE_3:
                        holder3 = (MachineViewHolder) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE_1:
                    // A new category adapter is created every time the row is bound.
                    final MachineProductAdapter adapter1 = new MachineProductAdapter(context);
                    holder1.productList.setAdapter(adapter1);

                    // the last entry opens the full category list
                    holder1.productList.setOnItemClickListener((adapterView, view, position1, id) -> {
                        // With 12 labels, index 11 opens FindMachineActivity. Any other index
                        // passes the id and name at that index from MachineProductAdapter, with
                        // brand 0 and an empty brand name.
                        Intent intent = position1 == (productList.length - 1) ?
                                new Intent(getActivity(), FindMachineActivity.class) :
                                MachineListActivity.getStartIntent(getActivity(), (int) MachineProductAdapter.productIdList[position1], MachineProductAdapter.productList[position1], 0, "");
                        getActivity().startActivity(intent);
                    });

                    break;
                case TYPE_2:
                    List<ShopMachine.DataBean.BrandListBean> brandList = shopMachine.getData().getBrandList();
                    final MachineBrandAdapter adapter2 = new MachineBrandAdapter(context, brandList);

                    // the entry after the last brand opens the full brand list
                    holder2.brandList.setOnItemClickListener((adapterView, view, position1, id) -> {
                        // With 7 brands, position 7 opens FindBrandActivity, and positions 0 to 6
                        // open the list filtered by that brand's id, converted with
                        // Integer.valueOf, with category 0 and an empty category name.
                        Intent intent = position1 == brandList.size() ?
                                new Intent(getActivity(), FindBrandActivity.class) :
                                MachineListActivity.getStartIntent(getActivity(), 0, "", Integer.valueOf(brandList.get(position1).getBrandId()), brandList.get(position1).getBrandName());
                        getActivity().startActivity(intent);
                    });

                    holder2.brandList.setAdapter(adapter2);

                    break;
                case TYPE_3:
                    final List<ShopMachine.DataBean.ProlistBean> prolist = shopMachine.getData().getProlist();
                    // curPos selects the floor, so position 3 reads prolist index 1.
                    final List<ShopMachine.DataBean.ProlistBean.GoodsListBean> goodsListBeanList = prolist.get(curPos).getGoodsList();
                    MachineMoreAdapter adapter3 = new MachineMoreAdapter(context, goodsListBeanList);
                    holder3.machineList.setAdapter(adapter3);
                    holder3.machineList.setOnItemClickListener((adapterView, view, i, l) -> {
                        // The title joins brand name, product name and category name with no
                        // separator.
                        String title = goodsListBeanList.get(i).getBrandName() + goodsListBeanList.get(i).getName() + goodsListBeanList.get(i).getCatName();
                        Intent intent = new Intent(context, MachineProductDetailActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("name", goodsListBeanList.get(i).getName());
                        intent.putExtra("cat_name", goodsListBeanList.get(i).getCatName());
                        intent.putExtra("id", Integer.valueOf(goodsListBeanList.get(i).getGoodsId()));
                        intent.putExtra("cat_id", goodsListBeanList.get(i).getCatId());
                        intent.putExtra("brandId", Integer.valueOf(goodsListBeanList.get(i).getBrandId()));
                        intent.putExtra("brandName", goodsListBeanList.get(i).getBrandName());
                        context.startActivity(intent);
                    });

                    holder3.machineName.setText(prolist.get(curPos).getFloorName());
                    // The floor index is stored in the tag so the click reads this row's index at
                    // click time; curPos changes as other rows are bound.
                    holder3.rankingList.setTag(curPos);
                    holder3.rankingList.setOnClickListener(v -> {
                        // The floor's category, converted with Integer.valueOf, is passed as the
                        // category id together with the floor name, with brand 0 and an empty
                        // brand name.
                        Intent intent = MachineListActivity.getStartIntent(getActivity(), Integer.valueOf(prolist.get((Integer) v.getTag()).getFloorCat()), prolist.get((Integer) v.getTag()).getFloorName(), 0, "");
                        getActivity().startActivity(intent);
                    });

                    break;
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }


    }

    /**
     * Each holder caches the views of one row type so a recycled row skips findViewById.
     */
    static class ProductListViewHolder {
        MyGridView productList;
    }

    static class BrandViewHolder {
        MyGridView brandList;

    }

    static class MachineViewHolder {

        MyGridView machineList;
        TextView machineName;
        TextView rankingList;

    }

}
