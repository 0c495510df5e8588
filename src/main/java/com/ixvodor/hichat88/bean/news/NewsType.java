/*
 * Category with an id, a name and a selection flag that writeToParcel writes to an Android Parcel
 * and that the Parcel constructor, reached through CREATOR, rebuilds.
 */
package com.ixvodor.hichat88.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯、优惠的分类；资讯列表页经 Bundle 传递（Parcelable）
 */
public class NewsType implements Parcelable {

    private int categoryId;
    private String categoryName;
    private boolean isSelected;

    /**
     * Reads in the exact order that writeToParcel writes: int, string, byte. Changing one side
     * without the other shifts every later read.
     */
    protected NewsType(Parcel in) {
        categoryId = in.readInt();
        categoryName = in.readString();
        isSelected = in.readByte() != 0;
    }

    /**
     * The Parcelable machinery uses this to rebuild instances and arrays; newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<NewsType> CREATOR = new Creator<NewsType>() {
        @Override
        public NewsType createFromParcel(Parcel in) {
            return new NewsType(in);
        }

        @Override
        public NewsType[] newArray(int size) {
            return new NewsType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        // The boolean travels as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
