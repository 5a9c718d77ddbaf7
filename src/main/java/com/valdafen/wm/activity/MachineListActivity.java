/*
 * Shows a paged, two-column list of machines, filtered by category, an optional spec and a brand,
 * and sorted in a chosen order. The starting filters come from the launch Intent. Three drop-down
 * boards (type, brand, sort) report choices back through callbacks. Each callback updates the id
 * fields, rebuilds the removable filter chips and calls freshData to request page 1 again through
 * the presenter. Presenter results arrive in getMachines, getMachinesType and getMachinesBrand,
 * which fill the lists that the adapters and boards read. Reaching the list's end bumps pageIndex
 * and sets loadMore, so the next result is appended instead of replacing the list, while
 * catSelectId decides which brands the brand board is offered.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.MachineListTypeAdapter;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.Brand;
import com.valdafen.wm.entity.FocusBean;
import com.valdafen.wm.entity.Machine;
import com.valdafen.wm.entity.MachineList2Entity;
import com.valdafen.wm.entity.MachineListSort;
import com.valdafen.wm.entity.SelectOption;
import com.valdafen.wm.presenter.MachineListPresenter;
import com.valdafen.wm.view.MachineListView;
import com.valdafen.wm.widget.CustomBrandBoard;
import com.valdafen.wm.widget.CustomOrderBoard;
import com.valdafen.wm.widget.CustomTypeBoard;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class MachineListActivity extends JRActivity implements View.OnClickListener, MachineListView, XListView.IXListViewListener, CustomOrderBoard.OrderCallBack, CustomBrandBoard.BrandCallBack, MachineListTypeAdapter.ConfirmCallBack,CancelAdapt{
    private ImageButton backBtn;
    private TextView resetList;
    private LinearLayout main;
    private GridView selectGd;//已选择的选项
    private XListView searchResult;
    private MyGridListAdapter adapter;
    private MyGridSelectAdapter selectAdapter;

    private LinearLayout selectBanner;
    private LinearLayout sortll;
    private TextView sortTv;
    private ImageButton sortbt;
    private LinearLayout brandll;
    private TextView brandTv;
    private ImageButton brandBt;
    private LinearLayout focusll;
    private TextView focusTv;
    private ImageButton focusBt;

    private CustomOrderBoard orderBoard;
    private CustomTypeBoard typeBoard;
    private CustomBrandBoard brandBoard;

    private MachineListPresenter presenter;
    /**
     * Set by onLoadMore and cleared in getMachines; it tells getMachines to append the incoming
     * page rather than replace the list.
     */
    private boolean loadMore = false;
    private List<Machine.DataBean> machineList = new ArrayList<>();

    private List<SelectOption> options = new ArrayList<>();//筛选的品牌、类型、参数
    private List<SelectOption> brandOption = new ArrayList<>();//筛选的品牌
    private List<SelectOption> productOption = new ArrayList<>();//筛选的类型、参数
    private static final String SORT_ID = "sort_id";
    private static final String SORT_NAME = "sort_name";
    private static final String CHILDREN_NO = "children_no";
    private static final String CHILDREN_NAME = "children_name";
    private static final String BRAND_ID = "brand_id";
    private static final String BRAND_NAME = "brand_name";
    /**
     * Handed to the type board when it is first built, carrying the category id from the launch
     * Intent as parent id and the subcategory id as id.
     */
    private MachineList2Entity.DataBean.ChildrenBean childrenBean = new MachineList2Entity.DataBean.ChildrenBean();
    /**
     * sortId, specId and brandId are the filter ids sent with every request from freshData; 0
     * means that filter is not applied.
     */
    private long sortId = 0;
    private long brandId = 0;
    private int childrenId = 0;
    private String childrenName = "";
    private String sortName = "";
    private String brandName = "";//上个页面传入的分类-子分类-品牌
    private long specId = 0;
    private int pageIndex = 1;
    private int pageSize = 20;
    private String orderBy = "normal";
    private List<FocusBean> focusBeans = new ArrayList<>();
    /**
     * Parallel with orderBys: the label at index i is shown on the sort tab when orderBys[i] is
     * sent, so index 1 sends "sell".
     */
    private final String[] orders = {"关注高", "热销指数"};
    private final String[] orderBys = {"view", "sell"};
    private final MachineListSort datas = new MachineListSort();
    private List<Brand.DataBean.BrandListBean> brandDatas = new ArrayList<>();

    private final Machine machines = new Machine();

    private long catSelectId = 0;//分类下拉第二列选中的栏目 查品牌时用

    /**
     * Both lists are filled in the same order in initView, so index 0 is the type tab, 1 the brand
     * tab and 2 the sort tab; changeTab and the callbacks rely on these indexes.
     */
    private ArrayList<TextView> textList;
    private ArrayList<ImageButton> arrowList;

    @Override
    protected int getContentView() {
        return R.layout.activity_list_machine;
    }

    @Override
    protected void initView() {
        backBtn = findViewById(R.id.detail_back);
        backBtn.setOnClickListener(this);
        resetList = findViewById(R.id.reset_list);
        resetList.setOnClickListener(this);
        main = findViewById(R.id.main);
        LayoutInflater.from(MachineListActivity.this).inflate(R.layout.item_gd_load_more, null);
        selectGd = findViewById(R.id.select_option);
        searchResult = findViewById(R.id.search_result);
        searchResult.setXListViewListener(this);
        searchResult.setPullRefreshEnable(false);
        searchResult.setPullLoadEnable(true);
        adapter = new MyGridListAdapter(this, machineList);
        searchResult.setAdapter(adapter);
        if (machines.getData() == null) {
            machines.setData(new ArrayList<>());
        }
        selectAdapter = new MyGridSelectAdapter(this, options);
        selectGd.setAdapter(selectAdapter);

        textList = new ArrayList<>();
        arrowList = new ArrayList<>();

        selectBanner = findViewById(R.id.select_banner);
        sortll = findViewById(R.id.sort_ll);
        sortll.setOnClickListener(this);
        sortTv = findViewById(R.id.sort);
        sortbt = findViewById(R.id.sort_arrow);
        textList.add(sortTv);
        arrowList.add(sortbt);

        brandll = findViewById(R.id.brand_ll);
        brandll.setOnClickListener(this);
        brandTv = findViewById(R.id.brand);
        brandBt = findViewById(R.id.brand_arrow);
        textList.add(brandTv);
        arrowList.add(brandBt);

        focusll = findViewById(R.id.focus_ll);
        focusll.setOnClickListener(this);
        focusTv = findViewById(R.id.focus);
        focusBt = findViewById(R.id.focus_arrow);
        textList.add(focusTv);
        arrowList.add(focusBt);

        // With three tabs, index 4 matches none of them, so this clears every tab's highlight.
        changeTab(4);

        presenter = new MachineListPresenter(this);
        if (getIntent() != null) {
            // Missing extras fall back to 0 for ids. A missing child name becomes "", while a
            // missing sort or brand name stays null, which TextUtils.isEmpty below treats as
            // empty.
            sortId = getIntent().getIntExtra(SORT_ID, 0);
        }
        if (getIntent() != null) {
            sortName = getIntent().getStringExtra(SORT_NAME);
        }
        if (getIntent() != null) {
            childrenId = getIntent().getIntExtra(CHILDREN_NO, 0);
        }
        if (getIntent() != null) {
            childrenName = getIntent().getStringExtra(CHILDREN_NAME) == null ? "" : getIntent().getStringExtra(CHILDREN_NAME);
        }
        if (getIntent() != null) {
            brandId = getIntent().getIntExtra(BRAND_ID, 0);
        }
        if (getIntent() != null) {
            brandName = getIntent().getStringExtra(BRAND_NAME);
        }
        // The type board is built from childrenBean later, so it starts with the incoming category
        // and subcategory already marked.
        childrenBean.setPid((int) sortId);
        childrenBean.setId(childrenId);
        brandOption.clear();
        // A chip is built only when its name is non-empty, so an id passed without a name still
        // filters requests but shows no chip.
        if (!TextUtils.isEmpty(brandName)) {
            SelectOption selectOption = new SelectOption(brandName, brandId);
            brandOption.add(selectOption);
        }
        productOption.clear();
        if (!TextUtils.isEmpty(sortName)) {
            SelectOption selectOption = new SelectOption(sortName, sortId);
            productOption.add(selectOption);

            // catSelectId takes the most specific incoming category: the subcategory id when one
            // was passed, otherwise the category id. It stays 0 when no category name came in.
            if (childrenId != 0) {
                SelectOption option = new SelectOption(childrenName, childrenId);
                productOption.add(option);
                catSelectId = productOption.get(1).getId();
            } else {
                catSelectId = productOption.get(0).getId();
            }
        }
        // Brand chips go first, then category chips; every later rebuild of options keeps this
        // order.
        options.addAll(brandOption);
        options.addAll(productOption);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and drops the reference, so no later callback path reaches it
        // after the activity is gone.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData() {
        FocusBean bean = new FocusBean(orders[0], false);
        FocusBean bean1 = new FocusBean("热销度高", false);
        focusBeans.add(bean);
        focusBeans.add(bean1);
        freshData();

        presenter.getMachineTypeData();

        getBrandSelectData();
    }

    /**
     * Brands are queried for catSelectId, so each applied category change refetches the brand list
     * for the newest category.
     */
    private void getBrandSelectData() {
        presenter.getMachineBrandSelectData(catSelectId);
    }

    @Override
    public void onClick(View v) {
        // Each tab click toggles its tab highlight, creates its board on first use, opens or
        // closes it, and dismisses the other two boards.
        switch (v.getId()) {
            case R.id.brand_ll:
                changeTab(1);
                if (brandBoard == null) {
                    brandBoard = new CustomBrandBoard(this, brandDatas);
                    brandBoard.setCallBack(this);
                }
                if (brandBoard.isShowing()) {
                    brandBoard.hideOrderBoard();
                } else {
                    // The brand board is anchored on the main layout with top-centre gravity,
                    // while the type and sort boards drop below selectBanner.
                    brandBoard.showOrderBoard(main, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 0);
                }
                if (typeBoard != null) {
                    typeBoard.dismiss();
                }
                if (orderBoard != null) {
                    orderBoard.dismiss();
                }
                break;
            case R.id.detail_back:
                finish();
                break;
            case R.id.focus_ll:
                changeTab(2);
                if (orderBoard == null) {
                    orderBoard = new CustomOrderBoard(this, focusBeans);
                    orderBoard.setCallBack(this);
                }
                if (orderBoard.isShowing()) {
                    orderBoard.hideOrderBoard();
                } else {
                    orderBoard.showOrderBoard(selectBanner, 0,  0);
                }
                if (typeBoard != null) {
                    typeBoard.dismiss();
                }
                if (brandBoard != null) {
                    brandBoard.dismiss();
                }
                break;
            // Clears every filter: the tab labels go back to their defaults, any open board is
            // hidden, ids and paging return to their starting values, the chips are emptied and
            // page 1 is reloaded unfiltered.
            case R.id.reset_list:
                changeTab(4);
                sortTv.setText("类型");
                brandTv.setText("品牌");
                focusTv.setText("排序");
                if (orderBoard != null && orderBoard.isShowing()) {
                    orderBoard.hideOrderBoard();
                }
                if (typeBoard != null && typeBoard.isShowing()) {
                    typeBoard.hideOrderBoard();
                }
                if (brandBoard != null && brandBoard.isShowing()) {
                    brandBoard.hideOrderBoard();
                }

                resetParams();
                options.clear();
                brandOption.clear();
                productOption.clear();
                selectAdapter.notifyDataSetChanged();
                freshData();
                break;
            case R.id.sort_ll:
                changeTab(0);
                if (typeBoard == null) {
                    typeBoard = new CustomTypeBoard(this, datas, childrenBean, false);
                    typeBoard.setCallBack(this);
                }
                if (!typeBoard.isShowing()) {
                    typeBoard.showOrderBoard(selectBanner, 0, 0);
                } else {
                    typeBoard.hideOrderBoard();
                }
                if (orderBoard != null) {
                    orderBoard.dismiss();
                }
                if (brandBoard != null) {
                    brandBoard.dismiss();
                }
                break;
        }
    }

    /**
     * Toggles the tab at pos and clears all others; each arrow's enabled state follows its text's
     * selected state. Clicking the same tab twice highlights it and then clears it, matching its
     * board opening and then closing.
     */
    private void changeTab(int pos) {
        for (int i = 0; i < textList.size(); i++) {
            if (i == pos) {
                if (textList.get(i).isSelected()) {
                    textList.get(i).setSelected(false);
                    arrowList.get(i).setEnabled(false);
                } else {
                    textList.get(i).setSelected(true);
                    arrowList.get(i).setEnabled(true);
                }
            } else {
                textList.get(i).setSelected(false);
                arrowList.get(i).setEnabled(false);
            }
        }
    }

    /**
     * Holds the views of one list row, which shows a left machine cell and a right one.
     */
    static class ViewHolder {
        LinearLayout listLeft;
        ImageView machineImg;
        TextView brandName;
        TextView productName;
        LinearLayout listRight;
        ImageView machineImg2;
        TextView brandName2;
        TextView productName2;
    }

    static class SelectViewHolder {
        TextView optionTitle;
        ImageButton delete;

    }

    /**
     * Feeds the result list from machineList, the same list object that getMachines clears and
     * fills, showing two machines per row.
     */
    class MyGridListAdapter extends BaseAdapter {
        final Context context;
        final List<Machine.DataBean> data;

        public MyGridListAdapter(Context context, List<Machine.DataBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // Each list row shows two machines side by side, so the row count is half the item
            // count, rounded up. With 21 items there are 11 rows, and the last row shows item 20 alone.
            return (data.size() + 1) / 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row position maps to item 2*position on the left and 2*position+1 on the right, so
            // row 3 shows items 6 and 7.
            final int pos = 2 * position;
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gd_list_machine, parent, false);
                holder.listLeft = convertView.findViewById(R.id.list_left);
                holder.machineImg = convertView.findViewById(R.id.machine_img);
                holder.brandName = convertView.findViewById(R.id.machine_brand);
                holder.productName = convertView.findViewById(R.id.machine_name);
                holder.listRight = convertView.findViewById(R.id.list_right);
                holder.machineImg2 = convertView.findViewById(R.id.machine_img2);
                holder.brandName2 = convertView.findViewById(R.id.machine_brand2);
                holder.productName2 = convertView.findViewById(R.id.machine_name2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Item indexes are kept as view tags and read at click time, so a recycled row opens
            // the machine it shows now, not the one it showed when its listener was first set.
            holder.listLeft.setTag(pos);
            holder.listLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    // The detail title joins brand, name and category name; the same fields also
                    // go to the detail screen as separate extras.
                    String title = data.get(tag).getBrandName() + data.get(tag).getName() + data.get(tag).getCatName();
                    Intent intent = new Intent(MachineListActivity.this, MachineProductDetailActivity.class);
                    intent.putExtra("title", title);//标题
                    intent.putExtra("id", data.get(tag).getId());
                    intent.putExtra("cat_id", data.get(tag).getCatId());
                    intent.putExtra("brandId", data.get(tag).getBrandId());
                    intent.putExtra("brandName", data.get(tag).getBrandName());
                    intent.putExtra("name", data.get(tag).getName());
                    intent.putExtra("cat_name", data.get(tag).getCatName());
                    startActivity(intent);
                }
            });
            JRSetImage.setNetWorkImage(context, data.get(pos).getImg(), holder.machineImg, R.drawable.hold_place);
            holder.brandName.setText(data.get(pos).getBrandName());
            holder.productName.setText(data.get(pos).getName() + data.get(pos).getCatName());
            holder.listRight.setTag(pos + 1);
            holder.listRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    String title = data.get(tag).getBrandName() + data.get(tag).getName() + data.get(tag).getCatName();
                    Intent intent = new Intent(MachineListActivity.this, MachineProductDetailActivity.class);
                    intent.putExtra("title", title);//标题
                    intent.putExtra("id", data.get(tag).getId());
                    intent.putExtra("cat_id", data.get(tag).getCatId());
                    intent.putExtra("brandId", data.get(tag).getBrandId());
                    intent.putExtra("brandName", data.get(tag).getBrandName());
                    intent.putExtra("name", data.get(tag).getName());
                    intent.putExtra("cat_name", data.get(tag).getCatName());
                    startActivity(intent);
                }
            });
            // When the item count is odd the last row has no right item, so the right cell is made
            // INVISIBLE; unlike GONE, this keeps its space in the row layout.
            if (pos + 1 < data.size()) {
                holder.listRight.setVisibility(View.VISIBLE);
                JRSetImage.setNetWorkImage(context, data.get(pos + 1).getImg(), holder.machineImg2, R.drawable.hold_place);
                holder.brandName2.setText(data.get(pos + 1).getBrandName());
                holder.productName2.setText(data.get(pos + 1).getName() + data.get(pos + 1).getCatName());
            } else {
                holder.listRight.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Shows the active filter chips from options; each chip's delete button removes that filter
     * through notifyDataChanged.
     */
    class MyGridSelectAdapter extends BaseAdapter {
        final Context context;
        final List<SelectOption> data;

        public MyGridSelectAdapter(Context context, List<SelectOption> data) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SelectViewHolder holder;
            if (convertView == null) {
                holder = new SelectViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_gd, parent, false);
                holder.optionTitle = convertView.findViewById(R.id.select_title);
                holder.delete = convertView.findViewById(R.id.select_delete);
                convertView.setTag(holder);
            } else {
                holder = (SelectViewHolder) convertView.getTag();
            }
            holder.optionTitle.setText(data.get(position).getTitle());
            // The position is read back from the tag when tapped, so a recycled chip reports the
            // position it shows now.
            holder.delete.setTag(position);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataChanged((int) holder.delete.getTag());
                }
            });
            return convertView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open sort or type board and toggles its tab highlight, consuming
        // the key; otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orderBoard != null && orderBoard.isShowing()) {
                orderBoard.dismiss();
                changeTab(2);
                return true;
            }
            if (typeBoard != null && typeBoard.isShowing()) {
                typeBoard.dismiss();
                changeTab(0);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the list with a category and a brand preselected. No subcategory extra is set, so
     * initView reads CHILDREN_NO as 0 and catSelectId becomes the category id.
     */
    public static Intent getStartIntent(Context context, int sortId, String sortName, int brandId, String brandName) {
        Intent intent = new Intent(context, MachineListActivity.class);
        intent.putExtra(SORT_ID, sortId);
        intent.putExtra(SORT_NAME, sortName);
        intent.putExtra(BRAND_ID, brandId);
        intent.putExtra(BRAND_NAME, brandName);
        return intent;
    }

    /**
     * Starts the list with a category and a subcategory preselected. No brand extras are set, so
     * brandId stays 0 and no brand chip is built.
     */
    public static Intent getStartIntent(Context context, int sortId, int childrenNo, String sortName, String childrenName) {
        Intent intent = new Intent(context, MachineListActivity.class);
        intent.putExtra(SORT_ID, sortId);
        intent.putExtra(CHILDREN_NO, childrenNo);
        intent.putExtra(SORT_NAME, sortName);
        intent.putExtra(CHILDREN_NAME, childrenName);
        return intent;
    }


    @Override
    public void getMachines(Machine machine) {
        if (machine.getData() != null) {
            if (!loadMore) {
                machineList.clear();
            }
            machineList.addAll(machine.getData());
            adapter.notifyDataSetChanged();
        }
        loadMore = false;
        searchResult.stopLoadMore();
        searchResult.stopRefresh();
    }

    @Override
    public void getMachinesType(MachineListSort machineListSort) {
        if (machineListSort.getData() != null) {
            datas.setData(machineListSort.getData());
            // the board is created lazily on the first tap of the type tab
            if (typeBoard != null) {
                typeBoard.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getMachinesBrand(Brand brand) {
        if (brand != null && brand.getData() != null && brand.getData().size() > 0) {
            List<Brand.DataBean> data = brand.getData();
            int len = data.size();
            brandDatas.clear();
            for (int i = 0; i < len; i++) {
                if (data.get(i) != null && data.get(i).getBrandList() != null) {
                    brandDatas.addAll(data.get(i).getBrandList());
                }
            }

        }
    }

    @Override
    public void submitSuccess(Object data) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    public void getOrderBy(int pos) {
        if (pos != -1) {
            pageIndex = 1;
            focusTv.setText(orders[pos]);
            orderBy = orderBys[pos];
            freshData();
        }
        changeTab(2);
    }

    @Override
    public void getBrand(SelectOption option) {
        if (option != null) {
            pageIndex = 1;
            brandTv.setText(option.getTitle());
            brandId = option.getId();
            options.clear();
            brandOption.clear();
            brandOption.add(option);
            options.addAll(brandOption);
            options.addAll(productOption);
            selectAdapter.notifyDataSetChanged();
            freshData();
        }
        changeTab(1);
    }

    private void freshData() {
        // Sends the current filter ids, page and order; the two zero arguments and "zj" are the
        // same on every request made here.
        presenter.getMachinesData(sortId, specId, brandId, 0, 0, "zj", pageIndex, pageSize, orderBy);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void confirm() {
        typeBoard.dismiss();
        changeTab(0);
        int size = typeBoard.adapter.getCount();
        if (size == 4) {
            List<MachineListSort.DataBean.ChildrenBean> list2 = (List<MachineListSort.DataBean.ChildrenBean>) typeBoard.adapter.getItem(1);
            productOption.clear();
            for (int i = 0; i < list2.size(); i++) {
                if (list2.get(i).isSelect()) {
                    SelectOption option = new SelectOption(list2.get(i).getText(), list2.get(i).getId());
                    productOption.add(option);
                    // catSelectId is set from the first chip, and brands are requested again for
                    // each selected entry as it is added.
                    catSelectId = productOption.get(0).getId();
                    getBrandSelectData();
                }
            }
            List<MachineListSort.DataBean.ChildrenBean.TonListBean> list3 = (List<MachineListSort.DataBean.ChildrenBean.TonListBean>) typeBoard.adapter.getItem(2);
            int size3 = list3.size();
            for (int i = 0; i < size3; i++) {
                MachineListSort.DataBean.ChildrenBean.TonListBean bean = list3.get(i);
                if (bean.isSelect()) {
                    SelectOption option = new SelectOption(bean.getTonName(), bean.getId());
                    productOption.add(option);
                    catSelectId = productOption.get(0).getId();
                    getBrandSelectData();
                }
            }
        } else if (size == 3) {
            List<MachineListSort.DataBean> list = (List<MachineListSort.DataBean>) typeBoard.adapter.getItem(0);
            int size1 = list.size();
            productOption.clear();
            for (int i = 0; i < size1; i++) {
                MachineListSort.DataBean bean1 = list.get(i);
                if (bean1.isSelect()) {
                    SelectOption option = new SelectOption(bean1.getText(), bean1.getId());
                    productOption.add(option);
                    catSelectId = productOption.get(0).getId();
                    getBrandSelectData();
                }
            }
            List<MachineListSort.DataBean.ChildrenBean> list1 = (List<MachineListSort.DataBean.ChildrenBean>) typeBoard.adapter.getItem(1);
            int size2 = list1.size();
            for (int i = 0; i < size2; i++) {
                MachineListSort.DataBean.ChildrenBean bean2 = list1.get(i);
                if (bean2.isSelect()) {
                    // A selected subcategory discards the chips gathered so far, so after the loop
                    // only the last selected subcategory remains.
                    productOption.clear();
                    SelectOption option = new SelectOption(bean2.getText(), bean2.getId());
                    productOption.add(option);
                    catSelectId = productOption.get(0).getId();
                    getBrandSelectData();
                }
            }

        } else if (size == 2) {
            List<MachineListSort.DataBean> list = (List<MachineListSort.DataBean>) typeBoard.adapter.getItem(0);
            int size1 = list.size();
            productOption.clear();
            for (int i = 0; i < size1; i++) {
                MachineListSort.DataBean bean = list.get(i);
                if (bean.isSelect()) {
                    SelectOption option = new SelectOption(bean.getText(), bean.getId());
                    productOption.add(option);
                    catSelectId = productOption.get(0).getId();
                    getBrandSelectData();
                }
            }
        } else {
            productOption.clear();
        }
        // With nothing selected, an applied category filter and its chips are cleared.
        if (productOption.size() > 0 || sortId != 0 || specId != 0) {
            // Category changes also restart paging, and the chips are rebuilt brand-first to keep
            // the order set up in initView.
            pageIndex = 1;
            options.clear();
            options.addAll(brandOption);
            options.addAll(productOption);
            sortTv.setText(productOption.size() > 0 ? productOption.get(0).getTitle() : "类型");
            selectAdapter.notifyDataSetChanged();
            // The first chip supplies sortId and, when there are exactly two chips, the second
            // supplies specId. One subcategory plus one tonnage gives sortId from the subcategory
            // and specId from the tonnage, while three chips leave specId at 0.
            sortId = productOption.size() > 0 ? productOption.get(0).getId() : 0;
            if (productOption.size() == 2) {
                specId = productOption.get(1).getId();
            } else {
                specId = 0;
            }
            freshData();
        }
    }

    /**
     * Restores the request fields to their field initial values; the reset click handles the
     * labels and chips itself.
     */
    private void resetParams() {
        sortId = 0;
        specId = 0;
        brandId = 0;
        pageIndex = 1;
        pageSize = 20;
        orderBy = "normal";
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadMore = true;
        freshData();
    }

    /**
     * The removed option is identified by comparing its id with brandId first, then sortId. Any
     * other id is taken to be a spec, and that chip's own option is removed. If the
     * brand and the category have the same id, the brand branch wins.
     */
    private void notifyDataChanged(int pos) {
        // options holds the same objects as brandOption and productOption, so the chip at pos can
        // be found and removed from its source list.
        long remove = options.get(pos).getId();
        if (brandId == remove) {
            brandOption.clear();
            brandId = 0;
        } else if (sortId == remove){
            productOption.clear();
            sortId = 0;
            specId = 0;
        } else {
            specId = 0;
            productOption.remove(options.get(pos));
        }
        // freshData reads only the id fields, so it can run before options is rebuilt; the rebuild
        // refills the chips brand-first from the updated lists, so chip positions match the new
        // order.
        pageIndex = 1;
        freshData();
        options.clear();
        options.addAll(brandOption);
        options.addAll(productOption);
        selectAdapter.notifyDataSetChanged();
    }
}
