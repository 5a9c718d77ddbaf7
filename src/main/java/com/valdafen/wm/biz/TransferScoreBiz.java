/*
 * Sends the two requests for handing score to another user: looking up a recipient by phone
 * number, and transferring an amount from one user id to another. Both methods use a lazily
 * created singleton and run asynchronously. Each builds a task, attaches the caller's callback and
 * a parsing handler, adds form parameters and starts it. findUser and giveScore share no state, so
 * any ordering between lookup and transfer is left to the caller.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.AddressResponseEntity;
import com.valdafen.wm.entity.FindUser;

/**
 * 转让优质值相关接口
 */

public class TransferScoreBiz {


    private static volatile TransferScoreBiz instance = null;

    private TransferScoreBiz() {
    }

    /**
     * Double-checked locking: the unsynchronized check avoids the lock on later calls, and the
     * check inside the lock keeps two racing first callers from each building an instance.
     */
    public static TransferScoreBiz getInstance() {
        if (instance == null) {
            synchronized (AnimBiz.class) {
                if (instance == null) {
                    instance = new TransferScoreBiz();
                }
            }
        }
        return instance;
    }


    /**
     * 根据手机号码查找接收人
     *
     * @param phoneNum
     * @param requestCall
     */
    public void findUser(String phoneNum, final RequestCall<FindUser> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://news.example//api/score/findUser.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((FindUser) httpUtils.getGsonObject(FindUser.class));
            return result;
        });
        // The phone number goes out unchanged as the tel parameter; no format or null check
        // happens here.
        task.putParam("tel", phoneNum);
        task.execute();
    }




    /**
     * 转让优质值
     *
     * @param ownUserId   自己Id
     * @param otherUserId 另一个人Id
     * @param num         转让的优质值数量
     * @param requestCall
     */
    public void giveScore(long ownUserId, long otherUserId, int num,final RequestCall<AddressResponseEntity> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://news.example//api/score/giveScore.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((AddressResponseEntity) httpUtils.getGsonObject(AddressResponseEntity.class));
            return result;
        });
        // The sender's id is ownUid and the receiver's is otherUid, so swapping the arguments
        // reverses the transfer.
        task.putParam("ownUid", ownUserId);
        task.putParam("otherUid", otherUserId);
        // The amount is sent as score without any check, so zero or negative values are not
        // stopped here.
        task.putParam("score", num);
        task.execute();
    }
}
