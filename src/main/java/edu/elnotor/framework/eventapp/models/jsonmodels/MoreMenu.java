/*
 * Holds a menu record and the items under it. getColumns lists the four text fields and leaves out
 * menuItems. equals and hashCode compare all five fields, including the item list, so two menus
 * match only when their items match in the same order.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MoreMenu implements JsonModel {

    public String id;
    public String name;
    public String menuType;
    public String added;
    /**
     * Starts as an empty list, so a menu built by either constructor has a non-null items list.
     * setMenuItems can still store null.
     */
    public ArrayList<MoreMenuItem> menuItems = new ArrayList<>();

    public MoreMenu() {
    }

    public MoreMenu(String id, String name, String menuType, String added) {
        this.id = id;
        this.name = name;
        this.menuType = menuType;
        this.added = added;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getAdded() {
        return added;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setMenuItems(ArrayList<MoreMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this menu.
     */
    public List<MoreMenuItem> getMenuItems() {
        return menuItems;
    }

    /**
     * The MoreMenu table's columns, in the order of its fields.
     */
    public static ArrayList<String> getColumns() {
        // Builds a new mutable list on each call, so a caller may change it without affecting
        // later calls.
        return new ArrayList<>(Arrays.asList("id", "name", "menuType", "added"));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MoreMenu)) return false;
        MoreMenu that = (MoreMenu) other;
        return Objects.equals(id, that.id)
                && Objects.equals(name, that.name)
                && Objects.equals(menuType, that.menuType)
                && Objects.equals(added, that.added)
                && Objects.equals(menuItems, that.menuItems);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, menuType, added, menuItems);
    }
}
