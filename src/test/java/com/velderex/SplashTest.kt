package com.velderex

import com.velderex.ui.activity.auth.AuthActivity
import com.velderex.ui.activity.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashTest : StandTest() {

    @Test
    fun newUserIsSentToLogin() {
        val splash = launch(SplashActivity::class.java)
        val next = nextActivity(splash)
        assertEquals(AuthActivity::class.java, next.javaClass)
        assertTrue(splash.isFinishing)
        assertEquals("", server.lastRequest("account/login/sync").param("auth_key"))
    }
}
