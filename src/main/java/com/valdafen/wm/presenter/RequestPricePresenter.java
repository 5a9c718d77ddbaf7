/*
 * Sends a price request with contact details and a date range through RequestPriceBiz and hands
 * the returned RequestMessage to the view. The view is cast from the inherited formSubmitView
 * field by an instance initializer.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.RequestPriceBiz;
import com.valdafen.wm.entity.RequestMessage;
import com.valdafen.wm.view.RequestPriceView;

public class RequestPricePresenter extends BaseFormPresenter {
    private final RequestPriceView requestPriceView;

    {
        requestPriceView = (RequestPriceView) formSubmitView;
    }

    public RequestPricePresenter(RequestPriceView formSubmitView) {
        super(formSubmitView);
    }


    /**
     * fromDate and toDate are longs passed on without any range check, so a fromDate after toDate
     * is not rejected here.
     */
    public void requestPrice(long userId, long mIds, long oId, String remarks, String leagueName, String leaguePhone, long fromDate, long toDate){
        RequestPriceBiz.getInstance().requestPrice(userId, mIds, oId, remarks, leagueName, leaguePhone, fromDate, toDate, new RequestCall<RequestMessage>() {
            @Override
            public void success(RequestMessage requestMessage) {
                // requestPriceView is dereferenced directly, so the view must be non-null when the
                // response arrives.
                requestPriceView.requestMessage(requestMessage);
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }
}
