/*
 * Collects the absolute endpoint URLs the app requests. Each one is built by appending a path to
 * one of two private base hosts: one for articles, Q&A, circles, users and scores, and one for the
 * mall. Every field is a static final string made from constant expressions, so the compiler folds
 * each into a compile-time constant that is copied into the classes using it. Entries containing
 * %s are templates that a caller fills with String.format before requesting.
 */
package com.valdafen.wm.common;


public class HttpUrl {

    private static final String ROOT_INFORMATION_URL = "http://info.host.example/";
    /**
     * Base for the mall endpoints. Because the fields are inlined as constants, changing either
     * base takes effect only after every class that uses these fields is recompiled.
     */
    private static final String ROOT_SHOP_URL = "http://shop.host.example/";

    public final static String APP_APK_VERSION = ROOT_INFORMATION_URL + "/api/u/updatesVersion.do";

    public final static String APP_FANS_LIST = ROOT_INFORMATION_URL + "/u/userFansList.do";
    public final static String BIND_USER_PHONE = ROOT_INFORMATION_URL + "/u/bindUserPhone.do";

    /**
     * Province data for area selection comes from the shop host, although this entry sits among
     * information-host ones.
     */
    public final static String SHOP_HAND_AREA_DATA = ROOT_SHOP_URL + "mall/sys/provinceSelect.do";
    public final static String APP_ZONE_TOPIC_ZONE_LIST = ROOT_INFORMATION_URL + "/qz/topicMsgList.do";

    /**
     * Password login and third-party login go to separate endpoints on the information host.
     */
    public final static String LOGIN = ROOT_INFORMATION_URL + "api/u/loginAn.do";
    public final static String LOGIN_OAUTH = ROOT_INFORMATION_URL + "api/u/oauthLogin.do";

    /**
     * Registration and password reset each pair a code endpoint with a submit endpoint.
     */
    public final static String REGISTER_GET_CODE = ROOT_INFORMATION_URL + "api/u/regVerifyCode.do";
    public final static String REGISTER_SUBMIT = ROOT_INFORMATION_URL + "api/u/reg.do";

    public final static String REGISTER_FIND_CODE = ROOT_INFORMATION_URL + "api/u/resetPwdVerifyCode.do";
    public final static String REGISTER_CHANGE_PWD = ROOT_INFORMATION_URL + "api/u/resetPwd.do";

    public final static String APP_START_URL = ROOT_INFORMATION_URL + "api/u/appStartupLog.do";

    public final static String APP_ANIM_URL = ROOT_INFORMATION_URL + "api/ad/getAd.do";
    public final static String RECOMMEND_NEW_URL = ROOT_INFORMATION_URL + "/api/a/appIndex.do";
    public final static String RECOMMEND_URL = ROOT_INFORMATION_URL + "api/a/recNew.do";
    public final static String INFORMATION_BUSINESS_LIST = ROOT_INFORMATION_URL + "api/a/channel.do";
    public final static String INFORMATION_SEARCH_LIST = ROOT_INFORMATION_URL + "api/a/search.do";
    public final static String FAVOURITE_ARTICLE_LIST = ROOT_INFORMATION_URL + "api/u/a/faved.do";
    public final static String ARTICLE_HISTORY_LIST = ROOT_INFORMATION_URL + "api/a/articleHistory.do";

    public final static String RECOMMEND_IMAGE_TEXT_DETAIL_URL = ROOT_INFORMATION_URL + "api/a/info/%s.do";
    public final static String RECOMMEND_IMAGE_PHOTOS_DETAIL_URL = ROOT_INFORMATION_URL + "api/a/infoPic/%s.do";

    public final static String RECOMMEND_RECOMMEND_COMMENT_URL = ROOT_INFORMATION_URL + "api/u/a/comment/%s.do";
    public final static String RECOMMEND_RECOMMEND_DETAIL_URL = ROOT_INFORMATION_URL + "api/a/comments/%s.do";
    public final static String RECOMMEND_RECOMMEND_DIG_URL = ROOT_INFORMATION_URL + "api/u/comment/digg/%s.do";
    public final static String RECOMMEND_TWO_RECOMMEND_LIST_URL = ROOT_INFORMATION_URL + "api/a/comments/%s/replies/%s.do";

    /**
     * Q&A entries use the qa/ path prefix and circle entries the qz/ prefix, all on the
     * information host.
     */
    public final static String QUESTION_ANSWER_LIST = ROOT_INFORMATION_URL + "qa/questionList.do";
    public final static String QZ_READ = ROOT_INFORMATION_URL + "/qz/qzRead.do";

