/*
 * Backs a question-and-answer detail view through one lazily created shared instance. It loads a
 * single answer, a question, a question's header info and a paged list of answers, and it turns a
 * favourite on a question on or off. Every method follows the same sequence: new HttpAsynTask,
 * attach the caller's RequestCall, install a handler that puts the response message and a decoded
 * entity into the result, add parameters, then execute(). The methods share no state, so the
 * caller decides their order. The header, the detail and the answer list are separate requests
 * keyed by the same quest_id.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.QaDetailHeadEntity;
import com.valdafen.wm.entity.QaDetailInfo;
import com.valdafen.wm.entity.QuestionDetailEntity;
import com.valdafen.wm.entity.QuestionDetailInfo;
import com.valdafen.wm.entity.ResultEntity;

public class QuestionAndAnswerDetailBiz {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile QuestionAndAnswerDetailBiz instance;

    private QuestionAndAnswerDetailBiz() {
    }

    public static QuestionAndAnswerDetailBiz getInstance() {
        if (instance == null)
            synchronized (QuestionAndAnswerDetailBiz.class) {
                if (instance == null) {
                    instance = new QuestionAndAnswerDetailBiz();
                }
            }
        return instance;
    }

    /**
     * Sends only answer_id and decodes into QuestionDetailInfo, while the answer list in
     * getQaDetailList decodes into QuestionDetailEntity.
     */
    public void getAnswerDetail(long answerId, RequestCall requestCall) {
        String url = "http://news.example//qa/getAnswer.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(QuestionDetailInfo.class));
            return dataResult;
        });
        httpAsynTask.putParam("answer_id", answerId);
        httpAsynTask.execute();
    }

    /**
     * Sends only quest_id, with no user id, and decodes into QaDetailInfo.
     */
    public void getDetail(long questId, RequestCall requestCall) {
        String url = "http://news.example//qa/getQuest.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(QaDetailInfo.class));
            return dataResult;
        });
        httpAsynTask.putParam("quest_id", questId);
        httpAsynTask.execute();
    }

    /**
     * Unlike getDetail, this also sends user_id along with quest_id, and decodes into
     * QaDetailHeadEntity.
     */
    public void getHeadInfo(long userId, long questId, RequestCall requestCall) {
        String url = "http://news.example//qa/questionInfo.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(QaDetailHeadEntity.class));
            return dataResult;
        });
        httpAsynTask.putParam("user_id", userId);
        httpAsynTask.putParam("quest_id", questId);
        httpAsynTask.execute();
    }

    /**
     * The only method here with a typed RequestCall<QuestionDetailEntity>, matching the type its
     * handler decodes into.
     */
    public void getQaDetailList(long questId, long pageCount, long page, RequestCall<QuestionDetailEntity> requestCall) {
        String url = "http://news.example//qa/answerList.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(QuestionDetailEntity.class));
            return dataResult;
        });
        // pageCount is sent under page_count and page under page, both unchanged; quest_id selects
        // which question's answers are listed.
        httpAsynTask.putParam("page_count", pageCount);
        httpAsynTask.putParam("page", page);
        httpAsynTask.putParam("quest_id", questId);
        httpAsynTask.execute();
    }

    /**
     * Sends user_id and quest_id and decodes the reply as ResultEntity; it is identical to
     * collectionOff except for the fav path.
     */
    public void collectionOn(long userId, long questionId, RequestCall requestCall) {
        String url = "http://news.example//qa/question/fav.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));
            return dataResult;
        });
        httpAsynTask.putParam("user_id", userId);
        httpAsynTask.putParam("quest_id", questionId);
        httpAsynTask.execute();
    }

    /**
     * Mirror of collectionOn with the unfav path; neither method keeps the favourite state, so the
     * caller has to know which one applies.
     */
    public void collectionOff(long userId, long questionId, RequestCall requestCall) {
        String url = "http://news.example//qa/question/unfav.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));
            return dataResult;
        });
        httpAsynTask.putParam("user_id", userId);
        httpAsynTask.putParam("quest_id", questionId);
        httpAsynTask.execute();
    }
}
