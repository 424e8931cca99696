/*
 * Walks the screens in the order the app opens them and asserts nothing. The walk ends when a
 * screen finishes without starting another, because next then gives null.
 */
package com.britelin.ikev2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.britelin.ikev2.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as Android would (`mvn test -Dtest=Launcher`): the API stand-in, the launcher
 * activity, then each activity that the app starts, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
	@Test fun start() {
		Host.start()
		var screen: Activity? = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
		while (screen != null) {
			println("== ${screen.javaClass.simpleName}")
			show(screen.window.decorView)
			val current = screen
			// The result is ignored, so a screen that stays open past the wait still leads to
			// next.
			Host.waitFor { current.isFinishing }
			screen = Host.next()
		}
		Host.server.stop()
	}

	private fun show(view: View) {
		// A hidden view is skipped with all its children. Every TextView with text is printed,
		// buttons included, since Button extends TextView.
		if (view.visibility != View.VISIBLE) return
		if (view is TextView && view.text.isNotEmpty()) println("  ${view.javaClass.simpleName}: ${view.text}")
		if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
	}
}
