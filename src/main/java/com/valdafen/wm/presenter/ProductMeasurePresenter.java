/*
 * Pages through business data for the product-measure screen using
 * InforBusinessBiz.getBusinessData and delivers each InfoNews page to the view. The view is cast
 * from the inherited formSubmitView field in an instance initializer.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.InforBusinessBiz;
import com.valdafen.wm.entity.InfoNews;
import com.valdafen.wm.view.ProductMeasureView;

public class ProductMeasurePresenter extends BaseFormPresenter{

    private final ProductMeasureView productMeasureView;

    {
        productMeasureView = (ProductMeasureView) formSubmitView;
    }

    public ProductMeasurePresenter(ProductMeasureView formSubmitView) {
        super(formSubmitView);
    }


    /**
     * imeiCode is a String here; it goes to the Biz call unchanged along with pageNum and
     * pageSize, and each call yields at most one view update, on success.
     */
    public void getBusinessData(String imeiCode,int pageNum, int pageSize){
        InforBusinessBiz.getInstance().getBusinessData(imeiCode,pageNum, pageSize, new RequestCall<InfoNews>() {
            @Override
            public void success(InfoNews infoNews) {
                if(productMeasureView!=null){
                    // The names differ: the Biz call fetches business data, and the view receives
                    // it as measure-list data.
                    productMeasureView.getMeasureListData(infoNews);
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }
}
