/*
 * Submits a publish request that carries order, shop, type and circle identifiers through
 * WordPublishBiz and reports the returned WordPublish to the view. The view is cast from the
 * inherited formSubmitView field by an instance initializer.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.WordPublishBiz;
import com.valdafen.wm.entity.WordPublish;
import com.valdafen.wm.view.WordPublishView;

public class PublishWordPresenter extends BaseFormPresenter {

    private final WordPublishView wordPublishView;

    {
        wordPublishView = (WordPublishView) formSubmitView;
    }

    public PublishWordPresenter(WordPublishView formSubmitView) {
        super(formSubmitView);
    }


    /**
     * All seven values are forwarded unchanged and in this order. circleId is an int here, so a
     * caller holding a long id must narrow it first.
     */
    public void publish(long userId, long shopId, String oderId, String publishType, int setType, int oderType, int circleId){
        WordPublishBiz.getInstance().publish(userId, shopId, oderId, publishType, setType, oderType, circleId, new RequestCall<WordPublish>() {
            @Override
            public void success(WordPublish wordPublish) {
                if(wordPublishView!=null){
                    // The view receives the whole WordPublish result, and only when the view is
                    // non-null.
                    wordPublishView.publish(wordPublish);
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }
}
