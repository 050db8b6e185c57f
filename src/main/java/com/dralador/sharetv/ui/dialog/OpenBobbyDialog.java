/*
 * Dialog in the SettingDialog style that shows dialog_open_bobby. It closes on the D-pad centre or
 * Enter key, on back, or on a touch outside.
 */
package com.dralador.sharetv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dralador.sharetv.R;

/**
 * Opened with the down key on the play screen: shows the mascot over the playing video. OK or
 * back closes it.
 */
public class OpenBobbyDialog extends Dialog {

    public OpenBobbyDialog(Context context) {
        super(context, R.style.SettingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_bobby);
        // Touches outside the window also close the dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            dismiss();
            // Returning true marks the key as handled, so it goes no further.
            return true;
        }
        // Other keys, back included, go to Dialog's own handling, where back cancels the dialog.
        return super.onKeyDown(keyCode, event);
    }
}
