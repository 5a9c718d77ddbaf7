/*
 * Publishes a circle post as a multipart upload, with either a list of picture files or a single
 * video file. Both methods build the task with the three-argument constructor and add the text
 * fields through putMultipartParam. They then attach the file or files and call execute(), and the
 * message and parsed PublishEntity reach the caller through its RequestCall. The singleton is the
 * only state kept.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.PublishEntity;

import java.io.File;
import java.util.List;

public class CirclePublishBiz
{


    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * object.
     */
    private static volatile CirclePublishBiz instance = null;

    private CirclePublishBiz()
    {

    }

    /**
     * A static final method cannot be hidden by a subclass. The private constructor already rules
     * out subclasses elsewhere.
     */
    public static final CirclePublishBiz getInstance()
    {

        if (instance == null) {

            synchronized (CirclePublishBiz.class) {

                if (instance == null) {
                    instance = new CirclePublishBiz();
                }

            }

        }

        return instance;

    }





    /**
     * 发布图文
     */
    public void doPublishMessage(long user_id, String area, String info, long topic_id, List<File> files, String pic_size, RequestCall call){

        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example//qz/doPubMessage.do", false, true);

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(PublishEntity.class));

            return dataResult;

        });

        httpAsynTask.putMultipartParam("user_id", user_id);
        httpAsynTask.putMultipartParam("area", area);
        httpAsynTask.putMultipartParam("info", info);

        // A topic_id of 0 means no topic, and the field is left out of the form entirely. For
        // example, topic_id 0 sends only user_id, area, info, the files and pic_size.
        if (topic_id != 0)
        {
            httpAsynTask.putMultipartParam("topic_id", topic_id);
        }

        // The picture list is attached before pic_size. The video method adds pic_size before its
        // file.
        httpAsynTask.putMultipartFiles(files);
        httpAsynTask.putMultipartParam("pic_size", pic_size);

        httpAsynTask.execute();

    }






    /**
     * 发布视频
     */
    public void doPublishVideo(long user_id, String area, String info, long topic_id, File file, String pic_size, RequestCall call){

        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example//qz/doPubVideo.do", false, true);

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(PublishEntity.class));

            return dataResult;

        });

        httpAsynTask.putMultipartParam("user_id", user_id);
        httpAsynTask.putMultipartParam("area", area);
        httpAsynTask.putMultipartParam("info", info);

        if (topic_id != 0)
        {
            httpAsynTask.putMultipartParam("topic_id", topic_id);
        }

        httpAsynTask.putMultipartParam("pic_size", pic_size);
        // A single File goes through putMultipartFile rather than the list form used for pictures.
        httpAsynTask.putMultipartFile(file);

        httpAsynTask.execute();

    }







}
