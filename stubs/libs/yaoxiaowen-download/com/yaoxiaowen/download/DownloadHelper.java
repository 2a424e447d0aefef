/*
 * Stand-in for the yaoxiaowen download library (not served): addTask / pauseTask queue requests,
 * submit(context) carries them out. A task downloads its URL into its file with OkHttp 3 on a
 * background thread, and broadcasts (to the app's own package) Intents with the task's action and
 * its FileInfo as "yaoxiaowen_download_extra": LOADING while bytes arrive (about every 300 ms),
 * then COMPLETE or FAIL, or PAUSE when paused. A paused task that is added again goes on from the
 * bytes already written (HTTP Range), or starts over when the server sends the whole file.
 */
package com.yaoxiaowen.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadHelper {

    private static final String EXTRA = "yaoxiaowen_download_extra";
    private static final DownloadHelper INSTANCE = new DownloadHelper();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Queued> queued = new ArrayList<>();
    /** Running and paused tasks by URL and file. */
    private final Map<String, Task> tasks = new HashMap<>();

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    public synchronized DownloadHelper addTask(String url, File file, String action) {
        queued.add(new Queued(true, url, file, action));
        return this;
    }

    public synchronized DownloadHelper pauseTask(String url, File file, String action) {
        queued.add(new Queued(false, url, file, action));
        return this;
    }

    public synchronized void submit(Context context) {
        Context appContext = context.getApplicationContext();
        for (Queued request : queued) {
            String key = request.url + "\n" + request.file.getAbsolutePath();
            Task task = tasks.get(key);
            if (request.start) {
                if (task == null || !task.running) {
                    Task next = new Task(appContext, request.url, request.file, request.action, task);
                    tasks.put(key, next);
                    next.running = true;
                    executor.execute(next);
                }
            } else if (task != null && task.running) {
                task.pauseRequested = true;
            }
        }
        queued.clear();
    }

    private static class Queued {
        final boolean start;
        final String url;
        final File file;
        final String action;

        Queued(boolean start, String url, File file, String action) {
            this.start = start;
            this.url = url;
            this.file = file;
            this.action = action;
        }
    }

    private synchronized void finished(Task task) {
        task.running = false;
        if (task.info.getDownloadStatus() != DownloadStatus.PAUSE) {
            tasks.values().remove(task);
        }
    }

    private class Task implements Runnable {
        final Context context;
        final String url;
        final File file;
        final String action;
        final FileInfo info;
        volatile boolean running;
        volatile boolean pauseRequested;

        Task(Context context, String url, File file, String action, Task paused) {
            this.context = context;
            this.url = url;
            this.file = file;
            this.action = action;
            info = paused != null ? paused.info : new FileInfo(url, file.getAbsolutePath());
        }

        @Override
        public void run() {
            try {
                download();
            } catch (IOException e) {
                Log.e("DownloadHelper", "download failed: " + url, e);
                info.setDownloadStatus(DownloadStatus.FAIL);
                broadcast();
            } finally {
                finished(this);
            }
        }

        private void download() throws IOException {
            long offset = info.getDownloadStatus() == DownloadStatus.PAUSE && file.exists() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(url);
            if (offset > 0) {
                request.header("Range", "bytes=" + offset + "-");
            }
            info.setDownloadStatus(DownloadStatus.LOADING);
            Response response = client.newCall(request.build()).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("server answered " + response.code());
                }
                boolean append = offset > 0 && response.code() == 206;
                if (!append) {
                    offset = 0;
                }
                long length = body.contentLength();
                info.setSize(length >= 0 ? offset + length : 0);
                info.setDownloadLocation(offset);
                broadcast();
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(file, append);
                long lastReport = SystemClock.uptimeMillis();
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        info.setDownloadLocation(info.getDownloadLocation() + read);
                        if (pauseRequested) {
                            info.setDownloadStatus(DownloadStatus.PAUSE);
                            broadcast();
                            return;
                        }
                        long now = SystemClock.uptimeMillis();
                        if (now - lastReport >= 300) {
                            lastReport = now;
                            broadcast();
                        }
                    }
                } finally {
                    out.close();
                }
                if (info.getSize() == 0) {
                    info.setSize(info.getDownloadLocation());
                }
                info.setDownloadStatus(DownloadStatus.COMPLETE);
                broadcast();
            } finally {
                response.close();
            }
        }

        private void broadcast() {
            final Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA, info.copy());
            main.post(new Runnable() {
                @Override
                public void run() {
                    context.sendBroadcast(intent);
                }
            });
        }
    }
}
