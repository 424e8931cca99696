/*
 * Checks conf's expiry and flag rules, Pref's defaults and the sign-in failure message without
 * activities. Host.start is not called here, so each test sets the state it reads.
 */
package com.britelin.ikev2

import com.britelin.ikev2.conf.Pref
import com.britelin.ikev2.conf.conf
import com.prirebex.auto.api.Api
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RulesTest {
	@Test fun accountExpiryAndFlags() {
		conf.user = null
		// With no account, conf counts as expired and maxConn is empty.
		assertTrue(conf.isExpire)
		assertEquals("", conf.maxConn)
		val now = System.currentTimeMillis() / 1000
		// end_time is in seconds: now plus 60 is not expired and now minus 60 is. drop_im "1"
		// reads as true and "0" as false.
		conf.user = JSONObject().put("end_time", now + 60).put("drop_im", "1")
		assertFalse(conf.isExpire)
		assertTrue(conf.dropIm())
		conf.user = JSONObject().put("end_time", now - 60).put("drop_im", "0")
		assertTrue(conf.isExpire)
		assertFalse(conf.dropIm())
	}

	@Test fun prefDefaultsAndEmptyValues() {
		Pref.clear()
		assertEquals(3, Pref.autoCloseNetworkDelay)
		assertFalse(Pref.autoConn)
		Pref.selectArea = "local"
		// Saving an empty string gives back an empty string rather than the earlier value.
		Pref.selectArea = ""
		assertEquals("", Pref.selectArea)
	}

	@Test fun signInWithoutServerGivesAMessage() {
		// Nothing is expected to listen on port 1, so the connection fails and Login gives its
		// network-failure message.
		conf.BaseUrl = "http://127.0.0.1:1"
		var message: String? = null
		// The latch waits up to 10 s for the callback, which runs on OkHttp's thread.
		val done = CountDownLatch(1)
		Api.Login("demo", "demo123") { message = it; done.countDown() }
		assertTrue(done.await(10, TimeUnit.SECONDS))
		assertEquals("网络连接失败", message)
	}
}
