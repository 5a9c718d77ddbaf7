package com.valdafen.wm.entity;

import java.util.Map;

/**
 * The result map handed back by the payment call, read by its "resultStatus" and "result" keys.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
