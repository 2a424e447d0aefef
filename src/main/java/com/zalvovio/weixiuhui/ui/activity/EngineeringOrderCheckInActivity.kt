/*
 * Shows a map for checking in to an engineering order and allows the check-in only when the device
 * is within 1000 metres of the order's address. The address is first geocoded into a destination
 * point. Only after that succeeds is the location client started, so every later fix has a
 * destination to measure against. Each fix goes through mHandler, which redraws the range circle,
 * the info window and the marker, updates the button and the distance text, and re-zooms the map.
 * A compass sensor rotates the my-location arrow between fixes. The check-in button calls the
 * check-in API, announces "update_order" on EventBus and closes the screen.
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
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ZoomControls

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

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
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.OverlayOptions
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
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_checkin_map.*

import org.greenrobot.eventbus.EventBus

class EngineeringOrderCheckInActivity: BaseHasTitleActivity(), SensorEventListener, View.OnClickListener {

    private var rxPermissions: RxPermissions? = null
    private var mZoomScale: Float = 0f
    private var mCenterPos: LatLng? = null
    /**
     * Read from the "order_bean" intent extra that forward supplies; its fullAddress and
     * projectCityName drive geocoding, and its projectOrderId is sent on check-in.
     */
    private var engineeringDetailBean: EngineeringDetailBean? = null
    /**
     * Stays null until geocoding succeeds, because getLocationClientOption creates it; calls
     * through ?. do nothing before then.
     */
    private var client: LocationClient? = null
    private var mOption: LocationClientOption? = null
    /**
     * Last fix coordinates, kept so that onSensorChanged can rebuild MyLocationData with a new
     * heading; they are 0.0 before the first fix.
     */
    private var mCurrentLat: Double = 0.0
    private var mCurrentLon: Double = 0.0
    /**
     * Written by onSensorChanged and read by both the sensor path and the location listener, so
     * the arrow keeps the latest heading whichever updates last.
     */
    private var mCurrentDirection: Int = 0
    private var mSensorManager: SensorManager? = null
    private var locData: MyLocationData? = null
    private var lastX: Double = 0.0
    private var mBaiduMap: BaiduMap? = null
    /**
     * Check-in radius in metres; it sets both the drawn circle's radius and the limit tested in
     * mHandler and onClick.
     */
    private val DISTANCE = 1000
    private var mInfoWindow: InfoWindow? = null
    var mDestinationPoint: LatLng? = null
    /**
     * Starts at 1001, just outside the radius, so a tap on the button before any fix is refused.
     */
    private var mDistance: Double = (DISTANCE + 1).toDouble()
    private var mReceiver: SDKReceiver? = null
    /**
     * Records each fix and updates the my-location layer directly, then hands the fix to mHandler
     * for the range checks and the UI changes.
     */
    private val bdAbstractLocationListener: BDAbstractLocationListener = object: BDAbstractLocationListener(){
        override fun onReceiveLocation(bdLocation: BDLocation) {
            mCurrentLat = bdLocation.latitude
            mCurrentLon = bdLocation.longitude
            locData = MyLocationData.Builder()
                    .direction(mCurrentDirection.toFloat())
                    .latitude(bdLocation.latitude)
                    .longitude(bdLocation.longitude).build()
            mBaiduMap?.setMyLocationData(locData)
            mBaiduMap?.setMyLocationConfiguration(MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, null))
            val message = Message()
            message.obj = bdLocation
            mHandler.sendMessage(message)
        }
    }

    /**
     * Built with the no-argument Handler constructor while the activity is being constructed, so
     * messages are handled on the looper of the thread that creates the activity.
     */
    private val mHandler:Handler = object : Handler(){
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val location = msg.obj as BDLocation
            val end = LatLng(location.latitude, location.longitude)
            // Runs first because setCircleOptions clears the map; the info window and marker added
            // afterwards would be wiped if the order were reversed.
            setCircleOptions()
            // End is always the latest fix. mDestinationPoint has already been set, because the
            // client that produces fixes starts only after geocoding succeeds.
            mDistance = DistanceUtil.getDistance(mDestinationPoint, end)
            if (mDistance <= DISTANCE) {
                // In range: the info window is pinned to the destination, the marker switches to
                // the arrival icon, and the my-location layer is turned off.
                setTextOption(mDestinationPoint, "您已在目标范围内", "#2cbcfb")

                setMarkerOptions(mDestinationPoint, R.mipmap.arrive_icon)

                arriver_bt.setBackgroundResource(R.drawable.checkin_shape)
                arriver_bt.text = "立即签到"
                arriver_bt.setTextColor(ContextCompat.getColor(this@EngineeringOrderCheckInActivity, R.color.white))
                arriver_bt.textSize = 18.0f
                mBaiduMap!!.isMyLocationEnabled = false
            } else {
                // Out of range: the info window follows the user's position instead, and the
                // my-location layer stays on.
                setTextOption(end, "您不在目标范围之内", "#FF6C6C")

                setMarkerOptions(mDestinationPoint, R.mipmap.restaurant_icon)

                arriver_bt.setBackgroundResource(R.drawable.checkin_not_shape)
                arriver_bt.text = "未到签到范围"
                arriver_bt.setTextColor(ContextCompat.getColor(this@EngineeringOrderCheckInActivity, R.color.color_t3))
                arriver_bt.textSize = 16.0f
                mBaiduMap!!.isMyLocationEnabled = true
            }

            distance_tv.text = "距离目的地：" + mDistance.toInt() + "米"

            setMapZoomScale(end)
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_checkin_map
    }

    override fun setTitle(): String {
        return "工单签到"
    }

    /**
     * Requires the "order_bean" extra, as set by forward, because the cast to a non-null type
     * fails without it. The SDK is initialized before the receiver that listens for its key-check
     * broadcasts is registered.
     */
    override fun initView() {
        super.initView()
        engineeringDetailBean = intent.getSerializableExtra("order_bean") as EngineeringDetailBean
        SDKInitializer.initialize(applicationContext)
        registerBroadcast()
    }

    override fun initData() {
        super.initData()
        // With no address there is nothing to geocode, so the screen closes before any map or
        // location setup.
        if (engineeringDetailBean?.fullAddress == null) {
            finish()
            return
        }
        initBaiduMap()
        initLocation()

        rxPermissions = RxPermissions(this)
        initPermission()
    }

    @SuppressLint("CheckResult")
    private fun initPermission() {
        showLoadingDialog("加载中")

        rxPermissions?.request(Manifest.permission.ACCESS_FINE_LOCATION)?.subscribe(Consumer { granted ->
            dismissProgressDialog()
            if (granted) {
                if (!LocationUtil.isOPenGPS(this@EngineeringOrderCheckInActivity)) {
                    val intent2 = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)//自带跳转界面
                    startActivityForResult(intent2, 0)
                    ToastUtil.show("请检查网络或GPS是否打开")
                }

                try {
                    // Before geocoding finishes, client is null and this request is skipped; the
                    // client started later reports fixes on its own schedule.
                    client?.requestLocation()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                ToastUtil.show("定位权限被拒绝")
                finish()
            }
        })
    }

    /**
     * Geocodes the order address within the project's city, with the full-width commas stripped.
     * On success it stores the destination, starts location updates and wires up both buttons. The
     * geocoder is destroyed on either outcome.
     */
    private fun initLocation() {
        //创建GeoCoder实例对象
        val mSearch = GeoCoder.newInstance()

        mSearch.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            //反地理编码查询结果回调函数
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
            }

            //地理编码查询结果回调函数
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                // Without a destination check-in cannot work, so the geocoder is destroyed and the
                // screen closes.
                if (result == null || result.location == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtil.show("获取位置失败")
                    mSearch.destroy()
                    finish()
                    return
                }

                val lat = result.location.latitude
                val lng = result.location.longitude

                val destination = LatLng(lat, lng)
                mDestinationPoint = destination
                getLocationClientOption()
                // Click listeners are attached only here, so the buttons do nothing until a
                // destination exists.
                arriver_bt.setOnClickListener(this@EngineeringOrderCheckInActivity)

                tv_re_location.setOnClickListener(this@EngineeringOrderCheckInActivity)

                mSearch.destroy()
            }
        })
        mSearch.geocode(GeoCodeOption().city(engineeringDetailBean?.projectCityName)
                .address(engineeringDetailBean?.fullAddress?.replace("，","")))
    }

    private fun initBaiduMap() {
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mBaiduMap = mapview.map
        mBaiduMap?.mapType = BaiduMap.MAP_TYPE_NORMAL
        mBaiduMap?.isMyLocationEnabled = true
        // Hides the map view's child at index 1 only if it is an ImageView or ZoomControls, and
        // leaves any other view there untouched.
        val child = mapview.getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        mapview.showZoomControls(false)
    }

    private fun setCircleOptions() {
        if (mDestinationPoint == null) {
            return
        }

        // Draws the check-in circle centred on the destination with radius DISTANCE. Clearing
        // first drops every overlay from the previous fix, so markers do not pile up.
        val circleOptions = CircleOptions().fillColor(0x3057fff8)
                .center(mDestinationPoint)
                .stroke(Stroke(1, 0xbcffffff.toInt())).radius(DISTANCE)

        mBaiduMap?.clear()
        mBaiduMap?.addOverlay(circleOptions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Configures the client for high accuracy with bd09ll coordinates and a scan span of 10000 ms.
     * This makes the client deliver repeated fixes about every 10 seconds, each of which re-runs
     * the range check in mHandler.
     */
    fun getLocationClientOption() {
        mOption = LocationClientOption()
       mOption?.apply {
           locationMode = LocationClientOption.LocationMode.Hight_Accuracy//设置定位模式
           coorType = "bd09ll" //返回的定位结果是百度经纬度
           scanSpan = 10000 //设置发起定位请求的间隔，单位为ms
           setIsNeedAddress(true)//设置是否需要地址信息
           setIsNeedLocationDescribe(true)//设置是否需要地址描述
           setNeedDeviceDirect(true)//设置是否需要设备方向结果
           setLocationNotify(true)//设置是否当GPS有效时输出GPS结果
           setIgnoreKillProcess(true)//设置是否在stop的时候不杀死定位进程
           setIsNeedLocationDescribe(false)//设置是否需要位置语义化结果
           setIsNeedLocationPoiList(false)//设置是否需要POI结果
           SetIgnoreCacheException(false)//设置是否收集CRASH信息
           setOpenGps(true)//设置是否开启Gps定位
           setIsNeedAltitude(false)//设置定位时是否需要海拔信息
       }

        // Any exception while creating or starting the client is only printed, and the screen then
        // stays without location updates.
        try {
            client = LocationClient(this)
            client?.setLocOption(mOption)
            client?.registerLocationListener(bdAbstractLocationListener)
            client?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a bold, centred TextView over the map_textbg background and shows it as the single
     * info window at position, raised by 170. Showing a new window replaces the previous one.
     */
    private fun setTextOption(position: LatLng?, text: String, color: String) {
        if (position == null) {
            return
        }

        val options = TextView(applicationContext)
        options.setBackgroundResource(R.mipmap.map_textbg)
        options.setPadding(0, 23, 0, 0)
        options.typeface = Typeface.DEFAULT_BOLD
        options.textSize = 14f
        options.gravity = Gravity.CENTER
        options.text = text
        options.setTextColor(Color.parseColor(color))

        mInfoWindow = InfoWindow(options, position, 170)
        mBaiduMap?.showInfoWindow(mInfoWindow)
    }

    /**
     * Adds an icon marker at ll; a null position adds nothing.
     */
    private fun setMarkerOptions(ll: LatLng?, icon: Int) {
        if (ll == null) {
            return
        }
        val bitmap = BitmapDescriptorFactory
                .fromResource(icon)

        val option: OverlayOptions = MarkerOptions()
                .position(ll)
                .icon(bitmap)
        mBaiduMap?.addOverlay(option)
    }

    /**
     * When a destination exists, getZoomScale must run first, because it is what sets mCenterPos
     * to the midpoint used as the camera centre. Otherwise the camera centres on ll.
     */
    private fun setMapZoomScale(ll: LatLng) {
        if (mDestinationPoint != null) {
            mZoomScale = getZoomScale(ll)
            mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(mCenterPos, mZoomScale))

        } else {
            mZoomScale = getZoomScale(ll)
            mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, mZoomScale))
        }
    }

    // 根据当前位置与目的地的跨度选取缩放级别，并计算中心点
    private fun getZoomScale(ll: LatLng?): Float {
        val longitudes = ArrayList<Double>()
        val latitudes = ArrayList<Double>()

        if (ll != null) {
            longitudes.add(ll.longitude)
            latitudes.add(ll.latitude)
        }
        if (mDestinationPoint != null) {
            longitudes.add(mDestinationPoint!!.longitude)
            latitudes.add(mDestinationPoint!!.latitude)
        }

        // Index 0 is read without a check, so at least one of ll and mDestinationPoint must be
        // non-null.
        var minLon = longitudes[0]
        var maxLon = longitudes[0]
        var minLat = latitudes[0]
        var maxLat = latitudes[0]

        for (longitude in longitudes) {
            maxLon = Math.max(maxLon, longitude)
            minLon = Math.min(minLon, longitude)
        }

        for (latitude in latitudes) {
            maxLat = Math.max(maxLat, latitude)
            minLat = Math.min(minLat, latitude)
        }

        // If either point cannot be converted, getDistance returns -1, which every threshold
        // passes, so the result is the maximum zoom of 22.
        val distance = getDistance(LatLng(maxLat, maxLon), LatLng(minLat, minLon)).toInt()

        mCenterPos = LatLng((maxLat + minLat) / 2.0, (maxLon + minLon) / 2.0)

        val dis = intArrayOf(2500000, 2000000, 1000000, 500000, 200000, 100000, 50000, 25000,
                20000, 10000, 5000, 2000, 1000, 500, 100, 50, 20, 0)

        var i = 0
        // The i < 18 bound stops the loop at the end of dis, because the last entry, 0, still
        // passes for any non-negative span.
        while (i < 18 && dis[i] >= distance) {
            i++
        }
        return (4 + i).toFloat()
    }

    /**
     * Measures between the projected map points from CoordUtil. It returns -1.0 as a marker for a
     * null input or a failed projection.
     */
    private fun getDistance(ll1: LatLng?, ll2: LatLng?): Double {
        var distance = -1.0

        if (ll1 == null || ll2 == null) {
            return distance
        }

        val pt1 = CoordUtil.ll2point(ll1)
        val pt2 = CoordUtil.ll2point(ll2)

        if (pt1 == null || pt2 == null) {
            return distance
        }

        distance = CoordUtil.getDistance(pt1, pt2)

        return distance
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    /**
     * Updates the arrow only when the heading moves by more than 1 degree. lastX is still updated
     * on every event, so slow drift is followed: 90 then 90.5 is skipped, but lastX becomes 90.5.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        val x = event!!.values[SensorManager.DATA_X].toDouble()
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = x.toInt()
            locData = MyLocationData.Builder()
                    .direction(mCurrentDirection.toFloat())
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon).build()
            mBaiduMap!!.setMyLocationData(locData)
        }
        lastX = x
    }

    /**
     * The check-in button re-tests mDistance instead of trusting its own label. The re-locate text
     * re-runs the permission check, which requests a fresh fix.
     */
    override fun onClick(v: View?) {
        if (v?.id==R.id.arriver_bt) {
            if (mDistance <= DISTANCE) {
                checkIn()
            } else {
                ToastUtil.show("签到失败,不在签到范围内")
            }
        } else if(v?.id==R.id.tv_re_location){
            initPermission()
        }
    }

    /**
     * The request is made on the io scheduler and the result is handled on the main thread. On
     * success the activity posts an EventData with action "update_order" so other screens can
     * refresh, then closes; on failure it only shows the server message.
     */
    private fun checkIn() {
        ApiGo.createApi().projectOrderCheckin(UserManager.getToken(),engineeringDetailBean!!.projectOrderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(this,true){
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        ToastUtil.show("签到成功")
                        val data = EventData()
                        data.action = "update_order"
                        EventBus.getDefault().post(data)
                        finish()
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }
                })
    }

    /**
     * Releases in reverse order of setup: the listener is unregistered and the client stopped,
     * then the map view is destroyed, and finally the receiver registered in initView is removed.
     */
    override fun onDestroy() {
        if(bdAbstractLocationListener!=null){
            client?.unRegisterLocationListener(bdAbstractLocationListener)
        }
        if (client!=null && client!!.isStarted) {
            client?.stop()
        }
        mapview?.onDestroy()
        unregisterReceiver(mReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
        //为系统的方向传感器注册监听器
        mSensorManager?.registerListener(this, mSensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI)
    }

    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    override fun onStop() {
        super.onStop()
        //取消注册传感器监听
        mSensorManager?.unregisterListener(this)
    }

    /**
     * Listens for the map SDK's key-check result and its network-error broadcast, which
     * SDKReceiver reports to the user.
     */
    private fun registerBroadcast(){
        val iFilter = IntentFilter()
        iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_OK)
        iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR)
        iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR)
        mReceiver = SDKReceiver()
        registerReceiver(mReceiver, iFilter)
    }

    inner class SDKReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            var text = ""
            when (intent.action) {
                SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR -> text = "网络出错"
                SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_OK -> text = "key 验证成功! 功能可以正常使用"
                SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR -> text = "key 验证出错! " +
                        "错误码 :" + intent.getIntExtra(SDKInitializer.SDK_BROADTCAST_INTENT_EXTRA_INFO_KEY_ERROR_CODE, 0) +
                        " ; 请在 AndroidManifest.xml 文件中检查 key 设置"
            }

            // Both the network error and the key-check error texts contain 错, so they get a dialog
            // that must be dismissed. A successful key check only shows a toast.
            if (text.contains("错")) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle("提示")
                builder.setMessage(text)
                builder.setPositiveButton("确定", null)
                builder.setNegativeButton("关闭", null)
                builder.show()
            } else {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    companion object {
        /**
         * The only shown way to open this screen; it stores the bean under "order_bean", the key
         * that initView reads back.
         */
        fun forward(context: Context,  bean:EngineeringDetailBean){
            context.startActivity(Intent(context, EngineeringOrderCheckInActivity::class.java).apply {
                putExtra("order_bean",bean as Serializable)
            })
        }
    }
}
