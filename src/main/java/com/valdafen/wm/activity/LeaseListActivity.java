/*
 * Shows a paged, two-column list of lease machines and lets the user narrow it by area, product
 * type, brand and ordering. The current filters live in the id fields and in three per-kind option
 * lists. These lists are joined into the chip grid. Each filter callback updates those fields,
 * rebuilds the chips and calls freshData, which asks the presenter for a page. The presenter
 * answers through the HandListView methods: getMachines fills or extends the list, while the
 * brand, type and area results fill the lists that the pop-up boards are built from. Boards are
 * created on their first tap, and changeTab keeps at most one header tab highlighted.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.MachineListTypeAdapter;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.Brand;
import com.valdafen.wm.entity.CityEntity;
import com.valdafen.wm.entity.FocusBean;
import com.valdafen.wm.entity.Machine;
import com.valdafen.wm.entity.MachineListSort;
import com.valdafen.wm.entity.SelectOption;
import com.valdafen.wm.presenter.HandListPresenter;
import com.valdafen.wm.view.HandListView;
import com.valdafen.wm.widget.CustomBrandBoard;
import com.valdafen.wm.widget.CustomCityBoard;
import com.valdafen.wm.widget.CustomOrderListBoard;
import com.valdafen.wm.widget.CustomTypeBoard;
import com.valdafen.wm.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements the presenter's view, the list's load-more listener and the selection callback of
 * each board, so every result and choice comes back to this one object.
 */
