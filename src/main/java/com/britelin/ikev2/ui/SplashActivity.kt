/*
 * Decides on startup whether to offer an update or continue into the app. Api.Update's JSON reply
 * must have code 0 and a data.use string different from the installed version; an empty reply, a
 * nonzero code, a matching version or any parse error all fall through to checkLogin. A differing
 * version shows a confirm-only dialog and schedules no navigation, leaving download to drive
 * AppUpdater and a progress dialog. checkLogin replays the Pref credentials and, after
 * INIT_TIMEOUT, opens MainActivity or LoginActivity.
 */
package com.britelin.ikev2.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.king.app.dialog.AppDialog.INSTANCE as AppDialog
import com.king.app.dialog.AppDialogConfig
import com.king.app.updater.AppUpdater
import com.king.app.updater.UpdateConfig
import com.king.app.updater.callback.UpdateCallback
import com.king.app.updater.http.OkHttpManager
import com.prirebex.auto.api.Api
import com.prirebex.auto.ui.BaseActivity
import com.britelin.ikev2.R
import com.britelin.ikev2.conf.Pref
import es.dmoral.toasty.Toasty
import java.io.File
import org.json.JSONObject

class SplashActivity : BaseActivity() {
	private val LOG_TAG = "SplashActivity"
	private val handler = Handler(Looper.getMainLooper());

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_splash)
		val version = getVersionName()
		findViewById<TextView>(R.id.app_version).text = version

		Api.Update { res ->
			if (res.isNullOrEmpty()) {
				checkLogin();
				return@Update
			}
			// getInt and getString throw on missing keys, so a malformed reply lands in the catch
			// and still proceeds to login.
			try {
				val data = JSONObject(res)
				if (0 != data.getInt("code")) {
					checkLogin();
					return@Update
				}
				val json = data.getJSONObject("data");
				// Compared as exact strings against getVersionName(), so any difference, not only
				// a higher number, counts as an update.
				if (json.getString("use") == version) {
					checkLogin();
					return@Update
				}
				var info = json.getString("info");
				if (info.trim().isEmpty()) info = "发现新版本，请升级！";
				val packageUrl = json.getString("url")

				val config = AppDialogConfig(this)
				// Only the confirm button is shown, and it starts download with the server's url
				// and message.
				config.setConfirm("升级").setHideCancel(true).setHideTitle(true)
					.setContent(info).setOnClickConfirm { download(packageUrl, info) }
				handler.post { AppDialog.showDialog(this, config) }
			} catch (e: Exception) {
				checkLogin();
				return@Update
			}
		}
	}

	private fun download(url: String, info: String) {
		val updateConfig = UpdateConfig()
		updateConfig.setUrl(url)
		var tvProgress: TextView? = null;
		var progressBar: ProgressBar? = null;
		// Drops updates until onDownloading(false) has inflated the progress dialog; a positive
		// current is scaled by total, so 512 of 2048 bytes gives 25, while zero shows the
		// preparing text that onStart requests.
		fun updateProgress(current: Long, total: Long) {
			val tv = tvProgress
			val pb = progressBar
			if (tv == null || pb == null) {
				return
			}
			if (current > 0) {
				val progress = (current * 1.0f / total * 100).toInt()
				tv.text = "正在下载… $progress %"
				pb.progress = progress
			} else {
				tv.text = "正在获取下载…"
			}
		}
		AppUpdater(this, updateConfig).setHttpManager(OkHttpManager.getInstance())
			.setUpdateCallback(object : UpdateCallback {
				override fun onDownloading(isDownloading: Boolean) {
					// True means a download is already running, so the repeat request only warns;
					// false builds the progress dialog whose views updateProgress writes to.
					if (isDownloading) {
						Toasty.error(this@SplashActivity, "已经在下载中,请勿重复下载", Toast.LENGTH_SHORT, false).show()
					} else {
						val flVersionProgress =
							LayoutInflater.from(this@SplashActivity).inflate(R.layout.dialog_progress, null)
						tvProgress = flVersionProgress.findViewById(R.id.tvProgress)
						progressBar = flVersionProgress.findViewById(R.id.progressBar)
						flVersionProgress.findViewById<TextView>(R.id.tvDialogTitle).text = info
						AppDialog.showDialog(this@SplashActivity, flVersionProgress, false)
					}
				}

				override fun onStart(url: String) {
					updateProgress(0, 100)
				}

				override fun onProgress(progress: Long, total: Long, isChange: Boolean) {
					if (isChange) {
						updateProgress(progress, total)
					}
				}

				override fun onFinish(file: File) {
					AppDialog.dismissDialog()
					Toasty.info(this@SplashActivity, "下载完成").show()
				}

				override fun onError(e: Exception) {
					AppDialog.dismissDialog()
					Toasty.error(this@SplashActivity, "下载失败", Toast.LENGTH_SHORT, false).show()
				}

				override fun onCancel() {
					AppDialog.dismissDialog()
					Toasty.info(this@SplashActivity, "取消下载", Toast.LENGTH_SHORT, false).show()
				}
			}).start()
	}

	private fun checkLogin() {
		val name = Pref.loginUser
		val passwd = Pref.loginPasswd
		// Missing stored credentials skip the network and go straight to the login screen; a
		// non-null Api.Login result means the saved login failed.
		if (name.isEmpty() || passwd.isEmpty()) return toLogin()
		Api.Login(name, passwd) { res -> if (null != res) toLogin() else toMain() }
	}

	private fun toLogin() {
		// Waits INIT_TIMEOUT, then finishes the splash so Back does not return to it.
		handler.postDelayed({
			Intent(this, LoginActivity::class.java).apply {
				addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
			}.run { this@SplashActivity.startActivity(this) }
			this@SplashActivity.finish()
		}, INIT_TIMEOUT)
	}

	private fun toMain() {
		handler.postDelayed({
			Intent(this, MainActivity::class.java).apply {
				addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
			}.run { this@SplashActivity.startActivity(this) }
			this@SplashActivity.finish()
		}, INIT_TIMEOUT)
	}
}
