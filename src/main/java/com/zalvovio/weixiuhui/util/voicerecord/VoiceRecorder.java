package com.zalvovio.weixiuhui.util.voicerecord;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valrivio.library.R;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an AMR file for the web page. While recording, the record view
 * (imageRecord, imageVolume and textHint of the library's dialog_voicerecord) shows the volume
 * level. finishRecord hands the file and its length to the RecordFinishListener; cancelRecord
 * throws the recording away. A recording reaching the maximum duration finishes by itself.
 */
public class VoiceRecorder {

    public interface RecordFinishListener {
        /**
         * @param timeLen  length of the recording in milliseconds
         * @param filePath the recorded file
         */
        void onFinish(long timeLen, String filePath);
    }

    /**
     * Request code of the microphone permission request.
     */
    public static final int REQUEST_RECORD_AUDIO = 0x2A01;
    private static final long MIN_DURATION = 1000;
    private static final int[] VOLUME_ICONS = {R.drawable.icon_volume_1, R.drawable.icon_volume_2,
            R.drawable.icon_volume_3, R.drawable.icon_volume_4, R.drawable.icon_volume_5,
            R.drawable.icon_volume_6, R.drawable.icon_volume_7};

    private final boolean showDialog;
    private final LinearLayout recordLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Dialog dialog;
    private View recordView;
    private boolean showTextHint = true;
    private long maxDuration;
    private RecordFinishListener listener;

    private MediaRecorder recorder;
    private File recordFile;
    private long startTime;

    private final Runnable volumeUpdater = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int level = 0;
            try {
                level = recorder.getMaxAmplitude() * VOLUME_ICONS.length / 32768;
            } catch (RuntimeException ignored) {
            }
            ImageView volume = find(R.id.imageVolume);
            if (volume != null) {
                volume.setImageResource(VOLUME_ICONS[Math.max(0, Math.min(VOLUME_ICONS.length - 1, level))]);
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * @param showDialog   true to show the record view in a dialog of its own (the library's
     *                     dialog_voicerecord); false to show recordLayout, which holds that view
     * @param recordLayout the record view on the screen, used when showDialog is false
     */
    public VoiceRecorder(boolean showDialog, LinearLayout recordLayout) {
        this.showDialog = showDialog;
        this.recordLayout = recordLayout;
    }

    public void setMaxDuration(long maxDurationMs) {
        this.maxDuration = maxDurationMs;
    }

    /**
     * Whether the record view shows its hint text (textHint).
     */
    public void showTextHint(boolean show) {
        this.showTextHint = show;
    }

    public void setRecordFinishListener(RecordFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Starts recording, or first asks for the microphone permission; recording then starts from
     * onRequestPermissionsResult once it is granted.
     */
    public void startRecord(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        begin(activity);
    }

    /**
     * Forwarded from the activity: starts the recording that waited for the permission, or tells
     * the user it was refused. Other request codes are ignored.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_RECORD_AUDIO) {
            return;
        }
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            begin(activity);
        } else {
            ToastUtil.INSTANCE.show("录音权限被拒绝");
        }
    }

    /**
     * Stops and delivers the recording to the listener. One shorter than a second is dropped
     * with a hint instead.
     */
    public void finishRecord() {
        if (recorder == null) {
            return;
        }
        long timeLen = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = stop();
        hideRecordView();
        if (!stopped || timeLen < MIN_DURATION) {
            deleteFile();
            ToastUtil.INSTANCE.show("录音时间太短");
            return;
        }
        if (listener != null) {
            listener.onFinish(timeLen, recordFile.getAbsolutePath());
        }
    }

    /**
     * Stops and throws the recording away.
     */
    public void cancelRecord() {
        if (recorder == null) {
            return;
        }
        stop();
        hideRecordView();
        deleteFile();
    }

    private void begin(Activity activity) {
        if (recorder != null) {
            return;
        }
        recordFile = new File(activity.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            if (maxDuration > 0) {
                recorder.setMaxDuration((int) maxDuration);
                recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder mr, int what, int extra) {
                        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finishRecord();
                                }
                            });
                        }
                    }
                });
            }
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Logger.e(e);
            recorder.release();
            recorder = null;
            ToastUtil.INSTANCE.show("录音启动失败");
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        showRecordView(activity);
        handler.post(volumeUpdater);
    }

    private boolean stop() {
        handler.removeCallbacks(volumeUpdater);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }

    private void deleteFile() {
        if (recordFile != null && recordFile.exists()) {
            recordFile.delete();
        }
    }

    private void showRecordView(Activity activity) {
        if (showDialog) {
            if (dialog == null) {
                dialog = new Dialog(activity, R.style.transparentDialog);
                dialog.setContentView(R.layout.dialog_voicerecord);
                dialog.setCancelable(false);
            }
            recordView = dialog.getWindow().getDecorView();
            dialog.show();
        } else {
            recordView = recordLayout;
            if (recordLayout != null) {
                recordLayout.setVisibility(View.VISIBLE);
            }
        }
        ImageView record = find(R.id.imageRecord);
        if (record != null) {
            record.setImageResource(R.drawable.ic_recording);
        }
        TextView hint = find(R.id.textHint);
        if (hint != null) {
            hint.setVisibility(showTextHint ? View.VISIBLE : View.GONE);
            hint.setText(R.string.btn_recorder_recording);
        }
    }

    private void hideRecordView() {
        if (showDialog) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (recordLayout != null) {
            recordLayout.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        if (recordView == null) {
            return null;
        }
        return (T) recordView.findViewById(id);
    }
}
