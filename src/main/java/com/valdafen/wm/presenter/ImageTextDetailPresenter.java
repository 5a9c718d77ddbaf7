/*
 * Backs an image-and-text detail screen: it loads one media item's detail and a paged
 * recommendation list, and sends focus, collection, dig and comment actions, all through
 * ImageTextDetailBiz. Each method makes one request, and its success callback passes one result to
 * the matching ImageTextDetailView method when the view is not null; failures are ignored. Replies
 * are reduced differently: detail and list replies go on whole, focusMediaOn and focusMediaOff
 * send isData() only after a non-null, successful reply, collectionOn sends isData() without
 * checks, and collectionOff, digOn and comment send isSuccess().
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.ImageTextDetailBiz;
import com.valdafen.wm.entity.ImageTextDetail;
import com.valdafen.wm.entity.RecommendList;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.ImageTextDetailView;

public class ImageTextDetailPresenter extends BaseFormPresenter {
    /**
     * The constructor's view, kept with its ImageTextDetailView type.
     */
    private final ImageTextDetailView imageTextDetailView;

    public ImageTextDetailPresenter(ImageTextDetailView baseView) {
        super(baseView);
        this.imageTextDetailView = baseView;
    }

    public void queryDetail(long mediaId,String userId){
        // userId is a String here, while the action methods below take a token String instead.
        ImageTextDetailBiz.getInstance().getDetailData(mediaId,userId,new RequestCall<ImageTextDetail>() {
            @Override
            public void success(ImageTextDetail response) {
                if (imageTextDetailView != null) {
                    imageTextDetailView.getData(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }

    public void queryRecommendList(String userId,int pageIndex,long mediaObjectId) {
        // pageIndex selects the page; no page size is set by this presenter.
        ImageTextDetailBiz.getInstance().getRecommendList(userId,pageIndex,mediaObjectId, new RequestCall<RecommendList>() {
            @Override
            public void success(RecommendList response) {
                if (imageTextDetailView != null) {
                    imageTextDetailView.getRecommendList(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }

    public void focusMediaOn(long mediaId, String token) {
        ImageTextDetailBiz.getInstance().focusMediaOn(mediaId, token, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                // Two guards come before the view: a null reply is skipped, and so is one whose
                // isSuccess() is false, so the view only sees isData() from a successful reply.
                if (response != null) {
                    if (response.isSuccess()) {
                        if (imageTextDetailView != null) {
                            imageTextDetailView.focusOn(response.isData());
                        }
                    }
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }

        });
    }//自媒体关注

    public void focusMediaOff(long mediaId, String token) {
        ImageTextDetailBiz.getInstance().focusMediaOff(mediaId, token, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                // Same two guards as focusMediaOn, then focusOff gets isData().
                if (response != null) {
                    if (response.isSuccess()) {
                        if (imageTextDetailView != null) {
                            imageTextDetailView.focusOff(response.isData());
                        }
                    }
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }

        });
    }//取消自媒体关注

    public void collectionOn(long mediaId, String token) {
        ImageTextDetailBiz.getInstance().collectionOn(mediaId, token, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                // Here isData() is read without the null and isSuccess() checks used by the focus
                // methods.
                if (imageTextDetailView != null) {
                    imageTextDetailView.collectionOn(response.isData());
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }

        });
    }//关注资讯

    public void collectionOff(long mediaId, String token) {
        ImageTextDetailBiz.getInstance().collectionOff(mediaId, token, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                if (imageTextDetailView != null) {
                    // collectionOff reports isSuccess(), not isData() as collectionOn does.
                    imageTextDetailView.collectionOff(response.isSuccess());
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }

        });
    }//取消关注资讯

    public void digOn(String token){
        // Only a token is sent; no media id is passed, unlike the other actions.
        ImageTextDetailBiz.getInstance().digOn(token, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                if (imageTextDetailView != null) {
                    // The view gets only isSuccess(); the reply body is not read.
                    imageTextDetailView.digOn(response.isSuccess());
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }

    public void comment(long mediaId,String token,String content) {
        // content is forwarded as given; empty text is not rejected here.
        ImageTextDetailBiz.getInstance().comment(mediaId,token,content, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                if (imageTextDetailView != null) {
                    imageTextDetailView.comment(response.isSuccess());
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }
}
