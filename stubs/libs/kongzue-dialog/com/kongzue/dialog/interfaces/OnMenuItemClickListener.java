/*
 * Stand-in for Kongzue Dialog v3 (not served): hears which BottomMenu item was chosen.
 */
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
