/*
 * Supports a publish form: two lookups from HandPublishAskClassBiz supply its class and area data,
 * and postHandMachineAsk submits the completed form. Each successful reply goes to the matching
 * HandPublishAskClassView method when the view is not null. The area lookup is the only request
 * here whose failure is reported, through getAreaDataFailed with the failure message; the class
 * lookup and the post ignore failures.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.HandPublishAskClassBiz;
import com.valdafen.wm.entity.AreaSelect;
import com.valdafen.wm.entity.CBrand;
import com.valdafen.wm.entity.PublishResultEntity;
import com.valdafen.wm.view.HandPublishAskClassView;

public class HandPublishAskPresenter extends BaseFormPresenter {
    /**
     * The constructor's view, kept with its HandPublishAskClassView type for the callbacks.
     */
    private final HandPublishAskClassView handPublishAskClassView;

    public  HandPublishAskPresenter(HandPublishAskClassView baseView){
        super(baseView);
        this.handPublishAskClassView = baseView;
    }

    public void getHandClassBordData(){
        HandPublishAskClassBiz.getInstance().getPublishAskClassData(new RequestCall<CBrand>() {
            @Override
            public void success(CBrand response) {
                if (handPublishAskClassView != null){
                    handPublishAskClassView.getPublishAskClassData(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }

    public void getHandAreaBordData(){
        HandPublishAskClassBiz.getInstance().getPublishAskAreaData(new RequestCall<AreaSelect>() {
            @Override
            public void success(AreaSelect response) {
                if (handPublishAskClassView != null){
                    handPublishAskClassView.getPublishAskAreaData(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {
                // Only the message is passed on; responseCode is not used.
                if (handPublishAskClassView != null) {
                    handPublishAskClassView.getAreaDataFailed(message);
                }
            }
        });
    }

    public void postHandMachineAsk(long userId,long categoryId,long typeId,String name,long proviceId,long cityId,long quyuId,long addressType,String contract,long phone,long qq,String wechart,String content,String chechcode,String imgStr) {
        // All fifteen form values are forwarded in parameter order with nothing validated or
        // converted here, so phone and qq arrive as long numbers.
        HandPublishAskClassBiz.getInstance().postHandMachineAsk(userId, categoryId, typeId, name, proviceId, cityId, quyuId, addressType, contract, phone, qq, wechart, content, chechcode, imgStr, new RequestCall<PublishResultEntity>() {
            @Override
            public void success(PublishResultEntity response) {
                // The PublishResultEntity is passed on whole, so any success check is left to the
                // view.
                if (handPublishAskClassView !=null){
                    handPublishAskClassView.postHandMachineAsk(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });

       }

}
