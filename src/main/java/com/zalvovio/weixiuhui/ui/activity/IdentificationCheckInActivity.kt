/*
 * Lets a user check in to a work order only when within DISTANCE metres of the order's address,
 * which is geocoded into a destination point on a map. The flow is fixed: initView reads the order
 * and registers the SDK broadcast receiver, initData sets up the map and asks for location
 * permission, and the geocode result stores mDestinationPoint and only then starts the periodic
 * location client. Each fix goes through the listener to mHandler. mHandler recomputes mDistance,
 * redraws the overlays, restyles the check-in button and rezooms the map. onClick reads the shared
 * mDistance to decide whether to call the check-in API.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Message
import android.os.Process
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ZoomControls

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.CoordUtil
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.utils.DistanceUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.EngineeringDetailBean
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.LocationUtil
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * 签到
 */
class IdentificationCheckInActivity : BaseHasTitleActivity(), SensorEventListener, View.OnClickListener {

    /**
     * Radius in metres, used both for the in-range test and for the circle drawn around the
     * destination.
     */
    private val DISTANCE = 1000//签到范围
    private lateinit var mReceiver: SDKReceiver
    private var engineeringDetailBean: EngineeringDetailBean? = null

    override fun initView() {
        super.initView()
        // The cast is non-null, so the activity must be opened with an "order_bean" extra, as
        // forward does.
        engineeringDetailBean = intent.getSerializableExtra("order_bean") as EngineeringDetailBean

        // The map SDK is initialised before any map or geocoder is used in initData.
        SDKInitializer.initialize(applicationContext)
        registerBroadcast()
    }

    override fun initData() {
        super.initData()
        initBaiduMap()

        // Created here rather than at declaration, so the tv_re_location button can reuse it
        // through initPermission.
        rxPermissions = RxPermissions(this)
        initPermission()

    }

    private var rxPermissions: RxPermissions? = null

    private fun initPermission() {
        // The loading dialog is closed inside the permission callback, whichever way the user
        // answers.
        showLoadingDialog("加载中")
        rxPermissions?.request(Manifest.permission.ACCESS_FINE_LOCATION)
            ?.subscribe { aBoolean ->
                dismissProgressDialog()
                if (aBoolean) {
                    // Geocoding runs only while no destination is known. A later tap on the
                    // re-locate button skips it and only asks the existing client for a new fix.
                    if (mDestinationPoint == null) {
                        initLocation()
                    }
                    //如果GPS没打开,则跳转到定位设置并提示
                    if (!LocationUtil.isOPenGPS(this)) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        // The settings screen is opened, but the code does not wait for it, so a
                        // location request is still issued below.
                        startActivityForResult(intent, 0)
                        ToastUtil.show("请检查网络或GPS是否打开")
                    }

                    try {
                        // On the first pass the client is usually still null because geocoding is
                        // asynchronous, so the safe call does nothing. The client is started later
                        // from the geocode callback.
                        client?.requestLocation()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    ToastUtil.show("定位权限被拒绝")
                    finish()
                }
            }
    }

    /**
     * The last fix is kept here so that heading updates from the orientation sensor can rebuild
     * MyLocationData without waiting for a new fix.
     */
    private var mCurrentLat: Double = 0.toDouble()


    private var mCurrentLon: Double = 0.toDouble()


    /**
     * Heading in whole degrees, written by onSensorChanged and read when each new fix is built.
     */
    private var mCurrentDirection: Int = 0
    private var mInfoWindow: InfoWindow? = null
    private var locData: MyLocationData? = null

