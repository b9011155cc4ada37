/*
 * Runs a map screen that either shows a location passed in the launching intent or locates the
 * device so the user can send back its position. It builds the view and model, registers itself as
 * the delegate of each, and then picks a mode from the intent. It forwards its pause, resume and
 * destroy callbacks to the map view and the location client. A tap on send ends the screen with
 * the last fix as its result.
 */
package com.pririvan.ChatMap;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.pririvan.activity.BaseActivity;
import com.pririvan.app.MyApp;

public class ChatMapController extends BaseActivity implements ChatMapViewDelegate, ChatMapModelDelegate {
    private ChatMapView mView;
    private ChatMapModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialized before the view below is created, so the map SDK is ready when
        // the view's map is used.
        SDKInitializer.initialize(MyApp.getContext());
        mView = new ChatMapView(this);
        setContentView(mView);
        // The view's click handlers check this field for null, so the buttons do nothing until
        // this assignment.
        mView.delegate_rc = this;

        mModel = new ChatMapModel();
        mModel.delegate_rc = this;
        mView.setModel(mModel);

        //传入了位置则只显示该位置，否则开始定位
        Intent intent = getIntent();
        double lat = intent.getDoubleExtra("latitude", 0.0);
        // A latitude of 0.0 is also the default for a missing extra, so an intent that passes a
        // point exactly on the equator starts locating instead.
        if (lat == 0.0) {
            mView.showMapWithLocationClient();
        } else {
            double lng = intent.getDoubleExtra("longitude", 0.0);
            String address = intent.getStringExtra("address");
            mView.showMap(lat, lng, address);
        }
    }

    @Override
    protected void onDestroy() {
        // Fixes are stopped before the map is destroyed, because the location listener draws on
        // that map.
        mView.stopLocClient();
        mView.mapView.onDestroy();
        mView.unRegister();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mView.mapView.onPause();
        mView.stopLocClient();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mView.mapView.onResume();
        // Android calls onResume after onCreate, so tracking starts here. In fixed-point mode this
        // does nothing, because no client was created.
        mView.startLocClient();
        super.onResume();
    }

    //MARK: - ChatMapViewDelegate
    @Override
    public void onClickReturn() {
        finish();
    }

    @Override
    public void onClickSend() {
        mView.sendLocation();
    }
}
