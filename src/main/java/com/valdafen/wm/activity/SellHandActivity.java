/*
 * Collects a used-machine sale listing and publishes it through the presenter. initData asks the
 * presenter for category and region lists, which arrive in getPublishAskClassData and
 * getPublishAskAreaData and feed the bottom-sheet pickers. The picker callbacks fill the text
 * fields and the id fields. Pictures from camera or gallery reach compress through
 * PhotoSelectUtils; compress adds each one to the grid and starts a background upload keyed by a
 * millisecond timestamp, and the returned address is stored in picUrls under that key. Publishing
 * checks the fields in a fixed order, joins the uploaded addresses and calls postHandMachineAsk; a
 * successful reply closes the screen.
 */
package com.valdafen.wm.activity;

import android.Manifest;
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
import com.luck.picture.lib.tools.ToastManage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe：二手机发布界面
 */

public class SellHandActivity extends JRActivity implements View.OnClickListener,
        CustomHandClassBoard.ClassCallBack, CustomHandAreaBoard.AreaCallBack,
        CustomHandFactoryYearBoard.YearCallBack, SellHandView, PhotoSelectUtils.CompressCallBack,
        CancelAdapt {

    /**
     * Root layout that every bottom board is anchored to when shown.
     */
    private LinearLayout main;
    private ImageButton back;        //返回
    //底部弹出选择框
    private CustomHandClassBoard classBord;
    /**
     * The boards are created on first tap and then reused, so each keeps the list it was built
     * with.
     */
    private CustomHandAreaBoard areaBoard;
    private CustomHandFactoryYearBoard yearBoard;
    private Activity context;
    private SellHandPresenter presenter;
    /**
     * Filled by getPublishAskClassData; while it is empty, tapping the type field does nothing.
     */
    private List<CBrand.DataBean> dataBeans = new ArrayList<>();//二手机类型数据
    private List<AreaSelect.DataBean> areaBeans = new ArrayList<>();//二手机城市数据

    /**
     * These ids stay 0 until the matching picker callback sets them, and are sent as they are.
     */
    private long provinceId = 0;//省
    private long cityId = 0;//城市
    private long brandId = 0;
    private long catId = 0;
    private long factoryYear = 0;

    private TextView intentionClass;//设备类型
    private TextView intentionArea;//设备所在地
    private EditText userName;//姓名
    private EditText phoneNum;//手机号码
    private TextView intentionTime;//出厂时间
    private EditText price;//出售价格
    private EditText detail;//设备详情
    private EditText workTime;//设备工作小时数
    private EditText intentionType;//设备型号

    private LinearLayout sellHand;//发布二手机按钮

    private MyGridView gridView;//选图
    private MyGridAdapter adapter;
    private String goodsName = "";
    /**
     * Grid data; the same list instance is shared with MyGridAdapter, so changes here show after
     * notifyDataSetChanged.
     */
    private List<SelectEntity> selectPicPath = new ArrayList<>();
    /**
     * Reused by getPicUrl, which clears it at the start of each call.
     */
    private final StringBuffer buffer = new StringBuffer();
    /**
     * Written by MyGridAdapter.getCount as picture count plus one and read by getItemViewType to
     * decide whether the add cell is shown.
     */
    private int size = 0;
    private LinearLayout askPublish;

    /**
     * Upload results keyed by the picture's timestamp; a missing or empty entry means that picture
     * is not uploaded yet. It is only read and written on the main thread.
     */
    private final LongSparseArray<String> picUrls = new LongSparseArray<>();
    private RxPermissions rxPermissions;

    private List<Long> timeList = new ArrayList<>();


    @Override
    protected void initView() {
        // The grid adapter and the boards are built with this activity as their context.
        context = this;
        main = (LinearLayout) findViewById(R.id.main);

        //back
        back = (ImageButton) findViewById(R.id.sell_hand_back);
        back.setOnClickListener(this);

        //设备类型
        intentionClass = (TextView) findViewById(R.id.class_choose);
        intentionClass.setOnClickListener(this);
        //设备所在地
        intentionArea = (TextView) findViewById(R.id.area_choose);
        intentionArea.setOnClickListener(this);
        //用户姓名
        userName = (EditText) findViewById(R.id.intention_user_name);
        //手机号码
        phoneNum = (EditText) findViewById(R.id.phone_num);
        intentionTime = (TextView) findViewById(R.id.time_choose);
        intentionTime.setOnClickListener(this);
        //出售价格
        price = (EditText) findViewById(R.id.hand_price);
        //出售详情
        detail = (EditText) findViewById(R.id.hand_detail);
        //设备工作小时数
        workTime = (EditText) findViewById(R.id.work_time);
        //立即发布
        sellHand = (LinearLayout) findViewById(R.id.publish_sell_hand);
        sellHand.setOnClickListener(this);
        //设备型号
        intentionType = (EditText) findViewById(R.id.intention_type);
        //加入图片
        gridView = (MyGridView) findViewById(R.id.img_hand_submit);
        // The adapter keeps a reference to selectPicPath rather than a copy, so compress and the
        // delete button update the grid by changing that list.
        adapter = new MyGridAdapter(selectPicPath, context);
        gridView.setAdapter(adapter);

        // initData calls the presenter, so it depends on initView having created it first.
        presenter = new SellHandPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sell_hand;
    }


    @Override
    protected void initData() {
        presenter.getHandClassBordData();
        presenter.getHandAreaBordData();
        // Registers this activity so that compressed pictures come back through compress.
        PhotoSelectUtils.getInstance().setCallBack(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_choose:
                // Region data comes from the presenter asynchronously; until it arrives, the tap
                // is ignored.
                if (areaBeans.size() > 0) {
                    if (areaBoard == null) {
                        areaBoard = new CustomHandAreaBoard(context, areaBeans);
                        areaBoard.setAreaCallBack(this);
                    }
                    areaBoard.showBoard(main, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.class_choose:
                if (dataBeans.size() > 0) {
                    if (classBord == null) {
                        classBord = new CustomHandClassBoard(context, dataBeans);
                        classBord.setClassCallBack(this);
                    }
                    classBord.showBoard(main, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.sell_hand_back:
                finish();
                break;
            case R.id.publish_sell_hand:
                // The checks run in the order the form is laid out; the first empty field shows
                // its own message and stops the publish.
                if (TextUtils.isEmpty(intentionClass.getText().toString())) {
                    Toast.makeText(context, "请选择您的设备类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A user who is not logged in publishes with user id 0.
                long userId = 0;
                if(JRContext.getInstance().isLogin()){
                    userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
                }
                goodsName = intentionType.getText().toString();
                if (TextUtils.isEmpty(goodsName)) {
                    Toast.makeText(context, "请输入您的设备型号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(intentionTime.getText().toString())) {
                    Toast.makeText(context, "请选择您的设备出厂时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                String workHour = workTime.getText().toString();
                if (TextUtils.isEmpty(workHour)) {
                    Toast.makeText(context, "请选择您的设备工作小时数", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty((String) intentionArea.getText())) {
                    Toast.makeText(context, "请选择您的设备所在地", Toast.LENGTH_SHORT).show();
                    return;
                }
                String price1 = price.getText().toString();
                if (TextUtils.isEmpty(price1)) {
                    Toast.makeText(context, "请输入您的设备价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                String name = userName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String phone = phoneNum.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String desc = detail.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    Toast.makeText(context, "请输入您的设备详细描述", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectPicPath.size() == 0) {
                    Toast.makeText(context, "请上传您的设备照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null result means at least one picture is still uploading; getPicUrl has
                // already shown the toast.
                String imgUrls = getPicUrl();
                if (imgUrls == null) {
                    return;
                }
                // Price and working hours are parsed from the field text as whole numbers, and the
                // ids chosen in the pickers go with them.
                presenter.postHandMachineAsk(userId, catId, brandId, goodsName, Long.valueOf(price1), provinceId,
                        cityId, 1L, "es", factoryYear,
                       Long.valueOf(workHour), desc, name, phone, imgUrls);
                break;
            case R.id.time_choose:
                if (yearBoard == null) {
                    yearBoard = new CustomHandFactoryYearBoard(context);
                    yearBoard.setYearCallBack(this);
                }
                yearBoard.showBoard(main, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }


    /**
     * 从已上传图片的地址集合中拼接图片地址，仍有图片未上传完成时返回 null
     */

    private String getPicUrl() {
        // For example, two pictures whose uploads returned "a.png" and "b.png" produce
        // "a.png,b.png", in grid order.
        buffer.setLength(0);
        int size = selectPicPath.size();
        for (int i = 0; i < size; i++) {
            // getItem reads the same selectPicPath list, so index i here matches index i of the
            // loop bound.
            SelectEntity entity = (SelectEntity) gridView.getAdapter().getItem(i);
            long time = entity.getTime();
            // Stops at the first picture with no address, which covers both an upload still
            // running and one whose result has not reached the main thread yet.
            if (TextUtils.isEmpty(picUrls.get(time))) {
                Toast.makeText(context, "图片正在上传，请稍后...", Toast.LENGTH_SHORT).show();
                return null;
            }
            if (i > 0) {
                buffer.append(",");
            }
            buffer.append(picUrls.get(time));
        }
        return  buffer.toString();
    }

    @Override
    public void getClassType(String name, long brandId, long catId) {
        intentionClass.setText(name);
        this.brandId = brandId;
        this.catId = catId;
    }

    @Override
    public void getAreaSelect(String s, int provinceId, int areaId) {
        intentionArea.setText(s);
        this.provinceId = provinceId;
        this.cityId = areaId;
    }

    @Override
    public void getFactoryYear(String s, long l) {
        // Only the shown text gets the year suffix; the raw value l is what is sent.
        intentionTime.setText(s + "年");
        factoryYear = l;
    }

    @Override
    public void getPublishAskClassData(CBrand ctype) {
        if (ctype != null && ctype.getData() != null) {
            // Results are appended, so a second load would add duplicate entries to the picker
            // data.
            dataBeans.addAll(ctype.getData());
        }
    }

    @Override
    public void getAreaDataFailed(String msg) {
        Toast.makeText(context, "地区数据加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getPublishAskAreaData(AreaSelect areaSelect) {
        if (areaSelect != null && areaSelect.getData() != null) {
            areaBeans.addAll(areaSelect.getData());
        }
    }

    @Override
    public void postHandMachineAsk(PublishResultEntity answer) {
        // A null or unsuccessful reply leaves the form open with no message.
        if (answer != null && answer.isSuccess()) {
            Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void compress(Bitmap mBitmap) {
        // The current time in milliseconds is the key that links this grid entry to its upload
        // result in picUrls and to uploadFailed.
        long time = System.currentTimeMillis();
        selectPicPath.add(new SelectEntity(mBitmap, time));
        // The picture shows in the grid at once, before its upload has finished.
        adapter.notifyDataSetChanged();
        timeList.clear();
        timeList.add(time);
        upLoadImage(time, mBitmap);
    }

    /**
     * Shows the selected pictures followed by one add cell, with at most six cells in total.
     */
    class MyGridAdapter extends BaseAdapter {

        public static final int VIEW_ADD = 0;
        public static final int VIEW_IMG = 1;
        final List<SelectEntity> imgPath;
        final Context context;

        public MyGridAdapter(List<SelectEntity> selectPic, Context context) {
            this.imgPath = selectPic;
            this.context = context;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // getCount runs first and refreshes size. With 5 pictures, size is 6 and the count is
            // 6, so the last cell is the add cell. With 6 pictures, size is 7, the count stays 6,
            // and all six cells are pictures.
            if (position == getCount() - 1 && size < 7) {
                return VIEW_ADD;
            } else {
                return VIEW_IMG;
            }
        }

        @Override
        public int getCount() {
            size = imgPath.size() + 1;
            // This caps the grid at six cells, so a seventh picture would be kept in the list but
            // not shown.
            return size <= 6 ? size : 6;
        }

        @Override
        public SelectEntity getItem(int position) {
            return imgPath.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PubViewHolder pvh = null;
            AddViewHolder avh = null;
            int type = getItemViewType(position);
            // Because getViewTypeCount returns 2, a recycled view always comes from the same type,
            // so its tag can be cast to that type's holder.
            if (convertView == null) {
                switch (type) {
                    case VIEW_ADD:
                        avh = new AddViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_gd_add_publish,
                                null);
                        avh.addImg = (ImageView) convertView.findViewById(R.id.pic_add);
                        convertView.setTag(avh);
                        break;
                    case VIEW_IMG:
                        pvh = new PubViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_gd_img_publish,
                                null);
                        pvh.pubImg = (ImageView) convertView.findViewById(R.id.pic_pub);
                        pvh.delete = (ImageButton) convertView.findViewById(R.id.pic_delete);
                        convertView.setTag(pvh);
                        break;
                    default:
                        break;
                }
            } else {
                switch (type) {
                    case VIEW_ADD:
                        avh = (AddViewHolder) convertView.getTag();
                        break;
                    case VIEW_IMG:
                        pvh = (PubViewHolder) convertView.getTag();
                        break;
                    default:
                        break;
                }
            }
            switch (type) {
                case VIEW_ADD:
                    // The dialog's positive button opens the camera and its negative button opens
                    // the picker. Both paths first ask for the CAMERA permission, and a refusal
                    // shows a toast instead.
                    avh.addImg.setOnClickListener(v -> JRAlertDialog.newInstance(context, R.string.picture_source,
                            0, R.string.button_photo, R.string.button_camera).setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                        @Override
                        public void onDialogPositiveClick(JRAlertDialog dialog) {
                            // The RxPermissions instance is created lazily and then shared by both
                            // dialog buttons.
                            if (rxPermissions == null) {
                                rxPermissions = new RxPermissions(SellHandActivity.this);
                            }
                            rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        PhotoSelectUtils.getInstance().selectFromCamera(SellHandActivity.this);
                                    } else {
                                        ToastManage.s(getApplicationContext(), getString(R.string.picture_camera));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }

                        @Override
                        public void onDialogNegativeClick(JRAlertDialog dialog) {
                            if (rxPermissions == null) {
                                rxPermissions = new RxPermissions(SellHandActivity.this);
                            }
                            //权限请求
                            rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        PhotoSelectUtils.getInstance().selectPhoto(SellHandActivity.this);
                                    } else {
                                        ToastManage.s(getApplicationContext(), getString(R.string.picture_camera));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    }).show());
                    break;
                case VIEW_IMG:
                    pvh.pubImg.setImageBitmap(imgPath.get(position).getBitmap());
                    // The position is stored on the button because the view may be recycled for
                    // another cell; the click reads it back to remove the right picture.
                    pvh.delete.setTag(position);
                    //移除item
                    pvh.delete.setOnClickListener(v ->  {
                            // Only the grid entry is removed; its upload result stays in picUrls
                            // but is no longer read, since getPicUrl walks only the current list.
                            selectPicPath.remove((int) v.getTag());
                            adapter.notifyDataSetChanged();
                    });
                    break;
                default:
                    break;
            }
            return convertView;
        }
    }

    /**
     * Saves the bitmap as "<time>.png" on a new thread, uploads it, and stores the "img" field of
     * the first element of the JSON array reply under the same timestamp, on the main thread. A
     * failed upload takes the picture off the grid.
     */
    private void upLoadImage(final long time, final Bitmap bitmap) {
        // The background thread reads bitmap and time, both of which are final.
        final StringBuffer sb = new StringBuffer();
        if(null != bitmap){
            try {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            final File file = JRBitmapUtils.saveFile(bitmap, time + ".png");
                            // The timestamp is captured as the key so the result is stored against
                            // the picture that was uploaded, even if the grid has changed in the
                            // meantime.
                            final long key = time;
                            String result =  new UploadImageTools(SellHandActivity.this).uploadFile("http://resource.example/toutiaoUpload.ToutiaoUploadServlet", file);
                            JSONArray jsonArray = new JSONArray(result);
                            // Any parse failure or missing field raises an exception and takes the
                            // failure path below.
                            JSONObject obj = jsonArray.getJSONObject(0);
                            String url = obj.getString("img");
                            // The map is written on the main thread, where getPicUrl reads it.
                            runOnUiThread(() -> picUrls.put(key, url));
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(() -> uploadFailed(time));
                        }
                    }

                }).start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A picture whose upload failed is taken off the grid, so that publishing does not wait for
     * its address forever; the user can add it again.
     */
    private void uploadFailed(long time) {
        // Only the first entry with this timestamp is removed. If the user already deleted the
        // picture, nothing is removed but the toast still shows.
        for (int i = 0; i < selectPicPath.size(); i++) {
            if (selectPicPath.get(i).getTime() == time) {
                selectPicPath.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_SHORT).show();
    }

    static class PubViewHolder {
        ImageView pubImg;
        ImageButton delete;
    }

    static class AddViewHolder {
        ImageView addImg;
    }

    @Override
    public void submitSuccess(Object object) {

    }

    @Override
    public void submitfailed(String erroMessage) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are handed to PhotoSelectUtils, which returns the compressed
        // bitmap through compress.
        PhotoSelectUtils.getInstance().attachToActivityForResult(this, requestCode, resultCode, data);
    }
}
