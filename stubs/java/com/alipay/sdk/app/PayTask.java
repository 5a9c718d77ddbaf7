package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK (not served by any registry; payment is not rebuilt). payV2 answers
 * at once that the payment was not made: resultStatus "6001" (cancelled), empty result. Only a
 * test may have one payment answer otherwise, through answerNextPaymentWith.
 */
public class PayTask {

    private static volatile String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the next payment answers with this result status (e.g. "9000", paid) instead
     * of unpaid; the ones after it are unpaid again.
     */
    public static void answerNextPaymentWith(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /**
     * The outcome of paying this order: unpaid, unless a test set the answer of this one payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = nextResultStatus;
        nextResultStatus = null;
        result.put("resultStatus", status != null ? status : "6001");
        result.put("result", "");
        return result;
    }
}
