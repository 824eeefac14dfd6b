/*
 * A dialog with a title, a message and one OK button. The builder is set up once and shown on
 * demand.
 */
package edu.elnotor.framework.eventapp.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import edu.elnotor.framework.eventapp.R;

/**
 * A message with a title and an OK button.
 */
public class PopUpDialog {

    private final AlertDialog.Builder builder;

    public PopUpDialog(String title, String message, Context context) {
        // The null listener means a tap on OK only dismisses the dialog.
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.Ok, null);
    }

    public void show() {
        // Each call creates and shows a new dialog from the same builder.
        builder.show();
    }
}
