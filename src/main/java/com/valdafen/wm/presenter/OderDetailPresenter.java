/*
 * Fetches order details for two payment variants, one named AliPay and one Wx, through the
 * OderDetailBiz singleton. Each variant has its own entity type (OderInfo, WxOderInfo) and its own
 * view callback. Neither method passes any order identifier. The view comes from the inherited
 * formSubmitView field through an instance initializer.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.OderDetailBiz;
import com.valdafen.wm.entity.OderInfo;
import com.valdafen.wm.entity.WxOderInfo;
import com.valdafen.wm.view.OderDetailView;

public class OderDetailPresenter extends BaseFormPresenter {
    private final OderDetailView oderDetailView;

    {
        // Runs after the superclass constructor, so it casts the view that constructor stored in
        // formSubmitView.
        oderDetailView = (OderDetailView) formSubmitView;
    }


    public OderDetailPresenter(OderDetailView formSubmitView) {
        super(formSubmitView);
    }


    /**
     * No arguments are sent; the OderInfo goes to the view only on success.
     */
    public void getAliPayOderDetailData(){
        OderDetailBiz.getInstance().getALiPayOderDetailData(new RequestCall<OderInfo>() {
            @Override
            public void success(OderInfo oderInfo) {
                if(oderDetailView!=null){
                    oderDetailView.getAliPayOderDetailData(oderInfo);
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }


    /**
     * Same shape as the AliPay request, but it returns a WxOderInfo and reports it to
     * getWxPayOderDetailData.
     */
    public void getWxPayOderDetailData(){
        OderDetailBiz.getInstance().getWxPayOderDetailData(new RequestCall<WxOderInfo>() {
            @Override
            public void success(WxOderInfo wxOderInfo) {
                if(oderDetailView!=null){
                    oderDetailView.getWxPayOderDetailData(wxOderInfo);
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }
}
