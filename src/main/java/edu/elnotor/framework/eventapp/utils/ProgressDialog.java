package edu.elnotor.framework.eventapp.utils;

import android.content.Context;

/**
 * The dialog shown while data downloads; it starts with Settings.progressDialogMessage.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
        setMessage(Settings.getProgressDialogMessage());
        setCancelable(false);
    }

    public void setProgressMessage(String message) {
        setMessage(message);
    }
}
