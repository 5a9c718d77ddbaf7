/*
 * Builds and sends the machine catalogue requests: a filtered, paged goods list, the category
 * list, the full brand list and a brand list for one category. Each method creates a fresh
 * HttpAsynTask and attaches the caller's RequestCall. It then registers a handler that copies the
 * message string and a Gson-parsed entity into the response, adds parameters and calls execute.
 * The only shared state is the lazily created singleton.
 */
package com.valdafen.wm.biz;

import android.text.TextUtils;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.Brand;
import com.valdafen.wm.entity.Machine;
import com.valdafen.wm.entity.MachineListSort;

public class MachineListBiz {

    /**
     * volatile makes a fully constructed instance visible to other threads once assigned, which
     * the unsynchronized first check in getInstance relies on.
     */
    private volatile static MachineListBiz instance;

    private MachineListBiz() {

    }

    public static MachineListBiz getInstance() {
        if (instance == null) {
            synchronized (MachineListBiz.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new MachineListBiz();
                }
            }
        }

        return instance;
    }

    public void getMachinesData(long catId, long ton, long brandId, long provinceId, long goodsType, String catType, int page, int pageSize, String orderBy, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://mall.machinery.example/mall/goods/goodsList.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(Machine.class));
            return response;
        });

        // Defaults for filters that were not chosen
        if (TextUtils.isEmpty(catType)) {
            catType = "zj";
        }

        if (TextUtils.isEmpty(orderBy)) {
            orderBy = "normal";
        }

        // TextUtils.isEmpty is true for both null and "", so either triggers the defaults above,
        // and a goodsType of 0 becomes 1. Example: catType null, orderBy "" and goodsType 0 go out
        // as cat_type zj, order_by normal and goods_type 1.
        if (goodsType == 0) {
            goodsType = 1;
        }

        // catId, ton, brandId and provinceId get no defaulting and are sent as given, 0 included.
        post.putParam("cat_id", catId);
        post.putParam("ton", ton);
        post.putParam("brand_id", brandId);
        post.putParam("province_id", provinceId);
        post.putParam("goods_type", goodsType);
        post.putParam("cat_type", catType);
        post.putParam("page", page);
        post.putParam("page_size", pageSize);
        post.putParam("order_by", orderBy);

        post.execute();

    }

    public void getMachineTypeData(RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://mall.machinery.example/mall/sys/catSelect.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(MachineListSort.class));
            return response;
        });


        post.execute();
    }
    public void getMachineBrandData(RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://mall.machinery.example/mall/sys/brandSelect.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(Brand.class));
            return response;
        });


        post.execute();
    }
    public void getMachineBrandSelectData(long cat_id,RequestCall requestCall) {
        // The category id travels in the query string built by String.format, and no body
        // parameters are put for this request.
        HttpAsynTask post = new HttpAsynTask(String.format("http://mall.machinery.example/mall/sys/proBrandSelect.do?cat_id=%s",String.valueOf(cat_id)));

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(Brand.class));
            return response;
        });


        post.execute();
    }
}
