/*
 * Stand-in for the LinkedME deep link SDK (not served): the properties of an opened link (extra
 * "lmLinkProperties"): its channel, its control parameters and the link itself. Parcelable.
 */
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LinkProperties implements Parcelable {

    private String channel;
    private final HashMap<String, String> controlParams = new HashMap<>();
    private String lmLink;

    public LinkProperties() {
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    public void addControlParameter(String key, String value) {
        controlParams.put(key, value);
    }

    public String getLMLink() {
        return lmLink;
    }

    public void setLMLink(String lmLink) {
        this.lmLink = lmLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(lmLink);
        dest.writeInt(controlParams.size());
        for (HashMap.Entry<String, String> entry : controlParams.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel source) {
            LinkProperties properties = new LinkProperties();
            properties.channel = source.readString();
            properties.lmLink = source.readString();
            for (int i = source.readInt(); i > 0; i--) {
                properties.controlParams.put(source.readString(), source.readString());
            }
            return properties;
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };
}
