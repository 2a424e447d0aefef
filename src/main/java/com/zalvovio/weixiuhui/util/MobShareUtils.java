/*
 * Static helpers that fill a ShareSDK ShareParams and share it to QQ, QZone, WeChat, WeChat
 * Moments or Sina Weibo. Each method looks up the platform by name, copies the title, text, link
 * and image into the params, attaches a PlatformActionListener and then calls share, so the
 * listener is in place before the share starts. Most targets have two overloads. One installs the
 * default listener from setPlatformActionListener, which shows a toast on success and only logs
 * failure or cancel. The other takes the caller's listener. Each WeChat method stops early with a
 * toast when the WeChat client is not valid.
 */
package com.zalvovio.weixiuhui.util;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valrivio.library.exception.ELog;

import java.util.HashMap;

public class MobShareUtils {

    /**
     * imageUrl and imagePath are each set only when they are non-null and non-empty, so either
     * one, both or neither may be given. url is set both as the title link and as the share URL.
     * The default listener is attached before share so its toast follows this share.
     */
    public static void shareQQ(int shareType, String title, String content, String imageUrl, String imagePath, String url) {

        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(shareType);
        sp.setTitle(title);
        sp.setTitleUrl(url);  // 标题的超链接
        sp.setText(content);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            sp.setImageUrl(imageUrl);
        }
        if (imagePath != null && !imagePath.isEmpty()) {
            sp.setImagePath(imagePath);
        }
        sp.setUrl(url);
        setPlatformActionListener(platform);
        platform.share(sp);
    }


    /**
     * Builds the params the same way as the overload above, but the caller's listener gets the
     * callbacks in place of the default toast listener.
     */
    public static void shareQQ(int shareType, String title, String content, String imageUrl, String imagePath, String url, PlatformActionListener platformActionListener) {

        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(shareType);
        sp.setTitle(title);
        sp.setTitleUrl(url);  // 标题的超链接
        sp.setText(content);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            sp.setImageUrl(imageUrl);
        }
        if (imagePath != null && !imagePath.isEmpty()) {
            sp.setImagePath(imagePath);
        }
        sp.setUrl(url);
        platform.setPlatformActionListener(platformActionListener);

        platform.share(sp);

    }

    /**
     * For QZone, url goes into the title link and the site URL rather than setUrl. The images
     * follow the same non-empty rule as QQ.
     */
    public static void shareQZone(int shareType, String title, String content, String imageUrl, String imagePath, String url) {
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(shareType);
        sp.setTitle(title);
        sp.setTitleUrl(url); // 标题的超链接
        if (imageUrl != null && !imageUrl.isEmpty()) {
            sp.setImageUrl(imageUrl);
        }
        if (imagePath != null && !imagePath.isEmpty()) {
            sp.setImagePath(imagePath);
        }
        sp.setSiteUrl(url);
        sp.setText(content);
        setPlatformActionListener(platform);
        platform.share(sp);
    }

    /**
     * Caller-listener form of shareQZone; the params are built the same way.
     */
    public static void shareQZone(int shareType, String title, String content, String imageUrl, String imagePath, String url, PlatformActionListener platformActionListener) {
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(shareType);
        sp.setTitle(title);
        sp.setTitleUrl(url); // 标题的超链接
        if (imageUrl != null && !imageUrl.isEmpty()) {
            sp.setImageUrl(imageUrl);
        }
        if (imagePath != null && !imagePath.isEmpty()) {
            sp.setImagePath(imagePath);
        }
        sp.setSiteUrl(url);
        sp.setText(content);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }


    /**
     * Unlike the QQ and QZone forms, no title link is set here, so only setUrl carries the link.
     */
    public static void shareWeChat(int shareType, String title, String content, String imageUrl, String imagePath, String url) {

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // The check runs before any params are built. When it fails, the user sees a toast ("share
        // failed, please install WeChat first"), and nothing is shared or reported to any
        // listener.
        if (!platform.isClientValid()) {
            ToastUtil.INSTANCE.show("分享失败，请先安装微信");
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(shareType);
        shareParams.setTitle(title);
        shareParams.setText(content);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            shareParams.setImageUrl(imageUrl);
        }
        if (imagePath != null && !imagePath.isEmpty()) {
            shareParams.setImagePath(imagePath);
        }
        shareParams.setUrl(url);
        setPlatformActionListener(platform);
        platform.share(shareParams);
    }

    /**
     * Caller-listener form of shareWeChat. When the client check fails, the given listener is
     * never called, so callers get no callback for that case.
     */
    public static void shareWeChat(int shareType, String title, String content, String imageUrl, String imagePath, String url, PlatformActionListener platformActionListener) {

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (!platform.isClientValid()) {
            ToastUtil.INSTANCE.show("分享失败，请先安装微信");
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(shareType);
        shareParams.setTitle(title);
        shareParams.setText(content);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            shareParams.setImageUrl(imageUrl);
        }
        if (imagePath != null && !imagePath.isEmpty()) {
            shareParams.setImagePath(imagePath);
        }
        shareParams.setUrl(url);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }


    /**
     * Same steps as shareWeChat but aimed at the Moments platform. The text is set after the link,
     * which makes no difference because each setter fills its own field.
     */
    public static void shareWechatMomonts(int shareType, String title, String content, String imageUrl, String imagePath, String url) {


        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!platform.isClientValid()) {
            ToastUtil.INSTANCE.show("分享失败，请先安装微信");
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(shareType);
        shareParams.setTitle(title);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            shareParams.setImageUrl(imageUrl);
        }
        if (imagePath != null && !imagePath.isEmpty()) {
            shareParams.setImagePath(imagePath);
        }
        shareParams.setUrl(url);
        shareParams.setText(content);
        setPlatformActionListener(platform);
        platform.share(shareParams);
    }

    /**
     * Caller-listener form of shareWechatMomonts, with the same client check and the same silent
     * return for the listener.
     */
    public static void shareWechatMomonts(int shareType, String title, String content, String imageUrl, String imagePath, String url, PlatformActionListener platformActionListener) {


        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!platform.isClientValid()) {
            ToastUtil.INSTANCE.show("分享失败，请先安装微信");
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(shareType);
        shareParams.setTitle(title);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            shareParams.setImageUrl(imageUrl);
        }
        if (imagePath != null && !imagePath.isEmpty()) {
            shareParams.setImagePath(imagePath);
        }
        shareParams.setUrl(url);
        shareParams.setText(content);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }

    /**
     * Shares a WeChat mini program. weChatID and weChatPage fill the WeChat user name and path,
     * text becomes the title, and pic becomes the image URL. pic is set without the non-empty
     * check the other methods use.
     */
    public static void shareWechatApp(String weChatID, String weChatPage, String text, String pic, String url, PlatformActionListener platformActionListener) {

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (!platform.isClientValid()) {
            ToastUtil.INSTANCE.show("分享失败，请先安装微信");
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setWxUserName(weChatID);
        shareParams.setWxPath(weChatPage);
        shareParams.setImageUrl(pic);
        shareParams.setUrl(url);
        shareParams.setTitle(text);
        // The type is fixed, so this method takes no shareType argument.
        shareParams.setShareType(11); // 小程序分享类型
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }


    /**
     * Posts text, an image URL and a link to Sina Weibo. It sets no title or share type, and it
     * attaches no listener of its own. imageUrl is set even when it is null or empty.
     */
    public static void shareSina(String content, String imageUrl, String url) {

        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(content);
        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        platform.share(sp);

    }


    /**
     * Replaces the platform's listener with an anonymous one; the overloads without a listener
     * argument call this. On success the user sees a toast. Errors go to ELog and cancels to
     * Logcat, so the user is not told when a share fails or is cancelled.
     */
    public static void setPlatformActionListener(Platform platform) {
        platform.setPlatformActionListener(new PlatformActionListener() {
            //分享成功时回调
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.INSTANCE.show("发送成功");
            }

            //分享失败时回调
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ELog.e(throwable);
            }

            //分享取消时回调
            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("onError: ", "onCancel");
            }
        });
    }


}
