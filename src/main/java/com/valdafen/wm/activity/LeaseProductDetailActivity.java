/*
 * Shows one lease product's details and lets the user view its pictures, call the seller or submit
 * a requested price. The product id comes from the launching intent. It is sent to the presenter
 * together with the logged-in user's id, or 0 for a guest. The getMachineDetail callback then
 * fills the views and sets picUrl, imagePath and phoneNum, which the click handlers read later.
 * Until that callback arrives, a tap on the image does nothing and a tap on call seller shows a
 * toast. onDestroy releases the presenter and closes both boards.
 */
package com.valdafen.wm.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.image.JRSetImage;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.MachineDetailSum;
import com.valdafen.wm.entity.RequestMessage;
import com.valdafen.wm.presenter.HandProductDetailPresenter;
import com.valdafen.wm.view.HandProductDetailView;
import com.valdafen.wm.view.RequestPriceView;
import com.valdafen.wm.widget.CustomImageBoard;
import com.valdafen.wm.widget.CustomRequestPriceBoard;
import com.valdafen.wm.widget.JRAlertDialog;
import com.loonggg.textwrapviewlib.view.TextWrapView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Describe：租赁产品详情界面
 */

public class LeaseProductDetailActivity extends JRActivity implements View.OnClickListener, HandProductDetailView, RequestPriceView, CancelAdapt {

    private ImageButton back; //返回

    private TextView detailTitle;//标题
    private ImageView productImg;//产品图片
    private TextView productName;//产品名称
    private TextView productYear;//产品年份
    private TextView productTime;//产品时间
    private TextView productPrice;//产品价格
    private TextView productLocation;//产品位置
    private LinearLayout callSeller;//联系卖家

    private TextWrapView wrapView;//产品参数

    private TextView requestPrice;//要求价格

    private TextView picCount;//数量

    private CustomImageBoard imageBoard;

    private CustomRequestPriceBoard board;

    private HandProductDetailPresenter presenter;

    /**
     * Extra key shared by getStartIntent and initView, so callers should build their intent with
     * getStartIntent.
     */
    private static final String PRODUCT_ID = "product_id";//跳转参数

    /**
     * Stays 0 when the intent carries no id, and 0 is then what gets requested.
     */
    private long productId = 0;

    private Context context;

    /**
     * Null until the detail arrives, and may stay null or empty if the server gives no phone;
     * onClick checks for both.
     */
    private String phoneNum;//联系电话

    private View mainView;

    /**
     * Stays empty unless the detail has an image; it is passed to the request-price board when
     * that board is built.
     */
    private String imagePath = "";

    /**
     * Left at 0 for guests, since it is only read from JRContext after a login check.
     */
    private long userId = 0;

    /**
     * Null until a detail with a non-empty picture list arrives; onClick uses null or empty as "no
     * pictures".
     */
    private String[] picUrl;

    private RxPermissions rxPermissions;

    @Override
    protected int getContentView() {
        return R.layout.activity_lease_product_detail;
    }

    @Override
    protected void initView() {
        // The activity itself, used as the context for toasts, dialogs, boards and image loading.
        context = this;
        rxPermissions = new RxPermissions(this);
        mainView = findViewById(R.id.main);
        back = (ImageButton) findViewById(R.id.machine_detail_back);
        back.setOnClickListener(this);
        detailTitle = (TextView) findViewById(R.id.hand_detail_title);
        productImg = (ImageView) findViewById(R.id.hand_product_image);
        productImg.setOnClickListener(this);
        productName = (TextView) findViewById(R.id.hand_name);
        productYear = (TextView) findViewById(R.id.hand_year);
        productTime = (TextView) findViewById(R.id.hand_time);
        productLocation = (TextView) findViewById(R.id.hand_location);
        callSeller = (LinearLayout) findViewById(R.id.call_hand_seller);
        callSeller.setOnClickListener(this);
        wrapView = (TextWrapView) findViewById(R.id.hand_detail_property);
        requestPrice = (TextView) findViewById(R.id.hand_request_value);
        requestPrice.setOnClickListener(this);
        picCount = (TextView) findViewById(R.id.pic_count);

        if (getIntent() != null) {
            // getLongExtra returns the default 0 when the extra is absent.
            productId = getIntent().getLongExtra(PRODUCT_ID, 0);
        }
    }

