/*
 * Publishes a circle post through the CirclePublishBiz singleton, either as text with a list of
 * files or as text with one video. It reports the PublishEntity or the failure message to a
 * CirclePublishView. Unlike the other presenters, it checks the result rather than the view for
 * null. So the view is used unchecked in both callbacks and must be non-null.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.CirclePublishBiz;
import com.valdafen.wm.entity.PublishEntity;
import com.valdafen.wm.view.CirclePublishView;

import java.io.File;
import java.util.List;

public class CirclePublishPresenter extends BaseFormPresenter {
    private final CirclePublishView baseView;

    public CirclePublishPresenter(CirclePublishView baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    /**
     * 发布圈子图文消息
     *
     * @param userId        用户ID
     * @param circleTitle   标题
     * @param content       内容
     * @param circleTypeId  分类ID
     * @param fileList      需要发布的文件列表
     * @param categoryCodes 用户类型
     */
    public void doPublishMessage(long userId, String circleTitle, String content, long circleTypeId, List<File> fileList, String categoryCodes) {
        CirclePublishBiz.getInstance().doPublishMessage(userId, circleTitle, content, circleTypeId, fileList, categoryCodes, new RequestCall<PublishEntity>() {
            @Override
            public void success(PublishEntity publishEntity) {
                // A null result produces no view call, so the screen then hears neither success
                // nor failure.
                if (publishEntity != null) {
                    baseView.doPublishMessage(publishEntity);
                }
            }

            @Override
            public void failed(String msg, int code) {
                // Only the message reaches submitfailed; the code is discarded.
                baseView.submitfailed(msg);
            }
        });
    }

    /**
     * 发布视频
     *
     * @param userId        用户ID
     * @param circleTitle   标题
     * @param content       内容
     * @param circleTypeId  分类ID
     * @param video         需要发布的视频文件
     * @param categoryCodes 用户类型
     */
    public void doPublishVideo(long userId, String circleTitle, String content, long circleTypeId, File video, String categoryCodes) {
        // Sends a single video File instead of a list; the other arguments match doPublishMessage
        // in order.
        CirclePublishBiz.getInstance().doPublishVideo(userId, circleTitle, content, circleTypeId, video, categoryCodes, new RequestCall<PublishEntity>() {
            @Override
            public void success(PublishEntity publishEntity) {
                if (publishEntity != null) {
                    baseView.doPublishVideo(publishEntity);
                }
            }

            @Override
            public void failed(String msg, int code) {
                baseView.submitfailed(msg);
            }
        });
    }
}
