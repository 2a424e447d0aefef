/*
 * Stand-in for UpdatePlugin (not served): one update check. check() asks the configured URL (OkHttp
 * 3, on its own thread) and hands the answer to the UpdateParser. When the Update's versionCode is
 * above the app's, the strategy decides: an AlertDialog on the activity in front offers the update
 * ("以后再说" is missing and the dialog cannot be dismissed when it is forced), or the download
 * starts at once. The package is downloaded into the external cache (update/), reported to the
 * DownloadNotifier's callback when the strategy shows the download, then installed: at once when
 * the strategy says so, otherwise after a second dialog. Install uses the app's FileProvider
 * "<package>.fileprovider".
 */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.FileProvider;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.ActivityTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateBuilder {

    private static final String TAG = "UpdatePlugin";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private UpdateStrategy strategy;

    private UpdateBuilder() {
    }

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    /** The strategy of this check, in place of the configured one. */
    public UpdateBuilder setUpdateStrategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public void check() {
        final UpdateConfig config = UpdateConfig.getConfig();
        final UpdateStrategy checkStrategy = strategy != null ? strategy : config.getUpdateStrategy();
        if (config.getUrl() == null || config.getUpdateParser() == null || checkStrategy == null) {
            Log.e(TAG, "update check not configured");
            return;
        }
        Request request = new Request.Builder().url(config.getUrl()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "update check failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "update check answered " + response.code());
                        return;
                    }
                    final Update update = config.getUpdateParser().parse(body.string());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onChecked(update, checkStrategy);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "update answer not parsed", e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void onChecked(final Update update, final UpdateStrategy checkStrategy) {
        final Activity activity = ActivityTracker.top();
        if (update == null || activity == null || update.getVersionCode() <= appVersionCode(activity)) {
            return;
        }
        if (!checkStrategy.isShowUpdateDialog(update)) {
            download(activity, update, checkStrategy);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本：" + update.getVersionName())
                .setMessage(update.getUpdateContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, update, checkStrategy);
                    }
                });
        if (!update.isForced()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.setCancelable(!update.isForced());
        builder.show();
    }

    private static int appVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void download(final Activity activity, final Update update, final UpdateStrategy checkStrategy) {
        DownloadNotifier notifier = UpdateConfig.getConfig().getDownloadNotifier();
        final DownloadCallback callback = checkStrategy.isShowDownloadDialog() && notifier != null
                ? notifier.create(update, activity) : null;
        final Context appContext = activity.getApplicationContext();
        File base = appContext.getExternalCacheDir() != null ? appContext.getExternalCacheDir() : appContext.getCacheDir();
        final File file = new File(new File(base, "update"), "update_" + update.getVersionName() + ".apk");
        if (callback != null) {
            callback.onDownloadStart();
        }
        Request request = new Request.Builder().url(update.getUpdateUrl()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download answered " + response.code());
                    }
                    File dir = file.getParentFile();
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    final long total = body.contentLength();
                    long done = 0;
                    long lastReport = 0;
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            long now = SystemClock.uptimeMillis();
                            if (callback != null && now - lastReport >= 200) {
                                lastReport = now;
                                final long current = done;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onDownloadProgress(current, total);
                                    }
                                });
                            }
                        }
                    } finally {
                        out.close();
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDownloadComplete(file);
                            }
                            downloaded(appContext, update, checkStrategy, file);
                        }
                    });
                } catch (final IOException e) {
                    failed(e);
                } finally {
                    response.close();
                }
            }

            private void failed(final IOException e) {
                Log.e(TAG, "update download failed", e);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDownloadError(e);
                        }
                    }
                });
            }
        });
    }

    private void downloaded(final Context appContext, Update update, UpdateStrategy checkStrategy, final File file) {
        Activity activity = ActivityTracker.top();
        if (checkStrategy.isAutoInstall() || activity == null) {
            install(activity != null ? activity : appContext, file);
            return;
        }
        final Context context = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("下载完成")
                .setMessage("新版本 " + update.getVersionName() + " 已下载，是否立即安装？")
                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        install(context, file);
                    }
                });
        if (!update.isForced()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.setCancelable(!update.isForced());
        builder.show();
    }

    private static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
