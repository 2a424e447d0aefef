/*
 * Activity that lets the user take a photo, pick one from the gallery or cancel, and returns the
 * result to its caller. The missing ones of CAMERA and READ_EXTERNAL_STORAGE are collected into
 * permissions_need in onCreate and again in each onResume. Both actions launch only when
 * RunPermissions.CheckSelfPermission accepts that list. The camera path inserts a MediaStore row
 * and passes its URI as EXTRA_OUTPUT; the gallery path uses ACTION_PICK. onActivityResult copies
 * the photo URI and path, or the picked data, onto intent, returns it with result code 1 and
 * finishes.
 */
package com.zalvovio.weixiuhui.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.util.PictureUtil;
import com.zalvovio.weixiuhui.util.RunPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择图片
 * 
 * 
 */
public class SelectPicPopupWindow extends AppCompatActivity implements View.OnClickListener {
	private Button btn_take_photo, btn_pick_photo, btn_cancel;

	private Context mContext;

	/**
	 * Starts as the launching intent; takePhoto replaces it with the capture intent, and whichever
	 * it holds is what setResult returns.
	 */
	private Intent intent;

	private Uri mPhotoUri;
	private String mCurrentPhotoPath = "";
	/**
	 * Chooses the branch in onActivityResult, since that method does not look at the request code.
	 */
	public boolean isTakePhoto = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.select_image_from);

		mContext = this;

		intent = getIntent();
		// The field initializers have already created these lists by the time onCreate runs.
		permissions_list.add(Manifest.permission.CAMERA);
		permissions_list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		for (int i = 0; i < permissions_list.size(); i++) {
			if (ContextCompat.checkSelfPermission(this, permissions_list.get(i)) != PackageManager.PERMISSION_GRANTED) {
				permissions_need.add(permissions_list.get(i));
			}
		}

		btn_take_photo = (Button) findViewById(R.id.slect_image_from_camera);
		btn_pick_photo = (Button) findViewById(R.id.slect_image_from_localphoto);
		btn_cancel = (Button) findViewById(R.id.slect_image_from_cancel);

		btn_cancel.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_take_photo.setOnClickListener(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the buttons do not consume closes the activity without setting a result.
		this.finish();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On a cancelled or failed result the activity stays open, so the user can try again.
		if (resultCode != RESULT_OK)
			return;

		// After takePhoto, intent is the capture intent, so the returned intent holds EXTRA_OUTPUT
		// as well as the image URI string under imageUri and the photo's file under imagePath.
		if (isTakePhoto && mPhotoUri != null) {
			intent.putExtra("imageUri", mPhotoUri.toString());
			intent.putExtra("imagePath", mCurrentPhotoPath);
			// parseId reads the trailing numeric id of the URI that insert returned in takePhoto.
			long imageId = ContentUris.parseId(mPhotoUri);
			MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), imageId,
					MediaStore.Images.Thumbnails.MINI_KIND, null);
		} else if (data != null) {
			// Gallery path: the picker's extras and content URI are copied onto intent for the
			// caller.
			if (data.getExtras() != null) {
				intent.putExtras(data.getExtras());
			}
			if (data.getData() != null) {
				intent.setData(data.getData());
			}

		}

		// The result code is 1, not RESULT_OK (-1), so the caller has to test for 1.
		setResult(1, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.slect_image_from_cancel:
			this.finish();
			break;
		case R.id.slect_image_from_camera:
			isTakePhoto = true;
			try {
				takePhoto();// 调用拍照
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			break;
		case R.id.slect_image_from_localphoto:
			isTakePhoto = false;
			try {
				goPICK();
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "没有可选择图片的应用", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	public void takePhoto() {
		// When the check returns false, no capture intent is launched.
		if (RunPermissions.CheckSelfPermission(mContext, permissions_need)) {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			try {
				// This only sets mCurrentPhotoPath; no file is created on disk, and the path goes
				// into the MediaStore DATA column below.
				createImageFile();
				// If no app can handle the capture intent, nothing happens and no message is
				// shown.
				if (intent.resolveActivity(getPackageManager()) != null) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, mCurrentPhotoPath);
					// On Samsung devices the row also gets orientation 90.
					if (Build.MANUFACTURER.toLowerCase().equals("samsung")) {
						values.put("orientation", 90f);
					}
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

					// If insert returns null, mPhotoUri is null and onActivityResult falls through
					// to the data branch.
					mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

					intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
					// Request code 1 is for the camera and 2 for the gallery.
					startActivityForResult(intent, 1);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				Toast.makeText(mContext, "无法拍照", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void goPICK() {
		if (RunPermissions.CheckSelfPermission(mContext, permissions_need)) {
			Intent pickintent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			pickintent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(pickintent, 2);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// The name is wxh_ plus a timestamp to the second, so two shots taken in the same second
		// get the same path.
		String imageFileName = "/wxh_" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	private List<String> permissions_list = new ArrayList<String>();
	private List<String> permissions_need = new ArrayList<String>();

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// Only request code 1 goes to the PermissionDialog singleton; onDestroy calls its
		// OnDestroy.
		case 1:
			PermissionDialog.getInstance().onRequestPermissionsResult(grantResults, permissions,
					mContext);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The list is rebuilt so that permissions granted while away are dropped from it before
		// the next click.
		permissions_need = new ArrayList<String>();
		for (int i = 0; i < permissions_list.size(); i++) {
			if (ContextCompat.checkSelfPermission(this, permissions_list.get(i)) != PackageManager.PERMISSION_GRANTED) {
				permissions_need.add(permissions_list.get(i));
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		PermissionDialog.getInstance().OnDestroy();
		super.onDestroy();
	}

}
