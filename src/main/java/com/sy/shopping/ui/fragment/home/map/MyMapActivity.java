/*
 * Shows a store map screen in several stages. First comes a one-time privacy consent kept in
 * preferences, then the location permissions, and then the AMap location client starts; a
 * successful fix centres the map and runs a district search for the current city, whose
 * sub-districts are drawn as labelled circle markers. Tapping a district marker clears the map and
 * runs paged POI searches in that district by adcode, and onPoiSearched adds each result, with its
 * distance from the last fix, to the list adapter and puts a marker on the map. List callbacks
 * either move the camera to a marker or open a popup whose two buttons pass the destination to
 * external map apps as a URI. aMap stays null until sendPremission has obtained it, and the map
 * view is sent every lifecycle call.
 */
package com.sy.shopping.ui.fragment.home.map;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mob.MobSDK;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.utils.permission.PermissionReq;
import com.sy.shopping.base.utils.permission.PermissionResult;
import com.sy.shopping.ui.adapter.MyMapAdapter;
import com.sy.shopping.ui.bean.MyMapBean;
import com.sy.shopping.ui.presenter.MyMapPresenter;
import com.sy.shopping.ui.view.MyMapView;
import com.sy.shopping.widget.PrivacyPopup;
import com.sy.shopping.widget.SimpleWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is injected through the annotation, and the activity implements each listener
 * interface itself, so it passes `this` as the callback to the map, the POI search, the adapter
 * and both popups.
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_my_map)
public class MyMapActivity extends BaseActivity<MyMapPresenter> implements MyMapView, AMap.OnMarkerClickListener,
        PoiSearch.OnPoiSearchListener, MyMapAdapter.MyMapClickListener , SimpleWindow.PopupClickListener, PrivacyPopup.PopupClickListener{
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.img_finish)
    ImageView img_finish;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Kept so that mapview.onCreate can run later in sendPremission, which may only be reached
     * after the privacy popup is agreed, long after initView has returned.
     */
    private Bundle savedInstanceState;
    /**
     * Null until sendPremission calls getMap; the null checks there keep a second location client
     * from being built if that method runs again.
     */
    private AMap aMap;
    /**
     * Holds the latest location callback result, even a failed one; the close button and the
     * distance calculation in onPoiSearched read coordinates from it.
     */
    private AMapLocation aMapLocation;
    /**
     * The latest district POI query; onPoiSearched compares each result's query with it and
     * ignores answers to older queries.
     */
    private PoiSearch.Query query;
    private MyMapAdapter adapter;
    private SimpleWindow simpleWindow;
    private PrivacyPopup privacyPopup;

    @OnClick({R.id.img_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_finish:
                // Closing the list hides it, removes all markers and redraws the district circles
                // from the stored fix, so it relies on the listener having stored a location
                // first.
                ll_bottom.setVisibility(View.GONE);
                aMap.clear(true);
                getLocationData(aMapLocation);
                break;

        }

    }

    /**
     * Declining withdraws map SDK consent and closes the screen; nothing is saved, so the popup
     * appears again on the next visit.
     */
    @Override
    public void cancel() {
        privacyPopup.dismiss();
        MapsInitializer.updatePrivacyAgree(this, false);
        finish();
    }
    /**
     * Saves the "mapAgree" flag so that initView skips the popup next time, reports consent to
     * both SDKs, and only then continues to the permission step.
     */
    @Override
    public void agree() {
        privacyPopup.dismiss();
        getPreUtils().put("mapAgree", true);
        MapsInitializer.updatePrivacyAgree(this, true);
        MobSDK.submitPolicyGrantResult(true, null);
        // 进行隐私检查及定位鉴权
        sendPremission();
    }
    /**
     * Creates the map view first because getMap needs it. On API 23 and above it asks for the
     * runtime permissions; otherwise it initialises at once, and both paths run the same setup
     * only while aMap is null.
     */
    private void sendPremission() {
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapview.onCreate(savedInstanceState);
        //高德地图权限
        if (Build.VERSION.SDK_INT >= 23 && isNeedCheck) {
            PermissionReq.with(this)
                    .permissions(needPermissions)
                    .result(new PermissionResult() {
                        @Override
                        public void onGranted() {
                            // Guards against a repeated grant building a second location client.
                            if (aMap == null) {
                                aMap = mapview.getMap();
                                // The loading indicator stays up until the first location callback
                                // hides it.
                                showLoading();
                                initLocation();
                                startLocation();
                            }
                        }

                        @Override
                        public void onDenied() {
                            // On denial no location is started, and the settings dialog is the
                            // only way forward.
                            showMissingPermissionDialog();
                        }
                    })
                    .request();

        } else if (aMap == null) {
            aMap = mapview.getMap();
            showLoading();
            initLocation();
            startLocation();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView();
        this.savedInstanceState = savedInstanceState;
        initTitle("门店导航");
        if(!getPreUtils().getBoolean("mapAgree", false)){
            // Posted to the view queue because showAtLocation needs the anchor view attached to a
            // window, which is not yet true while the activity is being created.
            ll_content.post(new Runnable() {
                @Override
                public void run() {
                    // Records that the privacy text was shown and includes the policy, before
                    // agree or cancel report the user's choice.
                    MapsInitializer.updatePrivacyShow(MyMapActivity.this, true, true);
                    privacyPopup = new PrivacyPopup(MyMapActivity.this, MyMapActivity.this,MyMapActivity.this);
                    privacyPopup.showAtLocation(ll_content, Gravity.CENTER, 0, 0);
                }
            });
        }else {
            sendPremission();
        }

    }

    /**
     * MapView needs the activity lifecycle forwarded to it; the null checks cover calls made
     * before the views are bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapview != null) {
            mapview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapview != null) {
            mapview.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapview != null) {
            mapview.onSaveInstanceState(outState);
        }
    }

    /**
     * Also destroys the location client, so that it stops delivering callbacks to a finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mapview) {
            mapview.onDestroy();
        }
        destroyLocation();

    }
    /**
     * The dialog cannot be dismissed, so the user must either close the screen or open system
     * settings; each Throwable catch only prints the failure.
     */
    private void showMissingPermissionDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        finish();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            // 设置肯定按钮
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startAppSettings();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setCancelable(false);
            builder.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * 启动应用的设置
     *
     */
    private void startAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The list passed to PermissionReq; background location is requested through the string
     * constant below.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            BACK_LOCATION_PERMISSION
    };

    /**
     * Gates the runtime permission request in sendPremission.
     */
    private boolean isNeedCheck = true;
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Static, so it is set during class initialisation, before the instance initialiser of
     * needPermissions reads it; the array therefore holds the string and not null.
     */
    private static String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * 定位服务类。此类提供单次定位、持续定位、地理围栏、最后位置相关功能
     */
    private AMapLocationClient locationClient = null;

    /**
     * 定位参数配置
     */
    private AMapLocationClientOption locationOption = null;

    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        // startLocation turns on single-shot mode through resetOption, so this normally fires once
        // for each start.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            hideLoading();
            if (amapLocation != null) {
                // Stored before the error code is checked, so later readers may see a failed fix.
                aMapLocation = amapLocation;
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (amapLocation.getErrorCode() == 0) {
                    // An error code of 0 means success; only then is the camera moved and the
                    // district search run.
                    getLocationData(amapLocation);
                } else {
                    showToast("定位失败");
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                }
            } else {
                showToast("定位失败");
            }
        }
    };

    /**
     * Builds the client on the application context and attaches the listener, then sets up the
     * map's own location layer with a custom icon, locate type and a 2000 ms interval. It needs
     * aMap set, and that holds because it is called only after getMap.
     */
    private void initLocation() {
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            //通过AMapLocationClientOption对象设置定位参数
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
            MyLocationStyle style = new MyLocationStyle();
            style.interval(2000);
            style.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.my_location_icon));
            aMap.setMyLocationStyle(style);
            aMap.setMyLocationEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default option: battery-saving, continuous at 2000 ms, with address, a 30 s HTTP timeout and
     * cached fixes. setLocationProtocol is static, so it applies to every client in the process,
     * not just this option.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，设置定位模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //可选，设置是否gps优先
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        //可选，设置定位间隔
        mOption.setInterval(2000);
        //可选，设置是否返回逆地理地址信息
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位
        mOption.setOnceLocation(false);
        //可选，设置是否等待设备wifi刷新
        mOption.setOnceLocationLatest(false);
        // 设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置是否使用传感器
        mOption.setSensorEnable(false);
        //可选，设置是否开启wifi扫描
        mOption.setWifiScan(true);
        //可选，设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        //可选，设置逆地理信息的语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    /**
     * Zooms to level 10.5 and animates to the fix, then runs an asynchronous district search by
     * city name. Its listener fires later and passes each returned district's sub-districts to
     * drawCircle.
     */
    private void getLocationData(AMapLocation amapLocation) {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10.5f));
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
        try {
            DistrictSearch search = new DistrictSearch(context);
            DistrictSearchQuery query = new DistrictSearchQuery();
            query.setKeywords(amapLocation.getCity());//传入关键字
            query.setShowBoundary(true);//是否返回边界值
            search.setQuery(query);
            search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                @Override
                public void onDistrictSearched(DistrictResult districtResult) {
                    // Any code other than success draws nothing and reports nothing.
                    if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                        List<DistrictItem> districtItem = districtResult.getDistrict();
                        for(DistrictItem d:districtItem){
                            drawCircle(d.getSubDistrict());
                        }
                    }
                }
            });
            search.searchDistrictAnsy();//开始搜索
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在各下级区域中心画圆形标记
     */
    private void drawCircle(List<DistrictItem> districtItem) {

        for (int i = 0; i < districtItem.size(); i++) {
            LatLng latLng = new LatLng(districtItem.get(i).getCenter().getLatitude(), districtItem.get(i).getCenter().getLongitude());
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.draggable(false);//设置Marker不可拖动
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(districtItem.get(i).getName());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The radius is converted to pixels; at density 3.0 that is 300 px, giving a 600 x 600
            // bitmap.
            Drawable textDrawable = new BitmapDrawable(null, drawCircle(dp2px(context, 100), Color.argb(255, 189, 209, 100)));
            textView.setBackgroundDrawable(textDrawable);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(textView);
            markerOption.icon(bitmap);
            markerOption.setFlat(true);//设置marker平贴地图效果
            aMap.addMarker(markerOption).setObject(districtItem.get(i));
        }
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * drawArc over a full 360 degrees with useCenter fills a disc inside the square, and ARGB_8888
     * leaves the corners transparent.
     */
    private Bitmap drawCircle(int radius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        paint.setColor(color);
        canvas.drawArc(rectF, 0, 360, true, paint);
        return bitmap;
    }
    /**
     * Adding 0.5 before the int cast rounds to nearest: 33 dp at density 1.5 gives 49.5 + 0.5 = 50
     * px.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 重新设置定位参数
     *
     */
    private void resetOption() {
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        // 设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(true);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(true);

        // 设置是否单次定位
        locationOption.setOnceLocation(true);

        //设置是否等待wifi刷新
        locationOption.setOnceLocationLatest(true);
        //设置是否使用传感器
        locationOption.setSensorEnable(true);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(3000L);

        try {
            // 设置网络请求超时时间
            locationOption.setHttpTimeOut(3000L);
        } catch (Throwable e) {

            e.printStackTrace();
        }
    }
    /**
     * 开始定位
     *
     */
    private void startLocation() {
        try {
            //设置定位参数
            resetOption();
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();   //启动定位
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        try {
            // 停止定位
            locationClient.stopLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁定位
     *
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected MyMapPresenter createPresenter() {
        return new MyMapPresenter(this);
    }

    /**
     * 1-based page number of the current POI search, reset to 1 on every district tap.
     */
    private int curentNum = 1;

    @Override
    public boolean onMarkerClick(Marker marker) {
        curentNum = 1;
        DistrictItem item = (DistrictItem) marker.getObject();
        aMap.clear(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13f));
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(item.getCenter().getLatitude(), item.getCenter().getLongitude())));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyMapAdapter(context, this);
        recyclerView.setAdapter(adapter);
        // Replacing the field makes any answers still pending for the previous district fail the
        // equality check in onPoiSearched.
        query = new PoiSearch.Query("座上客", "", item.getAdcode());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个表示区域编码
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(curentNum);//设置查询页码
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();// 异步搜索
        } catch (AMapException e) {
            e.printStackTrace();
        }
        showLoading();
        return true;
    }

    private List<MyMapBean> data;
    private MyMapBean myMapBean;

    /**
     * On success for the current query, page 1 starts a new list. Each POI gets a marker and a
     * bean whose distance is the straight-line metres from the last fix, and the whole list goes
     * to the adapter after every page.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        hideLoading();
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    if (curentNum == 1) {
                        data = new ArrayList<>();
                    }
                    if (poiItems != null && poiItems.size() > 0) {
                        // The markers are returned in the same order as poiItems, so
                        // markers.get(j) belongs to poiItems.get(j).
                        List<Marker> markers = setMarker(poiItems);
                        for (int j = 0; j < poiItems.size(); j++) {
                            //前者为当前位置
                            LatLng latLng1 = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                            //后者为目的地
                            LatLng latLng2 = new LatLng(poiItems.get(j).getLatLonPoint().getLatitude(), poiItems.get(j).getLatLonPoint().getLongitude());
                            float v = AMapUtils.calculateLineDistance(latLng1, latLng2);
                            myMapBean = new MyMapBean();
                            myMapBean.setName(poiItems.get(j).getTitle());
                            myMapBean.setAddress(poiItems.get(j).getProvinceName() + poiItems.get(j).getCityName() + poiItems.get(j).getAdName() + poiItems.get(j).getSnippet());
                            myMapBean.setTel(poiItems.get(j).getTel());
                            myMapBean.setMarker(markers.get(j));
                            myMapBean.setDistance(v);
                            data.add(myMapBean);
                        }
                        // A page of 25 or more is treated as possibly not the last, so the next
                        // page is requested. For example, a first page of 30 leads to page 2, and
                        // a page 2 of 12 stops there; results are appended because data is only
                        // reset on page 1.
                        if (poiItems.size() >= 25) {
                            curentNum++;
                            query.setPageSize(30);// 设置每页最多返回多少条poiitem
                            query.setPageNum(curentNum);//设置查询页码
                            try {
                                PoiSearch poiSearch = new PoiSearch(this, query);
                                poiSearch.setOnPoiSearchListener(this);
                                poiSearch.searchPOIAsyn();// 异步搜索
                            } catch (AMapException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    // Shown after every page, even when the page came back empty.
                    ll_bottom.setVisibility(View.VISIBLE);
                    adapter.setData(data);
                }
            }
        }

    }

    /**
     * Adds plain markers with title and snippet and returns them in input order. It then replaces
     * the click listener, so a POI marker tap only centres the map and shows the info window
     * instead of starting a district search; with a null info window adapter the map uses its
     * default window.
     */
    private List<Marker> setMarker(final List<PoiItem> data) {
        List<Marker> markers = new ArrayList<>();
        for (int j = 0; j < data.size(); j++) {
            Marker poiMarker = aMap.addMarker(new MarkerOptions().position(
                    new LatLng(data.get(j).getLatLonPoint().getLatitude(), data.get(j).getLatLonPoint().getLongitude())));
            poiMarker.setTitle(data.get(j).getTitle());
            poiMarker.setSnippet(data.get(j).getSnippet());
            markers.add(poiMarker);
        }
        AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                marker.showInfoWindow();
                return true;
            }
        };
        aMap.setOnMarkerClickListener(listener);
        aMap.setInfoWindowAdapter(null);
        return markers;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * A list row tap behaves the same as tapping that row's POI marker.
     */
    @Override
    public void onMyMapClick(Marker marker) {
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    /**
     * Opens a popup holding the destination; its top and bottom buttons come back through
     * onTopClick and onBottomClick.
     */
    @Override
    public void onLocation(LatLng latLng, String name) {
        simpleWindow = new SimpleWindow(this, context, this,latLng,name);
        simpleWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        simpleWindow.showAtLocation(mapview, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onTopClick(LatLng latLng, String name) {
        openGaoDeMap(latLng.latitude,latLng.longitude,name);
    }

    @Override
    public void onBottomClick(LatLng latLng, String name) {
        openBaiduMap(latLng.latitude,latLng.longitude,name);
    }

    /**
     * 跳转高德地图
     *
     * @param dlat  终点位置纬度
     * @param dlon  终点位置经度
     * @param dname 终点位置名称
     */
    private void openGaoDeMap(double dlat, double dlon, String dname) {
        boolean hasInstalled = checkMapAppsIsExist(this, "com.autonavi.minimap");
        if (hasInstalled) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            Uri uri = Uri.parse("androidamap://route?"
                    + "sourceApplication="
                    + getString(R.string.app_name)
                    + "&sname="
                    + "我的位置"
                    + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname) + "&dev=0&m=0&t=1");
            intent.setData(uri);
            startActivity(intent);
        } else {
            showToast("高德地图未安装");
        }
    }

    /**
     * Builds a direction URI in transit mode. No package is set on the intent, so any installed
     * app that handles the scheme may receive it.
     */
    private void openBaiduMap(double dlat, double dlon, String dname) {
        boolean hasInstalled = checkMapAppsIsExist(this, "com.baidu.BaiduMap");
        if (hasInstalled) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("baidumap://map/direction?" +
                    "origin=" +
                    "我的位置" +
                    "&destination=" + "name:" + Uri.encode(dname) + "|" +
                    "latlng:" + dlat + "," + dlon + "&mode=transit" +
                    "&sy=3&index=0&target=1"));
            startActivity(intent);
        } else {
            showToast("百度地图未安装");
        }
    }

    /**
     * getPackageInfo throws when the package is not installed; the catch turns that into false.
     */
    public static boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }
}
