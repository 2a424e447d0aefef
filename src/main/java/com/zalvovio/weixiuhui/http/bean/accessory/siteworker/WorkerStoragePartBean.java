package com.zalvovio.weixiuhui.http.bean.accessory.siteworker;

import java.io.Serializable;

/**
 * An accessory of the worker storage list (getWorkerStorageAccessoryList). No member is read by
 * the app.
 */
public class WorkerStoragePartBean implements Serializable {
}
