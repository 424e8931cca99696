/*
 * Shows the bundled letter.html asset in the webview1 WebView and closes itself when button2 is
 * tapped, returning to whichever activity started it.
 */
package com.britelin.ikev2.ui

import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.britelin.ikev2.R

class LetterActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_letter)

		val webView = findViewById<WebView>(R.id.webview1)
		webView.loadUrl("file:///android_asset/letter.html")

		findViewById<Button>(R.id.button2).setOnClickListener {
			finish()
		}
	}
}
