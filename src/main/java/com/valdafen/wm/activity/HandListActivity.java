/*
 * Shows a paged two-column list of machines, narrowed by area, category, brand and sort order,
 * with the chosen filters shown as removable chips. initView wires the views and seeds brand and
 * category chips from the launch intent. initData then asks HandListPresenter for the first page
 * and for the area, brand and category lists. Each board's choice arrives in a callback that
 * updates the id fields, resets pageIndex to 1, rebuilds the chip list from areaOption,
 * brandOption and productOption, and calls freshData. Results come back through the HandListView
 * methods, which fill the lists that the adapters and boards read.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * The activity is its own click listener, list listener and callback for every board, so each
 * board's result lands in one of the methods below.
 */
public class HandListActivity extends JRActivity implements View.OnClickListener, HandListView, XListView.IXListViewListener,
        CustomOrderListBoard.OrderCallBack, CustomBrandBoard.BrandCallBack, MachineListTypeAdapter.ConfirmCallBack,
        CustomCityBoard.CityCallBack, CancelAdapt {

    /**
     * These extra keys are shared by getStartIntent and initView, so an intent built by
     * getStartIntent is read back under the same names.
     */
    private static final String BRAND_ID = "brand_id";
    private static final String SORT_ID = "sort_id";
    private static final String SORT_NAME = "sort_name";
    private static final String BRAND_NAME = "brand_name";
    private LinearLayout main;
  private ImageButton backBtn, citybt, sortbt, brandBt, focusBt;
  private TextView resetList;
    private XListView searchResult;
    private Context context;
    private MyGridListAdapter adapter;
    private TextView cityTv, sortTv, brandTv, focusTv;

    /**
     * MyGridListAdapter reads this list directly. getMachines clears it unless a next page is
     * being appended.
     */
    private List<Machine.DataBean> data = new ArrayList<>();
    /**
     * These ids go with every request. resetParams, and removing a chip, set a field back to 0
     * when its filter is dropped.
     */
    private long sortId = 0;
    private long brandId = 0;
    private long provinceId = 0;
    private long goodsType = 0;
    private String sortName = "";
    private String brandName = "";
    private long specId = 0;
    /**
     * onLoadMore increments pageIndex, and every filter or order change sets it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Holds "normal" until a sort is chosen, then one of the values in orderBys.
     */
    private String orderBy = "normal";

 /**
  * orders and orderBys are parallel: the position given to getOrderBy picks both the label and the
  * value sent. For example, position 1 shows 价格低 and sends "price".
  */
 private final String[] orders = new String[]{"小时数", "价格低", "出厂年限", "最新发布"};
  private final String[] orderBys = new String[]{"time", "price", "year", "date"};
    private List<FocusBean> focusBeans = new ArrayList<>();
    /**
     * True only between onLoadMore and the next getMachines, where it decides whether results are
     * appended or replace data.
     */
    private boolean loadMore = false;
    private List<Brand.DataBean.BrandListBean> brandDatas = new ArrayList<>();
    private List<CityEntity.DataBean.AreaListBean> cityDatas = new ArrayList<>();
    /**
     * The type board receives this object when it is first built, so getMachinesType fills it in
     * place with setData instead of replacing it.
     */
    private final MachineListSort datas = new MachineListSort();

    /**
     * Both lists are filled in the same order (city, sort, brand, focus), so changeTab can use one
     * index for a tab's text and its arrow.
     */
    private ArrayList<TextView> textList;
    private ArrayList<ImageButton> arrowList;
    private CustomCityBoard cityBoard;
    private CustomOrderListBoard orderBoard;
    private CustomBrandBoard brandBoard;
    private CustomTypeBoard typeBoard;
    private LinearLayout city_ll, sort_ll, brand_ll, focus_ll;
    private LinearLayout selectBanner;
    private GridView selectGd;
    private MyGridSelectAdapter selectAdapter;
    /**
     * The chip grid's list. The callbacks rebuild it from areaOption, then brandOption, then
     * productOption.
     */
    private List<SelectOption> options = new ArrayList<>();
    private List<SelectOption> areaOption = new ArrayList<>();
    private List<SelectOption> brandOption = new ArrayList<>();
    private List<SelectOption> productOption = new ArrayList<>();
    private HandListPresenter presenter;

    // 全角字符转半角
    private String toDBC(String input) {
        // Works on a char copy of input, which must not be null; getView only passes concatenated
        // strings.
        char[] charArray = input.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == 12288) {
                charArray[i] = (char) 32;
            } else if (charArray[i] > 65280 && charArray[i] < 65375) {
                charArray[i] = (char) (charArray[i] - 65248);
            }
        }
        String str =new String(charArray);
        return stringFilter(str);
    }
    /**
     * Runs on toDBC's output. replaceAll treats each pattern as a regular expression: the three
     * single characters carry no special meaning, and regEx4 is a character class that removes
     * every 『 and 』. The final trim drops leading and trailing spaces, including ones converted
     * from ideographic spaces.
     */
    private static String stringFilter(String str)throws PatternSyntaxException{
        // 全角括号和叹号转为半角，并去掉『』
        String regEx="【";
        String regEx2="】";
        String regEx3="！";
        String regEx4="[『』]";
        String aa=str.replaceAll(regEx,"[");
        String bb=aa.replaceAll(regEx2,"]");
        String cc=bb.replaceAll(regEx3,"!");
        Pattern p = Pattern.compile(regEx4);
        Matcher m = p.matcher(cc);
        return m.replaceAll("").trim();
    }

      @Override
  protected void initView() {
        // The list adapter's click handlers start activities through context, so it is set before
        // the adapters are built.
        context = this;
      main = (LinearLayout) findViewById(R.id.main);

      backBtn = (ImageButton) findViewById(R.id.detail_back);
      backBtn.setOnClickListener(this);
      resetList = (TextView) findViewById(R.id.reset_list);
      resetList.setOnClickListener(this);
      selectBanner = (LinearLayout) findViewById(R.id.select_banner);
      textList = new ArrayList<>();
      arrowList = new ArrayList<>();
      cityTv = (TextView) findViewById(R.id.city);
      citybt = (ImageButton) findViewById(R.id.city_arrow);
      textList.add(cityTv);
      arrowList.add(citybt);
      sortTv = (TextView) findViewById(R.id.sort);
      sortbt = (ImageButton) findViewById(R.id.sort_arrow);
      textList.add(sortTv);
      arrowList.add(sortbt);
      brandTv = (TextView) findViewById(R.id.brand);
      brandBt = (ImageButton) findViewById(R.id.brand_arrow);
      textList.add(brandTv);
      arrowList.add(brandBt);
      focusTv = (TextView) findViewById(R.id.focus);
      focusBt = (ImageButton) findViewById(R.id.focus_arrow);
      textList.add(focusTv);
      arrowList.add(focusBt);
      city_ll = (LinearLayout) findViewById(R.id.city_ll);
      city_ll.setOnClickListener(this);
      sort_ll = (LinearLayout) findViewById(R.id.sort_ll);
      sort_ll.setOnClickListener(this);
      brand_ll = (LinearLayout) findViewById(R.id.brand_ll);
      brand_ll.setOnClickListener(this);
      focus_ll = (LinearLayout) findViewById(R.id.focus_ll);
      focus_ll.setOnClickListener(this);
      // Runs once all four tabs are in the lists. Index 4 matches none of them, so every tab
      // starts unselected with its arrow disabled.
      changeTab(4);
      searchResult = (XListView) findViewById(R.id.search_result);
      searchResult.setXListViewListener(this);
      // Only paging is used. Pull-to-refresh is off and onRefresh is empty, while reaching the end
      // goes to onLoadMore.
      searchResult.setPullRefreshEnable(false);
      searchResult.setPullLoadEnable(true);
      adapter = new MyGridListAdapter(context, data);
      searchResult.setAdapter(adapter);
      // freshData calls presenter directly, so no request can be sent before this line runs.
      presenter = new HandListPresenter(this);
      selectGd = (GridView) findViewById(R.id.select_option);
      selectAdapter = new MyGridSelectAdapter(this, options);
      selectGd.setAdapter(selectAdapter);

      // Missing extras give 0 for the ids and null for the names. In that case the
      // TextUtils.isEmpty checks below add no chip.
      if(getIntent()!=null)sortId = getIntent().getLongExtra(SORT_ID, 0);//大类型
      if(getIntent()!=null)sortName = getIntent().getStringExtra(SORT_NAME);//大类型 名字
      if(getIntent()!=null)brandId = getIntent().getLongExtra(BRAND_ID, 0);//品牌
      if(getIntent()!=null)brandName = getIntent().getStringExtra(BRAND_NAME);//品牌 名字

       brandOption.clear();
      if (!TextUtils.isEmpty(brandName))brandOption.add(new SelectOption(brandName,brandId));
      productOption.clear();
      if (!TextUtils.isEmpty(sortName))productOption.add(new SelectOption(sortName,sortId));
      // areaOption is still empty here, so adding brand and then category matches the order the
      // callbacks use later.
      options.addAll(brandOption);
      options.addAll(productOption);

  }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // presenter is set to null afterwards, so the null check keeps a repeated onDestroy
            // from calling destroy twice.
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData() {
        // These four labels must keep the order of orders and orderBys, because the order board
        // built from focusBeans reports a position that getOrderBy uses to index both arrays.
        FocusBean b = new FocusBean("小时数", false);
        FocusBean b1 = new FocusBean("价格低", false);
        FocusBean b2 = new FocusBean("出厂年限", false);
        FocusBean b3 = new FocusBean("最新发布", false);
        focusBeans.add(b);
        focusBeans.add(b1);
        focusBeans.add(b2);
        focusBeans.add(b3);

        // The first page uses any ids taken from the intent. The three list requests fill the data
        // that the city, brand and type boards show.
        freshData();
        presenter.getMachineBrandData();
        presenter.getMachineTypeData();
        presenter.getMachineAreaData();
    }

    /**
     * Bundles the category and brand ids and names under the keys that initView reads back.
     */
    public static Intent getStartIntent(Context context,long sortId,String sortName,long brandId,String brandName) {
        Intent intent = new Intent(context, HandListActivity.class);
        intent.putExtra(SORT_ID,sortId);
        intent.putExtra(SORT_NAME,sortName);
        intent.putExtra(BRAND_ID,brandId);
        intent.putExtra(BRAND_NAME,brandName);
        return intent;
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_list_hand;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.detail_back:
                finish();
                break;
            case R.id.reset_list:
                // changeTab(4) clears every tab highlight. The steps below then hide any open
                // board, reset ids, page and order, empty all chip lists and request page 1 again.
                changeTab(4);
                // 重置排序及全部筛选条件
                focusTv.setText("排序");
                if (cityBoard!=null&&cityBoard.isShowing())cityBoard.hideOrderBoard();
                if (orderBoard!=null&&orderBoard.isShowing())orderBoard.hideOrderBoard();
                if (typeBoard!=null&&typeBoard.isShowing())typeBoard.hideOrderBoard();
                if (brandBoard!=null&&brandBoard.isShowing())brandBoard.hideOrderBoard();
                resetParams();
                options.clear();
                areaOption.clear();
                brandOption.clear();
                productOption.clear();
                selectAdapter.notifyDataSetChanged();
                freshData();
                break;
            case R.id.city_ll:
                changeTab(0);
                // Each board is built on its first tap and reused after that. A tap while it is
                // showing hides it, and changeTab toggles the tab off again.
                if (cityBoard==null){
                    cityBoard = new CustomCityBoard(this,cityDatas);
                    cityBoard.setCallBack(this);
                }
                if (cityBoard.isShowing())cityBoard.hideOrderBoard();
                else
                    cityBoard.showOrderBoard(main,49,0,0);
                break;
            case R.id.sort_ll:
                changeTab(1);
                if (typeBoard==null){
                    typeBoard = new CustomTypeBoard(this,datas,null,true);
                    typeBoard.setCallBack(this);
                }
                if (typeBoard.isShowing())typeBoard.hideOrderBoard();
                else
                    typeBoard.showOrderBoard(selectBanner,0,0);
                break;
            case R.id.brand_ll:
                changeTab(2);
                if (brandBoard==null){
                    brandBoard = new CustomBrandBoard(this,brandDatas);
                    brandBoard.setCallBack(this);
                }
                if (brandBoard.isShowing())brandBoard.hideOrderBoard();
                else
                    brandBoard.showOrderBoard(main,49,0,0);
                break;
            case R.id.focus_ll:
                changeTab(3);
                if (orderBoard==null){
                    orderBoard = new CustomOrderListBoard(this,focusBeans);
                    orderBoard.setCallBack(this);
                }
                if (orderBoard.isShowing())orderBoard.hideOrderBoard();
                else
                    orderBoard.showOrderBoard(selectBanner,0,0);
                break;
        }
    }

    /**
     * Restores each request field to its starting value. sortName and brandName are not touched.
     */
    private void resetParams() {
        sortId = 0;
       specId = 0;
       brandId = 0;
        provinceId = 0;
        goodsType = 0;
        pageIndex = 1;
        pageSize = 20;
        orderBy = "normal";
    }

    /**
     * Toggles the tab at which and turns every other tab off. A which outside 0 to 3 turns all
     * tabs off. For example, with tab 2 selected, changeTab(2) leaves none selected, while
     * changeTab(1) selects 1 and clears 2.
     */
    private void changeTab(int which) {

        for (int i = 0; i < textList.size(); i++) {
            if (i == which) {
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
     * A null data list leaves the shown list as it is. Either way, loadMore is cleared and the
     * list's refresh and load-more states are stopped.
     */
    @Override
    public void getMachines(Machine machine) {
        if (machine.getData() != null) {
            if (!loadMore)data.clear();
            data.addAll(machine.getData());
            adapter.notifyDataSetChanged();
        }
        loadMore = false;
        searchResult.stopRefresh();
        searchResult.stopLoadMore();
    }

    @Override
    public void getMachinesBrand(Brand brand) {

        // Flattens each group's brandList into brandDatas and skips null groups or lists.
        // brandDatas is appended to and never cleared here.
        if (brand!=null&&brand.getData()!= null&&brand.getData().size()>0) {
            List<Brand.DataBean> data = brand.getData();
            int size1 = data.size();
            for (int i = 0; i < size1; i++) {
                if (data.get(i)!=null&&data.get(i).getBrandList()!=null)
                    brandDatas.addAll(data.get(i).getBrandList());
            }

        }
    }

    @Override
    public void getMachinesType(MachineListSort machines) {
        // Calls notifyDataSetChanged on the type board only if it has been opened. Otherwise it
        // picks up the filled datas when first built.
        if (machines.getData()!= null) {
            datas.setData(machines.getData());
            if (typeBoard != null) typeBoard.notifyDataSetChanged();
        }
    }

    @Override
    public void getCityArea(CityEntity entity) {
        // Flattens the letter groups into cityDatas and copies each group's letter onto each of
        // its areas, so the flat list keeps its grouping. For example, a group with letter B and
        // three areas adds three entries, each tagged B.
        if (entity != null && entity.isSuccess()) {
            List<CityEntity.DataBean> data = entity.getData();
            if (data!=null) {
                int size = data.size();
                for (int i = 0; i < size; i++) {

                    String letter = data.get(i).getLetter();
                    List<CityEntity.DataBean.AreaListBean> areaListBeans = data.get(i).getAreaList();
                    if (areaListBeans!=null) {
                        int size4 = areaListBeans.size();
                        for (int j = 0; j < size4; j++) {
                            CityEntity.DataBean.AreaListBean areaListBean =areaListBeans.get(j);
                            areaListBean.setLetter(letter);
                            cityDatas.add(areaListBean);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void submitSuccess(Object o) {

    }

    @Override
    public void submitfailed(String error) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, and loadMore tells getMachines to append. For
        // example, after pages 1 and 2 the next call asks for page 3 with 20 items.
        pageIndex++;
        loadMore = true;
        freshData();

    }

    /**
     * Every list request goes through here with the current field values. The sixth argument is
     * the literal "es" each time.
     */
    private void freshData() {
        presenter.getMachinesData(sortId, specId, brandId, provinceId, goodsType, "es", pageIndex, pageSize, orderBy);
    }


    @Override
    public void getOrderBy(int position) {
        // A chosen order restarts at page 1; -1 sends nothing.
        if (position != -1) {
            pageIndex = 1;
            // position indexes both parallel arrays, so it has to lie in 0 to 3.
            focusTv.setText(orders[position]);
            orderBy = orderBys[position];
            freshData();
        }
        // Runs even when nothing was chosen, toggling off the sort tab that was selected when the
        // board opened.
        changeTab(3);

    }

    @Override
    public void getBrand(SelectOption brand) {
        // A new brand replaces any earlier one, and the chips are rebuilt as area, brand,
        // category. A null brand only toggles the tab.
        if (brand!=null) {
            pageIndex = 1;
            brandId = brand.getId();
            options.clear();
            brandOption.clear();
            brandOption.add(brand);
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
        // Reads the selections straight from the type board's adapter. Its item count decides
        // which items hold the category and tonnage lists.
        typeBoard.dismiss();
        changeTab(1);
        int size = typeBoard.adapter.getCount();
        // 当前数据集为4
        if (size == 4) {
            // With four items, item 1 holds second-level entries and item 2 holds tonnage entries.
            // Every checked entry of each is added, second-level first.
            List<MachineListSort.DataBean.ChildrenBean> children = (List<MachineListSort.DataBean.ChildrenBean>) typeBoard.adapter.getItem(1);
            // 选中的二级分类
            productOption.clear();
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).isSelect()){
                    productOption.add(new SelectOption(children.get(i).getText(),children.get(i).getId()));
                }
            }
            // 选中的吨位
            List<MachineListSort.DataBean.ChildrenBean.TonListBean> tonList = (List<MachineListSort.DataBean.ChildrenBean.TonListBean>) typeBoard.adapter.getItem(2);
            int size2 = tonList.size();
            for (int i = 0; i < size2; i++) {
                MachineListSort.DataBean.ChildrenBean.TonListBean item = tonList.get(i);
                if (item.isSelect()) {
                    productOption.add(new SelectOption(item.getTonName(),item.getId()));
                }
            }
            // 当前数据集为3
        } else if (size == 3) {
            // 选中的一级分类
            List<MachineListSort.DataBean> children = (List<MachineListSort.DataBean>) typeBoard.adapter.getItem(0);
            int size1 = children.size();
            productOption.clear();
            for (int i = 0; i < size1; i++) {
                MachineListSort.DataBean dataBean = children.get(i);
                if(dataBean.isSelect()) {
                    productOption.add(new SelectOption(dataBean.getText(),dataBean.getId()));
                }
            }
            // 选中二级分类时替换之前的选择
            List<MachineListSort.DataBean.ChildrenBean> children2 = (List<MachineListSort.DataBean.ChildrenBean>) typeBoard.adapter.getItem(1);
            int size2 = children2.size();
            for (int i = 0; i < size2; i++) {
                MachineListSort.DataBean.ChildrenBean dataBean = children2.get(i);
                if(dataBean.isSelect()) {
                    // Each later checked second-level entry replaces the one before, so at most
                    // one chip survives from item 1.
                    productOption.clear();
                    productOption.add(new SelectOption(dataBean.getText(),dataBean.getId()));
                }
            }
            // 当前数据集为2，只取选中的一级分类
        } else if (size == 2) {
            // With two items, only item 0 is read, and every checked first-level entry becomes a
            // chip.
            List<MachineListSort.DataBean> children = (List<MachineListSort.DataBean>) typeBoard.adapter.getItem(0);
            int size1 = children.size();
            productOption.clear();
            for (int i = 0; i < size1; i++) {
                MachineListSort.DataBean dataBean = children.get(i);
                if(dataBean.isSelect()) {
                    productOption.add(new SelectOption(dataBean.getText(),dataBean.getId()));
                }
            }
        }else {
            // 所属类型清空
            productOption.clear();
        }
        // A request is sent after every confirm. With no selection, sortId and specId go back to 0.
        pageIndex = 1;
        options.clear();
        options.addAll(areaOption);
        options.addAll(brandOption);
        options.addAll(productOption);
        selectAdapter.notifyDataSetChanged();
        // sortId takes the first chip, and specId takes the second only when there are exactly
        // two. For example, one second-level entry plus one tonnage sets both, while one entry
        // with two tonnages leaves specId 0.
        sortId = productOption.size()>0 ? productOption.get(0).getId() : 0;
        specId = productOption.size()==2 ? productOption.get(1).getId() : 0;
        freshData();
    }

    @Override
    public void getCity(SelectOption province) {
        // A single area replaces any earlier one and is placed first among the chips.
        provinceId = province.getId();
        pageIndex = 1;
        areaOption.clear();
        areaOption.add(province);
        options.clear();
        options.addAll(areaOption);
        options.addAll(brandOption);
        options.addAll(productOption);
        selectAdapter.notifyDataSetChanged();
        changeTab(0);
        freshData();
    }
    /**
     * Decides what the removed chip was by comparing its id with provinceId, brandId and sortId in
     * that order, and clears the first match. A chip matching none is taken as the second category
     * chip, so specId is cleared and entry 1 of productOption is removed. For example, removing a
     * chip whose id equals brandId empties brandOption and sets brandId to 0. Removing the sortId
     * chip drops every category chip.
     */
    private void notifyDataChanged(int position) {
        long id = options.get(position).getId();
        if (provinceId==id){
            areaOption.clear();
            provinceId = 0;
        }else if (brandId==id){
            brandOption.clear();
            brandId = 0;
        }else if (sortId==id){
            productOption.clear();
           sortId = 0;
           specId = 0;
        }else {
            specId = 0;
            productOption.remove(1);
        }
        // The request depends only on the id fields and the page number, so it can be sent before
        // the chip list is rebuilt.
        pageIndex = 1;
        freshData();
        options.clear();
        options.addAll(areaOption);
        options.addAll(brandOption);
        options.addAll(productOption);
        selectAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps the shared options list itself, so calling notifyDataSetChanged after options is
     * rebuilt is enough to redraw the chips.
     */
    class MyGridSelectAdapter extends BaseAdapter {

        final Context cx;
        final List<SelectOption> data;

        public MyGridSelectAdapter(Context cx, List<SelectOption> data) {
            this.cx = cx;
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
            // Reuses the holder class declared in MachineListActivity for the chip's title and
            // delete button.
            MachineListActivity.SelectViewHolder holder;
            if (convertView == null) {
                holder = new MachineListActivity.SelectViewHolder();
                convertView = LayoutInflater.from(cx).inflate(R.layout.item_select_gd, null);
                holder.optionTitle = (TextView) convertView.findViewById(R.id.select_title);
                holder.delete = (ImageButton) convertView.findViewById(R.id.select_delete);
                convertView.setTag(holder);
            } else {
                holder = (MachineListActivity.SelectViewHolder) convertView.getTag();
            }
            holder.optionTitle.setText(data.get(position).getTitle());
            // The position is stored on the delete button and read back on click, so a recycled
            // chip reports the position it shows at click time.
            holder.delete.setTag(position);
            final MachineListActivity.SelectViewHolder viewHolder = holder;
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i1 = (int) viewHolder.delete.getTag();
                    notifyDataChanged(i1);

                }
            });
            return convertView;
        }
    }

    /**
     * Lays out the loaded machines two per row, left and right, over the shared data list.
     */
    class MyGridListAdapter extends BaseAdapter {
        final Context cx;
        final List<Machine.DataBean> data;

        public MyGridListAdapter(Context cx, List<Machine.DataBean> data) {
            this.cx = cx;
            this.data = data;
        }

        @Override
        public int getCount() {
            // Each row shows two machines, so the row count is half the list size, rounded up. For
            // example, 41 loaded machines give 21 rows, and the last row shows only its left half.
            return ((data.size()+1)/2);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // end is the left machine's index. For example, row 3 shows data[6] on the left and
            // data[7] on the right.
            final int end = position*2;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(cx).inflate(R.layout.item_list_hand, parent, false);
                holder.listLeft = (LinearLayout) convertView.findViewById(R.id.list_left);
                holder.machineImage = (ImageView) convertView.findViewById(R.id.machine_img);
                holder.machineName = (TextView) convertView.findViewById(R.id.machine_name);
                holder.machineTime = (TextView) convertView.findViewById(R.id.machine_work_time);
                holder.machinePrice = (TextView) convertView.findViewById(R.id.machine_price);
                holder.listRight = (LinearLayout) convertView.findViewById(R.id.list_right);
                holder.machineImage2 = (ImageView) convertView.findViewById(R.id.machine_img2);
                holder.machineName2 = (TextView) convertView.findViewById(R.id.machine_name2);
                holder.machineTime2 = (TextView) convertView.findViewById(R.id.machine_work_time2);
                holder.machinePrice2 = (TextView) convertView.findViewById(R.id.machine_price2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each half carries its own data index as a tag, so a click opens the machine that the
            // recycled row currently shows.
            holder.listLeft.setTag(end);
            holder.listLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int poss = (int) view.getTag();
                    Intent intent = HandProductDetailActivity.getStartIntent(context, data.get(poss).getId());
                    context.startActivity(intent);
                }
            });
            JRSetImage.setNetWorkImage(cx, data.get(end).getImg(), holder.machineImage, R.drawable.hold_place);
            String provinceName = data.get(end).getProvinceName();
            // Null or empty parts become "". The four parts are joined with no separator and then
            // passed through toDBC.
            String s7 = TextUtils.isEmpty(provinceName) ? "" : provinceName;
            String brandName = data.get(end).getBrandName();
            String s5 = TextUtils.isEmpty(brandName) ? "" : brandName;
            String name = data.get(end).getName();
            String s = TextUtils.isEmpty(name) ? "" : name;
            String catName = data.get(end).getCatName();
            String s1 = TextUtils.isEmpty(catName) ? "" : catName;

            holder.machineName.setText(toDBC(s7+s5+s+s1));
            // Year and hours are printed as returned, with 年 and 小时 appended, giving text such as
            // 2015年 | 3000小时.
            String factoryYear = data.get(end).getFactoryYear() +"年";
            String workTime = data.get(end).getWorkTime()+"小时";
            holder.machineTime.setText(factoryYear +" | " + workTime);
            // A price of 0 shows 面议. Any other value is printed with 万 appended.
            String price = data.get(end).getPrice()!=0? data.get(end).getPrice()+"万":"面议";
            holder.machinePrice.setText(price);
            // An odd count leaves the last row without a right machine. INVISIBLE keeps that
            // half's space, and the early return avoids reading data[end + 1].
            if (end + 1 >= data.size()) {
                holder.listRight.setVisibility(View.INVISIBLE);
                return convertView;
            }
            // A recycled row may have had its right half hidden, so it is made visible again each
            // time.
            holder.listRight.setVisibility(View.VISIBLE);
            holder.listRight.setTag(end + 1);
            holder.listRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int poss = (int) view.getTag();
                    Intent intent = HandProductDetailActivity.getStartIntent(context, data.get(poss).getId());
                    context.startActivity(intent);
                }
            });
            JRSetImage.setNetWorkImage(cx, data.get(end+1).getImg(), holder.machineImage2, R.drawable.hold_place);
            String provinceName2 = data.get(end+1).getProvinceName();
            String s8 = TextUtils.isEmpty(provinceName2) ? "" : provinceName2;
            String brandName2 = data.get(end+1).getBrandName();
            String s6 = TextUtils.isEmpty(brandName2) ? "" : brandName2;
            String name2 = data.get(end+1).getName();
            String s2 = TextUtils.isEmpty(name2) ? "" : name2;
            String catName2 = data.get(end+1).getCatName();
            String s3 = TextUtils.isEmpty(catName2) ? "" : catName2;

            holder.machineName2.setText(toDBC(s8+s6+s2+s3));
            String factoryYear2 = data.get(end +1).getFactoryYear() +"年";
            String workTime2 = data.get(end +1).getWorkTime()+"小时";
            holder.machineTime2.setText(factoryYear2 +" | "+workTime2);
            String price2 = data.get(end+1).getPrice()!=0? data.get(end +1).getPrice()+"万":"面议";
            holder.machinePrice2.setText(price2);
            return convertView;
        }
    }

    /**
     * Holds both halves' views, with the 2 suffix for the right half, so getView looks them up
     * only once per inflated row.
     */
    static class ViewHolder {
        LinearLayout listLeft;
        LinearLayout listRight;
        ImageView machineImage, machineImage2;
        TextView machineName, machineName2,machineTime,machineTime2,machinePrice,machinePrice2;
    }
}