    public final static String USER_QUESTION_ANSWER_LIST_URL = ROOT_INFORMATION_URL + "qa/userQaQuestionList.do";
    public final static String USER_QUESTION_ANSWER_INFO_URL = ROOT_INFORMATION_URL + "qa/userQaInfo.do";
    public final static String USER_ANSWER_LIST_URL = ROOT_INFORMATION_URL + "/qa/answerList.do";

    public final static String QUESTION_DETAIL_URL = ROOT_INFORMATION_URL + "/qa/getQuest.do";
    public final static String QUESTION_INFO_URL = ROOT_INFORMATION_URL + "/qa/questionInfo.do";
    public final static String ANSWER_INFO_URL = ROOT_INFORMATION_URL + "/qa/answerInfo.do";
    public final static String ANSWER_DETAIL_URL = ROOT_INFORMATION_URL + "/qa/getAnswer.do";
    public final static String COMMENT_REPLY_LIST_URL = ROOT_INFORMATION_URL + "/qa/comments/replies.do";

    public final static String DO_PUBLISH_QUESTION_URL = ROOT_INFORMATION_URL + "/qa/doPubQuestion.do";
    public final static String DO_PUBLISH_ANSWER_URL = ROOT_INFORMATION_URL + "/qa/doPubAnswer.do";

    public final static String APP_USER_CENTER_QZ = ROOT_INFORMATION_URL + "/u/userCenterNewList.do";
    public final static String APP_USER_CENTER_HEAD = ROOT_INFORMATION_URL + "/u/userCenter.do";
    public final static String APP_USER_CENTER_LIST_ONE = ROOT_INFORMATION_URL + "/u//userCenterList.do";
    /**
     * Unlike its neighbours, this user-center list and the delete below it go to the shop host
     * rather than the information host.
     */
    public final static String APP_USER_CENTER_LIST_ANOTHER = ROOT_SHOP_URL + "/api/u/userCenterList.do";
    public final static String APP_USER_CENTER_DEL_ONE = ROOT_INFORMATION_URL + "u/delUserCenter.do";
    public final static String APP_USER_CENTER_DEL_ANOTHER = ROOT_SHOP_URL + "/api/u/delUserCenter.do";


    /**
     * Served by the shop host's goods module, although it sits apart from the other mall entries.
     */
    public static final String APP_GET_YANZHI_SCORE = ROOT_SHOP_URL + "/mall/goods/randomPersonGoods.do";

    public final static String APP_ZONE_MAIN_CIRCLE_LIST = ROOT_INFORMATION_URL + "/qz/qzNewList.do";
    public final static String APP_ZONE_MAIN_CIRCLE_FOCUS_LIST = ROOT_INFORMATION_URL + "/qz/qzFocusList.do";
    public final static String APP_ZONE_VIDEO_LIST = ROOT_INFORMATION_URL + "/qz/qzVideoList.do";
    public final static String APP_ZONE_TOPIC_LIST = ROOT_INFORMATION_URL + "/qz/qzTopicList.do";
    public final static String APP_ZONE_QZ_DETAIL = ROOT_INFORMATION_URL + "/qz/getQz.do";
    public final static String APP_ZONE_TOPIC_DETAIL = ROOT_INFORMATION_URL + "/qz/getTopic.do";
    public final static String APP_ZONE_COMMENT_LIST = ROOT_INFORMATION_URL + "/qz/commentQzList.do";
    public final static String QZ_COMMENT_REPLY_LIST_URL = ROOT_INFORMATION_URL + "/qz/comments/replies.do";

