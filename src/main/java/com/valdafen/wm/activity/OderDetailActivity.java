/*
 * Shows an order's payment screen with a WeChat Pay button and an Alipay button. initView sets up
 * the WeChat API, wires both buttons and creates the presenter, and initData asks the presenter
 * for both order payloads. Those payloads arrive through getAliPayOderDetailData and
 * getWxPayOderDetailData and are kept in requestUrl and wxOderInfo until a button reads them.
 * WeChat payment is handed straight to the WeChat app. Alipay payment runs on a background thread,
 * and its result map is posted to mHandler, which shows a success or failure toast on the thread
 * that owns the handler.
 */
package com.valdafen.wm.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.OderInfo;
import com.valdafen.wm.entity.PayResult;
import com.valdafen.wm.entity.WxOderInfo;
import com.valdafen.wm.presenter.OderDetailPresenter;
import com.valdafen.wm.view.OderDetailView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * desc: 订单详情
 */
public class OderDetailActivity extends JRActivity implements OderDetailView, CancelAdapt {

    /**
     * Alipay order string, filled by getAliPayOderDetailData; until that callback runs it stays
     * empty, and aliPay passes whatever it holds at click time.
     */
    private String requestUrl = "";
    /**
     * Starts as an empty object so the getData() null check in wxPay skips sending before the
     * presenter answers; getWxPayOderDetailData replaces the whole object, which may then be null.
     */
    private WxOderInfo wxOderInfo = new WxOderInfo();
    private IWXAPI api;
    private OderDetailPresenter presenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_oder_detail;
    }

    @Override
    protected void initView() {
        // The API is created and registered only while the field is null, so a repeated initView
        // reuses the existing instance.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        findViewById(R.id.appay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before paying so repeated taps cannot queue duplicate requests; wxPay
                // enables it again only in the supported-version branch.
                findViewById(R.id.appay_btn).setEnabled(false);
                wxPay();
            }
        });
        findViewById(R.id.alipay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aliPay(requestUrl);
            }
        });
        // initData calls the presenter, so it has to exist before initData runs.
        presenter = new OderDetailPresenter(this);
    }

    @Override
    protected void initData() {
        presenter.getAliPayOderDetailData();
        presenter.getWxPayOderDetailData();
    }

    private void wxPay() {

        // minimum WeChat SDK version that supports payment
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {
            if (wxOderInfo != null && wxOderInfo.getData() != null) {
                // Every order field comes from the server payload, including the signature, so the
                // client computes no signature; packageValue is a fixed string.
                PayReq request = new PayReq();
                request.appId = "YOUR_WECHAT_APP_ID";
                request.partnerId = wxOderInfo.getData().getMch_id();
                request.prepayId = wxOderInfo.getData().getPrepay_id();
                request.nonceStr = wxOderInfo.getData().getNonce_str();
                request.timeStamp = wxOderInfo.getData().getTimestamp();
                request.packageValue = "Sign=WXPay";
                request.sign = wxOderInfo.getData().getSign();
                request.extData = "app data";
                api.sendReq(request);
            }
            findViewById(R.id.appay_btn).setEnabled(true);
        } else {
            Toast.makeText(OderDetailActivity.this, "当前的微信版本不支持支付", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Value carried in Message.what so mHandler can recognise an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(OderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void aliPay(String requestUrl) {


        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on payThread and
                // hands its result map back through mHandler.
                PayTask alipay = new PayTask(OderDetailActivity.this);
                Map<String, String> result = alipay.payV2(requestUrl, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void submitSuccess(Object data) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    public void getAliPayOderDetailData(OderInfo info) {
        requestUrl = info.getData();
    }

    @Override
    public void getWxPayOderDetailData(WxOderInfo wxOderInfo) {
        this.wxOderInfo = wxOderInfo;
    }
}
