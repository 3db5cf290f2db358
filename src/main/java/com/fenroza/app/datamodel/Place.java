/*
 * Holds one place record from the server, filled by Gson from the JSON keys named on each field
 * and passed between Android components as a Parcelable or as a Serializable. The parcel
 * constructor reads the six strings in the same order that writeToParcel writes them, so the two
 * must change together.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A place the server knows: a city, an area or a business ("type" CITY, AREA or BUSINESS). A
 * business keeps its Google place id in google_id.
 */
public class Place implements Parcelable, Serializable {

    /**
     * Pinned so that Java serialization uses this fixed version number instead of one derived from
     * the class's shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Rebuilds a Place through the private parcel constructor. newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("address")
    private String address;

    @SerializedName("image")
    private String image;

    @SerializedName("google_id")
    private String googleId;

    /**
     * Reads each field in exactly the order writeToParcel wrote it. Adding, removing or reordering
     * a field on only one side shifts every later value into the wrong field.
     */
    private Place(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        address = in.readString();
        image = in.readString();
        googleId = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getGoogle_id() {
        return googleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(address);
        dest.writeString(image);
        dest.writeString(googleId);
    }
}
