/*
 * Calls presenters and biz singletons directly, without any screen, and checks both the request
 * StandInServer received and what came back through RequestCall. Call records whichever callback
 * fires, and each test polls its done flag with waitFor before asserting. The cases cover a parsed
 * login, an unreadable body, an HTTP error status, an unreachable server, a multipart question
 * with a picture, and an order request.
 */
package com.valdafen.wm.network;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.AppTest;
import com.valdafen.wm.biz.AskQuestionBiz;
import com.valdafen.wm.biz.NewCircleBiz;
import com.valdafen.wm.biz.OderDetailBiz;
import com.valdafen.wm.entity.LoginResult;
import com.valdafen.wm.entity.OderInfo;
import com.valdafen.wm.entity.PublishEntity;
import com.valdafen.wm.presenter.LoginPresenter;
import com.valdafen.wm.view.LoginDetailView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The presenters and biz classes reach the backend (the stand-in server) and hand back what it answers. */
public class NetworkTest extends AppTest {

    /** What a request call was given. */
    static class Call<T> extends RequestCall<T> {
        /**
         * object holds the success value, failed and code hold the failure message and status, and
         * done is set by either callback. The tests poll done.
         */
        T object;
        String failed;
        int code;
        boolean done;

        @Override
        public void success(T obj) {
            object = obj;
            done = true;
        }

        @Override
        public void failed(String msg, int code) {
            failed = msg;
            this.code = code;
            done = true;
        }
    }

    @Test
    public void loginReachesTheViewWithTheParsedResult() {
        // A one-element array lets the anonymous view store the result, since a local the class
        // captures must be effectively final.
        LoginResult[] got = new LoginResult[1];
        new LoginPresenter(new LoginDetailView() {
            public void login(LoginResult entity) {
                got[0] = entity;
            }

            public void submitSuccess(Object object) {
            }

            public void submitfailed(String errorMsg) {
            }
        }).login("13800000001", "secret");
        waitFor(() -> got[0] != null);
        assertEquals(1001, got[0].getData().getId());
        Map<String, String> sent = StandInServer.lastRequest("/api/u/loginAn");
        assertEquals("13800000001", sent.get("tel"));
        assertEquals("secret", sent.get("pwd"));
        // Besides the phone and password, the login request carries source "android".
        assertEquals("android", sent.get("source"));
    }

    @Test
    public void aBodyTheHandlerCannotReadGoesToFailed() {
        // An HTML body that the response handler cannot parse must end in failed with a message,
        // not in success.
        StandInServer.answer("/qz/qzNewList", "<html>down</html>");
        Call<Object> call = new Call<>();
        NewCircleBiz.getInstance().getMessageList(0, 1, 18, 0, 0, call);
        waitFor(() -> call.done);
        assertNotNull(call.failed);
    }

    @Test
    public void anErrorStatusGoesToFailedWithTheStatus() {
        StandInServer.answer("/qz/qzNewList", 500, "{}");
        Call<Object> call = new Call<>();
        NewCircleBiz.getInstance().getMessageList(0, 1, 18, 0, 0, call);
        waitFor(() -> call.done);
        // On an HTTP 500 the status itself is handed to failed as the code.
        assertEquals(500, call.code);
    }

    @Test
    public void anUnreachableServerGoesToFailed() {
        // The server address is read from the system property wm.server. It is pointed at port 1
        // on loopback, where no connection succeeds, and restored in finally so later tests reach
        // StandInServer again.
        String server = System.getProperty("wm.server");
        System.setProperty("wm.server", "http://127.0.0.1:1");
        try {
            Call<Object> call = new Call<>();
            NewCircleBiz.getInstance().getMessageList(0, 1, 18, 0, 0, call);
            waitFor(() -> call.done);
            // With no response at all, failed gets the code -1.
            assertEquals(-1, call.code);
        } finally {
            System.setProperty("wm.server", server);
        }
    }

    @Test
    public void aQuestionIsPostedAsAMultipartFormWithItsPictures() throws Exception {
        // A three-byte temporary file is enough to make a real multipart part.
        File picture = File.createTempFile("question", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        Call<PublishEntity> call = new Call<>();
        AskQuestionBiz.getInstance().doPublishInfo(1001, "挖掘机冒黑烟", "怎么办", "维修", Collections.singletonList(picture), call);
        waitFor(() -> call.done);
        assertEquals(1, call.object.getData());
        Map<String, String> sent = StandInServer.lastRequest("/qa/doPubQuestion");
        assertEquals("挖掘机冒黑烟", sent.get("title"));
        // The upload field arrives holding the part's file name, so the picture was sent as a
        // file.
        assertEquals(picture.getName(), sent.get("upload"));
    }

    @Test
    public void thePayAddressTheCodeNamesReachesOnlyTheStandIn() {
        Call<OderInfo> call = new Call<>();
        OderDetailBiz.getInstance().getALiPayOderDetailData(call);
        waitFor(() -> call.done);
        // A successful order answer must carry non-empty data, and the request must have reached
        // StandInServer at /doTestPay.
        assertTrue(call.object.getData().length() > 0);
        assertNotNull(StandInServer.lastRequest("/doTestPay"));
    }
}
