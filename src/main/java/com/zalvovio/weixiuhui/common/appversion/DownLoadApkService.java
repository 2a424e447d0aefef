/*
 * Downloads an update APK through the system DownloadManager and opens the package installer once
 * the file is ready. A start command supplies the URL, file name and force flag. initDownManager
 * looks up the download id saved in private preferences and, by that download's status, enqueues
 * again, waits, or installs a file already finished. startDownLoad saves each new id and registers
 * DownloadCompleteReceiver, which installs the file when the completion broadcast carries the
 * saved id. Before installing, the archive must have this app's package name and signing
 * certificates; a reused finished file must also have a higher version code.
 */
package com.zalvovio.weixiuhui.common.appversion;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownLoadApkService extends Service {

    /**
     * Name of the private preferences file and the key holding the id of the latest enqueued
     * download; initDownManager and the receiver both read it to tell this app's download apart
     * from others.
     */
    private static String preference_key="DownLoadManager";
    private static String preference_download_id="downloadId";

    /**
     * Intent extra keys read by onStartCommand; DOWNLOAD_URL must be non-empty or the command is
     * ignored.
     */
    public static final String  DOWNLOAD_URL="downloadUrl";
    public static final String  DOWNLOAD_FILE_NAME="downloadFileName";
    public static final String IS_FORCE="isForce";

    /**
     * Fetched in initDownManager, or lazily by the query helpers when they run first, such as from
     * the receiver.
     */
    private DownloadManager downloadManager;
    /**
     * Stays null until a download is enqueued or found in progress, so it is registered at most
     * once per service instance and unregistered in onDestroy.
     */
    DownloadCompleteReceiver receiver;


    /**
     * Reuses the previous download where it can. No stored id, a status of -1 (the id is unknown
     * to DownloadManager) or STATUS_FAILED all enqueue a fresh download. For STATUS_SUCCESSFUL the
     * file is installed only if it still exists and comparePackageVersion accepts it. For example,
     * with the app at version code 12, a stored archive of 12 is downloaded again and one of 13 is
     * installed.
     */
    private void initDownManager(Context context,String downloadUrl,String downLoadFileName,boolean isForce) {


        try {
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            SharedPreferences  preferences =  getSharedPreferences(preference_key, Context.MODE_PRIVATE);
            long downloadId = preferences.getLong(preference_download_id,-1);
            if (downloadId!=-1){
                int status = getDownloadStatus(context,downloadId);

                switch (status){
                    case -1:
                        startDownLoad(downloadUrl,downLoadFileName,preferences,isForce);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        startDownLoad(downloadUrl,downLoadFileName,preferences,isForce);
                        break;
                    // Paused, pending and running requests are left alone so the same APK is not
                    // enqueued twice. Nothing is enqueued in these branches; only the completion
                    // receiver is registered if it is not already.
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        registerCompleteReceiver();
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        File file = findFileByDownLoadId(context,downloadId);
                        if (file!=null&&file.exists()){
                            if (comparePackageVersion(context,file.getPath())){
                                installApk(context,file);
                            }else {
                                startDownLoad(downloadUrl,downLoadFileName,preferences,isForce);
                            }
                        }else {
                            startDownLoad(downloadUrl,downLoadFileName,preferences,isForce);
                        }
                        break;
                }

            }else{
                startDownLoad(downloadUrl,downLoadFileName,preferences,isForce);
            }

        }catch (Exception e){
            // Exceptions from DownloadManager are logged here, such as the
            // IllegalArgumentException a non-HTTP URL raises when the request is built, and the
            // command ends with nothing enqueued.
            e.printStackTrace();
            Logger.e(e);
        }
    }

    /**
     * Enqueues the APK into the public download directory under the given file name, over mobile
     * or Wi-Fi. The new id replaces the stored one through a synchronous commit before the
     * receiver is registered, so a completion broadcast is compared against this download. The
     * toast appears only for forced updates.
     */
    private void startDownLoad(String downloadUrl, String downLoadFileName,SharedPreferences preferences,boolean isForce) {
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //下载过程中在通知栏显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir("download",  downLoadFileName);
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();

        long downloadId = downloadManager.enqueue(request);
        if (isForce){
            ToastUtil.INSTANCE.showLong("正在下载最新包，请稍后！！");
        }
        preferences.edit().putLong(preference_download_id, downloadId).commit();
        registerCompleteReceiver();
    }

    /**
     * The null check keeps repeated start commands from registering a second receiver for the same
     * broadcast.
     */
    private void registerCompleteReceiver() {
        if (receiver==null){
            receiver=new DownloadCompleteReceiver();
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent!=null){
            String downloadUrl = intent.getStringExtra(DOWNLOAD_URL);
            String downLoadFileName = intent.getStringExtra(DOWNLOAD_FILE_NAME);
            boolean isForce = intent.getBooleanExtra(IS_FORCE,false);
            if (downloadUrl!=null&&!downloadUrl.isEmpty()){
                initDownManager(DownLoadApkService.this,downloadUrl,downLoadFileName,isForce);
            }
        }

        // The service does not stop itself after a command, so the receiver stays registered until
        // onDestroy.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (receiver!=null){
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action= intent.getAction();
            Logger.e(action);

            if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
                long otherDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
                long downLoadId = context.getSharedPreferences(preference_key,MODE_PRIVATE).getLong(preference_download_id,0);

                // Acts only when the broadcast's id equals the stored one. Here the file is
                // installed after the signature check alone, without the version comparison used
                // for reused downloads. A null file, returned when the download did not end
                // successfully, also goes to the mismatch log.
                if (downLoadId==otherDownLoadId) {
                    File file =findFileByDownLoadId(context,downLoadId);
                    if (file != null && hasSameSignature(context, file.getPath())) {
                        installApk(context,file);
                    } else {
                        Logger.e("onReceive  apk signature mismatch");
                    }
                } else {//下载广播不是本次app下载的
                    Logger.e("onReceive  otherDownLoadId"+otherDownLoadId);
                }

            }
        }
    }


    /**
     * Returns the COLUMN_STATUS value of the download, or -1 when the cursor is null or has no row
     * for that id; initDownManager treats -1 as a reason to download again. The finally block
     * closes the cursor even when the status is returned.
     */
    private int getDownloadStatus(Context context,long downloadId){
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        if (downloadManager==null){
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * 通过downLoadId查询下载的apk文件
     */
    private File findFileByDownLoadId(Context context,long downLoadId) {
        // The query filters by both id and STATUS_SUCCESSFUL, so null comes back for downloads
        // still running or failed, and also when the local URI is empty. COLUMN_LOCAL_URI holds a
        // URI string, so its path part builds the File.
        File file=null;
        if (downloadManager==null){
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downLoadId);
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor cursor = downloadManager.query(query);
        if (cursor!=null){
            if (cursor.moveToFirst() ){
                String path  = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (!TextUtils.isEmpty(path)){
                    file = new File(Uri.parse(path).getPath());
                }
            }
            cursor.close();
        }
        return file;
    }

    /**
     * Starts the installer in a new task, since the context may be the service rather than an
     * activity. Up to Android 6.0 a plain file URI is passed. Later versions need a content URI
     * from FileProvider with authority package name plus .fileprovider, which must be declared and
     * must cover the download directory; read permission is granted to the installer.
     */
    private void installApk(Context context, File file) {

        if (file != null  ) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                //调用系统安装
                intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");// 打开APK程序代码
            }else{
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri  uri = FileProvider.getUriForFile(context,context.getPackageName()+".fileprovider", file);
                intent.setDataAndType(uri,"application/vnd.android.package-archive");// 打开APK程序代码
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }

    /**
     * True only when the archive parses, carries this app's package name, has a strictly greater
     * version code than the installed app and passes hasSameSignature. Null archive info, as from
     * an incomplete or corrupt file, gives false, so the caller downloads again.
     */
    public static boolean comparePackageVersion(Context context,String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo == null) {
            return false;
        }
        String packageName = context.getPackageName();
        try {
            PackageInfo nowInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo.packageName.equals(packageName) && packageInfo.versionCode > nowInfo.versionCode
                    && hasSameSignature(context, filePath)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the signing certificates of the archive and of the installed app as sets, so order
     * and repeats do not matter; missing info, a different package name or a failed lookup yields
     * false.
     */
    private static boolean hasSameSignature(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo selfInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return selfInfo.signatures != null
                    && new HashSet<>(Arrays.asList(archiveInfo.signatures)).equals(new HashSet<>(Arrays.asList(selfInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
