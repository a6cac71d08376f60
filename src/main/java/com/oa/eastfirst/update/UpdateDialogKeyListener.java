package com.oa.eastfirst.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the update dialog up: the back and search keys do nothing there.
 */
class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {
    final UpdateChecker owner;

    UpdateDialogKeyListener(UpdateChecker checker) {
        this.owner = checker;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
