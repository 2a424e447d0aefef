/*
 * Stand-in for the duoyi QR scan library (not served): the scanning screen. The subclass gives its
 * layout, preview surface and viewfinder; the screen reads a code from the camera (see
 * StandInCamera: there is no camera here, nothing is read until a code is given) or from a picture
 * (decodeCodeFromPic), and answers its caller with RESULT_OK and the extra "result": the code's
 * text, empty when the picture held no readable code.
 */
package com.duoyi.provider.qrscan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.duoyi.provider.qrscan.camera.StandInCamera;
import com.duoyi.provider.qrscan.decode.PictureDecoder;
import com.duoyi.provider.qrscan.view.ViewfinderView;

public abstract class BaseMipCaptureActivity extends Activity implements SurfaceHolder.Callback, StandInCamera.Reader {

    /** Whether the flash light is on. */
    protected boolean isFlashLight;

    public abstract ViewfinderView getViewfinderView();

    public abstract SurfaceView getSurfaceView();

    public abstract void onActivityCreated();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        getSurfaceView().getHolder().addCallback(this);
        onActivityCreated();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StandInCamera.open(this);
    }

    @Override
    protected void onPause() {
        StandInCamera.close(this);
        isFlashLight = false;
        super.onPause();
    }

    /** Switches the flash light: off when isOn (it is on now), on otherwise (the stand-in camera has no light). */
    public void openFlashLight(boolean isOn) {
        isFlashLight = !isOn;
    }

    /** Reads the code in the picture at path and answers the caller with it. */
    public void decodeCodeFromPic(String path) {
        String code = PictureDecoder.decode(path);
        answer(code == null ? "" : code);
    }

    @Override
    public void onCodeRead(String code) {
        answer(code);
    }

    private void answer(String code) {
        Intent data = new Intent();
        data.putExtra("result", code);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    // The stand-in camera shows no preview, so the preview surface needs no handling.

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
