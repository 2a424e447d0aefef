/*
 * Runs the work-order check-in screen: it turns the order's contact city and address into a map
 * destination, tracks the device on a Baidu map, and allows check-in only within DISTANCE metres
 * of that destination. Control runs from initView and initData through the permission request and
 * the geocoder; a successful geocode starts a LocationClient whose listener stores each fix and
 * passes it to mHandler. The handler redraws the range circle, marker and info window, updates
 * mDistance and the button, then refits the camera. The orientation sensor rotates the location
 * arrow between fixes, and onClick reads the shared mDistance to decide whether to call the
 * check-in API.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.Manifest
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
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.LocationUtil
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class OrderCheckInActivity : BaseHasTitleActivity(), SensorEventListener, View.OnClickListener {

    /**
     * Created and registered in registerBroadcast and unregistered in onDestroy, so it must be
     * initialised before onDestroy can run.
     */
    private lateinit var mReceiver: SDKReceiver

    private var mInfoWindow: InfoWindow? = null

    // 定位相关
    private val DISTANCE = 1000

    /**
     * Heading from the previous sensor event, used by onSensorChanged to skip changes of one
     * degree or less.
     */
    private var lastX: Double = 0.toDouble()
    private var mCurrentDirection: Int = 0
    /**
     * Latest fix from the location listener; stays 0.0 until the first fix arrives and is sent as
     * the check-in coordinates.
     */
    private var mCurrentLat: Double = 0.toDouble()
    private var mCurrentLon: Double = 0.toDouble()

    /**
     * 地图参数
     */
    private var mCenterPos: LatLng? = null
    /**
     * Zoom level last computed by getZoomScale; values run from 4 to 22.
     */
    private var mZoomScale: Float = 0.toFloat()
    private var mBaiduMap: BaiduMap? = null
    //地图覆盖物
    private var mDestinationPoint: LatLng? = null


    //定位相关
    private var mSensorManager: SensorManager? = null
    private var locData: MyLocationData? = null
    /**
     * Starts at DISTANCE + 1 = 1001 so the check-in button is rejected until a real fix has been
     * measured.
     */
    private var mDistance = (DISTANCE + 1).toDouble()
    private var mOption: LocationClientOption? = null
    private var client: LocationClient? = null

    private var orderBean: OrderBean? = null
    private var rxPermissions: RxPermissions? = null


    override fun initView() {
        super.initView()
        // The key must match the one used by forward in the companion object, and the cast fails
        // if the extra is missing.
        orderBean = intent.getSerializableExtra("order_bean") as OrderBean
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(applicationContext)
        // The receiver registered here is paired with unregisterReceiver in onDestroy.
        registerBroadcast()
    }

    override fun initData() {
        super.initData()
        initBaiduMap()
        initLocation()
        rxPermissions = RxPermissions(this)
        // Permission is requested after initLocation has begun geocoding, so on the first pass the
        // location client may not exist yet.
        initPermission()


    }

    private fun initPermission() {
        // The loading dialog is closed inside the callback whether or not permission is granted.
        showLoadingDialog("加载中")
        rxPermissions?.request(Manifest.permission.ACCESS_FINE_LOCATION)
            ?.subscribe(object : io.reactivex.functions.Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    dismissProgressDialog()
                    if (t) {
                        userGPS()
                    } else {
                        ToastUtil.show("定位权限被拒绝")
                        // Without location permission the screen cannot measure distance, so it
                        // closes.
                        finish()
                    }
                }
            })

    }

    private fun userGPS() {
        // The settings screen is opened but not awaited; the location request below is made
        // straight away.
        if (!LocationUtil.isOPenGPS(this@OrderCheckInActivity)) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivityForResult(intent, 0)
            ToastUtil.show("请检查网络或GPS是否打开")
        }
        try {
            // Does nothing while client is null, which is the case until geocoding succeeds; after
            // that it forces a fresh fix outside the 10 s cycle.
            client?.requestLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initLocation() {
        //地址转经纬度
        val mCoder = GeoCoder.newInstance()
        // Geocoding is the gate for the whole screen: only its success path sets mDestinationPoint
        // and starts location updates.
        mCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                // A null result or location is reported and leaves the destination unset, so no
                // location client starts and the buttons never get listeners.
                if (result == null || result.location == null) {
                    ToastUtil.show("获取位置失败,请检查定位权限是否关闭")
                    mCoder.destroy()
                    return
                }
                // A non-null result can still carry an error code; the code is appended to the
                // toast text.
                if (result.error !== SearchResult.ERRORNO.NO_ERROR) {  //详情地址有误
                    ToastUtil.show("获取位置失败,请检查定位权限是否关闭${result.error}")
                    mCoder.destroy()
                    return
                }

                val latitude = result.location.latitude
                val longitude = result.location.longitude
                mDestinationPoint = LatLng(latitude, longitude)
                // Started only now so that every fix reaching mHandler has a destination to
                // measure against.
                getLocationClientOption()
                findViewById<TextView>(R.id.arriver_bt).setOnClickListener(this@OrderCheckInActivity)
                findViewById<TextView>(R.id.tv_re_location).setOnClickListener(this@OrderCheckInActivity)
                // The coder is destroyed here on success; failure paths destroy it before returning.
                mCoder.destroy()
            }

            override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult) {}
        })
        // Full-width commas are removed from the detail address before geocoding; a null order
        // leaves both city and address null.
        mCoder.geocode(GeoCodeOption().city(orderBean?.order_contact_city)
            .address(orderBean?.order_contact_address_detail?.
                replace("，","")))

    }

    //初始化地图
    private fun initBaiduMap() {
        // Only stored here; the orientation listener is registered in onResume.
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mBaiduMap = findViewById<MapView>(R.id.mapview).map
        mBaiduMap?.mapType = 1
        // 开启定位图层
        mBaiduMap?.isMyLocationEnabled = true
        //隐藏缩放控件
        val child = findViewById<MapView>(R.id.mapview).getChildAt(1)
        // The type check means nothing is hidden if the MapView's second child is some other view.
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        findViewById<MapView>(R.id.mapview).showZoomControls(false)
    }


    /**
     * Called at the start of every fix update; clearing the map first stops markers and circles
     * piling up every 10 s.
     */
    private fun setCircleOptions() {
        if (mDestinationPoint == null) {
            return
        }
        //修改地图覆盖物（圆）
        val markerOptions = CircleOptions()
            .fillColor(0x3057FFF8)
            .center(mDestinationPoint)
            .stroke(Stroke(1, -0x43000001))
            .radius(DISTANCE)
        // clear removes every overlay, including the markers added by earlier fixes, so the circle
        // must be drawn before the new marker.
        mBaiduMap?.clear()
        mBaiduMap?.addOverlay(markerOptions)
    }

    /**
     * 给定位客户端对象设置定位参数
     */
    fun getLocationClientOption() {
        // Builds a fresh option set and a new client each time; it is called once per successful
        // geocode.
        mOption = LocationClientOption()
        mOption?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy) //设置定位模式为高精度
        mOption?.setCoorType("bd09ll") //设置返回的定位结果坐标系
        val span = 10000
        // A fix every 10000 ms, so the map, distance and button refresh about every ten seconds.
        mOption?.setScanSpan(span) //设置发起定位请求的间隔(毫秒)
        mOption?.setIsNeedAddress(true) //设置是否需要地址信息
        mOption?.setIsNeedLocationDescribe(true) //设置是否需要地址描述
        mOption?.setNeedDeviceDirect(true) //设置是否需要设备方向结果
        mOption?.setLocationNotify(true) //设置是否当gps有效时按照1S1次频率输出GPS结果
        mOption?.setIgnoreKillProcess(true) //设置是否在stop的时候杀死定位SDK的进程
        // This second call overrides the true set a few lines above, so the final value is false.
        mOption?.setIsNeedLocationDescribe(false) //设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        mOption?.setIsNeedLocationPoiList(false) //设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        mOption?.SetIgnoreCacheException(false) //设置是否收集CRASH信息
        mOption?.setOpenGps(true) //设置是否开启Gps定位
        mOption?.setIsNeedAltitude(false) //设置定位时是否需要海拔信息


        try {//初始化定位客户端对象
            // Any exception while creating or starting the client is only logged, which leaves no
            // location updates.
            client = LocationClient(this)
            client?.setLocOption(mOption)
            //注册定位监听
            client?.registerLocationListener(bdAbstractLocationListener)
            //开启定位
            client?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 百度map sdk定位client的监听
     */
    private var bdAbstractLocationListener: BDAbstractLocationListener? = object : BDAbstractLocationListener() {
        // Fixes are stored and drawn as the "my location" dot here, while the range check is
        // handed to mHandler.
        override fun onReceiveLocation(location: BDLocation) {
            mCurrentLat = location.latitude
            mCurrentLon =  location.longitude
            // Uses the last sensor heading so the arrow keeps pointing the same way when the
            // position changes.
            locData = MyLocationData.Builder()
                .direction(mCurrentDirection.toFloat())
                .latitude(location.latitude)
                .longitude(location.longitude).build()
            mBaiduMap?.setMyLocationData(locData)
            mBaiduMap?.setMyLocationConfiguration(
                MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true,
                    null))
            // The fix travels as msg.obj; handleMessage casts it back to BDLocation.
            val msg = Message()
            msg.obj = location
            mHandler.sendMessage(msg)
        }
    }

    /**
     * initHandler
     */
    private var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val bdLocation = msg.obj as BDLocation
            val data = LatLng(bdLocation.latitude, bdLocation.longitude)
            // Runs first because it clears the map; the text window and marker below are then
            // drawn on top.
            setCircleOptions()
            mDistance = DistanceUtil.getDistance(mDestinationPoint, data)
            // Inclusive test: exactly 1000 m still counts as inside, matching onClick's check.
            if (mDistance <= DISTANCE) {
                //距离小于指定距离，允许签到
                setTextOption(mDestinationPoint, "您已在目标范围内", "#2cbcfb")
                setMarkerOptions(mDestinationPoint, R.mipmap.arrive_icon)

                findViewById<TextView>(R.id.arriver_bt).setBackgroundResource(R.drawable.checkin_shape)
                findViewById<TextView>(R.id.arriver_bt).text = "立即签到"
                findViewById<TextView>(R.id.arriver_bt).setTextColor(
                    ContextCompat.getColor(
                        this@OrderCheckInActivity,
                        R.color.white
                    )
                )
                findViewById<TextView>(R.id.arriver_bt).textSize = 18f
                // The location layer is switched off inside the range and back on outside it.
                mBaiduMap!!.isMyLocationEnabled=false
            } else {
                //距离大于指定距离，不允许签到
                setTextOption(data, "您不在目标范围之内", "#FF6C6C")
                setMarkerOptions(mDestinationPoint, R.mipmap.restaurant_icon)

                findViewById<TextView>(R.id.arriver_bt).setBackgroundResource(R.drawable.checkin_not_shape)
                findViewById<TextView>(R.id.arriver_bt).text = "未到签到范围"
                findViewById<TextView>(R.id.arriver_bt).setTextColor(
                    ContextCompat.getColor(
                        this@OrderCheckInActivity,
                        R.color.color_t3
                    )
                )
                findViewById<TextView>(R.id.arriver_bt).textSize = 16f
                mBaiduMap!!.isMyLocationEnabled=true
            }
            // The distance is truncated, so 999.9 m shows as 999.
            findViewById<TextView>(R.id.distance_tv).text =
                "距离目的地：${mDistance.toInt()}米"
            // Called last because getZoomScale also updates mCenterPos, which the camera move
            // uses.
            setMapZoomScale(data)
        }
    }


    /**
     * @param destinationLatLng 目的地
     * @param text              文字内容
     */
    private fun setTextOption(destinationLatLng: LatLng?, text: String, color: String) {
        if (destinationLatLng == null) {
            return
        }

        // A new TextView is built for every fix and shown as the map's info window, 170 px above
        // the point.
        var textView = TextView(applicationContext)
        textView.setBackgroundResource(R.mipmap.map_textbg)
        textView.setPadding(0, 23, 0, 0)
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        textView.text = text
        textView.setTextColor(Color.parseColor(color))
        val point = destinationLatLng

        mInfoWindow = InfoWindow(textView, point, 170)
        mBaiduMap?.showInfoWindow(mInfoWindow)
    }

    /**
     * @param latLng       地图标记物
     * @param resourceInco 图标id
     */
    private fun setMarkerOptions(latLng: LatLng?, resourceInco: Int) {
        if (latLng == null) {
            return
        }
        val bitmap = BitmapDescriptorFactory
            .fromResource(resourceInco)
        val option = MarkerOptions()
            .position(latLng)
            .icon(bitmap)
        // Markers are only added here; they are removed by the clear in setCircleOptions on the
        // next fix.
        mBaiduMap?.addOverlay(option)

    }

    /**
     * 根据当前位置调整地图中心与比例尺
     */
    private fun setMapZoomScale(currentPoint: LatLng?) {
        // With a destination the camera centres on the midpoint stored in mCenterPos, so
        // getZoomScale must run before it is read.
        if (mDestinationPoint == null) {
            mZoomScale = getZoomScale(currentPoint)
            val update = MapStatusUpdateFactory
                .newLatLngZoom(currentPoint, mZoomScale)
            mBaiduMap?.animateMapStatus(update)
        } else {
            mZoomScale = getZoomScale(currentPoint)
            val update = MapStatusUpdateFactory
                .newLatLngZoom(mCenterPos, mZoomScale)
            mBaiduMap?.animateMapStatus(update)
        }
    }


    /**
     * @param currentPoint
     * @return 当前位置与目的地确定比例尺
     */
    private fun getZoomScale(currentPoint: LatLng?): Float {
        //构造脚标
        val longitudeList = ArrayList<Double>()
        val latitudeList = ArrayList<Double>()

        // The lists hold at most two entries, the current point and the destination, so the min
        // and max form their bounding box.
        if (currentPoint != null) {
            longitudeList.add(currentPoint.longitude)
            latitudeList.add(currentPoint.latitude)
        }
        if (mDestinationPoint != null) {
            longitudeList.add(mDestinationPoint!!.longitude)
            latitudeList.add(mDestinationPoint!!.latitude)
        }

        // With neither point present both lists are empty and this index throws.
        var maxLongiude = longitudeList[0]
        var minLongiude = longitudeList[0]
        var maxLatitude = latitudeList[0]
        var minLatitude = latitudeList[0]

        for (i in longitudeList.indices) {
            maxLongiude = Math.max(maxLongiude, longitudeList[i])
            minLongiude = Math.min(minLongiude, longitudeList[i])
        }
        for (i in latitudeList.indices) {
            maxLatitude = Math.max(maxLatitude, latitudeList[i])
            minLatitude = Math.min(minLatitude, latitudeList[i])
        }
        //两点间距离
        val distance = getDistance(LatLng(maxLatitude, maxLongiude), LatLng(minLatitude, minLongiude)).toInt()
        // Side effect used by setMapZoomScale: the centre of the box.
        mCenterPos = LatLng((maxLatitude + minLatitude) / 2, (maxLongiude + minLongiude) / 2)
        val level = intArrayOf(2500000, 2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000, 5000, 2000, 1000, 500, 100, 50, 20, 0)
        var i = 0
        // Finds the first level smaller than the distance. For 1500 m, entries down to 2000 are
        // not smaller and 1000 is at index 12, giving 16. For 30 m the index is 16, giving 20.
        while (i < level.size) {
            if (level[i] < distance) {
                break
            }
            i++
        }
        // If no level is smaller (distance 0 or -1), the loop ends at 18 and the zoom is 22; at
        // most 2500000 m it is 4.
        return i.toFloat() + 4

    }

    /**
     * @param latLng
     * @param mLatLng
     * @return 两点之间物理距离(米)
     */
    private fun getDistance(latLng: LatLng?, mLatLng: LatLng?): Double {
        // -1.0 is the value returned for a missing point or a failed projection.
        var distance = -1.0
        if (latLng == null || mLatLng == null) {
            return distance
        }
        // Both coordinates are projected to map points, and the distance is measured between those
        // points.
        val point = CoordUtil.ll2point(latLng)
        val mPoint = CoordUtil.ll2point(mLatLng)
        if (point != null && mPoint != null) {
            distance = CoordUtil.getDistance(point, mPoint)
        }
        return distance
    }

    override fun onSensorChanged(event: SensorEvent) {
        //方向传感器控制定位方向的更新
        val x = event.values[SensorManager.DATA_X].toDouble()
        // 与上次记录方向偏差超过1度才作更新
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = x.toInt()
            // Rebuilt with the stored position so only the heading changes; before the first fix
            // this places the dot at 0,0.
            locData = MyLocationData.Builder().direction(mCurrentDirection.toFloat())
                .latitude(mCurrentLat)
                .longitude(mCurrentLon).build()
            mBaiduMap!!.setMyLocationData(locData)
        }
        lastX = x
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    override fun setContentView(): Int {
        return R.layout.activity_checkin_map
    }

    override fun setTitle(): String {
        return "工单签到"
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.arriver_bt) {
            // Uses the same inclusive 1000 m test as the handler; before any fix mDistance is
            // 1001, so it fails.
            if (mDistance <= DISTANCE) { //否则不允许签到
                checkIn()
            } else {
                ToastUtil.show("签到失败,不在签到范围内")
            }
        } else if (v?.id == R.id.tv_re_location) {
            // Re-runs the permission request, which then calls requestLocation for a fresh fix.
            initPermission()
        }
    }

    private fun checkIn() {
        // Sends the token, the order id, and the position as "latitude,longitude" built from the
        // last fix.
        ApiGo.createApi()
            .maintainWorkerCheckin(
                UserManager.getToken(),
                orderBean!!.order_id.toString(),
                mCurrentLat.toString() + "," + mCurrentLon.toString()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this@OrderCheckInActivity, true) {
                override fun onSuccess(data: String?, msg: String?, code: String?) {
                    ToastUtil.show("签到成功")
                    // The "update_order" event is posted before finish so other screens can
                    // refresh the order.
                    val eventData = EventData()
                    eventData.action="update_order"
                    EventBus.getDefault().post(eventData)
                    finish()
                }


                override fun onFailure(code: Int, msg: String?) {
                    ToastUtil.show(msg)
                }
            })
    }

    override fun onDestroy() {
        // The listener is detached before the client is stopped so that no fix arrives while the
        // map is being destroyed.
        if (bdAbstractLocationListener != null) {
            //移除定位监听
            client?.unRegisterLocationListener(bdAbstractLocationListener)
        }
        // The client is null when geocoding never succeeded, so it is stopped only if it exists
        // and is running.
        if (client != null && client!!.isStarted) {
            client?.stop()
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        findViewById<MapView>(R.id.mapview)?.onDestroy()
        // Assumes registerBroadcast ran in initView; super.onDestroy is called last, after the map
        // and receiver are released.
        unregisterReceiver(mReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        findViewById<MapView>(R.id.mapview).onResume()
        //为系统的方向传感器注册监听器
        mSensorManager?.registerListener(this,
            mSensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION),
            SensorManager.SENSOR_DELAY_UI)

    }

    override fun onPause() {
        super.onPause()
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        findViewById<MapView>(R.id.mapview).onPause()
    }

    override fun onStop() {
        super.onStop()
        // Stops heading updates once the screen is hidden.
        mSensorManager?.unregisterListener(this)
    }

    /**
     * 注册广播监听，监听 SDK key 验证以及网络异常广播
     */
    private fun registerBroadcast(){

        // These action strings must match the broadcasts the map SDK sends for its key check and
        // network state.
        val iFilter = IntentFilter()
        iFilter.addAction("permission check ok")
        iFilter.addAction("permission check error")
        iFilter.addAction("network error")
        mReceiver = SDKReceiver()
        registerReceiver(mReceiver, iFilter)
    }


    inner class SDKReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val s: String
            val action = intent.action
            // Unknown actions map to an empty string, which ends up as an empty toast.
            s = when (action) {
                "network error" -> "网络出错"
                "permission check error" -> {
                    ("key 验证出错! 错误码 :" + intent.getIntExtra("error_code", 0)
                            + " ; 请在 AndroidManifest.xml 文件中检查 key 设置")
                }
                "permission check ok" -> "key 验证成功! 功能可以正常使用"
                else -> ""
            }


            // The network and key-error texts both contain this character, so they get a dialog;
            // the success text gets a short toast.
            if (s.contains("错")) {
                //构建Bulider
                val builder = AlertDialog.Builder(context)
                builder.setTitle("提示") //设置标题
                builder.setMessage(s) //设置内容
                builder.setPositiveButton("确定", null)
                builder.setNegativeButton("关闭", null)
                //显示对话框
                builder.show()
            } else {
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
            }

        }
    }

    companion object {

        /**
         * Passes the order as a Serializable under "order_bean", the key initView reads.
         */
        fun forward(context: Context, bean: OrderBean) {
            val intent = Intent(context, OrderCheckInActivity::class.java)
            intent.putExtra("order_bean", bean as Serializable)
            context.startActivity(intent)
        }
    }
}
