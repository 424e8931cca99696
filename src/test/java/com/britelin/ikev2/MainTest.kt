/*
 * Exercises MainActivity end to end under Robolectric. Each test signs in through Api against the
 * local server, builds the activity and waits for its area list and area button to be filled. The
 * helpers step the looper to move the right-hand drawer and tap rows through the list's adapter.
 * connect clicks, brings up VpnProfileControlActivity and waits for VpnStateService to reach
 * CONNECTED. Host.start resets Pref and conf before each test, so saved settings last only within
 * one test.
 */
package com.britelin.ikev2

import android.app.NotificationManager
import android.content.Context
import android.net.wifi.WifiManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.britelin.ikev2.conf.Pref
import com.britelin.ikev2.conf.conf
import com.britelin.ikev2.ui.MainActivity
import com.prirebex.auto.api.Api
import com.selleria.sclient.model.AreaAdper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnProfileDataSource
import org.strongswan.android.logic.VpnStateService.State
import org.strongswan.android.ui.VpnProfileControlActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainTest {
	private lateinit var main: MainActivity
	private val app get() = RuntimeEnvironment.getApplication()
	private val drawer get() = main.findViewById<DrawerLayout>(R.id.pageMaindrawer)
	private val areaButton get() = main.findViewById<Button>(R.id.button_select_area)
	private val connButton get() = main.findViewById<Button>(R.id.button_conn)
	private val listView get() = main.findViewById<ListView>(R.id.listveiw)
	private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

	@Before fun start() = Host.start()
	@After fun stop() = Host.server.stop()

	/** Signs in through Api as the splash does, then opens MainActivity and waits for its area list. */
	private fun open(user: String = "demo", passwd: String = "demo123") {
		// The callback is empty, so success shows only as conf.user turning non-null. A refused
		// login makes the wait below fail after its timeout.
		Api.Login(user, passwd) {}
		assertTrue(Host.waitFor { conf.user != null })
		main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		// The list and the button label are filled only after the area request answers, so
		// building the activity is not enough.
		assertTrue(Host.waitFor { main.srcList.isNotEmpty() && areaButton.text != "" })
	}

	/**
	 * Each step runs 16 ms of looper time and lets the drawer's scroller advance. 40 steps, about
	 * 640 ms, let an open or close finish.
	 */
	private fun stepDrawer() = repeat(40) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); drawer.computeScroll() }

	private fun openDrawer() {
		areaButton.performClick()
		stepDrawer()
	}

	/**
	 * Clicks through the list's item listener with a newly built row view for that position and id
	 * 0.
	 */
	private fun tap(position: Int) = listView.performItemClick(listView.adapter.getView(position, null, listView), position, 0)

	private fun row(position: Int): String {
		// AreaAdper keeps each row's ViewHolder in the view's tag. The result joins the name and
		// status texts with a space.
		val holder = listView.adapter.getView(position, null, listView).tag as AreaAdper.ViewHolder
		return "${holder.name.text} ${holder.status.text}"
	}

	private fun connect() {
		connButton.performClick()
		// The start of VpnProfileControlActivity arrives later, so the test waits for its intent
		// before Host.next brings it up. The service then reaches CONNECTED on its own.
		assertTrue(Host.waitFor { shadowOf(app).peekNextStartedActivity() != null })
		assertTrue(Host.next() is VpnProfileControlActivity)
		assertTrue(Host.waitFor { Host.vpn.state == State.CONNECTED })
	}

	@Test fun accountPanelAndExitIp() {
		open()
		assertEquals("账        号: demo", text(R.id.textview_user))
		assertEquals("连  接  数:  2", text(R.id.textview_conns))
		// The time is formatted in this JVM's default zone, so the expected text matches the
		// screen on any machine.
		assertEquals("到期时间: " + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(4102415999000L), text(R.id.textview_endtime))
		main.findViewById<Button>(R.id.textview_ip).performClick()
		assertTrue(Host.waitFor { text(R.id.textview_ip) == "127.0.0.1" })
		assertEquals("测试 本机", text(R.id.textView_areaname))
	}

	@Test fun areaListLoadsFiltersAndReloads() {
		open()
		// All five served areas are listed, including row 3, which is not online.
		assertEquals(5, listView.count)
		assertEquals("测试 - 本机 运行中", row(0))
		assertEquals("亚洲 - 新加坡 维护中", row(3))
		openDrawer()
		assertTrue(drawer.isDrawerOpen(GravityCompat.END))
		main.findViewById<EditText>(R.id.editTextSearch).setText("东京")
		// The search filters main.list, while srcList keeps every area; clearing it brings the
		// five rows back.
		assertEquals(listOf("tokyo"), main.list.map { it.ename })
		val clear = main.findViewById<ToggleButton>(R.id.clearsearch)
		assertTrue(clear.isChecked)
		clear.performClick()
		assertEquals("", text(R.id.editTextSearch))
		assertEquals(5, listView.count)
		// The server's data is changed while it runs, so the smaller count proves that reloadlist
		// asks the server again.
		Host.server.data.getJSONArray("areas").remove(0)
		main.findViewById<Button>(R.id.reloadlist).performClick()
		assertTrue(Host.waitFor { listView.count == 4 })
	}

	@Test fun savedSelectionComesBackWithoutGoneOrOfflineAreas() {
		// Of local, gone, sg and tokyo, gone is not served and sg is not online. Two remain, and
		// multi-select comes back ticked.
		Pref.selectArea = "local,gone,sg,tokyo"
		open()
		assertEquals("已选择 2 个地区", areaButton.text)
		assertTrue(main.findViewById<CheckBox>(R.id.selectMore).isChecked)
		assertEquals(listOf("local", "tokyo"), main.selectNames)
	}

	@Test fun singleSelectSavesOnlineAreas() {
		open()
		assertEquals("选择地区", areaButton.text)
		openDrawer()
		// Row 3 is not online, so tapping it saves nothing and the drawer stays open.
		tap(3)
		assertEquals("", Pref.selectArea)
		assertTrue(drawer.isDrawerOpen(GravityCompat.END))
		tap(1)
		stepDrawer()
		// A tap on an online row in single mode saves its ename alone, labels the button with the
		// area's name and closes the drawer.
		assertEquals("tokyo", Pref.selectArea)
		assertEquals("日本 - 东京", areaButton.text)
		assertFalse(drawer.isDrawerOpen(GravityCompat.END))
	}

	@Test fun multiSelectTicksOnlineAreasAndSavesThem() {
		open()
		openDrawer()
		main.findViewById<CheckBox>(R.id.selectMore).isChecked = true
		assertEquals(android.view.View.VISIBLE, main.findViewById<android.view.View>(R.id.linearLayout4).visibility)
		assertEquals(listOf("local", "tokyo", "hk", "sg"), main.list.map { it.ename })
		main.findViewById<Button>(R.id.selectOk).performClick()
		// OK with nothing ticked is refused with a toast, and nothing is saved.
		assertEquals("请选择地区！", ShadowToast.getTextOfLatestToast())
		main.findViewById<CheckBox>(R.id.selectAll).isChecked = true
		// Select-all ticks only the online areas, so sg stays unticked. Tapping row 2 unticks hk,
		// which leaves local,tokyo, saved in list order with commas.
		assertEquals(listOf(true, true, true, false), main.list.map { it.checked })
		tap(2)
		assertFalse(main.list[2].checked)
		main.findViewById<Button>(R.id.selectOk).performClick()
		assertEquals("local,tokyo", Pref.selectArea)
		assertEquals("已选择 2 个地区", areaButton.text)
	}

	@Test fun settingsClampExcludeEachOtherAndComeBack() {
		open()
		val delay = main.findViewById<EditText>(R.id.editTextNumber)
		// The field clamps its value while it is typed: 1 becomes 3 and 75 becomes 60, a range of
		// 3 to 60.
		delay.setText("1")
		assertEquals("3", delay.text.toString())
		delay.setText("75")
		assertEquals("60", delay.text.toString())
		delay.setText("12")
		val autoConn = main.findViewById<Switch>(R.id.autoConn)
		val autoClose = main.findViewById<Switch>(R.id.autoClose)
		autoConn.isChecked = true
		assertTrue(delay.isEnabled)
		autoClose.isChecked = true
		// The two switches exclude each other: ticking auto-close unticks auto-connect and saves
		// false for it.
		assertFalse(autoConn.isChecked)
		assertFalse(Pref.autoConn)
		// A second activity reads the settings back, which proves they reached Pref and not only
		// the views.
		open()
		assertEquals("12", text(R.id.editTextNumber))
		assertTrue(main.findViewById<Switch>(R.id.autoClose).isChecked)
		assertFalse(main.findViewById<Switch>(R.id.autoConn).isChecked)
	}

	@Test fun connectRefusesExpiredAccountAndNoArea() {
		open()
		connButton.performClick()
		assertEquals("请选择地区！", ShadowToast.getTextOfLatestToast())
		// The demo account has no area selected, so the refusal concerns the area and the button
		// stays enabled.
		assertTrue(connButton.isEnabled)
		// conf.user is cleared first so that open's wait sees the new login rather than the old
		// account.
		conf.user = null
		open("old", "old123")
		connButton.performClick()
		assertEquals("账号已过期！", ShadowToast.getTextOfLatestToast())
		// end_time is moved forward in the live account, so the expiry check passes and the next
		// refusal comes from the area.
		conf.user!!.put("end_time", 4102415999)
		Pref.selectArea = "local"
		// With the server stopped the area list never loads, so the saved local is not found among
		// the areas.
		Host.server.stop()
		main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		connButton.performClick()
		assertEquals("地区不存在！", ShadowToast.getTextOfLatestToast())
		assertTrue(connButton.isEnabled)
	}

	@Test fun connectAndDisconnect() {
		Pref.selectArea = "mix"
		open("ada", "Ada123")
		connect()
		assertEquals("断 开", connButton.text)
		assertTrue(main.findViewById<Button>(R.id.button_switch_ip).isEnabled)
		assertEquals("连接成功！", ShadowToast.getTextOfLatestToast())
		val source = VpnProfileDataSource(app).open()
		val profile = source.getVpnProfile(1)
		source.close()
		// Profile 1 is the first row written to this test's database. Its gateway is the local
		// server's host, as an address or as a name.
		assertTrue(profile.gateway in listOf("127.0.0.1", "localhost"))
		assertTrue(profile.username.startsWith("ada@"))
		assertEquals(VpnProfile.SelectedAppsHandling.SELECTED_APPS_DISABLE, profile.selectedAppsHandling)
		// single() fails unless exactly one notification is posted, and tapping that notification
		// must open MainActivity.
		val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
		assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
		areaButton.performClick()
		stepDrawer()
		// While connected, the area button does not open the drawer.
		assertFalse(drawer.isDrawerOpen(GravityCompat.END))
		assertTrue(Host.waitFor { text(R.id.textview_ip) == "127.0.0.1" })
		connButton.performClick()
		assertTrue(Host.waitFor { Host.vpn.state == State.DISABLED })
		assertEquals("连 接", connButton.text)
		// After the disconnect the IP field shows 0.0.0.0.
		assertEquals("0.0.0.0", text(R.id.textview_ip))
	}

	@Test fun switchIpReconnects() {
		Pref.selectArea = "local"
		open()
		connect()
		main.findViewById<Button>(R.id.button_switch_ip).performClick()
		// Switch IP first disconnects and shows its busy label. It then starts
		// VpnProfileControlActivity again to bring the tunnel back.
		assertTrue(Host.waitFor { Host.vpn.state == State.DISABLED })
		assertEquals("切换IP中", text(R.id.button_switch_ip))
		assertTrue(Host.waitFor { shadowOf(app).peekNextStartedActivity() != null })
		Host.next()
		assertTrue(Host.waitFor { Host.vpn.state == State.CONNECTED })
		assertEquals("重 连", text(R.id.button_switch_ip))
		// An end_time in the past makes the account expired, so the next switch is refused and the
		// connect button is enabled again.
		conf.user!!.put("end_time", 1600000000)
		main.findViewById<Button>(R.id.button_switch_ip).performClick()
		assertTrue(Host.waitFor { ShadowToast.getTextOfLatestToast() == "账号已过期！" && connButton.isEnabled })
	}

	@Test fun connectionErrorsShowTheirText() {
		Pref.selectArea = "hk"
		open()
		connButton.performClick()
		Host.next()
		// Connecting to hk ends with the unreachable-server text in connlog, and the state falls
		// back to DISABLED.
		assertTrue(Host.waitFor { text(R.id.connlog) == "服务器无法访问" })
		assertTrue(Host.waitFor { Host.vpn.state == State.DISABLED && connButton.isEnabled })
		// A line in charon.log under filesDir changes the reported error: an EAP verification
		// failure is shown as an authentication failure.
		File(main.filesDir, "charon.log").writeText("09[IKE] EAP verification failed\n")
		connButton.performClick()
		Host.next()
		assertTrue(Host.waitFor { text(R.id.connlog) == "认证失败，请检查账号密码" })
	}

	@Test fun droppedConnectionClosesWifiOrReconnects() {
		Pref.selectArea = "local"
		Pref.autoCloseNetwork = true
		open()
		connect()
		val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
		// Forcing CONNECTING stands for a dropped tunnel. With auto-close on, wifi is already off
		// when the call returns.
		Host.vpn.setState(State.CONNECTING)
		assertFalse(wifi.isWifiEnabled)
		main.findViewById<Switch>(R.id.autoConn).isChecked = true
		assertTrue(Host.waitFor { Host.vpn.state == State.DISABLED })
		connect()
		// Now that auto-connect is on, a drop makes the app start VpnProfileControlActivity again
		// and reconnect.
		Host.vpn.setState(State.CONNECTING)
		assertTrue(Host.waitFor { shadowOf(app).peekNextStartedActivity() != null })
		Host.next()
		assertTrue(Host.waitFor { Host.vpn.state == State.CONNECTED })
	}

	@Test fun exitWaitsForDisconnectThenClearsLogin() {
		Pref.loginUser = "demo"
		Pref.selectArea = "local"
		open()
		connect()
		main.findViewById<Button>(R.id.button_exit).performClick()
		(ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
		// After the exit is confirmed while connected, the activity is still open 1.5 s later. It
		// finishes only after the connect button disconnects, and then the saved user is cleared.
		Thread.sleep(1500)
		assertFalse(main.isFinishing)
		connButton.performClick()
		assertTrue(Host.waitFor { main.isFinishing })
		assertEquals("", Pref.loginUser)
	}

	@Test fun backClosesDrawerElseMovesToBack() {
		open()
		openDrawer()
		// The first back only closes the open drawer. A second back with the drawer closed moves
		// the task to the back instead of finishing.
		main.onBackPressed()
		stepDrawer()
		assertFalse(drawer.isDrawerOpen(GravityCompat.END))
		assertFalse(shadowOf(main).isTaskMovedToBack)
		main.onBackPressed()
		assertTrue(shadowOf(main).isTaskMovedToBack)
	}
}
