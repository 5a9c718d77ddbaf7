package com.jereibaselibrary.netowrk.listen;

import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.tools.JRDataResult;

/**
 * Stand-in for the maker's network library (not served by any registry): turns a completed response
 * into the result object handed to RequestCall.success.
 */
public interface HandleResponse {
    JRDataResult putResponse(JRDataResult result, HttpUtils httpUtils);
}
