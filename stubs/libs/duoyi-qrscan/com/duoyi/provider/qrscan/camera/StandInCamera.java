/*
 * Stand-in for the duoyi QR scan library's camera (not served): there is no camera here, so
 * nothing is read until a code is given. show(code) holds a code in front of the camera: the
 * scanning screen whose camera is open reads it (at once, or when its camera opens), once.
 */
package com.duoyi.provider.qrscan.camera;

import android.os.Handler;
import android.os.Looper;

public final class StandInCamera {

    /** Receives the codes the camera reads. */
    public interface Reader {
        void onCodeRead(String code);
    }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static Reader openBy;
    private static String shownCode;

    private StandInCamera() {
    }

    /** Holds code in front of the camera. */
    public static synchronized void show(String code) {
        shownCode = code;
        deliver();
    }

    public static synchronized void open(Reader reader) {
        openBy = reader;
        deliver();
    }

    public static synchronized void close(Reader reader) {
        if (openBy == reader) {
            openBy = null;
        }
    }

    private static void deliver() {
        if (openBy == null || shownCode == null) {
            return;
        }
        final Reader reader = openBy;
        final String code = shownCode;
        shownCode = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                reader.onCodeRead(code);
            }
        });
    }
}
