/*
 * Collects a username and password, checks that chk_aqxk is ticked and both fields are non-blank,
 * then calls Api.Login. Success stores the credentials in Pref, which SplashActivity.checkLogin
 * replays for automatic login, and replaces this screen with MainActivity. Each view property
 * looks its widget up again on every access, so they only work after setContentView in onCreate.
 * Api callbacks hand all UI work to a main-looper Handler.
 */
package com.britelin.ikev2.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import com.prirebex.auto.api.Api
import com.prirebex.auto.ui.BaseActivity
import com.britelin.ikev2.R
import com.britelin.ikev2.conf.Pref
import es.dmoral.toasty.Toasty
import java.util.Locale

class LoginActivity : BaseActivity() {
	private val LOG_TAG = "LoginActivity"
	private val handler = Handler(Looper.getMainLooper());

	private val userInput: EditText
		get() = findViewById(R.id.login_user)

	private val passwdInput: EditText
		get() = findViewById(R.id.login_passwd)

	private val clearUser: ToggleButton
		get() = findViewById(R.id.clearUser)

	private val togglePwd: ToggleButton
		get() = findViewById(R.id.togglePwd)

	private val loginBtn: Button
		get() = findViewById(R.id.Login_btn)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_login)
		findViewById<TextView>(R.id.app_version).text = getVersionName()

		findViewById<Button>(R.id.btn_aqxy).setOnClickListener {
			Intent(this, LetterActivity::class.java).apply {
				addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
			}.run { this@LoginActivity.startActivity(this) }
		}

		userInput.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Keeps clearUser checked exactly while the username is non-empty; erasing the
				// last character unchecks it, which fires the listener below and so wipes the
				// password too.
				clearUser.isChecked = !s.isNullOrEmpty()
			}

			override fun afterTextChanged(s: Editable?) {}
		})
		// Unchecking, by a tap or by the watcher above, clears both fields; setText(null)
		// re-enters the watcher, which sets isChecked to false again, and since the state does not
		// change the listener does not fire a second time.
		clearUser.setOnCheckedChangeListener { _, isChecked ->
			if (!isChecked) {
				userInput.setText(null)
				passwdInput.setText(null)
			}
		}
		togglePwd.setOnCheckedChangeListener { _, isChecked ->
			if (isChecked) passwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
			else passwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance())
		}
		loginBtn.setOnClickListener { onLogin(it) }
	}

	protected fun onLogin(v: View) {
		// Disabled first so repeated taps cannot start overlapping logins; every early return and
		// both callback branches re-enable it.
		loginBtn.isEnabled = false;
		if (!findViewById<CheckBox>(R.id.chk_aqxk).isChecked) {
			Toasty.error(this, "请详细阅读并同意遵守${getString(R.string.lettertxt)}", Toast.LENGTH_SHORT, false).show()
			loginBtn.isEnabled = true;
			return
		}
		// The username is trimmed and lowercased with the default locale, so " Alice " becomes
		// "alice"; the password is only trimmed and keeps its case.
		val user = userInput.text.toString().trim().lowercase(Locale.getDefault());
		val passwd = passwdInput.text.toString().trim();
		if (user.isEmpty() || passwd.isEmpty()) {
			Toasty.error(this, "账号密码不能为空！", Toast.LENGTH_SHORT, false).show()
			loginBtn.isEnabled = true;
			return
		}
		Api.Login(user, passwd) { error ->
			if (null != error) {
				handler.post {
					Toasty.error(this, error, Toast.LENGTH_LONG, false).show()
					loginBtn.isEnabled = true
				}
				return@Login
			}
			// Credentials are saved only after a successful login, then this activity finishes so
			// Back from MainActivity does not return here.
			handler.post {
				Pref.loginUser = user
				Pref.loginPasswd = passwd
				loginBtn.isEnabled = true;
				startActivity(Intent(this, MainActivity::class.java));
				finish()
			}
		}
	}
}
