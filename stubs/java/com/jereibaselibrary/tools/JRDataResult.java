package com.jereibaselibrary.tools;

/**
 * Stand-in for the maker's network library (not served by any registry): what a response handler made
 * of a response.
 */
public class JRDataResult {
    private String resultMessage;
    private Object resultObject;

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public Object getResultObject() {
        return resultObject;
    }

    public void setResultObject(Object resultObject) {
        this.resultObject = resultObject;
    }
}
