/*
 * Lets a user publish an equipment-for-rent listing. The form takes a category, an area and a
 * factory year from bottom boards, plus a typed model, working hours, name, phone, description and
 * photos. initData asks SellHandPresenter for the category and area lists, and the view callbacks
 * fill dataBeans and areaBeans, which the boards need before they can open. Each photo from
 * PhotoSelectUtils arrives in compress, joins the grid keyed by its millisecond timestamp and is
 * uploaded on a background thread, with the returned address stored in picUrls under that key.
 * Publishing validates the form, joins every stored address in grid order and only then calls the
 * presenter.
 */
package com.valdafen.wm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRBitmapUtils;
import com.valdafen.wm.R;
import com.valdafen.wm.base.BaseAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.AreaSelect;
import com.valdafen.wm.entity.CBrand;
import com.valdafen.wm.entity.PublishResultEntity;
import com.valdafen.wm.entity.SelectEntity;
import com.valdafen.wm.presenter.SellHandPresenter;
import com.valdafen.wm.tools.UploadImageTools;
import com.valdafen.wm.utils.PhotoSelectUtils;
import com.valdafen.wm.view.SellHandView;
import com.valdafen.wm.widget.CustomHandAreaBoard;
import com.valdafen.wm.widget.CustomHandClassBoard;
import com.valdafen.wm.widget.CustomHandFactoryYearBoard;
import com.valdafen.wm.widget.JRAlertDialog;
import com.valdafen.wm.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 租出模块，发布租出信息
 */
