/*
 * Runs the QR scan screen on top of a base capture activity, which gets its viewfinder view,
 * camera preview surface and layout id from the three overrides here. After the base creates the
 * screen, onActivityCreated wires three buttons and lifts the bottom bar. onClick either opens
 * manual code entry and closes this screen, toggles the flashlight, or opens the gallery.
 * onActivityResult turns the picked image into a file path and hands it to decodeCodeFromPic.
 */
package com.zalvovio.weixiuhui.ui.common;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duoyi.provider.qrscan.activity.BaseMipCaptureActivity;
import com.duoyi.provider.qrscan.view.ViewfinderView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.util.DensityUtils;

public class MipcaActivityCapture extends BaseMipCaptureActivity implements SurfaceHolder.Callback, View.OnClickListener {


    private ImageView iv_scan;
    private ImageView iv_flash;

    private ImageView iv_scanimg;
    private LinearLayout ll_auxiliary;


    @Override
    public ViewfinderView getViewfinderView() {
        ViewfinderView vv = (ViewfinderView) findViewById(R.id.viewfinder_view);
        return vv;
    }

    @Override
    public SurfaceView getSurfaceView() {
        SurfaceView sv = (SurfaceView) findViewById(R.id.preview_view);
        return sv;
    }
    @Override
    public void onActivityCreated() {
        iv_scan = (ImageView) findViewById(R.id.scan);
        iv_flash = (ImageView) findViewById(R.id.iv_flash);
        iv_scanimg =(ImageView) findViewById(R.id.iv_scanimg);
        ll_auxiliary =(LinearLayout) findViewById(R.id.ll_auxiliary);

        iv_scan.setOnClickListener(this);
        iv_flash.setOnClickListener(this);
        iv_scanimg.setOnClickListener(this);
        // The cast needs ll_auxiliary's parent to be a RelativeLayout; the 30 dp bottom margin is
        // converted to pixels for the current screen density.
        RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) ll_auxiliary
                .getLayoutParams();
        marginParams.setMargins(0, 0, 0, DensityUtils.dp2px(this, 30));
        ll_auxiliary.setLayoutParams(marginParams);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan:
                Intent intent = new Intent(MipcaActivityCapture.this, ManualInputCodingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Passes the caller's requestCode on to the manual entry screen, or -1 when none
                // was given; finish removes the scanner from the back stack.
                intent.putExtra("requestCode", getIntent().getIntExtra("requestCode", -1));
                startActivity(intent);
                finish();
                break;
            case R.id.iv_flash:
                // isFlashLight comes from the base activity; the current state is passed so the
                // base can switch it.
                openFlashLight(isFlashLight);
                break;
            case R.id.iv_scanimg:
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
                break;
        }
    }
    /**
     * Request code for the gallery pick; onActivityResult acts only on this value.
     */
    private static int RESULT_LOAD_IMAGE = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks only for the DATA column; the query may return null, and the cursor is closed
            // in the finally block whatever happens.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // A negative index means the provider has no such column; picturePath then
                        // stays null and nothing is decoded.
                        if (columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            if (picturePath != null) {
                decodeCodeFromPic(picturePath);
            }
        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.zxing_capture;
    }
}
