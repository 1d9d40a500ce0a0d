package com.dalvevan.volume.trapbooster.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A "more apps" entry: its cover image and the store link it opens. Parcelable so the list can go
 * to BoosterActivity in the "KEY_MORE_APP" extra.
 */
public class ItemMoreApp implements Parcelable {

    private String url;

    private String cover;

    public ItemMoreApp(String url, String cover) {
        this.url = url;
        this.cover = cover;
    }

    /**
     * Fields must be read in the order writeToParcel writes them, url then cover. Swapping one
     * side swaps the two values.
     */
    protected ItemMoreApp(Parcel in) {
        url = in.readString();
        cover = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(cover);
    }

    @Override
    public int describeContents() {
        // The object holds only strings and no file descriptors, so no content flags are set.
        return 0;
    }

    public static final Creator<ItemMoreApp> CREATOR = new Creator<ItemMoreApp>() {
        @Override
        public ItemMoreApp createFromParcel(Parcel in) {
            return new ItemMoreApp(in);
        }

        @Override
        public ItemMoreApp[] newArray(int size) {
            return new ItemMoreApp[size];
        }
    };
}
