/*
 * Stand-in for Kongzue Dialog v3 (not served): a menu that rises from the bottom of the screen
 * with one row per item and a "取消" row. Choosing an item tells the listener its text and index
 * and closes the menu; "取消" or a tap outside closes it. With DialogSettings.STYLE_IOS the items
 * and the cancel row are rounded panels with a gap between them; otherwise one flat sheet.
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;

public class BottomMenu {

    private final Dialog dialog;

    private BottomMenu(AppCompatActivity context, String[] menuList, final OnMenuItemClickListener listener) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        float density = context.getResources().getDisplayMetrics().density;
        boolean ios = DialogSettings.style == DialogSettings.STYLE.STYLE_IOS;
        int margin = ios ? (int) (8 * density) : 0;

        FrameLayout mask = new FrameLayout(context);
        mask.setBackgroundColor(0x80000000);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setPadding(margin, 0, margin, margin);
        sheet.setClickable(true);

        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackground(panel(ios, density));
        for (int i = 0; i < menuList.length; i++) {
            final String text = menuList[i];
            final int index = i;
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(0xFFE5E5E5);
                items.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = row(context, text, ios ? 0xFF007AFF : 0xFF333333, density);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(text, index);
                    }
                }
            });
            items.addView(row);
        }

        // The cancel label is fixed to 取消 in this stub, while Kongzue's BottomMenu lets it be
        // changed with setCancelButtonText.
        TextView cancel = row(context, "取消", ios ? 0xFF007AFF : 0xFF999999, density);
        cancel.setBackground(panel(ios, density));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sheet.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = ios ? margin : (int) (6 * density);
        sheet.addView(cancel, cancelParams);
        mask.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(mask);
    }

    private static GradientDrawable panel(boolean ios, float density) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ios ? 12 * density : 0);
        return background;
    }

    private static TextView row(AppCompatActivity context, String text, int color, float density) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setGravity(Gravity.CENTER);
        int padding = (int) (14 * density);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    public static BottomMenu show(AppCompatActivity context, String[] menuList, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context, menuList, listener);
        menu.dialog.show();
        return menu;
    }
}
