/*
 * Lets the user pick a place on a map and return it to the calling screen as a result. On start it
 * asks for location permission, sets up the map and a bottom sheet holding an address list, and
 * requests location fixes. The first good fix centres the map and runs a place search with the
 * location's name. Typed queries run the same search, and its results become markers on the map,
 * rows in mlist and raw entries in data1, kept index for index. Tapping a row, or the confirm
 * button for the first result, puts the chosen address, coordinates and area fields into an intent
 * under result code 2000.
 */
package com.zx.caohai.ui.map;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.hyb.library.PreventKeyboardBlockUtil;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.yinglan.scrolllayout.ScrollLayout;
import com.zx.caohai.R;
import com.zx.caohai.adapter.MapAddressAdapter;
import com.zx.caohai.bean.AdressBean;
import com.zx.caohai.constant.Constant;
import com.zx.caohai.customview.ContentRecyclerView;
import com.zx.caohai.view.OnItemClick;
import com.zx.tidalseamodule.common.base.BaseActivity;
import com.zx.tidalseamodule.common.utils.MyUtils;
import com.zx.tidalseamodule.common.view.BaseContract;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SeachMapActivity extends BaseActivity implements TencentLocationListener, OnItemClick, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.et_search)
    SearchView etSearch;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollDownLayout;
    @BindView(R.id.rlv_address)
    ContentRecyclerView rlvAddress;
    @BindView(R.id.root)
    RelativeLayout root;

    protected UiSettings mapUiSettings;
    private TencentMap tencentMap;
    /**
     * Rows shown by mapAddressAdapter. searchPoi clears and refills this list, so row i always
     * describes data1 entry i.
     */
    private List<AdressBean> mlist;

    /**
     * Raw results of the latest successful search, null until one arrives; the confirm button
     * checks for that before reading it.
     */
    private List<SearchResultObject.SearchResultData> data1;
    /**
     * Copies of the tapped result, set only in OnItemClickListener just before they are put into
     * the result intent.
     */
    private double latitude;
    private double longitude;
    private String adCode;
    private String address;

    private String province;
    private String city;
    private String district;

    private MapAddressAdapter mapAddressAdapter;

    @BindView(R.id.sbt_sure)
    SuperButton sbtSure;

    @Override
    protected void init() {

        // Fine and coarse location are requested together under request code 0; the grant and deny
        // callbacks below do nothing, so setup goes on either way.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Log.i("location", "已获取权限");
        } else {
            EasyPermissions.requestPermissions(this, "必要的权限", 0, perms);
        }
        tencentMap = mapView.getMap();
        //设置卫星地图
        tencentMap.setSatelliteEnabled(false);
        //设置实时路况
        tencentMap.setTrafficEnabled(true);
        //设置地图的最大缩放级别
        tencentMap.setMaxZoomLevel(15);


        // The adapter and its list are built only once, so a repeated call keeps the existing
        // adapter and the list it shares.
        if (mapAddressAdapter == null) {
            mlist = new ArrayList<>();
            // mlist was just created as an ArrayList, which the cast here relies on.
            mapAddressAdapter = new MapAddressAdapter(this, (ArrayList<AdressBean>) mlist, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rlvAddress.setLayoutManager(linearLayoutManager);
            rlvAddress.setAdapter(mapAddressAdapter);
        }
        // Minimum offset is 500 px, maximum is half the screen height (960 px on a 1920 px
        // screen), and the exit offset is 150 dp converted to pixels.
        scrollDownLayout.setMinOffset(500);
        scrollDownLayout.setMaxOffset((int) (ScreenUtil.getScreenHeight(this) * 0.50));
        scrollDownLayout.setExitOffset(ScreenUtil.dip2px(this, 150));
        scrollDownLayout.setIsSupportExit(true);
        scrollDownLayout.setAllowHorizontalScroll(false);
        scrollDownLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // The sheet starts in its exit position with a fully transparent background; scrolling
        // later changes that alpha through mOnScrollChangedListener.
        scrollDownLayout.setToExit();
        scrollDownLayout.getBackground().setAlpha(0);

        mbitmap = MyUtils.createBitmap(mapView);

    }

    private Bitmap mbitmap;
    /**
     * Ties the sheet background's opacity to scroll progress, inverted, so that progress 0 gives
     * alpha 255 and progress 1 gives alpha 0.
     */
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {

        @Override
        public void onChildScroll(int top) {
        }

        @Override
        public void onScrollProgressChanged(float currentProgress) {
            // Negative progress is ignored. Other values are scaled to 0..255 and clamped: 0.4
            // gives 102 and alpha 153, while 1.5 clamps to 255 and alpha 0.
            if (currentProgress >= 0) {
                float precent = 255 * currentProgress;
                if (precent > 255) {
                    precent = 255;
                } else if (precent < 0) {
                    precent = 0;
                }
                scrollDownLayout.getBackground().setAlpha(255 - (int) precent);
            }
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {

        }
    };

    @Override
    protected void initListener() {
        //初始化定位参数
        TencentLocationRequest request = TencentLocationRequest.create()
                //设置定位周期(位置监听器回调周期)为100s
                .setInterval(100000)
                .setAllowGPS(true)
                //设置开启室内定位
                .setIndoorLocationMode(true)
                .setRequestLevel(3);
        // Both the periodic and the single fresh request report to this activity on the main
        // looper, so onLocationChanged runs on the UI thread and can touch the map directly.
        Constant.mLocationManager.requestLocationUpdates(request, this, Looper.getMainLooper());
        Constant.mLocationManager.requestSingleFreshLocation(request, this, Looper.getMainLooper());
        etSearch.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the search icon searches with the text already in the box, trimmed.
                searchPoi(etSearch.getQuery().toString().trim());
            }
        });

        etSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchPoi(etSearch.getQuery().toString().trim());


                // Returning false leaves SearchView's own submit handling in place after the
                // search has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

        });
        etSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets SearchView carry out its usual close behaviour.
                return false;
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background root slides the address sheet back to its exit position.
                scrollDownLayout.scrollToExit();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Reads tencentMap, so it depends on init having already assigned it from mapView.
        mapUiSettings = tencentMap.getUiSettings();
        mapUiSettings.setMyLocationButtonEnabled(true);
        // Shows the user's own location on the map, drawn with the style set in setLocMarkerStyle.
        tencentMap.setMyLocationEnabled(true);

        setLocMarkerStyle();

    }

    //定位图标
    private void setLocMarkerStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The icon is the drawable rescaled by getBitMap; the circle gets stroke width 3 and the
        // view_22224A fill colour.
        myLocationStyle.icon(BitmapDescriptorFactory.fromBitmap(getBitMap(R.drawable.ic_apk_box)));
        myLocationStyle.strokeWidth(3);
        myLocationStyle.fillColor(ContextCompat.getColor(this, R.color.view_22224A));

        tencentMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Decodes a drawable and rescales it to exactly 55 x 55 pixels, stretching it if it is not
     * square; a 110 x 220 source gets sx 0.5 and sy 0.25.
     */
    private Bitmap getBitMap(int id) {
        Bitmap icon = null;
        icon = BitmapFactory.decodeResource(getResources(), id);
        int imageSize = 55;
        int bitmapWidth = icon.getWidth();
        int bitmapHeight = icon.getHeight();

        float sx = (float) imageSize / bitmapWidth;
        float sy = (float) imageSize / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        // Scaling the whole source area through the matrix, with filtering on, produces the
        // resized copy.
        icon = Bitmap.createBitmap(icon, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

        return icon;
    }

    @Override
    protected void onResume() {
        // The MapView must receive the activity's lifecycle events to run its rendering, so
        // onResume, onPause, onStop and onDestroy each pass them on.
        mapView.onResume();
        super.onResume();
        // The keyboard helper is registered here and unregistered in onPause, so it is active only
        // while the activity is in the foreground.
        PreventKeyboardBlockUtil.getInstance(this).setBtnView(etSearch).register();

    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
        PreventKeyboardBlockUtil.getInstance(this).unRegister();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected BaseContract.BasePresenter getPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected int rootView() {
        return R.layout.activity_map;
    }

    /**
     * A failed fix is skipped, and the periodic updates go on. The first good fix stops them,
     * centres the camera on it, drops a marker there and searches with the location's name.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if (error != TencentLocation.ERROR_OK) {
            return;
        }
        // Removing updates at the first good fix means later fixes no longer move the camera or
        // start new searches.
        Constant.mLocationManager.removeUpdates(this);
        tencentMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude())));
        Marker marker = tencentMap.addMarker(new MarkerOptions());
        marker.setPosition(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()));
        marker.setIcon(BitmapDescriptorFactory.defaultMarker());
        marker.showInfoWindow();
        // The fix's name becomes the search keyword, so the list fills without the user typing.
        searchPoi(tencentLocation.getName());

    }

    protected void searchPoi(String keyword) {
        // Each call builds a new TencentSearch client, and results arrive asynchronously at the
        // listener below.
        TencentSearch placeSearch = new TencentSearch(this);
        // The search region is pinned to one fixed city with autoExtend off, whatever the current
        // location is.
        SearchParam.Region region = new SearchParam.Region("重庆").autoExtend(false);
        SearchParam placeParam = new SearchParam(keyword, region);
        placeSearch.search(placeParam, new HttpResponseListener<BaseObject>() {

            @Override
            public void onSuccess(int code, BaseObject result) {
                // The list is emptied before the null checks, so a null or data-less result leaves
                // mlist empty.
                mlist.clear();
                if (null == result) {
                    return;
                }
                SearchResultObject object = (SearchResultObject) result;
                if (null == object.data) {
                    return;
                }
                // The camera jumps to the first result at zoom 18 with no tilt or bearing. With no
                // result it stays, and the list is shown empty.
                if (!object.data.isEmpty()) {
                    CameraPosition cameraPosition = new CameraPosition(object.data.get(0).latLng, 18, 0, 0);
                    tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                // data1 and mlist are filled in the same order, which keeps adapter position i
                // matched to data1 index i for OnItemClickListener.
                data1 = object.data;
                for (SearchResultObject.SearchResultData data : object.data) {
                    AdressBean adressBean = new AdressBean(data.title, data.address);
                    mlist.add(adressBean);
                    // Each result also gets its own marker, with its title and its address as the
                    // snippet.
                    tencentMap.addMarker(new MarkerOptions().position(data.latLng).title(data.title).snippet(data.address));
                }
                mapAddressAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                // A failed request shows the SDK's message as a long toast and leaves mlist and
                // data1 as they were.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Returns the tapped row's place; position indexes data1 directly, which holds because the
     * rows were built from data1 in the same order.
     */
    @Override
    public void OnItemClickListener(View v, int position) {
        this.address = data1.get(position).address;
        this.longitude = data1.get(position).latLng.longitude;
        this.latitude = data1.get(position).latLng.latitude;
        this.adCode = data1.get(position).ad_info.adcode;
        this.province = data1.get(position).ad_info.province;
        this.city = data1.get(position).ad_info.city;
        this.district = data1.get(position).ad_info.district;

        // Extras are address, l for longitude, w for latitude, code for the area code, then
        // province, city and district, all sent with result code 2000.
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("l", longitude);
        intent.putExtra("w", latitude);
        intent.putExtra("code", adCode);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        setResult(2000, intent);
        removeActivity();

    }

    @Override
    public void onStatusUpdate(String provider, int status, String description) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    /**
     * The generated binding sends clicks on both the exit icon and the confirm button here.
     */
    @OnClick({R.id.iv_exit, R.id.sbt_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                // Exit finishes without setting a result.
                finish();
                break;

            case R.id.sbt_sure:
                // The confirm button returns the first search result, and does nothing until
                // there is one.
                if (data1 == null || data1.isEmpty()) {
                    break;
                }
                // Same extras and result code as OnItemClickListener, taken from the first result.
                Intent intent = new Intent();
                intent.putExtra("address", data1.get(0).address);
                intent.putExtra("l", data1.get(0).latLng.longitude);
                intent.putExtra("w", data1.get(0).latLng.latitude);
                intent.putExtra("province", data1.get(0).ad_info.province);
                intent.putExtra("city", data1.get(0).ad_info.city);
                intent.putExtra("district", data1.get(0).ad_info.district);
                intent.putExtra("code", data1.get(0).ad_info.adcode);
                setResult(2000, intent);
                removeActivity();
                finish();
                break;
        }
    }
}
