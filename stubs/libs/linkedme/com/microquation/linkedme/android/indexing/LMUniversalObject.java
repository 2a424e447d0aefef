/*
 * Stand-in for the LinkedME deep link SDK (not served): the content an opened link points at
 * (extra "lmUniversalObject"): its title and metadata. Parcelable.
 */
package com.microquation.linkedme.android.indexing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LMUniversalObject implements Parcelable {

    private String title;
    private final HashMap<String, String> metadata = new HashMap<>();

    public LMUniversalObject() {
    }

    public String getTitle() {
        return title;
    }

    public LMUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public HashMap<String, String> getMetadata() {
        return metadata;
    }

    public LMUniversalObject addContentMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(metadata.size());
        for (HashMap.Entry<String, String> entry : metadata.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<LMUniversalObject> CREATOR = new Creator<LMUniversalObject>() {
        @Override
        public LMUniversalObject createFromParcel(Parcel source) {
            LMUniversalObject object = new LMUniversalObject();
            object.title = source.readString();
            for (int i = source.readInt(); i > 0; i--) {
                object.metadata.put(source.readString(), source.readString());
            }
            return object;
        }

        @Override
        public LMUniversalObject[] newArray(int size) {
            return new LMUniversalObject[size];
        }
    };
}
