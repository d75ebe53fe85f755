/*
 * Mutable record for one shelved book and its reading position, matching one row of the table that
 * DBManger reads and writes, and passable between Android components as a Parcelable. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. The three Integer
 * fields go through writeValue/readValue so that null survives the round trip, while each boolean
 * travels as one byte.
 */
package com.velletra.qbnoveldq.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书架上的一本书和它的阅读进度 (表 book_tb 的一行)
 */
public class BookTb implements Parcelable {

    private String id;
    private String name;
    private String author;
    private String coverUrl;
    /**
     * Total chapter count. It can be null, and DBManger ranks a null or 0 count as zero progress
     * when it sorts by progress.
     */
    private Integer sectionCount;
    /** 最近阅读的章节序号 */
    private Integer latestReadSection;
    private String latestReadSectionId;
    private String lastVolumeId;
    private Integer latestReadPage;
    /**
     * Stored as 1 or 0. DBManger's downloaded-books query returns only rows where this is 1.
     */
    private boolean isDownload;
    /** 阅读进度已上传 */
    private boolean hasSyncStatus;
    /** 有新章节 */
    private boolean hasUpdate;
    /**
     * Kept as text rather than a boolean, and passed through unchanged.
     */
    private String isFinished;

    public BookTb() {
    }

    protected BookTb(Parcel in) {
        id = in.readString();
        name = in.readString();
        author = in.readString();
        coverUrl = in.readString();
        // readValue returns null when null was written, so the cast keeps a missing count as null
        // instead of turning it into 0.
        sectionCount = (Integer) in.readValue(Integer.class.getClassLoader());
        latestReadSection = (Integer) in.readValue(Integer.class.getClassLoader());
        latestReadSectionId = in.readString();
        lastVolumeId = in.readString();
        latestReadPage = (Integer) in.readValue(Integer.class.getClassLoader());
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        isDownload = in.readByte() != 0;
        hasSyncStatus = in.readByte() != 0;
        hasUpdate = in.readByte() != 0;
        // This is the last field read. A new field has to be added at the same position in both
        // this constructor and writeToParcel, or every later field is read shifted.
        isFinished = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(coverUrl);
        dest.writeValue(sectionCount);
        dest.writeValue(latestReadSection);
        dest.writeString(latestReadSectionId);
        dest.writeString(lastVolumeId);
        dest.writeValue(latestReadPage);
        dest.writeByte((byte) (isDownload ? 1 : 0));
        dest.writeByte((byte) (hasSyncStatus ? 1 : 0));
        dest.writeByte((byte) (hasUpdate ? 1 : 0));
        dest.writeString(isFinished);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild instances, for example from Bundle.getParcelable. newArray only
     * allocates an empty typed array.
     */
    public static final Creator<BookTb> CREATOR = new Creator<BookTb>() {
        @Override
        public BookTb createFromParcel(Parcel in) {
            return new BookTb(in);
        }

        @Override
        public BookTb[] newArray(int size) {
            return new BookTb[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Integer getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(Integer sectionCount) {
        this.sectionCount = sectionCount;
    }

    public Integer getLatestReadSection() {
        return latestReadSection;
    }

    public void setLatestReadSection(Integer latestReadSection) {
        this.latestReadSection = latestReadSection;
    }

    public String getLatestReadSectionId() {
        return latestReadSectionId;
    }

    public void setLatestReadSectionId(String latestReadSectionId) {
        this.latestReadSectionId = latestReadSectionId;
    }

    public String getLastVolumeId() {
        return lastVolumeId;
    }

    public void setLastVolumeId(String lastVolumeId) {
        this.lastVolumeId = lastVolumeId;
    }

    public Integer getLatestReadPage() {
        return latestReadPage;
    }

    public void setLatestReadPage(Integer latestReadPage) {
        this.latestReadPage = latestReadPage;
    }

    public boolean getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean getHasSyncStatus() {
        return hasSyncStatus;
    }

    public void setHasSyncStatus(boolean hasSyncStatus) {
        this.hasSyncStatus = hasSyncStatus;
    }

    public boolean getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }
}