public class LeaseListActivity extends JRActivity implements View.OnClickListener,HandListView, XListView.IXListViewListener,
        CustomOrderListBoard.OrderCallBack, CustomBrandBoard.BrandCallBack, MachineListTypeAdapter.ConfirmCallBack,
        CustomCityBoard.CityCallBack , CancelAdapt {

    private ImageButton backBtn;
    /**
     * Same object as this activity, and used by both adapters and by the row click handlers to
     * start the detail screen.
     */
    private Context context;
    private TextView resetList;
    private LinearLayout selectBanner;
    private GridView selectGd;
    /**
     * Filled in parallel with arrowList in initView in the order city, sort, brand, focus, so
     * changeTab indexes 0 to 3 map to those tabs.
     */
    private ArrayList<TextView> textList;
    private ArrayList<ImageButton> arrowList;

    private TextView cityTv;
    private LinearLayout city_ll;
    private ImageButton citybt;

    private TextView sortTv;
    private LinearLayout sort_ll;
    private ImageButton sortbt;

    private TextView brandTv;
    private LinearLayout brand_ll;
    private ImageButton brandBt;

    private TextView focusTv;
    private LinearLayout focus_ll;
    private ImageButton focusBt;

    private LinearLayout main;
    private CustomOrderListBoard orderBoard;
    private CustomTypeBoard typeBoard;
    private CustomBrandBoard brandBoard;
    private CustomCityBoard cityBoard;

    private MyGridListAdapter adapter;
    /**
     * Shared by reference with MyGridListAdapter, so changing this list and then notifying the
     * adapter is how the rows update.
     */
    private List<Machine.DataBean> data = new ArrayList<>() ;
    private XListView searchResult;
    private HandListPresenter presenter;    //数据 http访问

    /**
     * A value of 0 means no filter on that field. All five ids are sent by freshData on every
     * request.
     */
    private long sortId = 0 ;
    private long brandId = 0 ;
    private long provinceId = 0 ;
    private long goodsType= 0 ;
    private String sortName = "";
    private String brandName = "";
    private long specId = 0 ;
    /**
     * Starts at 1. Every filter change resets it to 1, and each load-more adds one.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Stays "normal" until an ordering is picked, and resetParams restores it.
     */
    private String orderBy = "normal";
    /**
     * Index-aligned with orderBys: the board position picks the label here and the request value
     * there, so position 1 shows the second label and sends "date".
     */
    private final String [] orders= {"出厂年限","最新发布"};
    private final String [] orderBys= {"year","date"};
    /**
     * initData builds the two beans in the same order as orders, so board positions line up with
     * both arrays.
     */
    private List<FocusBean> focusBeans = new ArrayList<>();//构造排序数据
    private boolean loadMore = false;   //是否加载更多
    /**
     * These keys are shared by getStartIntent, which writes the extras, and initView, which reads
     * them back.
     */
    private static final String SORT_ID = "sort_id";
    private static final String SORT_NAME = "sort_name";
    private static final String BRAND_ID = "brand_id";
    private static final String BRAND_NAME = "brand_name";

    /**
     * Filled by getMachinesBrand and passed to the brand board when that board is first created.
     */
    private List<Brand.DataBean.BrandListBean> brandDatas = new ArrayList<>();
    /**
     * Filled by getCityArea and passed to the city board when that board is first created.
     */
    private List<CityEntity.DataBean.AreaListBean> cityDatas= new ArrayList<>();
    /**
     * Final, so the type board keeps one object; getMachinesType replaces only its data.
     */
    private final MachineListSort datas = new MachineListSort();

    /**
     * The list the chip grid shows, held by selectAdapter. Callbacks rebuild it as area, then
     * brand, then product options, one list per filter kind below.
     */
    private List<SelectOption> options = new ArrayList<>();
    private List<SelectOption> areaOption = new ArrayList<>();
    private List<SelectOption> brandOption = new ArrayList<>();
    private List<SelectOption> productOption = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_list_lease;
    }

    @Override
    protected void initView() {
        context = this;

        main=(LinearLayout) findViewById(R.id.main);

        backBtn=(ImageButton) findViewById(R.id.detail_back);
        backBtn.setOnClickListener(this);
        resetList=(TextView) findViewById(R.id.reset_list);
        resetList.setOnClickListener(this);
        selectBanner = findViewById(R.id.select_banner);

        textList = new ArrayList<>();
        arrowList = new ArrayList<>();

        cityTv=(TextView) findViewById(R.id.city);
        citybt=(ImageButton) findViewById(R.id.city_arrow);
        textList.add(cityTv);
        arrowList.add(citybt);

        sortTv=(TextView) findViewById(R.id.sort);
        sortbt=(ImageButton) findViewById(R.id.sort_arrow);
        textList.add(sortTv);
        arrowList.add(sortbt);

        brandTv=(TextView) findViewById(R.id.brand);
        brandBt=(ImageButton) findViewById(R.id.brand_arrow);
        textList.add(brandTv);
        arrowList.add(brandBt);

        focusTv=(TextView) findViewById(R.id.focus);
        focusBt=(ImageButton) findViewById(R.id.focus_arrow);
        textList.add(focusTv);
        arrowList.add(focusBt);

        city_ll=(LinearLayout) findViewById(R.id.city_ll);
        city_ll.setOnClickListener(this);
        sort_ll=(LinearLayout) findViewById(R.id.sort_ll);
        sort_ll.setOnClickListener(this);
        brand_ll=(LinearLayout) findViewById(R.id.brand_ll);
        brand_ll.setOnClickListener(this);
        focus_ll=(LinearLayout) findViewById(R.id.focus_ll);
        focus_ll.setOnClickListener(this);

        // No tab has index 4, so all four tabs start unselected with their arrows disabled.
        changeTab(4);


        searchResult = (XListView) findViewById(R.id.search_result);
        searchResult.setXListViewListener(this); //滚动监听
        // Pull-down refresh is off, which is why onRefresh is empty, while pull-up loading stays
        // on and calls onLoadMore.
        searchResult.setPullRefreshEnable(false);
        searchResult.setPullLoadEnable(true);
        adapter=new MyGridListAdapter(context,data);
        searchResult.setAdapter(adapter);

        presenter = new HandListPresenter(this);
        selectGd = findViewById(R.id.select_option);
        selectAdapter = new MyGridSelectAdapter(this,options);
        selectGd.setAdapter(selectAdapter);

        // Missing long extras default to 0. Missing string extras give null, which
        // TextUtils.isEmpty below treats like an empty string.
        if (getIntent() != null) {
            sortId = getIntent().getLongExtra(SORT_ID, 0);
        }
        if (getIntent() != null) {
            sortName = getIntent().getStringExtra(SORT_NAME);
        }
        if (getIntent() != null) {
            brandId = getIntent().getLongExtra(BRAND_ID, 0);
        }
        if (getIntent() != null) {
            brandName= getIntent().getStringExtra(BRAND_NAME);
        }

        // A chip is added only when a name came with the intent, but the ids read above still
        // filter the first request either way. Brand goes before product, which matches the usual
        // order because no area is chosen yet.
        brandOption.clear();
        if (!TextUtils.isEmpty(brandName)) {
            brandOption.add(new SelectOption(brandName, brandId));
        }

        productOption.clear();
        if (!TextUtils.isEmpty(sortName)) {
            productOption.add(new SelectOption(sortName, sortId));
        }

        options.addAll(brandOption);
        options.addAll(productOption);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is set to null after destroy, so the null check guards against destroying
        // it twice.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData() {
        // These must keep the order of orders and orderBys, because the order board reports a
        // position into those arrays.
        FocusBean f = new FocusBean("出厂年限",false);
        FocusBean f2 = new FocusBean("最新发布",false);
        focusBeans.add(f);
        focusBeans.add(f2);
        // Fetches page 1 using only the filters from the intent, before any board data has
        // arrived.
        freshData();

        // These three lookups fill brandDatas, datas and cityDatas, the sources the boards show.
        presenter.getMachineBrandData();
        presenter.getMachineTypeData();
        presenter.getMachineAreaData();
    }

    /**
     * The names become the initial chip titles and the ids the initial filters. A null or empty
     * name gives no chip.
     */
    public static Intent getStartIntent(Context context, long sortId, String sortName, long brandId, String brandName) {
        Intent intent = new Intent(context, LeaseListActivity.class);
        intent.putExtra(SORT_ID,sortId);
        intent.putExtra(SORT_NAME,sortName);
        intent.putExtra(BRAND_ID,brandId);
        intent.putExtra(BRAND_NAME,brandName);
        return intent;
    }

    /**
     * Pull refresh is disabled in initView, so nothing needs to happen here.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View arg0) {
        // Each header tab follows the same steps: it highlights its tab, creates its board on the
        // first tap, then shows the board or hides it if it is already open.
        switch (arg0.getId()) {
            case R.id.brand_ll:
                changeTab(2);

                if (brandBoard == null) {
                    brandBoard = new CustomBrandBoard(LeaseListActivity.this, brandDatas);
                    brandBoard.setCallBack(LeaseListActivity.this);

                }
                if (brandBoard.isShowing()) {
                    brandBoard.hideOrderBoard();
                } else {
                    // The brand and city boards are anchored to the root layout at the top centre,
                    // while the focus and sort boards drop from the select banner.
                    brandBoard.showOrderBoard(main, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.city_ll:
                changeTab(0);
                if (cityBoard == null) {
                    cityBoard = new CustomCityBoard(LeaseListActivity.this, cityDatas);
                    cityBoard.setCallBack(LeaseListActivity.this);

                }
                if (cityBoard.isShowing()) {
                    cityBoard.hideOrderBoard();
                } else {
                    cityBoard.showOrderBoard(main, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

                }
                break;
            case R.id.detail_back:
                finish();
                break;
            case R.id.focus_ll:
                changeTab(3);
                if (orderBoard == null) {
                    orderBoard = new CustomOrderListBoard(LeaseListActivity.this, focusBeans);
                    orderBoard.setCallBack(LeaseListActivity.this);
                }
                if (orderBoard.isShowing()) {
                    orderBoard.hideOrderBoard();
                } else {
                    orderBoard.showOrderBoard(selectBanner, 0, 0);
                }
                break;
            // Closes any open board and restores default paging and ordering before refetching.
            // The shown chips and the option lists behind them are cleared here.
            case R.id.reset_list:

                // Index 4 matches no tab, so every tab loses its highlight.
                changeTab(4);
                focusTv.setText("排序");
                if (cityBoard != null && cityBoard.isShowing()) {
                    cityBoard.hideOrderBoard();
                }
                if (orderBoard != null && orderBoard.isShowing()) {
                    orderBoard.hideOrderBoard();
                }
                if (typeBoard != null && typeBoard.isShowing()) {
                    typeBoard.hideOrderBoard();
                }
                if (brandBoard != null && brandBoard.isShowing()) {
                    brandBoard.hideOrderBoard();
                }
                // resetParams clears the ids and the per-kind lists. The chip list is cleared here
                // on its own because the adapter holds it and must be notified.
                resetParams();
                options.clear();
                selectAdapter.notifyDataSetChanged();
                freshData();
                break;
            case R.id.sort_ll:
                // The type board is built from datas, which may still be empty if the type lookup
                // has not returned yet.
                changeTab(1);
                if (typeBoard == null) {
                    typeBoard = new CustomTypeBoard(LeaseListActivity.this, datas, null, true);
                    typeBoard.setCallBack(LeaseListActivity.this);
                }
                if (!typeBoard.isShowing()) {
                    typeBoard.showOrderBoard(selectBanner, 0, 0);
                } else {
                    typeBoard.hideOrderBoard();
                }
                break;
        }
    }

    /**
     * Leaves options and the adapter alone, so callers must clear and notify them. pageSize also
     * goes back to 20.
     */
    private void resetParams() {
         sortId = 0 ;
         specId = 0 ;
         brandId = 0 ;
         provinceId = 0 ;
         goodsType= 0 ;
         pageIndex = 1;
         pageSize = 20;
         orderBy = "normal";
         areaOption.clear();
         brandOption.clear();
         productOption.clear();
    }

    /**
     * Tapping the tab that is already selected turns it off, and any other index clears every tab
     * but the chosen one. For example, with city selected, changeTab(0) clears it, while
     * changeTab(2) selects brand and clears city.
     */
    private void changeTab(int selected) {

        for (int i = 0; i < textList.size(); i++) {
            if (i == selected) {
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
     * Holds the views for both halves of a row, since each list row shows two machines.
     */
    static class ViewHolder {
        RelativeLayout listLeft;
        ImageView machineImage;
        TextView machineName;
        TextView machineTime;
        RelativeLayout listRight;
        ImageView machineImage2;
        TextView machineName2;
        TextView machineTime2;
    }
    private LeaseListActivity.MyGridSelectAdapter selectAdapter;

    @Override
    public void submitSuccess(Object data) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    /**
     * A normal fetch replaces the list, and a fetch after load-more appends to it. The flag and
     * both loading indicators are reset even when the data is null, so the list leaves its loading
     * state either way.
     */
    @Override
    public void getMachines(Machine result) {
      if(result.getData()!=null) {
          if (!loadMore) {
              data.clear();
          }
          data.addAll(result.getData());
          adapter.notifyDataSetChanged();
      }

        loadMore = false;
        searchResult.stopRefresh();
        searchResult.stopLoadMore();

    }

    @Override
    public void getMachinesBrand(Brand result) {

        // Flattens every group's brand list into one list. It appends without clearing, so each
        // call adds to what is already there.
        if(result!=null&&result.getData()!=null&&result.getData().size()>0) {
            List<Brand.DataBean> da = result.getData();
            int size  =da.size();
            for(int i=0;i<size;i++) {
                if(da.get(i)!=null&&da.get(i).getBrandList()!=null){
                    brandDatas.addAll(da.get(i).getBrandList());
                }
            }
        }
    }

    @Override
    public void getMachinesType(MachineListSort result) {

        // The board reads datas when it is built, so a board opened before this result needs the
        // explicit notify.
        if(result.getData()!=null) {
            datas.setData(result.getData());
            // the board is created lazily on first open and reads datas then
            if (typeBoard != null) {
                typeBoard.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getCityArea(CityEntity result) {

        // Flattens the letter groups into cityDatas and stamps each area with its group's letter.
        // It appends without clearing.
        if(result!=null&&result.isSuccess()) {
            List<CityEntity.DataBean> areaList=result. getData();
            if(areaList!=null) {
                int size = areaList.size();
                for(int i=0;i<size;i++) {
                    String let = areaList.get(i).getLetter();
                    List<CityEntity.DataBean.AreaListBean> al = areaList.get(i).getAreaList();
                    if(al!=null) {
                        int s=al.size();
                        for(int ii=0;ii<s;ii++) {
                            CityEntity.DataBean.AreaListBean d = al.get(ii);
                            d.setLetter(let);
                            cityDatas.add(d);
                        }
                    }

                }
            }

        }

    }

    @Override
    public void onLoadMore() {

        // The next page is requested with loadMore set, so getMachines appends the result instead
        // of replacing the list.
        pageIndex = pageIndex + 1;
        loadMore = true;
        freshData();
    }

    /**
     * The single place a list request is made. It always sends every current filter together with
     * the page and the ordering.
     */
    private void freshData() {
        presenter.getMachinesData(sortId, specId, brandId, provinceId, goodsType,"zl",pageIndex,pageSize,orderBy);
    }
    /**
     * -1 means the board closed without a choice, so no request is made. A chosen ordering sends
     * the page back to 1, and loadMore is false here, so a new ordering replaces the list.
     */
    @Override
    public void getOrderBy(int position) {

        if(position!=-1) {
            pageIndex = 1;
            // The valid positions are 0 and 1, one for each entry in orders.
            focusTv.setText(orders[position]);
            orderBy = orderBys[position];
            freshData();
        }
        // onClick already selected tab 3 when the board opened, so this second call toggles it
        // back off.
        changeTab(3);
    }

    @Override
    public void getBrand(SelectOption option) {
        // A null option means no brand was chosen, but the tab is still toggled below.
        if(option!=null) {
            pageIndex = 1;
            brandId = option.getId();
            // Only one brand chip is kept at a time, and the chips are rebuilt in area, brand,
            // product order.
            options.clear();
            brandOption.clear();
            brandOption.add(option);
            options.addAll(areaOption);
            options.addAll(brandOption);
            options.addAll(productOption);
            selectAdapter.notifyDataSetChanged();
            freshData();
        }

        changeTab(2);
    }

    @Override
    public void confirm() {
        // Closes the board first, then reads the selection state still held in its adapter rows.
        typeBoard.dismiss();
        changeTab(1);
        // The number of rows in the board's adapter decides which rows are read as selection
        // lists.
        int aa = typeBoard.adapter.getCount();

        // With four rows, row 1 holds children and row 2 holds ton entries. Every selected child
        // and then every selected ton becomes a product option, children first.
        if (aa == 4) {
            List<MachineListSort.DataBean.ChildrenBean> cb = (List<MachineListSort.DataBean.ChildrenBean>) typeBoard.adapter.getItem(1);
            productOption.clear();
            for (int i = 0; i < cb.size(); i++) {
                if (cb.get(i).isSelect()) {
                    productOption.add(new SelectOption(cb.get(i).getText(), cb.get(i).getId()));
                }
            }

            List<MachineListSort.DataBean.ChildrenBean.TonListBean> tlb = (List<MachineListSort.DataBean.ChildrenBean.TonListBean>) typeBoard.adapter.getItem(2);
            int s = tlb.size();
            for (int i = 0; i < s; i++) {
                MachineListSort.DataBean.ChildrenBean.TonListBean t = tlb.get(i);
                if (t.isSelect()) {
                    productOption.add(new SelectOption(t.getTonName(), t.getId()));
                }
            }
        } else if (aa == 3) {

            // With three rows, the selected top-level entries are collected first. Any selected
            // child then clears the list and stays alone, so the last selected child wins.
            List<MachineListSort.DataBean> db = (List<MachineListSort.DataBean>) typeBoard.adapter.getItem(0);
            int dbs = db.size();
            productOption.clear();
            for (int i = 0; i < dbs; i++) {
                MachineListSort.DataBean d = db.get(i);
                if (d.isSelect()) {
                    productOption.add(new SelectOption(d.getText(), d.getId()));
                }
            }

            List<MachineListSort.DataBean.ChildrenBean> cb = (List<MachineListSort.DataBean.ChildrenBean>) typeBoard.adapter.getItem(1);
            int cbs = cb.size();
            for (int i = 0; i < cbs; i++) {
                MachineListSort.DataBean.ChildrenBean cr = cb.get(i);
                if(cr.isSelect()) {
                    productOption.clear();
                    productOption.add(new SelectOption(cr.getText(), cr.getId()));
                }
            }
        }else if (aa == 2) {

            // With two rows, only the top-level selections in row 0 are collected.
            List<MachineListSort.DataBean> db = (List<MachineListSort.DataBean>) typeBoard.adapter.getItem(0);
            int dbs = db.size();
            productOption.clear();
            for (int i = 0; i < dbs; i++) {
                MachineListSort.DataBean d = db.get(i);
                if (d.isSelect()) {
                    productOption.add(new SelectOption(d.getText(), d.getId()));
                }
            }

        }else{
            // Any other row count drops all product options.
            productOption.clear();
        }
        // The first product option becomes sortId, and a second one becomes specId only when there
        // are exactly two. For example, [category 12, ton 7] gives sortId 12 and specId 7. With
        // nothing selected, an applied product filter and its chips are cleared.
        if(productOption.size()>0 || sortId != 0 || specId != 0) {
            pageIndex = 1;
            options.clear();
            options.addAll(areaOption);
            options.addAll(brandOption);
            options.addAll(productOption);
            selectAdapter.notifyDataSetChanged();
            sortId = productOption.size() > 0 ? productOption.get(0).getId() : 0;
            specId = productOption.size() == 2 ? productOption.get(1).getId() : 0;
            freshData();
        }

    }

    /**
     * Adapter for the chip grid. Each chip's delete button passes its position to
     * notifyDataChanged.
     */
    class MyGridSelectAdapter extends BaseAdapter {
        final Context cx;
        final List<SelectOption> data;

        public MyGridSelectAdapter(Context context, List<SelectOption> data) {
            this.cx = context;
            this.data = data;
        }

        @Override
        public int getCount() {

            return data.size();
        }

        @Override
        public Object getItem(int arg0) {

            return data.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {

            return arg0;
        }

        @Override
        public View getView(int arg0, View chonsetView, ViewGroup arg2) {
            // The holder type comes from MachineListActivity and carries only the title and delete
            // views used here.
            MachineListActivity.SelectViewHolder viewHolder=null;
            if (chonsetView == null) {
                viewHolder = new MachineListActivity.SelectViewHolder();
                chonsetView = LayoutInflater.from(cx).inflate(R.layout.item_select_gd, null);
                viewHolder.optionTitle = chonsetView.findViewById(R.id.select_title);
                viewHolder.delete=chonsetView.findViewById(R.id.select_delete);
                chonsetView.setTag(viewHolder);
            } else {
                viewHolder = (MachineListActivity. SelectViewHolder) chonsetView.getTag();
            }
            viewHolder.optionTitle.setText(data.get(arg0).getTitle());
            // The tag is reset on every bind, so a recycled chip view reports its current position
            // rather than an old one.
            viewHolder.delete.setTag(arg0);
            final MachineListActivity.SelectViewHolder holder = viewHolder;
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) holder.delete.getTag();
                    notifyDataChanged(position);
                }
            });
            return chonsetView;
        }
    }

    /**
     * Matches the chip's id against the province, brand and sort ids in that order, and the first
     * match clears that kind of filter. A chip that matches none is treated as the second product
     * option. For example, with chips [area 5, brand 9, product 12, ton 7], deleting ton 7 clears
     * specId and removes index 1 of productOption.
     */
    private void notifyDataChanged(int position) {
        long id = options.get(position).getId();
        if(provinceId==id){
            areaOption.clear();
            provinceId = 0;
        }else if(brandId==id){
            brandOption.clear();
            brandId=0;
        }else if(sortId==id){
            productOption.clear();
            sortId = 0;
            specId = 0;
        }else{
            specId=0;
            productOption.remove(1);
        }
        // The request reads the id fields rather than the chips, so fetching before the chips are
        // rebuilt sends the updated filters.
        pageIndex = 1;
        freshData();
        options.clear();
        options.addAll(areaOption);
        options.addAll(brandOption);
        options.addAll(productOption);
        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCity(SelectOption option) {
        // Only one area is kept. Its id becomes provinceId and its chip goes first in the rebuilt
        // list.
        provinceId = option.getId();
        pageIndex = 1;
        areaOption.clear();
        areaOption.add(option);
        options.clear();
        options.addAll(areaOption);
        options.addAll(brandOption);
        options.addAll(productOption);
        selectAdapter.notifyDataSetChanged();
        changeTab(0);
        freshData();
    }

    /**
     * Lays out the machine list two items per row, with each half opening that machine's detail
     * screen when tapped.
     */
    class MyGridListAdapter extends BaseAdapter {
        final Context cx;
        final List<Machine.DataBean> data;

        public MyGridListAdapter(Context context, List<Machine.DataBean> data) {
            this.cx = context;
            this.data = data;
        }

        /**
         * Each row shows two machines, so rows are the item count halved and rounded up: 40
         * items give 20 rows, and 41 items give 21.
         */
        @Override
        public int getCount() {

            return (data.size() + 1) / 2;
        }

        /**
         * Returns the row index, not a machine id.
         */
        @Override
        public long getItemId(int arg0) {

            return arg0;
        }

        @Override
        public View getView(int arg0, View chonsetView, ViewGroup arg2) {
            LeaseListActivity.ViewHolder viewHolder=null;
            // Converts the row index to the left item's index, so row 3 shows items 6 and 7.
            arg0 = arg0 * 2;
            if (chonsetView == null) {
                viewHolder = new LeaseListActivity.ViewHolder();
                chonsetView = LayoutInflater.from(cx).inflate(R.layout.item_list_lease, null);
                viewHolder.listLeft=(RelativeLayout) chonsetView.findViewById(R.id.list_left);
                viewHolder.machineImage = (ImageView) chonsetView.findViewById(R.id.machine_img);
                viewHolder.machineName = (TextView) chonsetView.findViewById(R.id.machine_name);
                viewHolder.machineTime=(TextView) chonsetView.findViewById(R.id.machine_work_time);
                viewHolder.listRight=(RelativeLayout) chonsetView.findViewById(R.id.list_right);
                viewHolder.machineImage2 = (ImageView) chonsetView.findViewById(R.id.machine_img2);
                viewHolder.machineName2 = (TextView) chonsetView.findViewById(R.id.machine_name2);
                viewHolder.machineTime2=(TextView) chonsetView.findViewById(R.id.machine_work_time2);
                chonsetView.setTag(viewHolder);
            } else {
                viewHolder = (LeaseListActivity.ViewHolder) chonsetView.getTag();
            }

            // The item index goes into the view's tag, so the click handler opens the machine this
            // row currently shows, even after recycling.
            viewHolder.listLeft.setTag(arg0);
            viewHolder.listLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=(int) v.getTag();
                    Intent intent = LeaseProductDetailActivity.getStartIntent(context,data.get(position).getId());
                    context.startActivity(intent);
                }
            });
            // The placeholder drawable is set while the network image loads.
            JRSetImage.setNetWorkImage(cx,
                    data.get(arg0).getImg(),
                    viewHolder.machineImage,
                    R.drawable.hold_place);
            // Null or empty fields become "", because concatenating a null would print the text
            // "null" in the title.
            String provinceName = data.get(arg0).getProvinceName();
            if (TextUtils.isEmpty(provinceName))
                provinceName = "";
            String brandName = data.get(arg0).getBrandName();
            if (TextUtils.isEmpty(brandName))
                brandName = "";
            String name = data.get(arg0).getName();
            if (TextUtils.isEmpty(name))
                name = "";
            String catName = data.get(arg0).getCatName();
            if (TextUtils.isEmpty(catName))
                catName = "";
            viewHolder.machineName.setText(provinceName
                    +"出租"+ brandName + name + catName );
            viewHolder.machineTime.setText(provinceName
                    + " | " + catName
                    + " | " + "待租");



            // With an odd count the last row has no right item: for 41 items, row 20 has left
            // index 40, and since 41 >= 41 the right half is hidden. INVISIBLE keeps its space, so
            // the left half stays the same width.
            if (arg0 + 1 >= data.size()) {
                viewHolder.listRight.setVisibility(View.INVISIBLE);
                return chonsetView;
            }
            viewHolder.listRight.setVisibility(View.VISIBLE);
            // The right half is tagged with the next index so its click opens the second machine
            // of the pair.
            viewHolder.listRight.setTag(arg0+1);
            viewHolder.listRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=(int) v.getTag();
                    Intent intent = LeaseProductDetailActivity.getStartIntent(context,data.get(position).getId());
                    context.startActivity(intent);
                }
            });
            JRSetImage.setNetWorkImage(cx,
                    data.get(arg0+1).getImg(),
                    viewHolder.machineImage2,
                    R.drawable.hold_place);
            String provinceName1 = data.get(arg0+1).getProvinceName();
            if (TextUtils.isEmpty(provinceName1))
                provinceName1 = "";
            String brandName1 = data.get(arg0+1).getBrandName();
            if (TextUtils.isEmpty(brandName1))
                brandName1 = "";
            String name1 = data.get(arg0+1).getName();
            if (TextUtils.isEmpty(name1))
                name1 = "";
            String catName1 = data.get(arg0+1).getCatName();

            if (TextUtils.isEmpty(catName1))
                catName1 = "";
            viewHolder.machineName2.setText(provinceName1
                    +"出租"+ brandName1 + name1 + catName1);
            viewHolder.machineTime2.setText(provinceName1
                    + " | " + catName1
                    + " | " + "待租");
            return chonsetView;
        }
    }
}
