/*
 * Builds the browser view's long-press menu and copies the pressed address to the clipboard.
 * createContextMenu must run before onItemSelected, because it stores the address that the copy
 * item later places on the clipboard. One helper is kept per activity and is replaced when a
 * different activity asks for it.
 */
package com.oa.eastfirst.view.browser;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * The article browser's long-press menu: on a link or a picture, copies its address.
 */
public class BrowserContextMenuHelper {
    private static final int COPY_LINK = 1;
    private static BrowserContextMenuHelper instance;
    private final Activity activity;
    private String address;

    private BrowserContextMenuHelper(Activity activity) {
        this.activity = activity;
    }

    public static BrowserContextMenuHelper getInstance(Activity activity) {
        // Comparing the activity by identity means a new activity never reuses a helper that holds
        // an older activity and its address.
        if (instance == null || instance.activity != activity) {
            instance = new BrowserContextMenuHelper(activity);
        }
        return instance;
    }

    public void createContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        // With no hit result or no extra, nothing under the finger carries an address, so the menu
        // gets no header and no item.
        if (result == null || result.getExtra() == null) {
            return;
        }
        address = result.getExtra();
        menu.setHeaderTitle(address);
        menu.add(0, COPY_LINK, 0, android.R.string.copyUrl);
    }

    public boolean onItemSelected(MenuItem item) {
        // Returning false for any other id lets the caller handle the items this helper didn't
        // add.
        if (item.getItemId() != COPY_LINK) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(address, address));
        return true;
    }
}