public class PublishRentOutActivity extends JRActivity implements View.OnClickListener,
        CustomHandClassBoard.ClassCallBack, CustomHandAreaBoard.AreaCallBack, CustomHandFactoryYearBoard.YearCallBack
        , SellHandView, PhotoSelectUtils.CompressCallBack, CancelAdapt {

    /**
     * Root layout that every bottom board is shown against, anchored at Gravity.BOTTOM.
     */
    private LinearLayout main;
    private TextView intentionClass, intentionArea, intentionTime;
    private EditText userName, phoneNum, detail, workTime, intentionType;
    private LinearLayout sellHand;
    private MyGridView gridView;
    private MyGridAdapter adapter;
    private CustomHandClassBoard classBord;
    private CustomHandAreaBoard areaBoard;
    private CustomHandFactoryYearBoard yearBoard;
    private ImageButton back;
    private Activity context;
    /**
     * Category and area lists from the presenter callbacks; the matching board only opens while
     * its list is non-empty.
     */
    private List<CBrand.DataBean> dataBeans = new ArrayList<>();
    private List<AreaSelect.DataBean> areaBeans = new ArrayList<>();
    private SellHandPresenter presenter;

    /**
     * Ids set by the board callbacks; they stay 0 until the user picks a value.
     */
    private long provinceId = 0;
    private long cityId = 0;
    private long brandId = 0;
    private long catId = 0;
    /**
     * Millisecond value from the year board; it stays 0 if no year is picked, and publishing does
     * not check it.
     */
    private long factoryYear = 0;
    private String goodsName = "";

    /**
     * The same list object is handed to MyGridAdapter, so adding or removing here and calling
     * notifyDataSetChanged updates the grid.
     */
    private List<SelectEntity> selectPicPath = new ArrayList<>();
    /**
     * Written by MyGridAdapter.getCount and read by getItemViewType, so it always reflects the
     * last count the grid asked for.
     */
    private int size = 0;
    /**
     * Maps a photo's timestamp key to its uploaded address; entries are put only through
     * runOnUiThread, so it is touched only on the main thread.
     */
    private final LongSparseArray<String> picUrls = new LongSparseArray<>();
    /**
     * Reused by getPicUrl, which clears it with setLength(0) on every call.
     */
    private final StringBuffer buffer = new StringBuffer();

    /**
     * Holds only the newest photo's timestamp, because compress clears it before adding.
     */
    private List<Long> timeList = new ArrayList<>();
    @Override
    protected int getContentView() {
        return R.layout.activity_publish_rent_out;
    }

    @Override
    protected void initView() {
        context = this;
        main = (LinearLayout) findViewById(R.id.main);
        back = (ImageButton) findViewById(R.id.sell_hand_back);
        back.setOnClickListener(this);
        intentionClass = (TextView) findViewById(R.id.class_choose);
        intentionClass.setOnClickListener(this);
        intentionArea = (TextView) findViewById(R.id.area_choose);
        intentionArea.setOnClickListener(this);
        intentionTime = (TextView) findViewById(R.id.time_choose);
        intentionTime.setOnClickListener(this);
        userName = (EditText) findViewById(R.id.intention_user_name);
        phoneNum = (EditText) findViewById(R.id.phone_num);
        detail = (EditText) findViewById(R.id.hand_detail);
        workTime = (EditText) findViewById(R.id.work_time);
        sellHand = (LinearLayout) findViewById(R.id.publish_sell_hand);
        sellHand.setOnClickListener(this);
        intentionType = (EditText) findViewById(R.id.intention_type);

        gridView = (MyGridView) findViewById(R.id.img_hand_submit);
        // The adapter wraps selectPicPath itself rather than a copy, which getPicUrl relies on
        // when it reads items back by index.
        adapter = new MyGridAdapter(selectPicPath, context);
        gridView.setAdapter(adapter);


        presenter = new SellHandPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void initData() {
        // Both requests answer asynchronously through getPublishAskClassData and
        // getPublishAskAreaData; until then the class and area taps do nothing.
        presenter.getHandClassBordData();
        presenter.getHandAreaBordData();
        // Registers this activity with the PhotoSelectUtils singleton, so compressed photos come
        // back through compress.
        PhotoSelectUtils.getInstance().setCallBack(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sell_hand_back:
                finish();
                break;
            case R.id.class_choose:

                // The board is built once with the list and reused, so the first tap after loading
                // fixes which list object it holds.
                if (dataBeans.size() > 0) {
                    if (classBord == null) {
                        classBord = new CustomHandClassBoard(context, dataBeans);
                        classBord.setClassCallBack(this);
                    }
                    classBord.showBoard(main, Gravity.BOTTOM, 0, 0);
                }

                break;
            case R.id.area_choose:

                if (areaBeans.size() > 0) {
                    if (areaBoard == null) {
                        areaBoard = new CustomHandAreaBoard(context, areaBeans);
                        areaBoard.setAreaCallBack(this);
                    }
                    areaBoard.showBoard(main, Gravity.BOTTOM, 0, 0);
                }

                break;
            case R.id.time_choose:
                // The year board needs no loaded data, so it always opens.
                if (yearBoard == null) {
                    yearBoard = new CustomHandFactoryYearBoard(context);
                    yearBoard.setYearCallBack(this);
                }
                yearBoard.showBoard(main, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.publish_sell_hand:
                // Checks run in form order; the first failing one shows its message and returns
                // before anything is sent.
                if (TextUtils.isEmpty(intentionClass.getText().toString())) {
                    Toast.makeText(context, "请选择您的设备类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A guest publishes with user id 0.
                long userId = JRContext.getInstance().isLogin() ? JRContext.getInstance().getCurrentUserInfo().getUserId() : 0;
                goodsName = intentionType.getText().toString();
                if (TextUtils.isEmpty(goodsName)) {
                    Toast.makeText(context, "请输入您的设备型号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty((String) intentionArea.getText())) {
                    Toast.makeText(context, "请选择您的设备所在地", Toast.LENGTH_SHORT).show();
                    return;
                }
                String workTimeStr = workTime.getText().toString();
                if (TextUtils.isEmpty(workTimeStr)) {
                    Toast.makeText(context, "请输入您的设备工作小时数", Toast.LENGTH_SHORT).show();
                    return;
                }
                String userNameStr = userName.getText().toString();
                if (TextUtils.isEmpty(userNameStr)) {
                    Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String phoneStr = phoneNum.getText().toString();
                if (TextUtils.isEmpty(phoneStr)) {
                    Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String detailStr = detail.getText().toString();
                if (TextUtils.isEmpty(detailStr)) {
                    Toast.makeText(context, "请输入您的设备详细描述", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (selectPicPath.size() == 0) {
                    Toast.makeText(context, "请上传您的设备图片", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Null means at least one photo has no address yet; getPicUrl has already told the
                // user to wait.
                String picUrl = getPicUrl();
                // 图片尚未全部上传完成
                if (picUrl == null) {
                    return;
                }

                // Working hours are parsed from the text as a long; the literal 0, 1 and "zl"
                // arguments are passed unchanged on every publish.
                presenter.postHandMachineAsk(userId, catId, brandId, goodsName, 0, provinceId, cityId, 1, "zl",
                        factoryYear, Long.valueOf(workTimeStr), detailStr, userNameStr, phoneStr,picUrl);
                break;
        }

    }

    /**
     * Builds the comma-separated address list in grid order by looking up each photo's timestamp
     * in picUrls; with addresses a and b it returns "a,b", and if any lookup is empty it shows a
     * wait message and returns null.
     */
    private String getPicUrl() {
        buffer.setLength(0);
        int count = selectPicPath.size();
        for (int i = 0; i < count; i++) {
            // Item i of the adapter is selectPicPath.get(i), since the adapter wraps the same
            // list.
            SelectEntity selectEntity = (SelectEntity) gridView.getAdapter().getItem(i);
            long time = selectEntity.getTime();
            if (TextUtils.isEmpty(picUrls.get(time))) {
                Toast.makeText(context, "图片正在上传，请稍后...", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                if (i > 0) {
                    buffer.append(",");
                }
                buffer.append(picUrls.get(time));
            }
        }
        return buffer.toString();
    }


    @Override
    public void getClassType(String classText, long brandId, long catId) {
        intentionClass.setText(classText);
        this.brandId = brandId;
        this.catId = catId;
    }

    @Override
    public void getAreaSelect(String area, int provinceId, int cityId) {
        intentionArea.setText(area);
        this.provinceId = provinceId;
        this.cityId = cityId;
    }

    @Override
    public void getFactoryYear(String date, long dateMinis) {
        intentionTime.setText(date + '年');
        this.factoryYear = dateMinis;
    }

    @Override
    public void getPublishAskClassData(CBrand data) {
        // Null responses are ignored; addAll appends, so each successful response adds to what is
        // already there.
        if (data != null && data.getData() != null) {
            dataBeans.addAll(data.getData());
        }
    }

    @Override
    public void getAreaDataFailed(String msg) {
        Toast.makeText(context, "地区数据加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getPublishAskAreaData(AreaSelect data) {
        if (data != null && data.getData() != null) {
            areaBeans.addAll(data.getData());
        }
    }

    @Override
    public void postHandMachineAsk(PublishResultEntity data) {
        // A null or unsuccessful result leaves the form open with nothing shown.
        if (data != null && data.isSuccess()) {
            Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void compress(Bitmap bitmap) {
        long time = System.currentTimeMillis();
        selectPicPath.add(new SelectEntity(bitmap, time));
        adapter.notifyDataSetChanged();
        timeList.clear();
        timeList.add(time);
        upLoadImage(time, bitmap);
    }


    /**
     * Saves the bitmap to a file and uploads it off the main thread, then records the address
     * under time or, on any exception, drops the photo through uploadFailed; a null bitmap is
     * ignored.
     */
    private void upLoadImage(final long time, final Bitmap bitmap) {


        final StringBuffer buffer = new StringBuffer();
        if (bitmap != null) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The file is named from the timestamp, e.g. 1700000000000.png.
                            File file = JRBitmapUtils.saveFile(bitmap, time + ".png");
                            long t = time;
                            UploadImageTools util = new UploadImageTools(PublishRentOutActivity.this);
                            String url = "http://resource.upload.example/toutiaoUpload.ToutiaoUploadServlet";
                            String responseJson = util.uploadFile(url, file);
                            // The response must be a JSON array whose first object has an "img"
                            // string; any I/O or parse error falls to the catch below.
                            JSONArray jsonArray = new JSONArray(responseJson);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String img = jsonObject.getString("img");
                            // The write is posted to the main thread so picUrls is only ever
                            // changed there.
                            runOnUiThread(() -> picUrls.put(t, img));

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Removal is also posted to the main thread because it changes the
                            // adapter's list.
                            runOnUiThread(() -> uploadFailed(time));
                        }
                    }
                }).start();

            } catch (Exception e) {
                ;
            }
        }
    }


    /**
     * A picture whose upload failed is taken off the grid, so that publishing does not wait for
     * its address forever; the user can add it again.
     */
    private void uploadFailed(long time) {
        // Matches by timestamp rather than index, since earlier deletions may have shifted
        // positions; if the user already removed the photo, nothing is removed but the message
        // still shows.
        for (int i = 0; i < selectPicPath.size(); i++) {
            if (selectPicPath.get(i).getTime() == time) {
                selectPicPath.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the camera or gallery result to PhotoSelectUtils, whose registered callback is
        // this activity's compress.
        PhotoSelectUtils.getInstance().attachToActivityForResult(PublishRentOutActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void submitSuccess(Object o) {
    }

    @Override
    public void submitfailed(String s) {
    }


    /**
     * 图片网格适配器：展示已选图片，末位为添加按钮，最多6项
     */
    class MyGridAdapter extends BaseAdapter {
        /**
         * 要展示的图片
         */
        final List<SelectEntity> imgPath;
        /**
         * 上下文
         */
        final Context context;
        /**
         * 添加的图片
         */
        public static final int VIEW_ADD = 0x00;
        /**
         * The two view types returned by getItemViewType must stay within 0 to getViewTypeCount()
         * - 1.
         */
        public static final int VIEW_IMG = 0x01;


        /**
         * 适配器构造
         *
         * @param imgPath 数据集合
         * @param context 上下文
         */
        public MyGridAdapter(List<SelectEntity> imgPath, Context context) {
            this.imgPath = imgPath;
            this.context = context;
        }

        /**
         * 返回imgPath集合中图片的个数
         *
         * @return int 集合大小+"增加"图片
         */
        @Override
        public int getCount() {
            // One extra slot for the add button, capped at 6: 2 photos give 3, 5 give 6, and 6
            // give 7, which is capped to 6 so every slot is a photo.
            size = imgPath.size() + 1;
            return size <= 6 ? size : 6;
        }

        /**
         * 返回imgPath集合中指定位置的item
         *
         * @param position imgPath集合中的index
         * @return imgPath集合中指定位置的item
         */
        @Override
        public SelectEntity getItem(int position) {
            return imgPath.get(position);
        }

        /**
         * 返回指定位置的id
         *
         * @param position 指定位置
         * @return int 指定位置
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types let the grid recycle add-button views and photo views separately, so a
            // reused view always has the right holder in its tag.
            return 2;
        }

        /**
         * getCount runs first in the condition and refreshes size; with 2 photos, position 2 is
         * the add button, and with 6 photos size is 7, so none is.
         */
        @Override
        public int getItemViewType(int position) {
            //最后一项且图片未满6张时展示加号
            if (position == getCount() - 1 && size < 7) {
                return VIEW_ADD;
            } else {
                return VIEW_IMG;
            }
        }

        /**
         * @param position    position of item
         * @param convertView 当前item视图
         * @param parent
         * @return 指定item视图
         * 说明：
         * getItemViewType(int position)根据viewType判断当前应该展示增加menu还是图片
         * 再根据viewtype加载不同的布局文件
         * 最后利用findViewById()方法初始化各个布局和子项
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddViewHolder addHolder = null;
            PubViewHolder pubHolder = null;

            int viewType = getItemViewType(position);
            // A fresh view is inflated and tagged with a holder of its type; a recycled one
            // already carries the right holder because the grid recycles by view type.
            if (convertView == null) {
                switch (viewType) {
                    case VIEW_ADD:
                        addHolder = new AddViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_gd_add_publish, null);
                        addHolder.addImg = (ImageView) convertView.findViewById(R.id.pic_add);
                        convertView.setTag(addHolder);
                        break;
                    case VIEW_IMG:
                        pubHolder = new PubViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_gd_img_publish, null);
                        pubHolder.pubImg = (ImageView) convertView.findViewById(R.id.pic_pub);
                        pubHolder.delete = (ImageButton) convertView.findViewById(R.id.pic_delete);
                        convertView.setTag(pubHolder);
                        break;
                }
            } else {
                switch (viewType) {
                    case VIEW_ADD:
                        addHolder = (AddViewHolder) convertView.getTag();
                        break;
                    case VIEW_IMG:
                        pubHolder = (PubViewHolder) convertView.getTag();
                        break;
                }
            }
            switch (viewType) {
                case VIEW_ADD:
                    // The listener is set again on every bind, replacing the one from the view's
                    // earlier use.
                    addHolder.addImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Positive button opens the camera and negative opens the gallery;
                            // either result returns through onActivityResult.
                            JRAlertDialog.newInstance(context, R.string.picture_source, 0, R.string.button_photo, R.string.button_camera).setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                                @Override
                                public void onDialogPositiveClick(JRAlertDialog dialog) {
                                    PhotoSelectUtils.getInstance().selectFromCamera(PublishRentOutActivity.this);
                                }


                                @Override
                                public void onDialogNegativeClick(JRAlertDialog dialog) {
                                    PhotoSelectUtils.getInstance().selectPhoto(PublishRentOutActivity.this);
                                }
                            }).show();
                        }
                    });
                    break;
                case VIEW_IMG:
                    //填充gridview内的图片
                    pubHolder.pubImg.setImageBitmap((imgPath.get(position).getBitmap()));


                    //设置删除事件
                    pubHolder.delete.setTag(position);
                    // The position saved in the tag at bind time is read when clicked, so a
                    // recycled button removes the photo it now shows.
                    pubHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //移除当前位置的图片
                            selectPicPath.remove(((Integer) v.getTag()).intValue());
                            // Only the grid entry goes; its address in picUrls is left in place.
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
            }
            return convertView;
        }
    }

    /**
     * View holders kept in each cell's tag so getView skips repeated findViewById calls.
     */
    static class AddViewHolder {
        /**
         * 增加图片的按钮
         */
        ImageView addImg;
    }

    static class PubViewHolder {
        /**
         * 上传的图片
         */
        ImageView pubImg;
        /**
         * 删除选中的图片
         */
        ImageButton delete;
    }
}
