/*
 * Head info, the detail list and the detail each arrive as a distinct entity type:
 * QaDetailHeadEntity, QuestionDetailEntity and QaDetailInfo. Collection on and off report only a
 * success flag, as in ImageTextDetailView.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.QaDetailHeadEntity;
import com.valdafen.wm.entity.QaDetailInfo;
import com.valdafen.wm.entity.QuestionDetailEntity;

public interface QuestionAndAnswerDetailView extends FormSubmitView {
    public void getHeadInfo(QaDetailHeadEntity entity);
    public void getQaDetailList(QuestionDetailEntity entity);
    public void getDetail(QaDetailInfo entity);
    public void collectionOn(boolean isSuccess);
    public void collectionOff(boolean isSuccess);
}
