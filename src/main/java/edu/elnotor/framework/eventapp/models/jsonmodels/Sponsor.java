/*
 * A sponsor record from the JSON data, with nine string fields, that also passes between Android
 * components as a Parcelable. writeToParcel flattens the fields into a Parcel, and CREATOR
 * rebuilds a Sponsor through the protected Parcel constructor. Both sides read and write the same
 * nine strings in the same order. A field added to one side must be added to the other at the same
 * position, or later fields shift into the wrong slots.
 */
package edu.elnotor.framework.eventapp.models.jsonmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class Sponsor implements JsonModel, Parcelable {

    public String id;
    public String name;
    public String description;
    public String logoUrl;
    public String level;
    /**
     * Set only by the eight-argument constructor or its setter; the seven-argument constructor
     * leaves it null.
     */
    public String sponsorLevel;
    public String webUrl;
    public String added;
    /**
     * No constructor sets this field, so it stays null until setOrder is called or a mapper fills
     * the public field.
     */
    public String order;

    public Sponsor() {
    }

    public Sponsor(String id, String name, String description, String logoUrl, String level, String webUrl, String added) {
        // Passes null for sponsorLevel and keeps the other seven values in order. For example,
        // Sponsor("1", "A", "d", "logo", "Gold", "web", "t") has level "Gold" and a null
        // sponsorLevel.
        this(id, name, description, logoUrl, level, null, webUrl, added);
    }

    public Sponsor(String id, String name, String description, String logoUrl, String level, String sponsorLevel, String webUrl, String added) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.logoUrl = logoUrl;
        this.level = level;
        this.sponsorLevel = sponsorLevel;
        this.webUrl = webUrl;
        this.added = added;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLevel() {
        return level;
    }

    public String getSponsorLevel() {
        return sponsorLevel;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getAdded() {
        return added;
    }

    public String getOrder() {
        return order;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSponsorLevel(String sponsorLevel) {
        this.sponsorLevel = sponsorLevel;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them, from id through order.
     * readString returns null wherever null was written, so null fields survive the trip.
     */
    protected Sponsor(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        logoUrl = in.readString();
        level = in.readString();
        sponsorLevel = in.readString();
        webUrl = in.readString();
        added = in.readString();
        order = in.readString();
    }

    /**
     * Android finds this field by its name through reflection when it unparcels a Sponsor, so it
     * must stay public, static, final and named CREATOR.
     */
    public static final Creator<Sponsor> CREATOR = new Creator<Sponsor>() {
        @Override
        public Sponsor createFromParcel(Parcel in) {
            return new Sponsor(in);
        }

        @Override
        public Sponsor[] newArray(int size) {
            // Returns an array with every slot null; the framework fills the slots afterwards.
            return new Sponsor[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString call takes one slot in the parcel, so this sequence of nine must match
        // the reads in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(logoUrl);
        dest.writeString(level);
        dest.writeString(sponsorLevel);
        dest.writeString(webUrl);
        dest.writeString(added);
        dest.writeString(order);
    }
}
