/*
 * Loads the photo set for an article through PhotosDetailBiz and passes the Photos result to the
 * view. An instance initializer casts the view from the inherited formSubmitView field after the
 * superclass constructor has run.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.PhotosDetailBiz;
import com.valdafen.wm.entity.Photos;
import com.valdafen.wm.view.PhotosDetailView;

public class PhotosDetailPresenter extends BaseFormPresenter{

    private final PhotosDetailView photosDetailView;
    {
        photosDetailView=(PhotosDetailView) formSubmitView;
    }
    public PhotosDetailPresenter(PhotosDetailView formSubmitView) {
        super(formSubmitView);
    }

    /**
     * imeiCode is a long here and goes to the Biz layer unchanged, together with the article code
     * string.
     */
    public void getPhotos (long imeiCode,String ariticleCode){
        PhotosDetailBiz.getInstance().getPhotos(imeiCode, ariticleCode, new RequestCall<Photos>() {
            @Override
            public void success(Photos photos) {
                // With a null view, the result is dropped.
                if(photosDetailView!=null){
                    photosDetailView.getPhotos(photos);
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }
}
