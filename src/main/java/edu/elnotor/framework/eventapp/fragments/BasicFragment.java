package edu.elnotor.framework.eventapp.fragments;

import androidx.fragment.app.Fragment;

import edu.elnotor.framework.eventapp.models.MenuItem;

import java.util.List;

/**
 * A screen that FragManager can make anew, with or without menu items, and refresh after a sync.
 */
public interface BasicFragment {

    Fragment newInstance();

    Fragment newInstance(List<MenuItem> menuItems);

    void refreshData();
}
