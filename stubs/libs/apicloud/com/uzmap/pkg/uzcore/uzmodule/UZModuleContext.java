/*
 * Stand-in for the APICloud engine (not served): one call from the page into native code (the
 * page's api.accessNative({name, extra}, callback)). optString/optObject read the call's
 * parameters; success(ret, delete) hands ret to the page's callback (delete: the callback is used
 * once).
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

public abstract class UZModuleContext {

    private final JSONObject params;

    protected UZModuleContext(JSONObject params) {
        this.params = params;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public Object optObject(String name) {
        return params.opt(name);
    }

    public abstract void success(JSONObject ret, boolean delete);
}
