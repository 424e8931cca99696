/*
 * Drives LoginActivity under Robolectric against the local server that Host.start creates fresh
 * for each test. The sign-in test follows the checks in the order the activity applies them: the
 * agreement box, then empty fields, then the server's answer. The other tests cover the password
 * and clear toggles and the agreement page. The view getters look their views up on every use, so
 * they always read the current activity.
 */
package com.britelin.ikev2

import android.text.method.PasswordTransformationMethod
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import com.britelin.ikev2.conf.Pref
import com.britelin.ikev2.ui.LetterActivity
import com.britelin.ikev2.ui.LoginActivity
import com.britelin.ikev2.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
	private lateinit var login: LoginActivity
	private val user get() = login.findViewById<EditText>(R.id.login_user)
	private val passwd get() = login.findViewById<EditText>(R.id.login_passwd)
	private val button get() = login.findViewById<Button>(R.id.Login_btn)

	@Before fun start() {
		Host.start()
		login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
	}

	@After fun stop() = Host.server.stop()

	@Test fun signInChecksAgreementFieldsAndAccount() {
		assertEquals("1.0.2", login.findViewById<TextView>(R.id.app_version).text)
		button.performClick()
		// With the box unticked the click is refused before the empty fields are looked at.
		assertEquals("请详细阅读并同意遵守《用户协议》", ShadowToast.getTextOfLatestToast())
		login.findViewById<CheckBox>(R.id.chk_aqxk).isChecked = true
		button.performClick()
		assertEquals("账号密码不能为空！", ShadowToast.getTextOfLatestToast())
		user.setText("Ada")
		passwd.setText("wrong")
		button.performClick()
		// The button is disabled while the request is in flight. The wait below needs the refusal
		// toast and the button enabled again together.
		assertFalse(button.isEnabled)
		assertTrue(Host.waitFor { ShadowToast.getTextOfLatestToast() == "账号或密码错误" && button.isEnabled })
		passwd.setText("Ada123")
		button.performClick()
		assertTrue(Host.waitFor { login.isFinishing })
		// "Ada" was typed but "ada" is saved, so the name is stored in lower case while the
		// password is kept as typed.
		assertEquals("ada", Pref.loginUser)
		assertEquals("Ada123", Pref.loginPasswd)
		assertTrue(Host.next() is MainActivity)
	}

	@Test fun togglesShowPasswordAndClearFields() {
		val clear = login.findViewById<ToggleButton>(R.id.clearUser)
		login.findViewById<ToggleButton>(R.id.togglePwd).isChecked = true
		// Checking the toggle shows the password; unchecking it masks the password again.
		assertFalse(passwd.transformationMethod is PasswordTransformationMethod)
		login.findViewById<ToggleButton>(R.id.togglePwd).isChecked = false
		assertTrue(passwd.transformationMethod is PasswordTransformationMethod)
		user.setText("demo")
		passwd.setText("demo123")
		// The clear toggle is checked once the fields hold text, and clicking it empties both
		// fields.
		assertTrue(clear.isChecked)
		clear.performClick()
		assertEquals("", user.text.toString())
		assertEquals("", passwd.text.toString())
	}

	@Test fun agreementOpensAndCloses() {
		login.findViewById<Button>(R.id.btn_aqxy).performClick()
		val letter = Host.next() as LetterActivity
		// Robolectric's WebView shadow records the URL without rendering anything, so the asset is
		// read directly below.
		val url = shadowOf(letter.findViewById<WebView>(R.id.webview1)).lastLoadedUrl
		assertEquals("file:///android_asset/letter.html", url)
		assertTrue(letter.assets.open("letter.html").reader().readText().contains("用户协议"))
		letter.findViewById<Button>(R.id.button2).performClick()
		assertTrue(letter.isFinishing)
	}
}
