/*
 * Checks the launch path under Robolectric: the generated bindings against the layouts, the splash
 * screen and where it leads, a saved login going straight to MainActivity, and the update offer.
 * Host.start gives each test a fresh local server and a cleared Pref. The update test edits the
 * served version before the splash asks for it.
 */
package com.britelin.ikev2

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.britelin.ikev2.conf.Pref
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
	@Before fun start() = Host.start()
	@After fun stop() = Host.server.stop()

	@Test fun bindingsBindTheShippedLayouts() {
		val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
		// Each binding must reach its view by the same id, which also exercises the ViewBindings
		// lookup that generated classes call.
		assertEquals(R.id.app_version, ActivitySplashBinding.inflate(inflater).appVersion.id)
		assertEquals(R.id.Login_btn, ActivityLoginBinding.inflate(inflater).LoginBtn.id)
		assertEquals(R.id.webview1, ActivityLetterBinding.inflate(inflater).webview1.id)
		assertEquals(R.id.pageMaindrawer, ActivityMainBinding.inflate(inflater).pageMaindrawer.id)
	}

	@Test fun splashShowsVersionThenSignIn() {
		val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
		assertEquals("1.0.2", splash.findViewById<TextView>(R.id.app_version).text)
		// With no saved login, the splash finishes and starts LoginActivity.
		assertTrue(Host.waitFor { splash.isFinishing })
		assertTrue(Host.next() is LoginActivity)
	}

	@Test fun savedLoginOpensMain() {
		Pref.loginUser = "demo"
		Pref.loginPasswd = "demo123"
		Robolectric.buildActivity(SplashActivity::class.java).setup()
		// The intent is peeked rather than taken, so Host.next can still bring the activity up.
		assertTrue(Host.waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null })
		assertTrue(Host.next() is MainActivity)
	}

	@Test fun newerVersionOffersDownload() {
		// A served version above the app's makes the check offer an update. The server prefixes
		// the download url with its base URL, so the download comes from its /download/ route.
		Host.server.data.getJSONObject("version").put("use", "1.0.3")
		Robolectric.buildActivity(SplashActivity::class.java).setup()
		assertTrue(Host.waitFor { ShadowDialog.getLatestDialog() != null })
		val dialog = ShadowDialog.getLatestDialog()
		assertEquals("修复了一些问题", dialog.findViewById<TextView>(com.king.app.dialog.R.id.tvDialogContent).text)
		// Confirming starts DownloadService, which Host.start bound. It fetches the served bytes
		// and then shows its completion toast.
		dialog.findViewById<View>(com.king.app.dialog.R.id.btnDialogConfirm).performClick()
		assertTrue(Host.waitFor { ShadowToast.getTextOfLatestToast() == "下载完成" })
		val install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
		// The install intent carries the APK MIME type.
		assertEquals("application/vnd.android.package-archive", install.type)
	}
}
