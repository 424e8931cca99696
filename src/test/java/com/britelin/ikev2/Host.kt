/*
 * Prepares each Robolectric test and drives it. start points conf.BaseUrl at a fresh local
 * ApiServer, clears the account and Pref, and registers created VPN and download services so the
 * app's bindService calls reach them. waitFor advances the main looper while OkHttp answers arrive
 * on other threads. next turns the latest startActivity intent into a running activity. start must
 * run before any activity is built, and the caller must stop the server it opens.
 */
package com.britelin.ikev2

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import apiserver.ApiServer
import com.britelin.ikev2.conf.Pref
import com.britelin.ikev2.conf.conf
import com.king.app.updater.service.DownloadService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.strongswan.android.logic.VpnStateService
import java.time.Duration

/**
 * The part that Android plays for the app, done under Robolectric: the API stand-in on this
 * machine, bindService served with the real services, and started activities brought up.
 */
object Host {
	lateinit var server: ApiServer
	lateinit var vpn: VpnStateService

	fun start() {
		server = ApiServer()
		conf.BaseUrl = server.baseUrl
		conf.user = null
		Pref.clear()
		vpn = serve(VpnStateService::class.java)
		serve(DownloadService::class.java)
	}

	private fun <T : Service> serve(cls: Class<T>): T {
		val app = RuntimeEnvironment.getApplication()
		val service = Robolectric.buildService(cls).create().get()
		val intent = Intent(app, cls)
		// Without this registration a bindService from the app would not connect under
		// Robolectric.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, cls), service.onBind(intent))
		return service
	}

	/** Runs the main looper, 100 ms of its clock a step, until done() holds or 10 s have passed. */
	fun waitFor(done: () -> Boolean): Boolean {
		// 500 rounds move the looper clock up to 50 s in all, while the 20 ms sleeps add up to 10
		// s of real time.
		repeat(500) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
			if (done()) return true
			// The sleep gives OkHttp's threads real time to deliver answers, since idling the
			// looper only runs what is already posted.
			Thread.sleep(20)
		}
		return false
	}

	/** Brings up the activity that the app asked to start, as Android would. */
	@Suppress("UNCHECKED_CAST")
	fun next(): Activity? {
		// nextStartedActivity removes the intent from the queue, unlike peekNextStartedActivity,
		// so each started activity is built once. The result is null when nothing was started.
		val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
		// Only explicit intents work here, because component!! throws for an intent without a
		// component.
		val cls = Class.forName(intent.component!!.className) as Class<Activity>
		return Robolectric.buildActivity(cls, intent).setup().get()
	}
}
