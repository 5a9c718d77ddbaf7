/*
 * Collects the personal-centre requests: the profile header, list pages of a user's items by kind,
 * deletion of list items, following and unfollowing, and a goods detail lookup. Every method
 * builds one asynchronous task, registers the caller's callback, installs a handler that stores
 * the response message and a parsed body, adds form parameters and starts it. The list and delete
 * calls come in pairs. The ByOne variants use one host and the kinds qz, ques and com. The
 * ByAnother variants use another host and gq or kb. A caller must therefore pick the variant that
 * matches its type string. The only state is the lazily created singleton.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.GqInfo;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.entity.UserCenterDelResponse;
import com.valdafen.wm.entity.UserCenterHead;
import com.valdafen.wm.entity.UserComBean;
import com.valdafen.wm.entity.UserGqBean;
import com.valdafen.wm.entity.UserKbBean;
import com.valdafen.wm.entity.UserQuesBean;
import com.valdafen.wm.entity.UserQzBean;

/**
 * 个人中心接口
 */

public class UserCenterBiz {

    private static volatile UserCenterBiz instance = null;

    private UserCenterBiz() {
    }

    /**
     * Double-checked locking with a volatile field: the inner check stops two racing first callers
     * from each creating an instance.
     */
    public static UserCenterBiz getInstance() {
        if (instance == null) {
            synchronized (AnimBiz.class) {
                if (instance == null) {
                    instance = new UserCenterBiz();
                }
            }
        }
        return instance;
    }


    /**
     * @param userId
     * @param ownId
     * @param requestCall
     */
    public void getUserCenterHead(long userId, long ownId, final RequestCall<UserCenterHead> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://news.example//u/userCenter.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((UserCenterHead) httpUtils.getGsonObject(UserCenterHead.class));
            return result;
        });
        // Both the viewed user's id and the caller's own id are sent. The reply is parsed into
        // UserCenterHead.
        task.putParam("user_id", userId);
        task.putParam("own_id", ownId);
        task.execute();
    }

    /**
     * 圈子消息接口
     *
     * @param userId
     * @param ownId
     * @param page
     * @param pageCount
     * @param type        不使用，固定请求 "qz"
     * @param requestCall
     */
    public void getMessageList(long userId, long ownId, int page, int pageCount, String type, final RequestCall<NewCircleEntity> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://news.example//u/userCenterNewList.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((NewCircleEntity) httpUtils.getGsonObject(NewCircleEntity.class));
            return result;
        });

        task.putParam("user_id", userId);
        task.putParam("own_id", ownId);
        task.putParam("page", page);
        task.putParam("page_count", pageCount);
        task.putParam("type", "qz");

        task.execute();
    }

    /**
     * 获取个人中心列表所有信息
     *
     * @param userId
     * @param ownId
     * @param page
     * @param pageCount
     * @param type
     * @param requestCall
     */
    public void getUserCenterListByOne(long userId, long ownId, int page, int pageCount, String type, final RequestCall requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://news.example//u//userCenterList.do");
        task.setHttpRequestCall(requestCall);
        // The callback is raw-typed because this one method delivers a different bean class
        // depending on type.
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            // Switches on the captured type string. qz, ques and com each parse into their own
            // bean, and any other value leaves the result object unset while the message is still
            // filled in. A null type throws a NullPointerException here, since switching on a null
            // String does.
            switch (type) {
                case "qz":
                    result.setResultObject((UserQzBean) httpUtils.getGsonObject(UserQzBean.class));
                    break;
                case "ques":
                    result.setResultObject((UserQuesBean) httpUtils.getGsonObject(UserQuesBean.class));
                    break;
                case "com":
                    result.setResultObject((UserComBean) httpUtils.getGsonObject(UserComBean.class));
                    break;
                default:
                    break;
            }
            return result;
        });

        task.putParam("user_id", userId);
        task.putParam("own_id", ownId);
        task.putParam("page", page);
        task.putParam("page_count", pageCount);
        // The same type string that drives the parsing is sent to the server, so the requested
        // kind and the parsed bean always match.
        task.putParam("type", type);
        task.execute();
    }

    /**
     * 获取个人中心列表所有信息
     *
     * @param ownId
     * @param page
     * @param pageCount
     * @param type
     * @param requestCall
     */
    public void getUserCenterListByAnother(long ownId, int page, int pageCount, String type, final RequestCall requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://shop.example//api/u/userCenterList.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            // Only gq and kb are handled here. Passing qz, ques or com to this variant leaves the
            // result object unset.
            switch (type) {
                case "gq":
                    result.setResultObject((UserGqBean) httpUtils.getGsonObject(UserGqBean.class));
                    break;
                case "kb":
                    result.setResultObject((UserKbBean) httpUtils.getGsonObject(UserKbBean.class));
                    break;
                default:
                    break;
            }
            return result;
        });

        // The caller's own id is sent under the user_id key and no own_id is sent, unlike the
        // ByOne list call.
        task.putParam("user_id", ownId);
        task.putParam("page", page);
        task.putParam("page_count", pageCount);
        task.putParam("type", type);
        task.execute();
    }

    /**
     * 删除个人中心列表数据
     *
     * @param itemId
     * @param type
     * @param requestCall
     */
    public void delUserCenterListByOne(long itemId, String type, final RequestCall<UserCenterDelResponse> requestCall) {
        // The two delete methods differ only in their host. Both send the item id and its type and
        // parse the reply into UserCenterDelResponse.
        HttpAsynTask task = new HttpAsynTask("http://news.example/u/delUserCenter.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((UserCenterDelResponse) httpUtils.getGsonObject(UserCenterDelResponse.class));
            return result;
        });

        task.putParam("id", itemId);
        task.putParam("type", type);
        task.execute();
    }


    /**
     * 删除个人中心列表数据
     *
     * @param itemId
     * @param type
     * @param requestCall
     */
    public void delUserCenterListByAnother(long itemId, String type, final RequestCall<UserCenterDelResponse> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://shop.example//api/u/delUserCenter.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((UserCenterDelResponse) httpUtils.getGsonObject(UserCenterDelResponse.class));
            return result;
        });

        task.putParam("id", itemId);
        task.putParam("type", type);
        task.execute();
    }

    /**
     *
     * @param ownId 自己Id
     * @param userId 被关注的用户Id
     * @param requestCall
     */
    public void focusOn(long ownId, long userId, final RequestCall<ResultEntity> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://news.example//u/followUser.do ");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((ResultEntity) httpUtils.getGsonObject(ResultEntity.class));
            return result;
        });

        // The caller's id goes under user_id and the target's under follow_user_id. focusOff sends
        // the same pair, so swapping the arguments would act on the wrong relationship.
        task.putParam("user_id", ownId);
        task.putParam("follow_user_id", userId);
        task.execute();
    }


    /**
     * Mirror of focusOn with identical keys and parsing. Only the endpoint differs.
     */
    public void focusOff(long ownId, long userId, final RequestCall<ResultEntity> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://news.example//u/unFollowUser.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((ResultEntity) httpUtils.getGsonObject(ResultEntity.class));
            return result;
        });

        task.putParam("user_id", ownId);
        task.putParam("follow_user_id", userId);
        task.execute();
    }

    /**
     * Fetches a goods detail record by goods_id from the other host and parses it into GqInfo.
     */
    public void getType(long goods_id, final RequestCall<GqInfo> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://shop.example//mall/goods/goodsDetail.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((GqInfo) httpUtils.getGsonObject(GqInfo.class));
            return result;
        });
        task.putParam("goods_id", goods_id);
        task.execute();
    }
}