    /**
     * Publishing a goods comment goes to the shop host, although it is grouped with circle
     * publishing entries.
     */
    public final static String APP_MALL_PUBLISH_PRAISE = ROOT_SHOP_URL + "/mall/comment/pubGoodsComment.do";
    public final static String CIRCLE_DO_PUBLISH_MESSAGE = ROOT_INFORMATION_URL + "/qz/doPubMessage.do";
    public final static String CIRCLE_DO_PUBLISH_VIDEO = ROOT_INFORMATION_URL + "/qz/doPubVideo.do";
    public final static String INVITE_ANSWER_URL = ROOT_INFORMATION_URL + "/qa/inviteAnswer.do";
    public final static String CIRCLE_lIST_URL = ROOT_INFORMATION_URL + "qz/qzMessageList.do";
    public final static String CIRCLE_FOCUS_OFF_URL = ROOT_INFORMATION_URL + "/u/unFollowUser.do";
    public final static String CIRCLE_FOCUS_ON_URL = ROOT_INFORMATION_URL + "/u/followUser.do ";
    public final static String QUESTION_COLLECTION_ON_URL = ROOT_INFORMATION_URL + "/qa/question/fav.do";
    public final static String QUESTION_COLLECTION_OFF_URL = ROOT_INFORMATION_URL + "/qa/question/unfav.do";
    public final static String COMMENT_ZAN_URL = ROOT_INFORMATION_URL + "/qa/commentZan.do";
    public final static String ANSWER_ZAN_URL = ROOT_INFORMATION_URL + "/qa/answerZan.do";
    public final static String CIRCLE_ADD_ZAN_URL = ROOT_INFORMATION_URL + "/qz/message/zan.do";
    public final static String APP_ZONE_MAIN_ZAN = ROOT_INFORMATION_URL + "/qz/message/zanNew.do";
    public final static String APP_ZONE_MAIN_CANCEL_ZAN = ROOT_INFORMATION_URL + "/qz/message/cancelZanNew.do";

    public final static String ANSWER_COMMENTS_LIST_URL = ROOT_INFORMATION_URL + "/qa/comments.do";
    public final static String CIRCLE_COMMEND_LIST_URL = ROOT_INFORMATION_URL + "/qz/comments.do";

    public final static String INVITE_USER_LIST_URL = ROOT_INFORMATION_URL + "/u/inviteUserList.do";
    public final static String ANSWER_DO_COMMENT_URL = ROOT_INFORMATION_URL + "/qa/doComment.do";
    public final static String CIRCLE_DO_COMMENT_URL = ROOT_INFORMATION_URL + "/qz/doComment.do";
    public final static String CIRCLE_COMMENT_DO_ZAN = ROOT_INFORMATION_URL + "/qz/comment/zan.do";

    /**
     * The news list is served by the shop host's enquiry module, while the message center, unread
     * and delete calls below use the information host.
     */
    public final static String MY_NEWS_LIST = ROOT_SHOP_URL + "mall/enquiry/enquiryMessageList.do";
    public final static String MESSAGE_CENTER_LIST = ROOT_INFORMATION_URL + "/u/messageList.do";
    public final static String UNREAD_MESSAGE_LIST = ROOT_INFORMATION_URL + "/u/unreadMsg.do";
    public final static String DELETE_MESSAGE = ROOT_INFORMATION_URL + "/u/deleteMsg.do";
    /**
     * The score endpoints that follow share the api/score path, and the gift ones share gift/, all
     * on the information host.
     */
    public final static String APP_GET_SCORE = ROOT_INFORMATION_URL + "/api/score/bauma2018.do";
    public final static String APP_TURN_TABLE = ROOT_INFORMATION_URL + "/api/score/turntable.do";
    public final static String GET_TASK_LIST = ROOT_INFORMATION_URL + "/api/score/task.do";
    public final static String GIVE_STORE = ROOT_INFORMATION_URL + "/api/score/giveScore.do";
    public final static String FIND_USER = ROOT_INFORMATION_URL + "/api/score/findUser.do";
    public final static String GET_CASHING_LIST = ROOT_INFORMATION_URL + "/gift/orderList.do";
    public final static String GET_GIFT_LIST = ROOT_INFORMATION_URL + "/gift/giftList.do";
    public final static String MY_CREDIT_SEARCH = ROOT_INFORMATION_URL + "api/score/getUserScore.do";
    /**
     * Gift detail takes the gift id in its single %s, formatted like the other templates.
     */
    public static final String GET_GIFT_DETAIL = ROOT_INFORMATION_URL + "/gift/info/%s.do";
    public static final String DO_GIFT_SUBMIT = ROOT_INFORMATION_URL + "/gift/doOrder.do";
    public static final String AUTHENTICATE_CODE = ROOT_INFORMATION_URL + "/u/userCertInfo.do";
    public static final String ODER_DETAIL_WX_PAY = "http://192.168.40.88:1100/doTestWxPay.do";
    public static final String ODER_DETAIL_ALI_PAY = "http://192.168.40.88:1100/doTestPay.do";
    public static final String SCORE_RECORD_LIST = ROOT_INFORMATION_URL + "/api/score/scoreLogList.do";
    public final static String MEDIA_FOLLOW_RECOMMEND = ROOT_INFORMATION_URL + "api/u/m/followedExNew.do";
    public final static String USER_FOLLOW_RECOMMEND = ROOT_INFORMATION_URL + "/u/userFocusList.do";
    public final static String GET_INVITE_CODE = ROOT_INFORMATION_URL + "/api/u/getInvitationCode.do";
    public final static String SUBMII_INVITE_CODE = ROOT_INFORMATION_URL + "/api/u/subInvitationCode.do";
    public final static String CHECK_USER_NAME = ROOT_INFORMATION_URL + "/u/checkUserName.do";
    public final static String APPLY_CERT = ROOT_INFORMATION_URL + "/u/applyCert.do";
    public final static String UPDATE_USER_NAME = ROOT_INFORMATION_URL + "/api/u/updateUser.do";


