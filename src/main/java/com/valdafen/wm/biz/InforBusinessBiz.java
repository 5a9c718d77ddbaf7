/*
 * Loads one page of a news channel's articles through a lazily created shared instance and parses
 * the reply into InfoNews.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.InfoNews;

public class InforBusinessBiz {

    private static volatile InforBusinessBiz inforBusinessBiz;

    private InforBusinessBiz(){}

    public static InforBusinessBiz getInstance(){
        if(inforBusinessBiz == null){
            synchronized (InforBusinessBiz.class){
                if(inforBusinessBiz == null){
                    inforBusinessBiz = new InforBusinessBiz();
                }
            }
        }
        return inforBusinessBiz;
    }



    /**
     * The URL is fixed, so the channel and paging reach the server only as the ch, cnt and page
     * parameters.
     */
    public void getBusinessData(String ch,int cnt,int page,RequestCall requestCall){
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.example/api/a/channel.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(InfoNews.class));
            return result;
        });

        //请求参数：ch 频道，cnt 数量，page 页码，source 来源
        httpAsynTask.putParam("ch",ch);
        httpAsynTask.putParam("cnt",cnt);
        httpAsynTask.putParam("page",page);
        // source is app here, unlike the android value that the detail and login requests send.
        httpAsynTask.putParam("source","app");
        httpAsynTask.execute();
    }
}
