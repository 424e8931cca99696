/*
 * Sends the app's requests to the provider's server with OkHttp and turns the answers into
 * callbacks. Every request goes through send, which queues it and routes a transport failure or a
 * missing body to onFailure and any body to onBody. Update passes that body on unparsed. Login,
 * getIp and getAreas first unwrap it through data, which throws ApiException on a refusal. Every
 * URL is built from conf.BaseUrl when the call is made, so BaseUrl must be set before the first
 * call.
 */
package com.prirebex.auto.api

import com.britelin.ikev2.BuildConfig
import com.britelin.ikev2.conf.conf
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * The provider's HTTP API. Every answer is {"code", "msg", "data"}; a code other than 0 is a
 * refusal. Callbacks come on the HTTP client's thread.
 */
object Api {
	/**
	 * One client serves every call, so all requests share its connection pool and dispatcher
	 * threads.
	 */
	private val client = OkHttpClient()

	/** Hands on the raw answer of the version check, or null when there is none. */
	fun Update(callback: (String?) -> Unit) {
		val url = BuildConfig.CHECK_VERSION_URL.ifEmpty { "${conf.BaseUrl}/version" }
		// The body is not parsed here, so a refusal still reaches the caller as a string.
		send(Request.Builder().url(url).build(), callback, { callback(null) })
	}

	/** Signs in; calls back with null on success, else with the reason. */
	fun Login(user: String, passwd: String, callback: (String?) -> Unit) {
		val form = FormBody.Builder().add("user", user).add("passwd", passwd).build()
		// Any answer with a body goes through data. No body, or a transport failure, gives a fixed
		// network-failure message instead of a server reason.
		send(Request.Builder().url("${conf.BaseUrl}/login").post(form).build(), {
			try {
				val account = data(it) as JSONObject
				conf.username = user
				conf.passwd = passwd
				// conf.user is written last. Callers poll it for non-null, so the name and
				// password are already stored when it appears; a refused login changes nothing in
				// conf.
				conf.user = account
				callback(null)
			} catch (e: ApiException) {
				callback(e.message)
			}
		}, { callback("网络连接失败") })
	}

	/** The exit IP address and its place. */
	fun getIp(callback: (geo: String, ip: String) -> Unit) {
		get("/ip") { val d = it as JSONObject; callback(d.getString("geo"), d.getString("ip")) }
	}

	/**
	 * Hands on the data array. A refusal or a failure never calls back.
	 */
	fun getAreas(callback: (JSONArray) -> Unit) {
		get("/areas") { callback(it as JSONArray) }
	}

	/**
	 * The callback runs only on success: a refusal is dropped in the catch and a transport failure
	 * runs the empty lambda, so the caller hears nothing either way.
	 */
	private fun get(path: String, callback: (Any) -> Unit) {
		send(Request.Builder().url(conf.BaseUrl + path).build(), {
			try {
				callback(data(it))
			} catch (e: ApiException) {
			}
		}, {})
	}

	/**
	 * optInt gives -1 when code is missing or not a number, so such an answer counts as a refusal.
	 * For example, {"code":1,"msg":"x"} throws ApiException("x") with code 1.
	 */
	@Throws(ApiException::class)
	private fun data(body: String): Any {
		val res = JSONObject(body)
		val code = res.optInt("code", -1)
		if (code != 0) throw ApiException(res.optString("msg")).apply { this.code = code }
		return res.get("data")
	}

	private fun send(request: Request, onBody: (String) -> Unit, onFailure: () -> Unit) {
		client.newCall(request).enqueue(object : Callback {
			override fun onFailure(call: Call, e: IOException) = onFailure()

			// OkHttp calls this for any HTTP status, so an error status with a body still goes to
			// onBody.
			override fun onResponse(call: Call, response: Response) {
				val body = response.body()?.string()
				if (body == null) onFailure() else onBody(body)
			}
		})
	}
}