    @Override
    protected void initData() {
        // Created here before the request so the presenter can call back into this view with
        // getMachineDetail.
        presenter = new HandProductDetailPresenter(this);

        if (JRContext.getInstance().isLogin()) {
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }

        presenter.getProductDetail(userId, productId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

        // Both boards are closed here so no board window outlives the activity.
        if (imageBoard != null) {
            imageBoard.dismiss();
        }

        if (board != null) {
            board.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.machine_detail_back: //返回
                finish();
                break;
            case R.id.hand_product_image://查看产品图片
                if (picUrl == null || picUrl.length <= 0) {
                    return;
                }
                // Built only once, so its picture list and title are fixed from the data present
                // at the first tap.
                if (imageBoard == null) {
                    imageBoard = new CustomImageBoard(context, Arrays.asList(picUrl), detailTitle.getText().toString());
                }
                imageBoard.showOrderBoard(mainView, Gravity.TOP, 0, 0, 0);
                break;
            case R.id.call_hand_seller: //联系卖家
                // Covers both a null number and an empty one.
                if (!TextUtils.isEmpty(phoneNum)) {
                    callSeller(phoneNum);
                } else {
                    Toast.makeText(context, "卖家未留下联系方式", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.hand_request_value://提交要价
                // Built on the first tap and rebuilt after the detail arrives, so it carries the
                // current imagePath and product name.
                if (board == null) {
                    board = new CustomRequestPriceBoard(this, imagePath, productName.getText().toString(), productId);
                    board.setView(this);
                }
                board.showRequestValueBoard(mainView, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * 拨打电话
     *
     * @param phone 卖家电话
     */
    private void callSeller(final String phone) {
        JRAlertDialog.newInstance(context,
                phone,
                "",
                context.getResources().getString(R.string.button_cancel),
                context.getResources().getString(R.string.phone_call))
                .setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
                    @Override
                    public void onDialogPositiveClick(JRAlertDialog dialog) {
                        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(aBoolean -> {
                            if (aBoolean) {
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, which is why the permission is granted first.
                                context.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phone)));
                            }
                        });
                    }

                    @Override
                    public void onDialogNegativeClick(JRAlertDialog dialog) {

                    }
                }).show();
    }

    public static Intent getStartIntent(Context context, long productId) {
        Intent intent = new Intent(context, LeaseProductDetailActivity.class);
        intent.putExtra(PRODUCT_ID, productId);
        return intent;
    }

    @Override
    public void submitSuccess(Object object) {

    }

    @Override
    public void submitfailed(String error) {

    }

    @Override
    public void getMachineDetail(MachineDetailSum machineDetailSum) {
        // Without this null check, a failed or empty response would throw on the getData calls
        // below.
        if (machineDetailSum == null || machineDetailSum.getData() == null) return;

        // The placeholder image and the empty imagePath are kept when the detail has no image.
        if (!TextUtils.isEmpty(machineDetailSum.getData().getImg())) {
            JRSetImage.setNetWorkImage(context, machineDetailSum.getData().getImg(), productImg, R.drawable.hold_place);
            imagePath = machineDetailSum.getData().getImg();
        }

        String content = machineDetailSum.getData().getGoodsDetail();
        if (!TextUtils.isEmpty(content)) {
            // Wraps each line in a paragraph, e.g. "a\nb" becomes "<p>a</p><p>b</p>", drawn in
            // black at size 14.
            wrapView.setText("<p>" + content.replace("\n", "</p><p>") + "</p>", getResources().getColor(R.color.color_000000), 14);
        }

        //图片数量
        String picList = machineDetailSum.getData().getPicList();
        if (!TextUtils.isEmpty(picList)) {
            // String.split drops trailing empty parts, so "u1,u2," gives 2 URLs and a count of 2.
            picUrl = picList.split(",");
            int count = picUrl.length;
            List<String> list = new ArrayList<>();
            list.addAll(Arrays.asList(picUrl).subList(0, count));

            picCount.setText(String.format(getString(R.string.machine_detail_sum_pic), count));
        }

        // Each missing part is replaced with "", because concatenating null would print "null" in
        // the title.
        String brandName = machineDetailSum.getData().getBrandName();
        if (TextUtils.isEmpty(brandName)) {
            brandName = "";
        }

        String name = machineDetailSum.getData().getName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }

        String catName = machineDetailSum.getData().getCatName();
        if (TextUtils.isEmpty(catName)) {
            catName = "";
        }

        String provinceName = machineDetailSum.getData().getProvinceName();
        if (TextUtils.isEmpty(provinceName)) {
            provinceName = "";
        }

        // The title adds the province in front of the name. For province P, brand B, name N and
        // category C, the title is "PBNC" and the name is "BNC".
        detailTitle.setText(provinceName + brandName + name + catName);
        productName.setText(brandName + name + catName);

        // The year and work time get the 年 and 小时 unit suffixes.
        productYear.setText(machineDetailSum.getData().getFactoryYear() + "年");
        productTime.setText(machineDetailSum.getData().getWorkTime() + "小时");
        productLocation.setText(provinceName);
        phoneNum = machineDetailSum.getData().getPhone();
        if (board != null) {
            board.dismiss();
            board = null;
        }
    }

    @Override
    public void requestMessage(RequestMessage requestMessage) {
        // The toast appears only on success, but the board is dismissed on any reply, including
        // null. It is not nulled, so the next tap reopens the same board.
        if (requestMessage != null && requestMessage.isSuccess()) {
            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
        }

        if (board != null) {
            board.dismiss();
        }
    }
}
