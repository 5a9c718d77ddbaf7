/*
 * Runs a keyword search within a channel through one lazily created shared instance and decodes
 * the reply into SearchEntity.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.SearchEntity;

public class SearchResultBiz {
    private static volatile SearchResultBiz instance;

    private SearchResultBiz() {
    }

    public static SearchResultBiz getInstance() {
        if (instance == null)
            synchronized (SearchResultBiz.class) {
                if (instance == null) {
                    instance = new SearchResultBiz();
                }
            }
        return instance;
    }

    /**
     * channelId is a String here and is sent unchanged; a null keyword or channel is not filtered
     * out.
     */
    public void getSearchData(String channelId, String keyword, int currentCount, int currentPage, RequestCall requestCall) {
        String url = "http://news.example/api/a/search.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(SearchEntity.class));
            return dataResult;
        });
        // Short keys are used: ch for channelId, cnt for currentCount, page for currentPage and kw
        // for keyword; cnt and page match the keys RecommendBiz sends.
        httpAsynTask.putParam("ch", channelId);
        httpAsynTask.putParam("cnt", currentCount);
        httpAsynTask.putParam("page", currentPage);
        httpAsynTask.putParam("kw", keyword);
        httpAsynTask.execute();
    }
}
