/*
 * Declares no fields or methods; it is only a Serializable type.
 */
package com.zalvovio.weixiuhui.http.bean;

import java.io.Serializable;

public class BankCard implements Serializable {
}
