/*
 * Shows a reminder dialog for a favorite session. newInstance packs the session's name,
 * description, start time, start date and notification id into the arguments bundle, keyed by
 * SessionsReminderAlarmService constants. Picking an entry in the times list dismisses the dialog
 * and hands the list position and those arguments to SessionsReminderAlarmManager. The checkbox
 * and the "don't show again" button both write the event reminder display option through Utils.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.background.SessionsReminderAlarmService;
import edu.elnotor.framework.eventapp.notifications.SessionsReminderAlarmManager;
import edu.elnotor.framework.eventapp.notifications.SessionsReminderNotificationSystem;
import edu.elnotor.framework.eventapp.utils.Utils;

public class SessionsReminderDialogFragment extends DialogFragment{

    private Button dontShowAgainButton;
    private CheckBox checkBox;
    private ListView times_list;
    private NotificationManager notificationManager;
    private SessionsReminderNotificationSystem nf;

    /**
     * Arguments are stored in a Bundle so they are restored with the fragment, and the item click
     * listener passes them on unchanged.
     */
    public static SessionsReminderDialogFragment newInstance(String sessionName, String sessionDescription,
                                                             String sessionStartTime, String sessionStartDate,
                                                             int notificationId){

        SessionsReminderDialogFragment frag = new SessionsReminderDialogFragment();
        Bundle args = new Bundle();
        args.putString(SessionsReminderAlarmService.FAV_SESSION_NAME, sessionName);
        args.putString(SessionsReminderAlarmService.FAV_SESSION_DESCRIPTION, sessionDescription);
        args.putString(SessionsReminderAlarmService.FAV_SESSION_START_TIME, sessionStartTime);
        args.putString(SessionsReminderAlarmService.FAV_SESSION_START_DATE, sessionStartDate);
        args.putInt(SessionsReminderAlarmService.NOTIFICATION_ID, notificationId);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Prepare view
        return inflater.inflate(R.layout.sessions_reminder_dialog, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState){
        super.onViewCreated(v, savedInstanceState);

        // Initialize dialog items
        init(v);
    }

    private void init(View v){
        configureDialog(v);
    }

    private void configureDialog(View v){
        // Configure buttons
        setupButtons(v);

        // Setup times list
        setupItemsList(v);

        // Setup reminder checkbox
        setupCheckBox(v);
    }

    // Configure buttons
    private void setupButtons(View v){
        dontShowAgainButton = v.findViewById(R.id.dont_show_again_button);

        // Turns off the reminder display option, then closes the dialog.
        dontShowAgainButton.setOnClickListener(listener -> {
            Utils.setEventReminderDisplayOption(getContext(), false);
            dismiss();
        });
    }

    private void setupCheckBox(View v){
        checkBox = v.findViewById(R.id.check_box);
        // Each check or uncheck writes the new value straight to the display option, so the last
        // state the user leaves is the stored one.
        checkBox.setOnCheckedChangeListener((listener, value) -> {
            setReminder(value);
        });
    }

    private void setupItemsList(View v){
        times_list = v.findViewById(R.id.times_list);
        times_list.setOnItemClickListener((parent, view, position, id) -> {
            this.getDialog().dismiss();
            // The clicked position is passed as is, together with the session arguments, to the
            // alarm manager's constructor.
            new SessionsReminderAlarmManager(position, this.getArguments());
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Builds its own transaction so it can be added to the back stack. commitAllowingStateLoss
        // does not throw when the host's state is already saved, but the dialog can then be lost
        // if that state is restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    private void setReminder(boolean value){
        Utils.setEventReminderDisplayOption(getContext(), value);
    }

    private SharedPreferences.Editor getEditor(){
        return Utils.getEditor(getContext());
    }
}
