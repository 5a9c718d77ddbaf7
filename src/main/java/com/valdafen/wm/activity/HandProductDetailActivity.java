/*
 * Shows the details of one machine listing and offers a picture viewer, a price-request form and a
 * call to the seller. initView reads the product id from the starting Intent, and initData asks
 * the presenter for the detail with the logged-in user's id, or 0. getMachineDetail fills the
 * views and stores the image path, picture URLs and phone number that the click handlers use
 * later. Both popups are created lazily on first tap; the price board is discarded whenever a
 * detail arrives and is dismissed after a submission result. onDestroy releases the presenter and
 * closes both popups.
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

import java.util.Arrays;

import me.jessyan.autosize.internal.CancelAdapt;

public class HandProductDetailActivity extends JRActivity implements View.OnClickListener, HandProductDetailView, RequestPriceView, CancelAdapt {
    private ImageButton back;
    private ImageView productImg;
    private LinearLayout callSeller;
    private TextView detailTitle, productPrice, variableName, productName, productLocation, productYear, productTime, requestPrice, picCount;

    /**
     * Extra key shared by getStartIntent and initView, so both sides must use this constant.
     */
    private static final String PRODUCT_ID = "product_id";
    private long productId = 0;
    /**
     * Main image URL, empty until a detail with an image arrives; it is passed to the price board
     * when the board is built.
     */
    private String imagePath = "";
    private HandProductDetailPresenter presenter;
    private long userId = 0;

    private TextWrapView wrapView;
    private CustomImageBoard imageBoard;
    /**
     * Picture URLs split from the comma-separated list; null until a detail with pictures arrives,
     * which keeps the picture viewer from opening.
     */
    private String[] picUrl;
    private Context context;
    private CustomRequestPriceBoard board;
    private RxPermissions rxPermissions;
    private View mainView;
    /**
     * Seller phone from the latest detail; null or empty makes the call button show a toast
     * instead of dialing.
     */
    private String phoneNum;

    @Override
    protected int getContentView() {
        return R.layout.activity_hand_product_detail;
    }

    @Override
    protected void initView() {
        context = this;
        // Created here in initView so it is ready when the call permission is requested later.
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
        productPrice = (TextView) findViewById(R.id.hand_machine_price);
        variableName = (TextView) findViewById(R.id.variable_name);
        requestPrice = (TextView) findViewById(R.id.hand_request_value);
        requestPrice.setOnClickListener(this);
        picCount = (TextView) findViewById(R.id.pic_count);
        if (getIntent() != null) {
            // A missing extra leaves productId at 0, which is still sent to the presenter.
            productId = getIntent().getLongExtra(PRODUCT_ID, 0);
        }
    }

    @Override
    protected void initData() {
        presenter = new HandProductDetailPresenter(this);
        // The user is read only when logged in; otherwise the detail request goes out with userId
        // 0.
        if (JRContext.getInstance().isLogin())
            userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        presenter.getProductDetail(userId, productId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and closes any open picture or price-request popup so none
        // outlives the activity.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (imageBoard != null)
            imageBoard.dismiss();
        if (board != null)
            board.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.machine_detail_back:
                finish();
                break;
            case R.id.hand_product_image:
                if (picUrl != null && picUrl.length > 0) {
                    if (imageBoard == null) {
                        // Built once with the pictures and title known at the first tap; later
                        // details do not rebuild it.
                        imageBoard = new CustomImageBoard(context, Arrays.asList(picUrl), detailTitle.getText().toString());
                    }
                    imageBoard.showOrderBoard(mainView, Gravity.TOP, 0, 0, 0);
                }
                break;
            case R.id.hand_request_value:
                // Built on the first tap and rebuilt after the detail arrives, so it carries the
                // current imagePath and product name.
                if (board == null) {
                    board = new CustomRequestPriceBoard(this, imagePath, productName.getText().toString(), productId);
                    // Registers this activity as the RequestPriceView so submission results arrive
                    // in requestMessage.
                    board.setView(this);
                }
                board.showRequestValueBoard(mainView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.call_hand_seller:
                if (!TextUtils.isEmpty(phoneNum))
                    callSeller(phoneNum);
                else
                    Toast.makeText(context, "卖家未留下联系方式", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void callSeller(final String phoneNumber) {
        // Shows a confirm dialog with the number as its text; the call is only attempted from the
        // positive button.
        JRAlertDialog alertDialog = JRAlertDialog.newInstance(context, phoneNumber, "", context.getResources().getString(R.string.button_cancel), context.getResources().getString(R.string.phone_call));

        alertDialog.setOnAlterDialogBtnListener(new JRAlertDialog.AlterDialogBtnListener() {
            @Override
            public void onDialogPositiveClick(JRAlertDialog dialog) {
                // CALL_PHONE is asked for at tap time. ACTION_CALL dials directly, so it is
                // started only once the permission is granted, and a denial does nothing.
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        context.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phoneNumber)));
                    }
                });
            }

            @Override
            public void onDialogNegativeClick(JRAlertDialog dialog) {

            }
        });
        alertDialog.show();
    }

    /**
     * Builds the Intent that opens this screen for one product id, under the PRODUCT_ID key that
     * initView reads back.
     */
    public static Intent getStartIntent(Context context, long prodcutId) {
        Intent intent = new Intent(context, HandProductDetailActivity.class);
        intent.putExtra(PRODUCT_ID, prodcutId);
        return intent;
    }

    @Override
    public void getMachineDetail(MachineDetailSum machineDetailSum) {
        if (machineDetailSum != null && machineDetailSum.getData() != null) {
            if (!TextUtils.isEmpty(machineDetailSum.getData().getImg())) {
                // The path is stored only when non-empty, so an earlier path stays if a later
                // detail has none.
                JRSetImage.setNetWorkImage(context, machineDetailSum.getData().getImg(), productImg, R.drawable.hold_place);
                imagePath = machineDetailSum.getData().getImg();
            }
            String detailContent = machineDetailSum.getData().getGoodsDetail();
            if (!TextUtils.isEmpty(detailContent)) {
                // Each newline becomes a paragraph break: the text a, newline, b turns into
                // <p>a</p><p>b</p> before the wrap view renders it at size 14 in the given color.
                detailContent = detailContent.replace("\n", "</p><p>");
                detailContent = "<p>" + detailContent + "</p>";
                wrapView.setText(detailContent, getResources().getColor(R.color.color_000000), 14);
            }

            String picList = machineDetailSum.getData().getPicList();
            if (!TextUtils.isEmpty(picList)) {
                // Example: "u1,u2,u3" gives three URLs, and the count text is formatted with 3.
                picUrl = picList.split(",");
                int count = picUrl.length;
                picCount.setText(String.format(getString(R.string.machine_detail_sum_pic), count));
            }

            // Missing name parts become empty strings so the joined title and name never show the
            // text null.
            String brandName = machineDetailSum.getData().getBrandName();
            if (TextUtils.isEmpty(brandName))
                brandName = "";
            String engineBrandName = machineDetailSum.getData().getName();
            if (TextUtils.isEmpty(engineBrandName))
                engineBrandName = "";
            String typeName = machineDetailSum.getData().getCatName();
            if (TextUtils.isEmpty(typeName))
                typeName = "";
            String provinceName = machineDetailSum.getData().getProvinceName();
            if (TextUtils.isEmpty(provinceName))
                provinceName = "";
            // The title puts the province first; the product name joins the same parts without it.
            detailTitle.setText(provinceName + brandName + engineBrandName + typeName);
            productName.setText(brandName + engineBrandName + typeName);
            productYear.setText(machineDetailSum.getData().getFactoryYear() + "年");
            productTime.setText(machineDetailSum.getData().getWorkTime() + "小时");
            productLocation.setText(provinceName);
            // A price of 0 shows the negotiable text and hides the label beside it; any other
            // value is shown as a number with the label visible.
            if (machineDetailSum.getData().getPrice() != 0) {
                productPrice.setText(String.valueOf(machineDetailSum.getData().getPrice()));
                variableName.setVisibility(View.VISIBLE);
            } else {
                productPrice.setText("面议");
                variableName.setVisibility(View.GONE);
            }
            phoneNum = machineDetailSum.getData().getPhone();
            // Drops a price board built before this detail so the next tap rebuilds it with the
            // current image path and product name.
            if (board != null) {
                board.dismiss();
                board = null;
            }
        }
    }

    @Override
    public void submitSuccess(Object o) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    public void requestMessage(RequestMessage requestMessage) {
        // Only a successful submission shows a toast, but the board is dismissed whatever the
        // result, including a null one.
        if (requestMessage != null) {
            if (requestMessage.isSuccess()) {
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
            }
        }
        if (board != null)
            board.dismiss();
    }
}
