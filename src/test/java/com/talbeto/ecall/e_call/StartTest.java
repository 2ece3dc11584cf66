package com.talbeto.ecall.e_call;

import com.talbeto.ecall.e_call.activity.Intro_Page;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunLeadsFromSplashToLoginsIntro() {
        startApp();
        assertEquals(Intro_Page.class, host.front().getClass());
    }
}
