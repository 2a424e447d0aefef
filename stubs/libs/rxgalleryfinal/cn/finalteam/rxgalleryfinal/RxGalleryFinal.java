/*
 * Stand-in for RxGalleryFinal (not served): picks pictures through the system picker
 * (ACTION_GET_CONTENT, several at once with multiple()). openGallery starts the picking activity
 * (ui.activity.MediaActivity); its result, the pictures given with selected() followed by the newly
 * picked ones, at most maxSize, goes to the subscribed RxBusResultDisposable. The system picker
 * draws its own thumbnails and multiple picks are not cropped, so imageLoader and
 * cropropCompressionQuality change nothing here.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

public class RxGalleryFinal {

    /** The gallery opened last, which MediaActivity serves. */
    private static RxGalleryFinal current;

    private final Context context;
    private String mimeType = "*/*";
    private boolean multiple;
    private int maxSize = 1;
    private final List<MediaBean> selected = new ArrayList<>();
    private RxBusResultDisposable<ImageMultipleResultEvent> disposable;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        mimeType = "image/*";
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal selected(List<MediaBean> list) {
        selected.clear();
        if (list != null) {
            selected.addAll(list);
        }
        return this;
    }

    public RxGalleryFinal cropropCompressionQuality(int quality) {
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageMultipleResultEvent> disposable) {
        this.disposable = disposable;
        return this;
    }

    public void openGallery() {
        current = this;
        Intent intent = new Intent(context, MediaActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static RxGalleryFinal getCurrent() {
        return current;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isMultiple() {
        return multiple;
    }

    /** Gives the picked file paths, after the preselected pictures, to the subscriber. */
    public void deliver(List<String> pickedPaths) {
        List<MediaBean> result = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (MediaBean bean : selected) {
            if (result.size() < maxSize && !seen.contains(bean.getOriginalPath())) {
                result.add(bean);
                seen.add(bean.getOriginalPath());
            }
        }
        for (String path : pickedPaths) {
            if (result.size() < maxSize && !seen.contains(path)) {
                MediaBean bean = new MediaBean();
                bean.setOriginalPath(path);
                result.add(bean);
                seen.add(path);
            }
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.onNext(new ImageMultipleResultEvent(result));
        }
    }

    /** Tells the subscriber the pick failed. */
    public void fail(Throwable error) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.onError(error);
        }
    }
}