    public final static String MEDIA_FOLLOW_URL = ROOT_INFORMATION_URL + "api/u/m/follow/%s.do";


    public final static String MEDIA_COLLECTION_ON_URL = ROOT_INFORMATION_URL + "api/u/a/fav/%s.do";
    public final static String MEDIA_NO_FOLLOW_URL = ROOT_INFORMATION_URL + "api/u/m/unfollow/%s.do";
    public final static String MEDIA_COLLECTION_OFF_URL = ROOT_INFORMATION_URL + "api/u/a/unfav/%s.do";
    public final static String MEDIA_LIST = ROOT_INFORMATION_URL + "api/m/catsList.do";
    public final static String MEDIA_DETAIL = ROOT_INFORMATION_URL + "api/m/mediaArticles.do";
    /**
     * Mall home pages for new machines, used machines and rentals, all on the shop host.
     */
    public final static String SHOP_MACHINE = ROOT_SHOP_URL + "mall/index/shopIndex.do";
    public final static String SHOP_HAND = ROOT_SHOP_URL + "mall/index/usedIndex.do";
    public final static String SHOP_LEASE = ROOT_SHOP_URL + "mall/index/rentIndex.do";

    /**
     * Goods detail, parameters, pictures and comments are fetched by separate requests to the
     * mall/goods and mall/comment modules.
     */
    public final static String SHOP_MACHINE_DETAIL_SUM_DATA = ROOT_SHOP_URL + "mall/goods/goodsDetail.do";
    public final static String SHOP_MACHINE_DETAIL_PARAM_DATA = ROOT_SHOP_URL + "mall/goods/goodsParam.do";
    public final static String SHOP_MACHINE_DETAIL_REQUEST_PRICE = ROOT_SHOP_URL + "mall/enquiry/pubEnquiryMessage.do";
    public final static String SHOP_MACHINE_DETAIL_MAP_DATA = ROOT_SHOP_URL + "mall/goods/goodsPicList.do";
    public final static String SHOP_MACHINE_DETAIL_WORD_DATA = ROOT_SHOP_URL + "mall/comment/goodsCommentList.do";
    public final static String SHOP_MACHINE_DETAIL_WORD_PUBLISH = ROOT_SHOP_URL + "mall/comment/pubGoodsComment.do";
    public final static String SHOP_MACHINE_TYPE_DATA = ROOT_SHOP_URL + "mall/sys/catSelect.do";
    public final static String SHOP_MACHINE_LIST = ROOT_SHOP_URL + "mall/goods/goodsList.do";
    public final static String SHOP_MACHINE_BRAND_DATA = ROOT_SHOP_URL + "mall/sys/brandSelect.do";
    public final static String SHOP_MACHINE_SELECRT_BRAND_DATA = ROOT_SHOP_URL + "mall/sys/proBrandSelect.do?cat_id=%s";
    public final static String SHOP_HAND_PUBLISH_ASK_CLASS_DATA = ROOT_SHOP_URL + "mall/sys/catBrandList.do";
    public final static String SHOP_HAND_PUBLISH_GOODS_DATA = ROOT_SHOP_URL + "mall/goods/doPcPubGoods.do";
    public final static String SHOP_HAND_PUBLISH_CITY_SELECT_DATA = ROOT_SHOP_URL + "mall/sys/areaSelect.do";


    public final static String APP_MALL_GOODS_DETAILS = ROOT_SHOP_URL + "/mall/goods/goodsDetail.do";
    public final static String APP_GOODS_DETAIL = ROOT_SHOP_URL + "/mall/goods/goodsDetail.do";
    /**
     * Product news search is on the information host, although it sits among mall entries.
     */
    public final static String APP_MALL_NEWS_LIST = ROOT_INFORMATION_URL + "api/a/searchProNews.do";

    /**
     * List of goods published by a user, served by the shop host's goods module.
     */
    public final static String MY_PUBLISH_LIST = ROOT_SHOP_URL + "mall/goods/personGoodsList.do";
}
