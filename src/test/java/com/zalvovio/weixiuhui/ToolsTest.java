package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalvovio.weixiuhui.FinishOrderTest.detail;
import static com.zalvovio.weixiuhui.FinishOrderTest.grantCameraAndStorage;
import static com.zalvovio.weixiuhui.FinishOrderTest.pickFirstService;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duoyi.provider.qrscan.camera.StandInCamera;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvovio.weixiuhui.activity.OrderFlowActivity;
import com.zalvovio.weixiuhui.activity.QualityActivity;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.ApplyAccessoryActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderDetailActivity;
import com.zalvovio.weixiuhui.ui.common.ManualInputCodingActivity;
import com.zalvovio.weixiuhui.ui.common.MipcaActivityCapture;
import com.zalvovio.weixiuhui.ui.common.ShowPicture;
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean;
import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellRecordActivity;
import com.zalvovio.weixiuhui.ui.settle.wallet.InvoiceInfoActivity;
import com.zalvovio.weixiuhui.ui.workorder.ConfirmFinishActivity;
import com.zalvovio.weixiuhui.widget.SelectPicPopupWindow;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.Arrays;

/** J53 (scan a code or type it) and J54 (pick, compress, upload and view pictures). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ToolsTest extends AppTestBase {

    /** J53: the parts application's product code, read by the camera, then typed by hand from the scan screen. */
    @Test
    public void a_scannedAndTypedCodesReachTheApplication() throws Exception {
        logIn();
        grantCameraAndStorage();
        ApplyAccessoryActivity apply = Robolectric.buildActivity(ApplyAccessoryActivity.class).setup().get();
        TextView code = apply.findViewById(R.id.tv_product_code);
        ShadowActivity.IntentForResult started = openScanner(apply);
        MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class, started.intent).setup().get();
        StandInCamera.show("SN2020061501");
        idle();
        giveBack(apply, started, scan);
        assertEquals("SN2020061501", code.getText().toString());

        started = openScanner(apply);
        scan = Robolectric.buildActivity(MipcaActivityCapture.class, started.intent).setup().get();
        scan.findViewById(R.id.scan).performClick();
        Intent typing = shadowOf(scan).getNextStartedActivity();
        giveBack(apply, started, scan);
        ManualInputCodingActivity input = Robolectric.buildActivity(ManualInputCodingActivity.class, typing).setup().get();
        ((EditText) input.findViewById(R.id.edit_code)).setText("SN-BY-HAND");
        input.findViewById(R.id.tv_ok).performClick();
        idle();
        assertTrue(input.isFinishing());
        assertEquals("SN-BY-HAND", code.getText().toString());
    }

    /** J53 on first use: without the camera permission the scan row asks for it and opens no scanner; once granted, it does. */
    @Test
    public void a2_scanWaitsForCameraPermission() throws Exception {
        logIn();
        ApplyAccessoryActivity apply = Robolectric.buildActivity(ApplyAccessoryActivity.class).setup().get();
        while (shadowOf(apply).getNextStartedActivity() != null) ; // the login's
        apply.findViewById(R.id.ll_produc_code).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(apply).getNextStartedActivity().getAction());
        assertNull(shadowOf(apply).getNextStartedActivity());
        assertTrue(Arrays.asList(shadowOf(apply).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        grantCameraAndStorage();
        apply.findViewById(R.id.ll_produc_code).performClick();
        assertEquals(MipcaActivityCapture.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }

    /** J53 from the album: the scan screen reads the code in a picture picked from the gallery. */
    @Test
    public void b_codeIsReadFromPickedPicture() throws Exception {
        logIn();
        grantCameraAndStorage();
        File qr = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        BitMatrix m = new QRCodeWriter().encode("SN-FROM-PICTURE", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        save(b, qr);
        Gallery.picture = qr;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        ApplyAccessoryActivity apply = Robolectric.buildActivity(ApplyAccessoryActivity.class).setup().get();
        ShadowActivity.IntentForResult started = openScanner(apply);
        MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class, started.intent).setup().get();
        scan.findViewById(R.id.iv_scanimg).performClick();
        Intent album = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        giveBack(apply, started, scan);
        assertEquals("SN-FROM-PICTURE", ((TextView) apply.findViewById(R.id.tv_product_code)).getText().toString());
    }

    /** J54: a photo picked from the album for a repair record is shown, compressed and uploaded with the
     *  record; the record reopened shows it from the server, and so does the finished order's detail, full screen. */
    @Test
    public void c_pickedPhotoIsUploadedAndViewedFullScreen() throws Exception {
        logInAs("13800138003");
        grantCameraAndStorage();
        PostSellRecordActivity record = start(20504);
        File photo = new File(record.getCacheDir(), "photo.png");
        save(Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888), photo);
        pickPhoto(record, R.id.iv_image1, photo);
        // the slot shows the compressed copy: the longer side halved to 1500
        waitFor(() -> shownWidth(record.findViewById(R.id.iv_image1)) == 1500);
        assertEquals(1500, shownWidth(record.findViewById(R.id.iv_image1)));
        assertEquals(View.VISIBLE, record.findViewById(R.id.tvdelete_img1).getVisibility());
        // the eighth slot keeps its own path on the order, and deleting it clears that one
        MaintainOrderBean orderInfo = (MaintainOrderBean) record.getIntent().getSerializableExtra("orderInfo");
        String third = orderInfo.getGuarantee_image_path3(), seventh = orderInfo.getGuarantee_image_paths7();
        pickPhoto(record, R.id.iv_image8, photo);
        assertEquals(third, orderInfo.getGuarantee_image_path3());
        assertTrue(orderInfo.getGuarantee_image_path8(), orderInfo.getGuarantee_image_path8().endsWith(".png"));
        record.findViewById(R.id.tvdelete_img8).performClick();
        assertEquals("", orderInfo.getGuarantee_image_path8());
        assertEquals(seventh, orderInfo.getGuarantee_image_paths7());

        record.findViewById(R.id.type_radio_in).performClick();
        pickFirstService(record);
        record.findViewById(R.id.title_right_clk).performClick();
        waitFor(() -> detail(20504).getGuarantee_image_paths() != null);
        assertEquals("/upload/small_photo.png", detail(20504).getGuarantee_image_paths());
        // reopened, the slot shows the server's picture (the stand-in serves a 120-pixel placeholder)
        PostSellRecordActivity again = start(20504);
        waitFor(() -> shownWidth(again.findViewById(R.id.iv_image1)) == 120);
        assertEquals(120, shownWidth(again.findViewById(R.id.iv_image1)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvdelete_img1).getVisibility());

        // the record's next screen finishes the order, its detail collects the payment; the done order's
        // detail lists the picture, which a tap shows full screen
        ConfirmFinishActivity confirm = Robolectric.buildActivity(ConfirmFinishActivity.class, next(record, ConfirmFinishActivity.class)).setup().get();
        confirm.findViewById(R.id.confirm_payed_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "CUSTOMER_PAYED".equals(detail(20504).getOrder_progress()));
        openDetail(confirm).findViewById(R.id.tv_go_done).performClick();
        waitFor(() -> "DONE".equals(detail(20504).getOrder_progress()));
        OrderDetailActivity order = openDetail(confirm);
        GridView grid = order.findViewById(R.id.gv_pic);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_image).performClick();
        Intent show = shadowOf(order).getNextStartedActivity();
        assertEquals("/upload/small_photo.png", ((Object[]) show.getSerializableExtra("imgArray"))[0]);
        ShowPicture full = Robolectric.buildActivity(ShowPicture.class, show).setup().get();
        ImageView picture = (ImageView) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
    }

    /** J54 by the camera: the photo the camera app takes into the gallery's new row comes back to the invoice screen. */
    @Test
    public void d_photoTakenByCameraIsShown() throws Exception {
        logIn();
        grantCameraAndStorage();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        InvoiceInfoActivity invoice = Robolectric.buildActivity(InvoiceInfoActivity.class,
                new Intent().putExtra(InvoiceInfoActivity.EXTR_PAYRECORDID, 1).putExtra(InvoiceInfoActivity.EXTR_PAYAMOUNT, 210.0)).setup().get();
        invoice.findViewById(R.id.iv_invoice).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(invoice).getNextStartedActivityForResult();
        SelectPicPopupWindow picker = Robolectric.buildActivity(SelectPicPopupWindow.class, new Intent(toPicker.intent)).setup().get();
        picker.findViewById(R.id.slect_image_from_camera).performClick();
        Intent shoot = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        assertNotNull(shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        save(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), Gallery.picture); // the camera app writes the photo
        shadowOf(picker).receiveResult(shoot, Activity.RESULT_OK, null);
        giveBack(invoice, toPicker, picker);
        waitFor(() -> shownWidth(invoice.findViewById(R.id.iv_invoice)) == 400);
        assertEquals(400, shownWidth(invoice.findViewById(R.id.iv_invoice)));

        // the legacy warranty screen takes the photo's file into its second slot: it shows the photo,
        // saves it with the form in that slot, and shows it there when reopened
        OrderFlowActivity flow = LegacyScreensTest.flow(20005L);
        LegacyScreensTest.action(flow, "质保信息");
        QualityActivity quality = Robolectric.buildActivity(QualityActivity.class, next(flow, QualityActivity.class)).setup().get();
        quality.findViewById(R.id.image_iv2).performClick();
        toPicker = shadowOf(quality).getNextStartedActivityForResult();
        picker = Robolectric.buildActivity(SelectPicPopupWindow.class, new Intent(toPicker.intent)).setup().get();
        picker.findViewById(R.id.slect_image_from_camera).performClick();
        shoot = shadowOf(picker).getNextStartedActivity();
        save(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), Gallery.picture);
        shadowOf(picker).receiveResult(shoot, Activity.RESULT_OK, null);
        giveBack(quality, toPicker, picker);
        assertEquals(400, shownWidth(quality.findViewById(R.id.image_iv2)));
        quality.findViewById(R.id.title_right_clk).performClick();
        waitFor(() -> String.valueOf(detail(20005).getGuarantee_image_path2()).contains("/upload/small_wxh_"));
        assertTrue(detail(20005).getGuarantee_image_paths(), String.valueOf(detail(20005).getGuarantee_image_path2()).contains("/upload/small_wxh_"));
        QualityActivity again = Robolectric.buildActivity(QualityActivity.class,
                next(LegacyScreensTest.reopen(flow), QualityActivity.class)).setup().get();
        waitFor(() -> shownWidth(again.findViewById(R.id.image_iv2)) == 120);
        assertEquals(120, shownWidth(again.findViewById(R.id.image_iv2)));
        assertEquals(-1, shownWidth(again.findViewById(R.id.image_iv1)));
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the product code row; the scanner is started for a result, its request code passed along. */
    private static ShadowActivity.IntentForResult openScanner(Activity a) {
        a.findViewById(R.id.ll_produc_code).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(started.requestCode, started.intent.getIntExtra("requestCode", -1));
        return started;
    }

    /** Hands the result of the finished screen b back to a, as Android does. */
    private static void giveBack(Activity a, ShadowActivity.IntentForResult started, Activity b) {
        assertTrue(b.isFinishing());
        shadowOf(a).receiveResult(started.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        idle();
    }

    /** The order's detail, opened as the order lists open it. */
    private static OrderDetailActivity openDetail(Activity from) throws InterruptedException {
        OrderDetailActivity.Companion.forward(from, 20504L);
        return Robolectric.buildActivity(OrderDetailActivity.class, next(from, OrderDetailActivity.class)).setup().get();
    }

    /** The width of the picture an image view shows; -1 when it shows none. */
    private static int shownWidth(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : -1;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the photo from the album for the record's slot with that image view. */
    private static void pickPhoto(PostSellRecordActivity record, int slot, File photo) {
        record.findViewById(slot).performClick();
        Intent toPicker = shadowOf(record).getNextStartedActivity();
        SelectPicPopupWindow picker = Robolectric.buildActivity(SelectPicPopupWindow.class, new Intent(toPicker)).setup().get();
        picker.findViewById(R.id.slect_image_from_localphoto).performClick();
        Intent album = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(record).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The record screen as the order lists open it ("orderInfo"). */
    private static PostSellRecordActivity start(long orderId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostSellRecordActivity.class).putExtra("orderInfo", detail(orderId));
        return Robolectric.buildActivity(PostSellRecordActivity.class, i).setup().get();
    }

    /** The phone's gallery: a new row keeps its DATA column (the file); a row's DATA is the picture's file. */
    public static class Gallery extends ContentProvider {
        static File picture;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            picture = new File(values.getAsString(MediaStore.Images.Media.DATA));
            return Uri.withAppendedPath(uri, "8");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{picture.getAbsolutePath()});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