    /**
     * 百度地图 地理位置转换
     */
    private fun initLocation() {

        // Checks the permission again even though initPermission only calls this after a grant. If
        // the check fails, the page closes.
        if (PermissionChecker.checkPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Process.myPid(),
                Process.myUid(),
                packageName
            ) == PermissionChecker.PERMISSION_GRANTED
        ) {
            val mSearch = GeoCoder.newInstance()
            mSearch.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {
                    // A null result or one without a location is reported and closes the page.
                    if (geoCodeResult == null || geoCodeResult.getLocation() == null) {
                        ToastUtil.show("获取位置失败,请检查定位权限是否关闭")
                        mSearch.destroy()
                        finish()
                        return
                    }
                    // Search errors are handled exactly like a missing result: message, release
                    // the geocoder, close the page.
                    if (geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        ToastUtil.show("获取位置失败,请检查定位权限是否关闭")
                        mSearch.destroy()
                        finish()
                        return
                    }
                    val latitude = geoCodeResult.location.latitude
                    val longitude = geoCodeResult.location.longitude

                    mDestinationPoint = LatLng(latitude, longitude)
                    // The location client starts only after the destination exists, so every fix
                    // that reaches mHandler can be measured against a non-null destination.
                    getLocationClientOption()

                    // Click listeners are attached only now, so both buttons do nothing until the
                    // destination is known.
                    findViewById<TextView>(R.id.arriver_bt).setOnClickListener(this@IdentificationCheckInActivity)
                    findViewById<TextView>(R.id.tv_re_location).setOnClickListener(this@IdentificationCheckInActivity)

                    //释放
                    mSearch.destroy()

                }

                override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult) {

                }
            })
            // Geocodes the order's full address, with full-width commas removed, within the
            // order's city. The answer arrives asynchronously in onGetGeoCodeResult.
            mSearch.geocode(
                GeoCodeOption().city(
                    engineeringDetailBean?.projectCityName
                ).address(engineeringDetailBean?.fullAddress?.replace("，", ""))
            )

        } else {
            ToastUtil.show("定位权限已关闭")
            finish()
        }

    }

    private fun initBaiduMap() {
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mBaiduMap = findViewById<MapView>(R.id.mapview).map
        if (mBaiduMap != null) {
            // The null check is needed because the map is read from the MapView and kept as a
            // nullable field.
            mBaiduMap!!.mapType = BaiduMap.MAP_TYPE_NORMAL // 普通地图
        }
        mBaiduMap?.isMyLocationEnabled = true

        // 隐藏地图的第二个子控件（ImageView 或缩放控件）
        val child = findViewById<MapView>(R.id.mapview).getChildAt(1)
        // Hides the MapView's second child only when it is an ImageView or ZoomControls, so other
        // layouts are left alone.
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }

        // 不显示缩放控件
        findViewById<MapView>(R.id.mapview).showZoomControls(false)
    }

    /**
     * Starts one metre beyond the range, so a tap on the check-in button before the first fix is
     * rejected.
     */
    private var mDistance = (DISTANCE + 1).toDouble()

    /**
     * Built on the main thread when the activity is constructed, so location fixes posted from the
     * listener are handled on the UI thread.
     */
    private var mHandler: Handler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // Each message carries one BDLocation from onReceiveLocation.
            val bdLocation = msg.obj as BDLocation
            val point = LatLng(bdLocation.latitude, bdLocation.longitude)
            // Clears every overlay and redraws the range circle first, so the marker added below
            // is not wiped out. Each fix therefore leaves exactly one circle and one marker.
            setCircleOptions()

            // Straight-line distance in metres. For example, 850 makes the button active, and 1200
            // shows it as out of range.
            mDistance = DistanceUtil.getDistance(mDestinationPoint, point)
            if (mDistance <= DISTANCE) {
                setTextOption(mDestinationPoint, "您已在目标范围内", "#2cbcfb")
                setMarkerOptions(mDestinationPoint, R.mipmap.arrive_icon)
                findViewById<TextView>(R.id.arriver_bt).setBackgroundResource(R.drawable.checkin_shape)
                findViewById<TextView>(R.id.arriver_bt).setText("立即签到")
                findViewById<TextView>(R.id.arriver_bt).setTextColor(ContextCompat.getColor(this@IdentificationCheckInActivity, R.color.white))
                findViewById<TextView>(R.id.arriver_bt).textSize = 18f
                // Inside the range the my-location layer is hidden, so only the destination marker
                // remains. The else branch turns the layer back on.
                mBaiduMap!!.isMyLocationEnabled = false
            } else {
                // When out of range, the info window sits over the user's position instead of the
                // destination.
                setTextOption(point, "您不在目标范围之内", "#FF6C6C")
                setMarkerOptions(mDestinationPoint, R.mipmap.restaurant_icon)
                findViewById<TextView>(R.id.arriver_bt).setBackgroundResource(R.drawable.checkin_not_shape)
                findViewById<TextView>(R.id.arriver_bt).setText("未到签到范围")
                findViewById<TextView>(R.id.arriver_bt).setTextColor(ContextCompat.getColor(this@IdentificationCheckInActivity, R.color.color_t3))
                findViewById<TextView>(R.id.arriver_bt).textSize = 16f
                mBaiduMap!!.isMyLocationEnabled = true
            }
            // Truncated to whole metres for display. The range test above uses the unrounded
            // value.
            findViewById<TextView>(R.id.distance_tv).text = "距离目的地：${mDistance.toInt()}米"

            setMapZoomScale(point)
        }
    }
    private var mBaiduMap: BaiduMap? = null

    private fun setCircleOptions() {

        // There is nothing to centre on yet, so the existing overlays are left in place.
        if (mDestinationPoint == null) {
            return
        }

        val ooCircle = CircleOptions().fillColor(0x3057FFF8).center(mDestinationPoint)
            .stroke(Stroke(1, -0x43000001))
            .radius(DISTANCE)

        // clear removes all overlays, including earlier markers, before the new circle is added.
        mBaiduMap?.clear()
        mBaiduMap?.addOverlay(ooCircle)
    }

    /**
     * 定位客户端
     */
    private var client: LocationClient? = null

    private var mOption: LocationClientOption? = null

    /**
     * 实现定位回调监听
     */
    private var bdAbstractLocationListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        // The SDK calls this roughly every scan span (10 s here), as long as the client runs.
        override fun onReceiveLocation(location: BDLocation) {
            //Receive Location

            mCurrentLat = location.latitude
            mCurrentLon = location.longitude

            // The stored heading is reused, so the arrow keeps its direction between sensor
            // events.
            locData = MyLocationData.Builder()
                .direction(mCurrentDirection.toFloat())
                .latitude(location.latitude)
                .longitude(location.longitude).build()

            mBaiduMap?.setMyLocationData(locData)

            if (mBaiduMap != null) {
                mBaiduMap!!.setMyLocationConfiguration(
                    MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null)
                )
            }

            // Rendering and distance logic are handed to mHandler instead of running in the SDK
            // callback.
            val message = Message()
            message.obj = location
            mHandler.sendMessage(message)

        }
    }

    /**
     * Builds the client options, creates the client, registers the listener and starts it. The
     * result is start()'s value, or Unit when creation fails.
     */
    fun getLocationClientOption(): Unit? {
        mOption = LocationClientOption()
        /**
         * 设置定位模式：高精度
         */
        mOption!!.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        /**
         * 设置返回经纬度坐标类型
         * bd09ll：百度经纬度坐标；
         */
        mOption!!.setCoorType("bd09ll");

        /**
         * 设置发起定位请求的间隔，单位ms
         */
        mOption!!.setScanSpan(10000);

        /**
         * 设置是否使用gps
         */
        mOption!!.setOpenGps(true);

        /**
         * 设置是否当GPS有效时按照1S/1次频率输出GPS结果
         */
        mOption!!.setLocationNotify(true);

        /**
         * 设置是否在stop的时候杀死定位服务进程
         */
        mOption!!.setIgnoreKillProcess(true);

        /**
         * 设置是否收集Crash信息，参数为false即收集
         */
        mOption!!.SetIgnoreCacheException(false);

        /**
         * 是否需要地址信息
         */
        mOption!!.setIsNeedAddress(true);

        /**
         * 是否需要地址描述信息
         */
        mOption!!.setIsNeedLocationDescribe(true);

        /**
         * 是否需要设备方向结果
         */
        mOption!!.setNeedDeviceDirect(true);

        /**
         * 是否需要地址描述信息
         */
        mOption!!.setIsNeedLocationDescribe(false);

        /**
         * 是否需要周边POI信息
         */
        mOption!!.setIsNeedLocationPoiList(false);

        /**
         * 是否需要海拔高度信息
         */
        mOption!!.setIsNeedAltitude(false);

        try {
            // A new client is created on every call. This method is only reached from the geocode
            // success path.
            client = LocationClient(this)
            client?.setLocOption(mOption)

            // The same listener instance is unregistered in onDestroy, so it must stay this field.
            client?.registerLocationListener(bdAbstractLocationListener)

            return client?.start()
        } catch (e: Exception) {

            e.printStackTrace()
            return Unit
        }

    }

    /**
     * Replaces any info window already shown, because the map shows one InfoWindow at a time and
     * mInfoWindow is overwritten.
     */
    private fun setTextOption(point: LatLng?, str: String, color: String) {
        if (point == null) {
            return
        }

        val textView = TextView(applicationContext)
        textView.setBackgroundResource(R.mipmap.map_textbg)
        textView.setPadding(0, 23, 0, 0)
        textView.setTypeface(Typeface.DEFAULT_BOLD)
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        textView.text = str
        textView.setTextColor(Color.parseColor(color))

        // The last argument is a vertical offset, which lifts the label above the point.
        mInfoWindow = InfoWindow(textView, point, 170)
        mBaiduMap?.showInfoWindow(mInfoWindow)
    }

    /**
     * The marker is added on top of the overlays left by setCircleOptions. A null position is
     * skipped silently.
     */
    private fun setMarkerOptions(ll: LatLng?, icon: Int) {
        if (ll == null) return

        val bitmap = BitmapDescriptorFactory.fromResource(icon)


        //构建Marker图标
        val option = MarkerOptions()
            .position(ll)
            .icon(bitmap)

        mBaiduMap?.addOverlay(option)

    }

    private var mZoomScale: Float = 0.toFloat()
    var mDestinationPoint: LatLng? = null//目的地坐标

    /**
     * Both branches call getZoomScale first, because that call also updates mCenterPos. With a
     * destination, the camera centres on the midpoint between the user and the destination;
     * otherwise it centres on ll.
     */
    private fun setMapZoomScale(ll: LatLng) {
        if (mDestinationPoint == null) {
            mZoomScale = getZoomScale(ll)
            mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, mZoomScale))
        } else {
            mZoomScale = getZoomScale(ll)
            mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(mCenterPos, mZoomScale))
        }

    }

    /**
     * Midpoint of the bounding box last computed by getZoomScale. It stays null until that method
     * has run once.
     */
    private var mCenterPos: LatLng? = null

    /**
     * 根据两点算距离,动态缩放比例尺
     */
    private fun getZoomScale(ll: LatLng?): Float {
        // Ordered from largest to smallest. The zoom level depends only on how many leading
        // entries are at least the span distance.
        val scales = intArrayOf(
            2500000, 2000000, 1000000, 500000, 200000,
            100000, 50000, 25000, 20000, 10000, 5000, 2000,
            1000, 500, 100, 50, 20, 0
        )
        val scalesArr = scales.size
        val pointLat = ArrayList<Double>()
        val pointLong = ArrayList<Double>()

        // Callers pass a non-null point, so the lists always have at least one entry before index
        // 0 is read below.
        if (ll != null) {
            pointLong.add(ll.longitude)
            pointLat.add(ll.latitude)
        }

        if (mDestinationPoint != null) {
            pointLong.add(mDestinationPoint!!.longitude)
            pointLat.add(mDestinationPoint!!.latitude)
        }

        var maxLong = pointLong[0]
        var minLong = pointLong[0]
        var maxLat = pointLat[0]
        var minLat = pointLat[0]
        for (i in pointLong.indices) {
            maxLong = Math.max(maxLong, pointLong[i])
            minLong = Math.min(minLong, pointLong[i])
        }
        for (i in pointLat.indices) {
            maxLat = Math.max(maxLat, pointLat[i])
            minLat = Math.min(minLat, pointLat[i])
        }
        // Diagonal of the bounding box of the user and destination points. With only one point,
        // the distance is 0.
        var distance = getDistance(LatLng(maxLat, maxLong), LatLng(minLat, minLong)).toInt()
        mCenterPos = LatLng((maxLat + minLat) / 2, (maxLong + minLong) / 2)

        // 级别为比例尺表中不小于距离的前导项个数
        var zoomLevel = 0
        // Counts entries until the first one below the distance. For 800 m, indices 0 to 12 (down
        // to 1000) qualify and 500 stops the loop, giving 13 and a returned zoom of 17. A distance
        // of 0, or -1 from getDistance, counts all 18 entries and gives 22.
        for (i in 0 until scalesArr) {
            if (scales[i] >= distance) {
                zoomLevel = i + 1
            } else {
                break
            }
        }

        return (zoomLevel + 4).toFloat()
    }

    /**
     * 根据两个坐标算距离
     *
     * @param from
     * @param to
     * @return米
     */
    private fun getDistance(from: LatLng?, to: LatLng?): Double {
        // -1 means one of the points, or its projection, was missing.
        var distance = -1.0
        if (from != null && to != null) {
            val f = CoordUtil.ll2point(from)
            val t = CoordUtil.ll2point(to)
            if (f != null && t != null) {
                distance = CoordUtil.getDistance(f, t)
            }
        }
        return distance
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        val x = sensorEvent.values[SensorManager.DATA_X].toDouble()
        // Reacts only when the heading differs by more than one degree from the previous event.
        // For example, 10.0 to 11.5 updates the arrow, but 10.0 to 10.8 does not.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = x.toInt()
            locData = MyLocationData.Builder()
                .direction(mCurrentDirection.toFloat())
                .latitude(mCurrentLat).longitude(mCurrentLon).build()
            // Keeps the last fix's coordinates and changes only the direction.
            mBaiduMap!!.setMyLocationData(locData)
        }
        // Updated on every event, so each comparison is against the immediately preceding reading.
        lastX = x
    }

    private var mSensorManager: SensorManager? = null

    private var lastX = 0.00

    override fun onClick(view: View) {
        if (view.id == R.id.arriver_bt) {
            // Uses the distance from the most recent fix, or the initial out-of-range value when
            // no fix has arrived.
            if (mDistance <= DISTANCE) {
                //打卡
                checkIn()
            } else {
                ToastUtil.show("签到失败,不在签到范围内")
            }
        } else if (view.id == R.id.tv_re_location) {
            // Re-runs the permission flow, which leads to a fresh location request on the existing
            // client.
            initPermission()
        }
    }

    /**
     * 签到
     */
    private fun checkIn() {
        // Assumes both the order bean and its projectOrderId are present. The request runs on the
        // io scheduler and the result is delivered on the main thread.
        ApiGo.createApi().projectOrderCheckin(UserManager.getToken(), engineeringDetailBean!!.projectOrderId!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this, true) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    ToastUtil.show("签到成功")
                    val eventData = EventData()
                    eventData.action = "update_order"
                    // Posts the "update_order" action for any EventBus subscriber before the page
                    // closes.
                    EventBus.getDefault().post(eventData)
                    finish()
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    ToastUtil.show(msg)
                }
            })
    }


    override fun onDestroy() {
        //退出时销毁定位
        client?.unRegisterLocationListener(bdAbstractLocationListener)
        // The listener is removed first, and the client is stopped only if it was started. It
        // stays null when geocoding never succeeded.
        if (client != null && client!!.isStarted) {
            client?.stop()
        }
        findViewById<MapView>(R.id.mapview)?.onDestroy()

        // Paired with registerBroadcast in initView. mReceiver is lateinit and is always set
        // there.
        unregisterReceiver(mReceiver)

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        findViewById<MapView>(R.id.mapview).onResume()
        // 为系统的方向传感器注册监听器
        if (mSensorManager != null) {
            // Registered on every resume and removed in onStop, so heading updates stop while the
            // page is not visible.
            mSensorManager?.registerListener(
                this, mSensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapview).onPause()
    }

    override fun onStop() {
        super.onStop()
        if (mSensorManager != null) {
            mSensorManager!!.unregisterListener(this)
        }
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    /**
     * Listens for the map SDK's key-check and network broadcasts for as long as the activity
     * exists.
     */
    private fun registerBroadcast() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("permission check ok")
        intentFilter.addAction("permission check error")
        intentFilter.addAction("network error")
        mReceiver = SDKReceiver()
        registerReceiver(mReceiver, intentFilter)
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    inner class SDKReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Unknown actions produce an empty string, which falls through to an empty toast.
            val s = when (intent.action) {
                "network error" ->
                    "网络出错"

                "permission check ok" ->
                    "key 验证成功! 功能可以正常使用"

                "permission check error" -> {
                    "key 验证出错! 错误码 :" +
                            intent.getIntExtra("error_code", 0) +
                            " ; 请在 AndroidManifest.xml 文件中检查 key 设置"
                }

                else -> ""

            }
            // Only the network and key-error messages contain this character, so they get a dialog
            // while key success gets a toast.
            if (s.contains("错")) {
                AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage(s)
                    .setPositiveButton("确定", null)
                    .setNegativeButton("关闭", null)
                    .show()
            } else
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_checkin_map
    }

    override fun setTitle(): String {
        return "工单签到"
    }

    companion object {
        /**
         * The only shown way to open this screen. It supplies the "order_bean" extra that initView
         * requires.
         */
        fun forward(context: Context, bean: EngineeringDetailBean) {
            val intent = Intent(context, IdentificationCheckInActivity::class.java)
            intent.putExtra("order_bean", bean)
            context.startActivity(intent)
        }
    }
}
