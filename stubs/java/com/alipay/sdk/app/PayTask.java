package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK (not served by any registry; payment is not rebuilt). payV2 answers
 * at once that the payment was not made: resultStatus "6001" (cancelled), empty result.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * The outcome of paying this order: always unpaid.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        return result;
    }
}
