package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One Google Places result, as the location picker lists it and returns it under "place_data".
 * The top-level keys map by name; the coordinates (geometry.location) and the first photo's
 * reference are nested in Google's JSON, so whoever reads a result sets them.
 */
public class GooglePlaceData implements Parcelable {

    public static final Creator<GooglePlaceData> CREATOR = new Creator<GooglePlaceData>() {
        @Override
        public GooglePlaceData createFromParcel(Parcel in) {
            GooglePlaceData data = new GooglePlaceData();
            data.placeId = in.readString();
            data.name = in.readString();
            data.vicinity = in.readString();
            data.icon = in.readString();
            data.photoReference = in.readString();
            data.latitude = in.readDouble();
            data.longitude = in.readDouble();
            return data;
        }

        @Override
        public GooglePlaceData[] newArray(int size) {
            return new GooglePlaceData[size];
        }
    };

    @SerializedName("place_id")
    public String placeId;

    @SerializedName("name")
    public String name;

    @SerializedName("vicinity")
    public String vicinity;

    @SerializedName("icon")
    public String icon;

    public String photoReference;

    public double latitude;

    public double longitude;

    public boolean hasPlacePhoto() {
        return photoReference != null && !photoReference.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeId);
        dest.writeString(name);
        dest.writeString(vicinity);
        dest.writeString(icon);
        dest.writeString(photoReference);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
