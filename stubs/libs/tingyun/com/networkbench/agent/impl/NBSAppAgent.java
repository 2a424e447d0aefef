/*
 * Stand-in for the Tingyun app monitoring agent (not served): the set-up chain
 * setLicenseKey(key).withLocationServiceEnabled(b).startInApplication(context). There is no
 * monitoring service here: the agent starts nothing (no-op).
 */
package com.networkbench.agent.impl;

import android.content.Context;

public final class NBSAppAgent {

    private NBSAppAgent() {
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent();
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void startInApplication(Context context) {
    }
}
