/*
 * Two values feed the map. mDestination is set once, from the order's coordinates or the
 * geocoder's answer, and mCurrent is set by each location fix. Because they arrive in any order,
 * both setters end in showRoute(), which clears the map and draws whatever is known so far. The
 * map, location client and geocoder are kept in fields so onDestroy can release them, and the
 * MapView receives the activity's resume, pause and destroy calls.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.widget.TextView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.utils.DistanceUtil
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.IdentifyBean
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.ToastUtil

import java.util.Locale

/**
 * 路线规划：shows on the map where the worker is and where the customer of the order ("orderInfo")
 * or of the appraisal order ("identifyOrderInfo") is, and how far apart they are. The customer's
 * place is the order's coordinates when it has them, otherwise its address looked up by the
 * geocoder.
 */
class RoutePlanActivity : BaseHasTitleActivity() {

    private var mBaiduMap: BaiduMap? = null
    private var mLocationClient: LocationClient? = null
    private var mGeoCoder: GeoCoder? = null
    private var mDestination: LatLng? = null
    private var mCurrent: LatLng? = null

    override fun setTitle(): String {
        return "路线规划"
    }

    override fun setContentView(): Int {
        return R.layout.activity_route_plan
    }

    override fun initView() {
        // The map SDK is initialized before the base setup runs and before the MapView is looked
        // up.
        SDKInitializer.initialize(applicationContext)
        super.initView()
        mBaiduMap = findViewById<MapView>(R.id.mv_route_plan).map
        mBaiduMap?.mapType = BaiduMap.MAP_TYPE_NORMAL
        mBaiduMap?.isMyLocationEnabled = true
    }

    override fun initData() {
        val orderBean = intent.getSerializableExtra("orderInfo") as OrderBean?
        val identifyBean = intent.getSerializableExtra("identifyOrderInfo") as IdentifyBean?
        when {
            orderBean != null -> {
                val address = (orderBean.order_contact_province ?: "") + (orderBean.order_contact_city ?: "") +
                        (orderBean.order_contact_community ?: "") + (orderBean.order_contact_address_detail ?: "")
                findViewById<TextView>(R.id.tv_route_address).text = "客户地址：$address"
                // Coordinates count as missing only when both are 0.0; for example, latitude 0.0
                // with longitude 116.4 is still used as given.
                if (orderBean.order_contact_address_latitud != 0.0 || orderBean.order_contact_address_longitud != 0.0) {
                    onDestination(LatLng(orderBean.order_contact_address_latitud, orderBean.order_contact_address_longitud))
                } else {
                    // The geocoder gets only the city and the detail address, not the province or
                    // community.
                    geocode(orderBean.order_contact_city, orderBean.order_contact_address_detail)
                }
            }
            identifyBean != null -> {
                findViewById<TextView>(R.id.tv_route_address).text = "鉴定地址：" + (identifyBean.address ?: "")
                // No city is passed for an appraisal address, so the lookup rests on the address
                // text alone.
                geocode(null, identifyBean.address)
            }
            else -> {
                ToastUtil.show("没有客户地址")
                finish()
                return
            }
        }
        // Location starts only after a destination source has been chosen; the branch without an
        // address returns before reaching this.
        startLocation()
    }

    /**
     * The coder is kept in mGeoCoder so onDestroy can destroy it. A failed or empty lookup writes
     * a message into the distance line and leaves mDestination unset, so no distance follows.
     */
    private fun geocode(city: String?, address: String?) {
        val coder = GeoCoder.newInstance()
        mGeoCoder = coder
        coder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                if (result == null || result.location == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    findViewById<TextView>(R.id.tv_route_distance).text = "未能找到客户地址的位置"
                    return
                }
                onDestination(result.location)
            }

            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {}
        })
        // Full-width commas are stripped from the address before geocoding.
        coder.geocode(GeoCodeOption().city(city).address(address?.replace("，", "")))
    }

    private fun startLocation() {
        val option = LocationClientOption()
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        option.setCoorType("bd09ll")
        option.setIsNeedAddress(true)
        option.setOpenGps(true)
        val client = LocationClient(this)
        mLocationClient = client
        client.setLocOption(option)
        client.registerLocationListener(object : BDAbstractLocationListener() {
            // Each fix replaces mCurrent and redraws; the client runs until onDestroy stops it.
            override fun onReceiveLocation(location: BDLocation) {
                mCurrent = LatLng(location.latitude, location.longitude)
                showRoute()
            }
        })
        client.start()
    }

    private fun onDestination(latLng: LatLng) {
        mDestination = latLng
        showRoute()
    }

    /**
     * Redraws both points; the distance shows once both are known.
     */
    private fun showRoute() {
        // Before initView has set the map there is nothing to draw on.
        val map = mBaiduMap ?: return
        // Clearing first keeps one marker per point when fixes repeat.
        map.clear()
        mCurrent?.let {
            map.addOverlay(MarkerOptions().position(it).icon(BitmapDescriptorFactory.fromResource(R.mipmap.arrive_icon)))
        }
        mDestination?.let {
            map.addOverlay(MarkerOptions().position(it).icon(BitmapDescriptorFactory.fromResource(R.mipmap.restaurant_icon)))
            // The camera centers on the customer's place at zoom 15, not on the worker.
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(it, 15f))
        }
        val from = mCurrent
        val to = mDestination
        if (from != null && to != null) {
            val meters = DistanceUtil.getDistance(from, to)
            // 1000 m or more is shown in kilometres with one decimal, e.g. 2340 m gives "2.3 公里";
            // anything less is shown in whole metres with the fraction cut off, e.g. 999.9 m gives
            // "999 米".
            findViewById<TextView>(R.id.tv_route_distance).text = if (meters >= 1000) {
                String.format(Locale.CHINA, "距离客户约 %.1f 公里", meters / 1000)
            } else {
                String.format(Locale.CHINA, "距离客户约 %d 米", meters.toInt())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The MapView is told of each resume, pause and destroy so it can run and release its map
        // drawing.
        findViewById<MapView>(R.id.mv_route_plan).onResume()
    }

    override fun onPause() {
        findViewById<MapView>(R.id.mv_route_plan).onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Location, geocoder and map view are released before the base teardown.
        mLocationClient?.stop()
        mGeoCoder?.destroy()
        findViewById<MapView>(R.id.mv_route_plan).onDestroy()
        super.onDestroy()
    }
}
