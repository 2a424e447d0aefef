/*
 * Receives a deep link, logs its channel, control parameters and content object, and exits at once
 * without showing anything. When the control parameter View is "web", the url parameter is posted
 * as an Event over EventBus to whatever screen subscribes, and the activity finishes early. Every
 * path through onCreate ends in finish.
 */
package com.zalvovio.weixiuhui.ui.activity.linkme;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.util.LinkProperties;
import com.zalvovio.weixiuhui.ui.common.Event;
import com.zalvovio.weixiuhui.util.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MiddleActivity extends AppCompatActivity  {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.i("com.microquation.linkedme.android.LinkedMEonCreate: MiddleActivity is called.");

        LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
        LMUniversalObject lmUniversalObject = getIntent().getParcelableExtra("lmUniversalObject");


        if (linkProperties != null) {
            Log.i("LinkedME-Demo", "Channel " + linkProperties.getChannel());
            Log.i("LinkedME-Demo", "control params " + linkProperties.getControlParams());
            Log.i("LinkedME-Demo", "link(深度链接) " + linkProperties.getLMLink());

            HashMap<String, String> controlParams = linkProperties.getControlParams();
            // HashMap.get returns null for a missing key, so a link without View skips the web
            // branch.
            String view = controlParams.get("View");
            if (view != null) {
                //网页链接：把url通过EventBus发出后关闭
                if (view.equals("web")) {
                    String url = controlParams.get("url");

                    // The url is posted as read and is null when the link carries no url
                    // parameter.
                    EventBus.getDefault().post(new Event(url));

                    finish();
                    return;
                }
            }
        }

        if (lmUniversalObject != null) {
            Log.i("LinkedME-Demo", "title " + lmUniversalObject.getTitle());
            // linkProperties may be null on this path, so the control params are then logged as
            // null.
            Log.i("LinkedME-Demo", "control " + (linkProperties != null ? linkProperties.getControlParams() : null));
            Log.i("ContentMetaData", "metadata " + lmUniversalObject.getMetadata());
        }

        finish();
    }

    public void openActivity(String channel, String title, String data, String android_open_activity, Class activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
