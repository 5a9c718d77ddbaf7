package com.valdafen.wm.account;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.common.JRContext;

import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

public class SignInTest extends AppTest {
    @Test
    public void signInByPhone() {
        signIn();
        assertEquals("13800000001", StandInServer.lastRequest("/api/u/loginAn").get("tel"));
        assertEquals(1001, JRContext.getInstance().getCurrentUserInfo().getUserId());
    }
}
