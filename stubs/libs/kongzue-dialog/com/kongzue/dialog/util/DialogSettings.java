/*
 * Stand-in for Kongzue Dialog v3 (not served): the global dialog settings; style chooses the look
 * of the dialogs (BottomMenu draws rounded iOS-like panels for STYLE_IOS, a flat sheet otherwise).
 */
package com.kongzue.dialog.util;

public class DialogSettings {

    public enum STYLE {
        STYLE_MATERIAL,
        STYLE_IOS
    }

    public static STYLE style = STYLE.STYLE_MATERIAL;
}
