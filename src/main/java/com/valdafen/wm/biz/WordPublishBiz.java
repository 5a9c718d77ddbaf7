/*
 * Publishes a goods review through a singleton. publish sends the goods id, member id, the
 * commentName and commentInfo texts and three separate scores in one asynchronous request, and
 * parses the reply into WordPublish.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.WordPublish;

public class WordPublishBiz {
    private static volatile WordPublishBiz instance = null;

    private WordPublishBiz() {
    }

    /**
     * Double-checked locking on this class's monitor, with the volatile field ensuring other
     * threads see a complete instance.
     */
    public static WordPublishBiz getInstance() {
        if (instance == null) {
            synchronized (WordPublishBiz.class) {
                if (instance == null) {
                    instance = new WordPublishBiz();
                }
            }
        }
        return instance;
    }


    public void publish(long goodsId,long mbrId,String commentName,String commentInfo,int priceScore,int qualityScore,int performScore, final RequestCall<WordPublish> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://shop.example/mall/comment/pubGoodsComment.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(WordPublish.class));
            return result;
        });
        task.putParam("goods_id",goodsId);
        task.putParam("mbr_id",mbrId);
        task.putParam("comment_name",commentName);
        task.putParam("comment_info",commentInfo);
        // The three scores go out as price_score, quality_score and perform_score with no range
        // check here.
        task.putParam("price_score",priceScore);
        task.putParam("quality_score",qualityScore);
        task.putParam("perform_score",performScore);

        task.execute();
    }

}
