package com.zalvovio.weixiuhui.bean;

import java.io.Serializable;

/**
 * Login answer of the older login screen. No member is read by the app.
 */
public class LoginBussniseBean implements Serializable {
}
