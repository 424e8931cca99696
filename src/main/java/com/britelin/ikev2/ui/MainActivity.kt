/*
 * Runs the main VPN screen. It shows account details, lets the user pick one or more server areas
 * from a side drawer list, and starts or stops an IKEv2 tunnel through strongSwan's
 * VpnStateService and VpnProfileControlActivity. Area data goes from Api.getAreas into srcList, is
 * filtered by search text and multi-select mode into list, and AreaAdper renders list; selectNames
 * and Pref.selectArea carry the chosen enames between the list, loadData and conn. Service state
 * changes arrive through stateChanged, and updateView turns each state into button text and
 * enabled flags, plus an optional automatic reconnect or Wi-Fi shutdown after a drop. The listener
 * is registered only while the activity is visible and the bound service has connected.
 */
package com.britelin.ikev2.ui

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.prirebex.auto.api.Api
import com.prirebex.auto.ui.BaseActivity
import com.thanosfisherman.wifiutils.WifiUtils
import com.selleria.sclient.model.Area
import com.selleria.sclient.model.AreaAdper
import com.britelin.ikev2.R
import com.britelin.ikev2.conf.Pref
import com.britelin.ikev2.conf.conf

import es.dmoral.toasty.Toasty

import java.io.File
import java.io.FileInputStream

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnProfileDataSource
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.CharonVpnService
import org.strongswan.android.logic.VpnStateService
import org.strongswan.android.ui.VpnProfileControlActivity

/**
 * mService stays null until onServiceConnected runs, and conn, updateView and updateIp all
 * dereference it, so they depend on the binding made in onCreate.
 */
class MainActivity : BaseActivity(), VpnStateService.VpnStateListener {
	/**
	 * True between onStart and onStop; onServiceConnected checks it so the listener is only
	 * registered while the screen is shown.
	 */
	private var mVisible = false
	private var mService: VpnStateService? = null
	private var reconnIng = false
	/**
	 * Set true on CONNECTED and cleared on DISABLED, on IP switch and on auto reconnect;
	 * updateView uses it in CONNECTING to tell a dropped live tunnel from a fresh connect.
	 */
	private var isConnected = false
	private var  profile:VpnProfile? = null
	/**
	 * Counts automatic reconnects since the last CONNECTED state, which resets it to 0.
	 */
	private var reconnNum = 0

	private  val LOG_TAG = "MAIN_ACTIVITY"
	/**
	 * These view properties are getters, so every access runs findViewById again instead of
	 * caching the view.
	 */
	val searchInput get() = findViewById<TextView>(R.id.editTextSearch)
	val clearSearchBtn get() = findViewById<ToggleButton>(R.id.clearsearch)
	val reloadListBtn get() = findViewById<Button>(R.id.reloadlist)
	val listToolbar get() = findViewById<LinearLayout>(R.id.linearLayout4);
	private val pageMaindrawer get() = findViewById<DrawerLayout>(R.id.pageMaindrawer);
	val ipTextView get() = findViewById<TextView>(R.id.textview_ip)
	val ipGeoTextView get() = findViewById<TextView>(R.id.textView_areaname)
	val selectAreaBtn get() = findViewById<Button>(R.id.button_select_area)
	val selectMore get() = findViewById<CheckBox>(R.id.selectMore)
	val selectAll get() = findViewById<CheckBox>(R.id.selectAll)
	private val selectOk get() = findViewById<Button>(R.id.selectOk)
	val button_conn get() = findViewById<Button>(R.id.button_conn)
	private val button_reconn get() = findViewById<Button>(R.id.button_switch_ip)
	private val reconnTime get() = findViewById<TextView>(R.id.editTextNumber)
	private val autoConnToggle get() = findViewById<Switch>(R.id.autoConn)
	private val autoCloseToggle get() = findViewById<Switch>(R.id.autoClose)
	private val connLogTextView get() = findViewById<TextView>(R.id.connlog);
	private val areaListView get() = findViewById<ListView>(R.id.listveiw);
	private lateinit var vpnProfileDataSource: VpnProfileDataSource
	// 原始的服务器地址
	val srcList = ArrayList<Area>()

	// 每次查询后的服务器地址
	val list = ArrayList<Area>()
	/**
	 * Enames of the chosen areas. They are seeded from Pref.selectArea, rebuilt by loadData from
	 * checked online areas, and read by conn to pick a server.
	 */
	var selectNames = ArrayList<String>()

	// 用于过滤的搜索文本
	var searchText = ""

