/*
 * Builds the map screen and runs its two modes. setup inflates the layout, wires the header's
 * return and send buttons to the delegate, sets the zoom to 15 and registers a receiver for SDK
 * error broadcasts. showMapWithLocationClient shows a spinner and configures a location client.
 * Each fix from that client goes to MyLocationListenner, which shows the send button, dismisses
 * the spinner, stores the fix in lastLocation and redraws a single marker. showMap instead hides
 * the send button and marks one given point. sendLocation returns the stored fix to the caller.
 */
package com.pririvan.ChatMap;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.tools.T;

public class ChatMapView extends ViewBase {
    public ChatMapViewDelegate delegate_rc;
    private ChatMapModel model;
    private RelativeLayout rlRight;
    public MapView mapView;

    private LocationClient mLocClient;
    /**
     * Created along with the view; it is registered on the client only in
     * showMapWithLocationClient.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BaiduMap mBaiduMap;
    private BaiduSDKReceiver mBaiduReceiver;
    private ProgressDialog progressDialog;
    /**
     * Static, so every ChatMapView shares it and it outlives this screen; sendLocation reads its
     * coordinates and address.
     */
    static BDLocation lastLocation = null;
    /**
     * Per-instance flag. Without it, a new screen whose first fix equals the shared lastLocation
     * would never draw its marker.
     */
    private boolean locationDrawn = false;

    private NotifyLister mNotifyer = null;
    public class NotifyLister extends BDNotifyListener {
        public void onNotify(BDLocation mlocation, float distance) {
        }
    }

    public ChatMapView(BaseActivity context) {
        super(context);
    }

    public void setup() {
        // Inflates the layout into this view, using the controller as context; every findViewById
        // below depends on this call.
        inflate(controller, R.layout.activity_map, this);
        View headView = findViewById(R.id.head_top);
        TextView tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvTitle.setText("位置信息");
        // Kept as a field because showMap hides it and the location listener shows it again.
        rlRight = (RelativeLayout) headView.findViewById(R.id.rl_right);
        TextView tvRight = (TextView) headView.findViewById(R.id.tv_right);
        tvRight.setText("发送");
        headView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delegate_rc != null) {
                    delegate_rc.onClickReturn();
                }
            }
        });
        rlRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delegate_rc != null) {
                    delegate_rc.onClickSend();
                }
            }
        });

        mapView = (MapView) findViewById(R.id.bmapView);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap = mapView.getMap();
        // This is the starting zoom; both marker paths later animate to zoom 17.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        //允许在地图上长按
        mapView.setLongClickable(true);

        //注册广播，监听地图 SDK 的错误通知
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mBaiduReceiver = new BaiduSDKReceiver();
        // The receiver is registered on the activity, which must call unRegister to release it;
        // the controller does so in onDestroy.
        controller.registerReceiver(mBaiduReceiver, iFilter);
    }

    public void setModel(ChatMapModel cmodel) {
        model = cmodel;
    }

    public void unRegister() {
        if (mBaiduReceiver != null) {
            controller.unregisterReceiver(mBaiduReceiver);
        }
    }

    //MARK: - LocationClient
    public void stopLocClient() {
        // mLocClient exists only after showMapWithLocationClient, so in showMap mode stopLocClient
        // and startLocClient do nothing.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    public void startLocClient() {
        if (mLocClient != null) {
            mLocClient.start();
        }
    }

    public void showMapWithLocationClient() {
        // Turns on the my-location layer in normal mode with the default icon, because the icon
        // argument is null.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));

        String msg = "正在确定你的位置...";
        progressDialog = new ProgressDialog(controller);
        // Touches outside the dialog do not dismiss it; cancelling it finishes the activity, so
        // leaving before the first fix closes the screen.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                controller.finish();
            }
        });
        progressDialog.show();

        // 定位初始化
        mLocClient = new LocationClient(controller);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("gcj02"); //设置坐标类型
        // Scan span in milliseconds: a new fix arrives every 30 s while the client runs.
        option.setScanSpan(30000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
    }

    public void showMap(double latitude, double longtitude, String addrStr) {
        //设置地图中心点
        LatLng latlng = new LatLng(latitude, longtitude);
        BaiduMapOptions bdMapOptions = new BaiduMapOptions().mapStatus(new MapStatus.Builder().target(latlng).build());

        // The send button is hidden because a passed-in point is only shown, not sent.
        rlRight.setVisibility(GONE);

        //定制Marker覆盖物
        LatLng sourceLatLng = new LatLng(latitude, longtitude);
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(sourceLatLng);
        // Input is treated as the common gcj02-style type and converted to the map's own
        // coordinates, which matches the gcj02 type requested from the location client.
        converter.from(CoordinateConverter.CoordType.COMMON);
        LatLng convertLatLng = converter.convert();
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(convertLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka))
                .zIndex(4)
                .draggable(true);
        // The overlay is added without clearing the map; this mode draws only this one marker.
        mBaiduMap.addOverlay(overlayOptions);

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(convertLatLng, 17);
        mBaiduMap.animateMapStatus(u);
    }

    public void sendLocation() {
        // The launching intent is reused as the result, so its other extras go back too, with
        // these three overwritten.
        Intent intent = controller.getIntent();
        intent.putExtra("latitude", lastLocation.getLatitude());
        intent.putExtra("longitude", lastLocation.getLongitude());
        intent.putExtra("address", lastLocation.getAddrStr());
        // The caller gets RESULT_OK together with latitude, longitude and address, and finish
        // returns control to it.
        controller.setResult(controller.RESULT_OK, intent);
        controller.finish();
    }

    //MARK: - 实现定位回调监听
    public class MyLocationListenner implements BDLocationListener {
        public void onReceivePoi(BDLocation bdLocation) {
        }

        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes are ignored, and the spinner stays up until a real fix arrives.
            if (bdLocation == null) {
                return;
            }

            rlRight.setVisibility(VISIBLE);

            if (progressDialog != null) progressDialog.dismiss();
            // Draw the first fix of this screen, then redraw only when latitude or longitude
            // changes, so an identical fix every 30 s leaves the map untouched.
            if (!locationDrawn || lastLocation==null || (lastLocation.getLatitude() != bdLocation.getLatitude()
                    || lastLocation.getLongitude() != bdLocation.getLongitude())) {
                // For example, fixes (31.20, 121.40) and then (31.20, 121.40) draw once; a third
                // fix at (31.21, 121.40) clears the map and redraws it.
                lastLocation = bdLocation;
                locationDrawn = true;

                // Clearing removes the previous marker, so only the newest fix is marked.
                mBaiduMap.clear();
                LatLng ll = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                CoordinateConverter converter = new CoordinateConverter();
                converter.coord(ll);
                converter.from(CoordinateConverter.CoordType.COMMON);
                LatLng convertLatLng = converter.convert();
                OverlayOptions overlayOptions = new MarkerOptions()
                        .position(convertLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka))
                        .zIndex(4)
                        .draggable(true);
                mBaiduMap.addOverlay(overlayOptions);

                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(convertLatLng, 17);
                mBaiduMap.animateMapStatus(u);
            }
        }
    }

    /**
     * 广播接收器，接收地图 SDK 的 key 校验错误和网络错误通知并提示用户
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // This default message serves the network-error branch; the key-check branch replaces
            // it.
            String st = "网络出错";
            if (s.equals("permission check error")) {
                st = "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置";
                // Both known actions show a short toast; any other action does nothing.
                T.ShortToast(st);
            } else if (s.equals("network error")) {
                T.ShortToast(st);
            }
        }
    }
}
