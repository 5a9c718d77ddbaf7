/*
 * Lists and deletes messages for a message centre view. getMessageList pages through
 * MessageCenterBiz and forwards each MessagePage. deleteMessage sends a deletion request through
 * the same singleton. The class has no base presenter and only stores the view.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.MessageCenterBiz;
import com.valdafen.wm.entity.DeleteResponse;
import com.valdafen.wm.entity.MessagePage;
import com.valdafen.wm.view.MessageCenterView;

public class MessageCenterPresenter {
    final private MessageCenterView messageCenterView;

    public MessageCenterPresenter(MessageCenterView messageCenterView) {
        this.messageCenterView = messageCenterView;
    }

    /**
     * page and pageSize are forwarded unchanged, so the index of the first page follows whatever
     * the business layer expects.
     */
    public void getMessageList(long id, int page, int pageSize) {
        MessageCenterBiz.getInstance().getMessageList(id, page, pageSize, new RequestCall<MessagePage>() {
            @Override
            public void success(MessagePage bean) {
                if (messageCenterView != null) {
                    messageCenterView.getMessageList(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }

    /**
     * Neither outcome calls the view, so refreshing the list after a delete is left to the caller,
     * for instance by calling getMessageList again.
     */
    public void deleteMessage(long id, long messageId) {
        MessageCenterBiz.getInstance().deleteMessage(id, messageId, new RequestCall<DeleteResponse>() {
            @Override
            public void success(DeleteResponse bean) {

            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
