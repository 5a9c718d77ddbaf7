/*
 * Connects the second-hand machine selling form to HandPublishAskClassBiz. It fetches brand and
 * class data and area data to fill the form, then posts the finished listing. Each request gets a
 * RequestCall whose success branch hands the entity to the matching SellHandView method, behind a
 * null check on the stored view. Only the area request passes its failure on, through
 * getAreaDataFailed; the other two do nothing on failure. The three calls keep no shared state, so
 * they can run in any order.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.HandPublishAskClassBiz;
import com.valdafen.wm.entity.AreaSelect;
import com.valdafen.wm.entity.CBrand;
import com.valdafen.wm.entity.PublishResultEntity;
import com.valdafen.wm.view.SellHandView;

public class SellHandPresenter extends BaseFormPresenter {
    /**
     * The same object handed to the base presenter, kept under its SellHandView type so the
     * callbacks can reach the sell-specific view methods.
     */
    private final SellHandView sellHandView;

    public SellHandPresenter(SellHandView formSubmitView) {
        super(formSubmitView);
        sellHandView = (SellHandView) formSubmitView;
    }

    //获取二手机械发布ask信息品牌等
    public void getHandClassBordData(){
        // The result comes back only through the callback; this method itself returns nothing to
        // the caller.
        HandPublishAskClassBiz.getInstance().getPublishAskClassData(new RequestCall<CBrand>() {
            @Override
            public void success(CBrand response) {
                // Skipping the call when no view is held avoids a null dereference when the
                // response arrives.
                if (sellHandView != null) {
                    sellHandView.getPublishAskClassData(response);
                }
            }

            // On failure the view is not called, unlike the area request below, so the form gets
            // no signal here.
            @Override
            public void failed(String message, int errorNo) {
            }
        });
    }

    //获取二手机械发布ask地区信息
    public void getHandAreaBordData(){
        HandPublishAskClassBiz.getInstance().getPublishAskAreaData(new RequestCall<AreaSelect>() {
            @Override
            public void success(AreaSelect response) {
                if (sellHandView != null) {
                    sellHandView.getPublishAskAreaData(response);
                }
            }

            @Override
            public void failed(String message, int errorNo) {
                // The message text is passed on as received; errorNo is not used.
                if (sellHandView != null) {
                    sellHandView.getAreaDataFailed(message);
                }
            }
        });
    }
    //二手机械发布ask
    public void postHandMachineAsk(long classifyId,
                                   long brandId,
                                   long modelId,
                                   String modelName,
                                   long country,
                                   long province,
                                   long area,
                                   long basePrice,
                                   String conditionDescription,
                                   long status,
                                   long userId,
                                   String linkName,
                                   String linkPhone,
                                   String linkAddress,
                                   String pictureNos
    ) {
        // All fifteen form values are forwarded in the order received, then the callback. Many are
        // long, so swapping two of them, such as province and area, would still compile; keep the
        // order when editing.
        HandPublishAskClassBiz.getInstance().postHandMachineAsk(classifyId, brandId, modelId, modelName, country, province, area, basePrice, conditionDescription, status, userId, linkName, linkPhone, linkAddress, pictureNos, new RequestCall<PublishResultEntity>() {
            @Override
            public void success(PublishResultEntity response) {
                // The PublishResultEntity is handed to the view unchanged; no field is checked
                // here.
                if (sellHandView != null) {
                    sellHandView.postHandMachineAsk(response);
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }
}
