package com.zalvovio.weixiuhui.database;

import android.content.Context;

/**
 * The legacy screens' local database access. They create one per screen and store nothing in it
 * yet, so it holds only the application context.
 */
public class DBService {

    private final Context context;

    public DBService(Context context) {
        this.context = context.getApplicationContext();
    }
}
