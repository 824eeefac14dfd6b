package edu.elnotor.framework.eventapp.models;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

/**
 * This class defines a MenuItem object.
 */
public class MenuItem implements DataObject {
    /**
     * Menu item ID
     */
    public String id;
    /**
     * json string for menu item
     */
    public String json;

    /**
     * drawable image for menu item
     */
    Drawable icon;
    /**
     * text string for menu item
     */
    String text;
    /**
     * fragment for menu item
     */
    Fragment fragment;
    /**
     * fragment tag for menu item
     */
    String fragmentTag;

    /**
     * Icon image url for menu item
     */
    String iconUrl;

    /**
     * True if a menu item is selected
     */
    boolean isSelected = false;

    /**
     * All fields stay null and the item starts unselected.
     */
    public MenuItem() {
        this.isSelected = false;
    }

    /**
     * fragmentTag is copied from text, so two items with the same text share a fragment tag.
     */
    public MenuItem(final Drawable icon, final String text, final Fragment fragment) {
        this.icon = icon;
        this.text = text;
        this.fragment = fragment;
        this.fragmentTag = text;
        isSelected = false;
    }

    /**
     * The json and id constructors leave icon, text, fragment and fragmentTag null.
     */
    public MenuItem(String json) {
        this.json = json;
    }

    public MenuItem(String id, String json) {
        this.id = id;
        this.json = json;
    }

    /**
     * Items built this way have a null icon; getIconUrl() carries the image instead. A literal
     * null first argument matches both this and the Drawable constructor, so it needs a cast to
     * compile.
     */
    public MenuItem(final String iconUrl, final String text, final Fragment fragment) {
        this.iconUrl = iconUrl;
        this.text = text;
        this.fragment = fragment;
        this.fragmentTag = text;
        isSelected = false;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getJson() {
        return this.json;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public Fragment getFragment() {
        return fragment;
    }
    public String getFragmentTag() {
        return fragmentTag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJson(String json) {
        this.json = json;
    }


    public void setIcon(final Drawable icon) {
        this.icon = icon;
    }

    public void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(final Boolean s) {
        // A null s throws NullPointerException here, and isSelected keeps its old value.
        s.booleanValue();
        this.isSelected = s;
    }
}
