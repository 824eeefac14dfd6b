/*
 * Holds one menu entry: display fields, a function string, its menu and submenu name, its order
 * and added value. It is Serializable and a value object. equals and hashCode use all ten fields,
 * and MoreMenu relies on that to compare whole item lists.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

import java.io.Serializable;
import java.util.Objects;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and any change to
 * the fields changes it.
 */
public class MoreMenuItem implements JsonModel, Serializable {

    public String id;
    public String title;
    public String imageUrl;
    public String function;
    public String webModuleUrl;
    public String textArea;
    public String menu;
    public String subMenuName;
    /**
     * Kept as text like the other fields, so any numeric sorting must parse it first.
     */
    public String order;
    public String added;

    public MoreMenuItem() {
    }

    public MoreMenuItem(String id, String title, String imageUrl, String function, String webModuleUrl, String textArea, String menu, String subMenuName, String order) {
        // Same as the full constructor with added left null. Such an item is not equal to an
        // otherwise identical item that carries an added value.
        this(id, title, imageUrl, function, webModuleUrl, textArea, menu, subMenuName, order, null);
    }

    public MoreMenuItem(String id, String title, String imageUrl, String function, String webModuleUrl, String textArea, String menu, String subMenuName, String order, String added) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.function = function;
        this.webModuleUrl = webModuleUrl;
        this.textArea = textArea;
        this.menu = menu;
        this.subMenuName = subMenuName;
        this.order = order;
        this.added = added;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFunction() {
        return function;
    }

    public String getWebModuleUrl() {
        return webModuleUrl;
    }

    public String getTextArea() {
        return textArea;
    }

    public String getMenu() {
        return menu;
    }

    public String getSubMenuName() {
        return subMenuName;
    }

    public String getOrder() {
        return order;
    }

    public String getAdded() {
        return added;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setWebModuleUrl(String webModuleUrl) {
        this.webModuleUrl = webModuleUrl;
    }

    public void setTextArea(String textArea) {
        this.textArea = textArea;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public void setSubMenuName(String subMenuName) {
        this.subMenuName = subMenuName;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // null and other types return false, and subclasses pass the instanceof check.
        if (!(other instanceof MoreMenuItem)) return false;
        MoreMenuItem that = (MoreMenuItem) other;
        // Objects.equals makes a null field match only a null field in the other item.
        return Objects.equals(id, that.id)
                && Objects.equals(title, that.title)
                && Objects.equals(imageUrl, that.imageUrl)
                && Objects.equals(function, that.function)
                && Objects.equals(webModuleUrl, that.webModuleUrl)
                && Objects.equals(textArea, that.textArea)
                && Objects.equals(menu, that.menu)
                && Objects.equals(subMenuName, that.subMenuName)
                && Objects.equals(order, that.order)
                && Objects.equals(added, that.added);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same ten fields as equals keeps equal items hashing alike.
        // Changing an item after adding it to a hash-based collection loses it there.
        return Objects.hash(id, title, imageUrl, function, webModuleUrl, textArea, menu, subMenuName, order, added);
    }
}
