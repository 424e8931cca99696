package com.britelin.ikev2

import android.view.LayoutInflater
import android.widget.TextView
import com.britelin.ikev2.databinding.ActivityLetterBinding
import com.britelin.ikev2.databinding.ActivityLoginBinding
import com.britelin.ikev2.databinding.ActivityMainBinding
import com.britelin.ikev2.databinding.ActivitySplashBinding
import com.britelin.ikev2.ui.LoginActivity
import com.britelin.ikev2.ui.MainActivity
import com.britelin.ikev2.ui.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
	@Before fun start() = Host.start()
	@After fun stop() = Host.server.stop()

	@Test fun bindingsBindTheShippedLayouts() {
		val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
		assertEquals(R.id.app_version, ActivitySplashBinding.inflate(inflater).appVersion.id)
		assertEquals(R.id.Login_btn, ActivityLoginBinding.inflate(inflater).LoginBtn.id)
		assertEquals(R.id.webview1, ActivityLetterBinding.inflate(inflater).webview1.id)
		assertEquals(R.id.listveiw, ActivityMainBinding.inflate(inflater).pageMaindrawer.findViewById<android.view.View>(R.id.listveiw).id)
	}

	@Test fun splashShowsVersionThenSignIn() {
		val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
		assertEquals("1.0.2", splash.findViewById<TextView>(R.id.app_version).text)
		assertTrue(Host.waitFor { splash.isFinishing })
		assertTrue(Host.next() is LoginActivity)
	}
}