	// 地区列表的适配器
	var adapter: AreaAdper? = null


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_main)
		findViewById<TextView>(R.id.app_version).text = getVersionName()
		// 默认锁定侧边地区列表，只能通过按钮打开
		pageMaindrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

		findViewById<TextView>(R.id.textview_user).text = "账        号: ${conf.userName}"
		findViewById<TextView>(R.id.textview_conns).text = "连  接  数:  ${conf.maxConn}"
		findViewById<TextView>(R.id.textview_endtime).text = "到期时间: ${conf.endTime}"

		ipTextView.setOnClickListener {
			Api.getIp { geo, ip ->
				GlobalScope.launch(Dispatchers.Main) {
					ipTextView.text = ip; ipGeoTextView.text = geo
				}
			}
		}

		selectAreaBtn.setOnClickListener {
			// The drawer opens only while the connect button shows its idle text, so the area
			// cannot be changed while a tunnel is up or in progress.
			if (button_conn.text != getString(R.string.button_conn_text)) return@setOnClickListener
			pageMaindrawer.openDrawer(GravityCompat.END)
		}

		// 监听侧边列表打开状态，用于动态禁止和启用列表滑动
		pageMaindrawer.addDrawerListener(object : DrawerLayout.DrawerListener {
			override fun onDrawerStateChanged(newState: Int) {
			}

			override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
			}

			// Locking closed again after closing stops edge swipes from opening the drawer;
			// unlocking while open lets the user swipe it shut.
			override fun onDrawerClosed(drawerView: View) {
				pageMaindrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
			}

			override fun onDrawerOpened(drawerView: View) {
				pageMaindrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
			}
		})

		// 初始化已选的地区
		for (s in Pref.selectArea.split(",")) {
			// Splitting an empty preference yields one empty piece, which this check skips, so no
			// saved selection leaves selectNames empty.
			if (s.isNotEmpty()) selectNames.add(s.trim())
		}

		reconnTime.text = Pref.autoCloseNetworkDelay.toString()
		reconnTime.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			// Clamps the delay to 3..60: empty becomes "3", "1" becomes "3", "90" becomes "60".
			// Setting the text re-enters this watcher, and that second pass finds an in-range
			// value and only saves it.
			override fun afterTextChanged(s: Editable?) {
				if (reconnTime.text.isNullOrEmpty()) {
					reconnTime.text = "3"
				}
				var value = reconnTime.text.toString().toInt()
				if (value < 3) {
					reconnTime.text = "3"
					value = 3
				} else if (value > 60) {
					reconnTime.text = "60"
					value = 60
				}
				// The value is a delay in seconds; updateView reads the field's text and
				// multiplies it by 1000 before each automatic reconnect.
				Pref.autoCloseNetworkDelay = value
			}
		})

		// 初始化自动重连开关
		autoConnToggle.isChecked = Pref.autoConn
		// The delay field is editable only while auto reconnect is on.
		reconnTime.isEnabled = Pref.autoConn
		autoConnToggle.setOnCheckedChangeListener { _, isChecked ->
			Pref.autoConn = isChecked
			reconnTime.isEnabled = isChecked
			// Auto reconnect and auto close are exclusive: turning auto reconnect on unchecks auto
			// close. That change fires the other switch's listener, which writes matching values,
			// so the exchange ends after one pass.
			if (autoCloseToggle.isChecked) {
				Pref.autoCloseNetwork = !isChecked
				autoCloseToggle.isChecked = !isChecked
			}
		}

		// 自动关闭网络开关：断线时关闭wifi，与自动重连互斥
		autoCloseToggle.isChecked = Pref.autoCloseNetwork
		autoCloseToggle.setOnCheckedChangeListener { _, isChecked ->
			Pref.autoCloseNetwork = isChecked
			if (autoConnToggle.isChecked) {
				Pref.autoConn = !isChecked
				autoConnToggle.isChecked = !isChecked
				reconnTime.isEnabled = !isChecked
			}
		}

		// 退出按钮
		findViewById<Button>(R.id.button_exit).setOnClickListener {
			AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage("是否要退出登录？")
				.setPositiveButton("是") { _, _ ->
					// 等待连接断开后再清除登录信息并退出
					GlobalScope.launch {
						// Polls once a second until the connect button shows its idle text, then
						// clears the saved login and closes the activity.
						while (true) {
							if (button_conn.text != getString(R.string.button_conn_text)) {
								delay(1000)
							} else {
								Pref.clear()
								finish()
								break
							}
						}
					}
				}.setNegativeButton("否", null).show()
		}

		//  地区列表
		areaListView.emptyView = findViewById<View>(R.id.areasemtpy)
		// The adapter holds this same list instance, so reload refills it in place and only needs
		// notifyDataSetChanged.
		adapter = AreaAdper(list, this)
		areaListView.adapter = adapter

		// 加载地区列表源数据
		loadData()

		// 搜索框事件监听
		searchInput.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// 搜索框高亮
				if (TextUtils.isEmpty(s)) {
					// The clear button's checked state mirrors whether there is search text.
					// Unchecking it empties the input, which comes back here with empty text.
					clearSearchBtn.isChecked = false
					searchText = ""
				} else {
					clearSearchBtn.isChecked = true
					searchText = s.toString().trim()
				}
				// 查询
				reload()
			}

			override fun afterTextChanged(s: Editable?) {}
		})

		// 清除搜索框按钮点击
		clearSearchBtn.setOnCheckedChangeListener { _, isChecked ->
			if (!isChecked) {
				searchInput.text = null
			}
		}

		// 刷新按钮
		reloadListBtn.setOnClickListener {
			loadData()
		}


		// 多选切换
		selectMore.setOnCheckedChangeListener { _, isChecked ->
			if (isChecked) {
				listToolbar.visibility = View.VISIBLE
				// Bottom padding equal to the toolbar's height keeps the last rows from sitting
				// under the visible toolbar.
				areaListView.setPadding(0, 0, 0, listToolbar.height)
				adapter?.checkWidth = dip2px(35)
			} else {
				adapter?.checkWidth = 0
				listToolbar.visibility = View.INVISIBLE
				areaListView.setPadding(0, 0, 0, 0)
			}

			// 多选模式下过滤条件会变化，重新查询一遍
			reload()
		}

		// 全选切换
		selectAll.setOnCheckedChangeListener { _, isChecked ->
			for (d in list) {
				// Offline areas are never checked, whatever the select-all state.
				if (!d.online) {
					d.checked = false
				} else {
					d.checked = isChecked
				}
			}
			adapter?.notifyDataSetChanged()
		}

		// 列表项点击事件
		areaListView.setOnItemClickListener { _, view, position, _ ->
			val vh = view.tag as AreaAdper.ViewHolder;
			// Taps on offline rows do nothing in either mode.
			if (!list[position].online) return@setOnItemClickListener
			// 单选，点击后切换地区
			if (!selectMore.isChecked) {
				// In single-select mode the tap commits at once: the preference, the button label
				// and selectNames all hold just this ename, and only this row stays checked.
				Pref.selectArea = list[position].ename
				selectAreaBtn.text = list[position].province + " - " + list[position].name
				selectNames.clear()
				selectNames.add(list[position].ename)
				list.forEachIndexed { i, area -> area.checked = i == position }
				pageMaindrawer.closeDrawer(GravityCompat.END)
				adapter?.notifyDataSetChanged()
				return@setOnItemClickListener
			}
			// 多选，只改变checkbox选中状态
			vh.check.toggle()
			// In multi-select mode a tap only flips the row's check state; nothing is saved until
			// the done button is pressed.
			list[position].checked = vh.check.isChecked
			adapter?.notifyDataSetChanged()
		}

		// 多选模式时的完成按钮
		selectOk.setOnClickListener {
			// name ends up as the label of the last checked area and is used only when exactly one
			// is checked.
			var name = ""
			val names = ArrayList<String>()
			for (area in list) {
				if (area.checked && area.online) {
					name = area.province + " - " + area.name
					names.add(area.ename)
				}
			}
			// With nothing checked, an error toast shows and the drawer stays open.
			when (names.size) {
				0 -> {
					Toasty.error(this, "请选择地区！", Toast.LENGTH_SHORT, false).show()
					return@setOnClickListener
				}
				1 -> {
					Pref.selectArea = names[0];selectAreaBtn.text = name
				}
				else -> {
					// Multiple enames are joined with commas, the same format onCreate splits on.
					Pref.selectArea = names.joinToString(","); selectAreaBtn.text =
					"已选择 ${names.size} 个地区"
				}
			}
			selectNames.clear();selectNames.addAll(names)
			pageMaindrawer.closeDrawer(GravityCompat.END)
		}


		// 绑定状态服务
		bindService(Intent(this, VpnStateService::class.java), mServiceConnection, BIND_AUTO_CREATE)
		// 点击服务通知时打开的 activity
		CharonVpnService.NotificationStartActivity = MainActivity::class.java;
		CharonVpnService.NotificationIcon = R.drawable.logo
		vpnProfileDataSource = VpnProfileDataSource(this)

		// 连接按钮
		button_conn.setOnClickListener {
			// 点击后设置不可点击，在切换vpn状态时会再次启用，防止重复点击
			it.isEnabled = false;
			conn()
		}

		// 切换IP按钮
		button_reconn.setOnClickListener {
			it.isSelected = true
			// 重连过程中断开按钮和重新连接按钮是禁用的
			button_conn.isEnabled = false
			button_reconn.isEnabled = false
			button_conn.text = "断开中"
			button_reconn.text = "切换IP中"
			isConnected = false
			mService!!.disconnect()
			GlobalScope.launch(Dispatchers.Main) { delay(1000);conn() }
		}
	}

	/**
	 * Refills list from srcList. In multi-select mode hybrid areas are dropped. With searchText
	 * set, an area is kept if its province, name or ename contains that text as a case-sensitive
	 * substring.
	 */
	fun reload() {
		list.clear()
		list.addAll(srcList.filter { area ->
			(!selectMore.isChecked || !area.hybrid)
					&& (searchText.isEmpty()
					|| area.province.contains(searchText)
					|| area.name.contains(searchText)
					|| area.ename.contains(searchText))
		})
		adapter?.notifyDataSetChanged()
	}

	/**
	 * Parses the JSON array from Api.getAreas into srcList and pre-checks previously selected
	 * areas that are online. It then rebuilds selectNames from the checked areas only, so offline
	 * or vanished names drop out. UI updates are posted to the main dispatcher.
	 */
	private fun loadData() {
		Api.getAreas {
			srcList.clear()
			for (i in 0 until it.length()) {
				val d = it.getJSONObject(i)
				val ename = d.getString("ename")
				val online = d.getString("online") == "1"
				val area = Area(
					d.getString("name"),
					ename,
					d.getString("province"),
					d.getString("ip"),
					online,
					d.getString("hybrid") == "1"
				)
				// An entry without a "subs" array throws here, and the exception is swallowed,
				// leaving subs unset.
				try {
					val subs = d.getJSONArray("subs")
					area.subs = ArrayList<String>()
					for (j in 0 until subs.length()) {
						area.subs?.add(subs.getString(j))
					}
				} catch (e: Exception) {
				}
				if (selectNames.indexOf(ename)>=0 && online) area.checked = true
				srcList.add(area)
			}
			selectNames.clear()
			var name = ""
			for (area in srcList) {
				if (area.checked) { selectNames.add(area.ename);name = "${area.province} - ${area.name}" }
			}
			GlobalScope.launch(Dispatchers.Main) {
				when (selectNames.size) {
					0 -> selectAreaBtn.text = "选择地区"
					1 -> {
						selectAreaBtn.text = name
					}
					else -> {
						selectAreaBtn.text = "已选择 ${selectNames.size} 个地区"
						// Checking multi-select fires its listener, which shows the toolbar and
						// calls reload as well.
						selectMore.isChecked = true
					}
				}
				selectAll.isChecked = false
				reload()
			}
		}
	}

	/**
	 * Checks up to four times (i = 0..3), 3 s apart, and fetches the IP once the state is
	 * CONNECTED. If the tunnel is not up after about 12 s, the IP text is left unchanged.
	 */
	private fun updateIp() {
		GlobalScope.launch(Dispatchers.IO) {
			for (i in 0..3) {
				delay(3000)
				if (mService!!.state == VpnStateService.State.CONNECTED) {
					Api.getIp { geo, ip ->
						GlobalScope.launch(Dispatchers.Main) {
							ipTextView.text = ip
							ipGeoTextView.text = geo
						}
					}
					break
				}
			}
		}
	}

	/**
	 * Doubles as disconnect when the service is not DISABLED. Otherwise it checks expiry and
	 * selection and picks a random ename when several are chosen. If that area has subs, a random
	 * sub ename is used, falling back to the parent when the sub is not in srcList. It then writes
	 * profile 1 and starts strongSwan's control activity.
	 */
	fun conn() {
		connLogTextView.text = ""
		connLogTextView.visibility = View.INVISIBLE
		if (mService!!.state != VpnStateService.State.DISABLED) {
			mService!!.disconnect()
			return
		}
		if (conf.isExpire) {
			Toasty.error(this, "账号已过期！", Toast.LENGTH_SHORT, false).show()
			// The click handler disabled the button, so each early return re-enables it; the
			// disconnect branch leaves that to the state updates.
			button_conn.isEnabled = true
			return
		}
		if (selectNames.size == 0) {
			Toasty.error(this, "请选择地区！", Toast.LENGTH_SHORT, false).show()
			button_conn.isEnabled = true
			return
		}
		val ename = if (selectNames.size > 1) selectNames.random() else selectNames[0]
		var area = srcList.find { it.ename == ename }

		if (area == null) {
			Toasty.error(this, "地区不存在！", Toast.LENGTH_SHORT, false).show();
			button_conn.isEnabled = true
			return
		}
		val subs = area.subs
		if (subs != null && subs.size > 0) {
			area = subs.random().let { sub -> srcList.find { it.ename == sub } }
			if (area == null) {
				area = srcList.find { it.ename == ename }
			}
		}

		vpnProfileDataSource.open()
		// The stored profile with id 1 is reused and overwritten. When none exists, a new
		// VpnProfile is inserted because its id is not positive.
		profile = vpnProfileDataSource.getVpnProfile(1) ?: VpnProfile()
		profile!!.name = area!!.name
		// Random.nextInt's upper bound is exclusive, so the suffix is 100000..999998 and changes
		// on every connect.
		profile!!.username = conf.username + "@" + Random.nextInt(100000, 999999)
		profile!!.password = conf.passwd
		profile!!.setVpnType(VpnType.IKEV2_EAP)
		profile!!.gateway = area!!.ip
		profile!!.setRemoteId("*.vpn.example")
		profile!!.setFlags(0)
		profile!!.setDnsServers("223.5.5.5 114.114.114.114")
		// When conf.dropIm() holds, the listed package names are routed outside the tunnel;
		// otherwise per-app handling is turned off.
		if (conf.dropIm()) {
			profile!!.selectedAppsHandling =VpnProfile.SelectedAppsHandling.SELECTED_APPS_EXCLUDE
			profile!!.selectedApps = "com.tencent.mobileqq com.tencent.mm com.tencent.tim com.eg.android.AlipayGphone"
		} else{
			profile!!.selectedAppsHandling =VpnProfile.SelectedAppsHandling.SELECTED_APPS_DISABLE
			profile!!.selectedApps = ""
		}
		if (profile!!.id <= 0) vpnProfileDataSource.insertProfile(profile!!)
		else vpnProfileDataSource.updateVpnProfile(profile!!)
		vpnProfileDataSource.close()
		val intent = Intent(this, VpnProfileControlActivity::class.java)
		// The control activity finds the profile by this UUID string, so the insert or update
		// above must happen first.
		intent.action = "org.strongswan.android.action.START_PROFILE"
		intent.putExtra(
			"org.strongswan.android.VPN_PROFILE_ID", profile!!.getUUID().toString()
		)
		startActivity(intent)
	}

	/**
	 * Registers the listener on connect only if the screen is visible; otherwise onStart registers
	 * it later.
	 */
	private val mServiceConnection: ServiceConnection = object : ServiceConnection {
		override fun onServiceConnected(className: ComponentName, service: IBinder) {
			mService = (service as VpnStateService.LocalBinder).service
			if (mVisible) {
				mService!!.registerListener(this@MainActivity)
				updateView()
			}
		}

		override fun onServiceDisconnected(className: ComponentName) {
			mService = null
		}
	}

	private fun closenNetWork() {
		WifiUtils.withContext(this@MainActivity.applicationContext).disableWifi()
	}

	// 更新ui状态
	override fun stateChanged() {
		updateView()
	}

	/**
	 * Any error state disconnects, shows the service's error text and skips the state handling. An
	 * UNREACHABLE error is relabelled AUTH_FAILED when charon.log contains either EAP marker.
	 */
	private fun updateView() {
		val state = mService!!.state
		val error = mService!!.errorState
		if (error != VpnStateService.ErrorState.NO_ERROR) {
			mService!!.disconnect()
			if (error == VpnStateService.ErrorState.UNREACHABLE ) {
				// 认证失败的原因只记录在strongswan日志里，这里直接读取日志判断
				val logContent = getLogContent()
				if (logContent.contains("EAP verification failed") || logContent.contains("EAP_IDENTITY"))
					mService!!.setError(VpnStateService.ErrorState.AUTH_FAILED)
			}
			// 显示连接错误log
			connLogTextView.setText(getString(mService!!.errorText));
			connLogTextView.visibility = View.VISIBLE
			return;
		}
		when (state) {
			VpnStateService.State.CONNECTED -> {
				button_conn.text = getString(R.string.button_close_text)
				button_conn.isEnabled = true
				button_conn.background = getDrawable(R.drawable.btn_bg_red)
				button_reconn.isEnabled = true
				button_reconn.isSelected = false
				button_reconn.text = "重 连"
				reconnNum = 0
				isConnected = true
				Toasty.success(this, "连接成功！", Toast.LENGTH_SHORT, false).show()
				updateIp()
			}
			VpnStateService.State.CONNECTING -> {
				button_conn.text = getString(R.string.button_conning_text)
				// CONNECTING while isConnected means a live tunnel dropped and the service is
				// retrying; that retry is cancelled. Auto close takes precedence over auto
				// reconnect.
				if (isConnected) {
					mService!!.disconnect()
					if (autoCloseToggle.isChecked) {
						closenNetWork()
						return
					}
					if (autoConnToggle.isChecked) {
						// 断开连接，等待重连
						isConnected = false
						// The post-increment lets values 0 to 3 through, so four delayed
						// reconnects are tried; the fifth drop without a CONNECTED in between
						// stops here.
						if (reconnNum++ > 3) return
						GlobalScope.launch(Dispatchers.Main) {
							delay(1000 * reconnTime.text.toString().toLong());
							conn()
						}
						return
					}
				}
				// Reached for a normal connect, and for a drop when neither auto option is on.
				button_conn.isEnabled = false
				button_reconn.isEnabled = false
			}
			VpnStateService.State.DISCONNECTING -> {
				button_conn.text = getString(R.string.button_closeing_text);
				button_conn.isEnabled = false
				button_reconn.isEnabled = false
			}
			VpnStateService.State.DISABLED -> {
				// During an IP switch the switch button is selected, so this DISABLED is ignored
				// and the buttons keep their switching text until CONNECTED clears the flag.
				if (button_reconn.isSelected) return
				button_conn.text = getString(R.string.button_conn_text)
				button_conn.isEnabled = true
				button_conn.background = getDrawable(R.drawable.btn_bg_success)
				button_reconn.isEnabled = false
				ipTextView.text = "0.0.0.0"
				ipGeoTextView.text = "- - - -"
				isConnected = false
			}
			else -> {
			}
		}
	}

	/**
	 * Reads all of charon.log from filesDir as UTF-8. It returns an empty string when the file is
	 * missing or its length exceeds Int.MAX_VALUE; a read error is printed and leaves zero bytes
	 * in the buffer.
	 */
	private fun getLogContent(): String {
		val logFilePath = filesDir.toString() + File.separator +  "charon.log"
		val file = File(logFilePath)
		if (!file.exists()) {
			return ""
		}
		val fileLen = file.length()
		if (fileLen > Int.MAX_VALUE) {
			return ""
		}
		val bytes = ByteArray(fileLen.toInt())
		try {
			val stream = FileInputStream(file)
			try {
				stream.read(bytes)
			} finally {
				stream.close()
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return String(bytes, Charsets.UTF_8);
	}

	/**
	 * Registers with the service if it is already bound and refreshes the view, since state
	 * changes missed while stopped are not replayed.
	 */
	public override fun onStart() {
		super.onStart()
		mVisible = true
		if (mService != null) {
			mService!!.registerListener(this)
			updateView()
		}
	}

	/**
	 * Pairs with onStart, so no listener callbacks reach the activity while it is stopped.
	 */
	public override fun onStop() {
		super.onStop()
		mVisible = false
		if (mService != null) {
			mService!!.unregisterListener(this)
		}
	}

	/**
	 * The back key closes the open drawer first; otherwise the task goes to the background instead
	 * of finishing, so the activity and its service binding stay alive.
	 */
	override fun onBackPressed() {
		// 地区列表打开时按返回键先关闭列表
		if (pageMaindrawer.isDrawerOpen(GravityCompat.END)) {
			pageMaindrawer.closeDrawer(GravityCompat.END)
		} else {
			moveTaskToBack(true)
		}
	}

	/**
	 * The binding is released only if mService is set; after onServiceDisconnected cleared it,
	 * unbindService is skipped.
	 */
	public override fun onDestroy() {
		super.onDestroy()
		if (mService != null) {
			unbindService(mServiceConnection)
		}
	}
}
