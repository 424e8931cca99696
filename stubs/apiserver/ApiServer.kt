// Stand-in for the provider's API server (it can't be had here): a small HTTP server on this
// machine that answers the app's four routes from api.json beside this file, checks passwords for
// real, and serves the update's download. Api reaches it through conf.BaseUrl.
package apiserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class ApiServer(dataFile: File = File("stubs/apiserver/api.json")) {
	/** The served data; a test may change it while the server runs. */
	val data = JSONObject(dataFile.readText())
	private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
	val baseUrl get() = "http://127.0.0.1:${server.address.port}"

	init {
		server.createContext("/version") { reply(it, JSONObject(data.getJSONObject("version").toString())
			.apply { put("url", baseUrl + getString("url")) }) }
		server.createContext("/login") { login(it) }
		server.createContext("/areas") { reply(it, data.getJSONArray("areas")) }
		server.createContext("/ip") { ip(it) }
		server.createContext("/download/") { send(it, ByteArray(4096) { i -> i.toByte() }) }
		server.start()
	}

	fun stop() = server.stop(0)

	private fun login(ex: HttpExchange) {
		val form = ex.requestBody.readBytes().toString(Charsets.UTF_8).split("&").filter { "=" in it }
			.associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
		val accounts = data.getJSONArray("accounts")
		for (i in 0 until accounts.length()) {
			val account = accounts.getJSONObject(i)
			if (account.getString("user") == form["user"] && account.getString("passwd") == form["passwd"]) {
				return reply(ex, JSONObject(account.toString()).apply { remove("passwd") })
			}
		}
		reply(ex, null, 1, "账号或密码错误")
	}

	private fun ip(ex: HttpExchange) {
		val ip = ex.remoteAddress.address.hostAddress
		val areas = data.getJSONArray("areas")
		var geo = "未知"
		for (i in 0 until areas.length()) {
			val area = areas.getJSONObject(i)
			if (area.getString("ip") == ip) geo = area.getString("province") + " " + area.getString("name")
		}
		reply(ex, JSONObject().put("ip", ip).put("geo", geo))
	}

	private fun reply(ex: HttpExchange, payload: Any?, code: Int = 0, msg: String = "ok") {
		val body = JSONObject().put("code", code).put("msg", msg).put("data", payload ?: JSONObject.NULL)
		ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
		send(ex, body.toString().toByteArray())
	}

	private fun send(ex: HttpExchange, bytes: ByteArray) {
		ex.sendResponseHeaders(200, bytes.size.toLong())
		ex.responseBody.use { it.write(bytes) }
	}
}
