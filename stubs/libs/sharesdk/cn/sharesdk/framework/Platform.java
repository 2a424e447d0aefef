/*
 * Stand-in for ShareSDK (not served): a share and sign-in platform (Wechat, WechatMoments, QQ,
 * QZone, SinaWeibo). It behaves as on a device without the platform's client app:
 * isClientValid() is false, and share() and showUser() report onError to the listener (a Throwable
 * saying the client is not installed), on the main looper.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_SHOW_USER = 1;
    private static final int ACTION_SHARE = 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb(getName());
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only records the flag, which nothing here reads; in ShareSDK it chooses web authorization
     * over the platform's client app.
     */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void share(ShareParams params) {
        reportNoClient(ACTION_SHARE);
    }

    public void showUser(String account) {
        reportNoClient(ACTION_SHOW_USER);
    }

    /**
     * removeCookie is ignored here, and only the stored user fields are cleared.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    private void reportNoClient(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new IllegalStateException(getName() + " client is not installed"));
            }
        });
    }

    /** What to share. */
    public static class ShareParams {

        /**
         * The values are only kept in this map; share() never reads them.
         */
        private final Map<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setWxUserName(String wxUserName) {
            values.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            values.put("wxPath", wxPath);
        }
    }
}
