/*
 * Shows the user's settings screen with a switch for the reminder dialog. The switch starts from
 * the stored DISPLAY_REMINDER_DIALOG flag, and each toggle is written back through Utils. onResume
 * reports the screen through FragResume.
 */
package edu.elnotor.framework.eventapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.ui.FragResume;
import edu.elnotor.framework.eventapp.utils.Constants;
import edu.elnotor.framework.eventapp.utils.Utils;

/**
 * The user's settings: whether starring a session offers the reminder dialog.
 */
public class SettingsFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        CompoundButton reminders = view.findViewById(R.id.swReminderDialog);
        // With no stored value the switch starts off.
        reminders.setChecked(Utils.getSharedPref(getActivity()).getBoolean(Constants.DISPLAY_REMINDER_DIALOG, false));
        // The listener is attached after the initial setChecked, so loading the stored state does
        // not write it straight back.
        reminders.setOnCheckedChangeListener((button, checked) -> Utils.setEventReminderDisplayOption(getActivity(), checked));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen by its class name when it becomes visible.
        FragResume.execute(getView(), getActivity(), TAG, TAG);
    }
}
