/*
 * Holds one record of text fields: title, type, image and web module addresses, text area, menu
 * id, order and added value. It is Serializable and compares by value. equals and hashCode both
 * use all nine fields, so two separately built copies with the same data are equal and hash alike.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

import java.io.Serializable;
import java.util.Objects;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding or
 * removing a field changes it.
 */
public class More implements JsonModel, Serializable {

    public String id;
    public String title;
    public String moreType;
    public String imageUrl;
    public String webModuleUrl;
    public String textArea;
    public String menuId;
    /**
     * Kept as text. Compared as strings, "10" sorts before "2", so numeric ordering has to parse
     * the value first.
     */
    public String order;
    public String added;

    public More() {
    }

    public More(String id, String title, String moreType, String imageUrl, String webModuleUrl, String textArea, String menuId, String order, String added) {
        this.id = id;
        this.title = title;
        this.moreType = moreType;
        this.imageUrl = imageUrl;
        this.webModuleUrl = webModuleUrl;
        this.textArea = textArea;
        this.menuId = menuId;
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

    public String getMoreType() {
        return moreType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebModuleUrl() {
        return webModuleUrl;
    }

    public String getTextArea() {
        return textArea;
    }

    public String getMenuId() {
        return menuId;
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

    public void setMoreType(String moreType) {
        this.moreType = moreType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setWebModuleUrl(String webModuleUrl) {
        this.webModuleUrl = webModuleUrl;
    }

    public void setTextArea(String textArea) {
        this.textArea = textArea;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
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
        // null fails the instanceof check and returns false, and subclasses of More pass it.
        if (!(other instanceof More)) return false;
        More that = (More) other;
        // Objects.equals treats two nulls as equal, so records with the same missing fields still
        // match.
        return Objects.equals(id, that.id)
                && Objects.equals(title, that.title)
                && Objects.equals(moreType, that.moreType)
                && Objects.equals(imageUrl, that.imageUrl)
                && Objects.equals(webModuleUrl, that.webModuleUrl)
                && Objects.equals(textArea, that.textArea)
                && Objects.equals(menuId, that.menuId)
                && Objects.equals(order, that.order)
                && Objects.equals(added, that.added);
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, so equal records hash alike. Changing a field after
        // the record goes into a hash set or map makes it unfindable there.
        return Objects.hash(id, title, moreType, imageUrl, webModuleUrl, textArea, menuId, order, added);
    }
}
