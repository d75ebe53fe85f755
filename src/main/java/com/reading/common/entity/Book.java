/*
 * Represents one book, which can go into a Parcel (for example an Intent extra) or be written by
 * Java serialization. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so both lists must change together. Adding, removing or reordering a field in only
 * one of them shifts every later read and gives wrong values or a failure. Android finds CREATOR
 * by that name to rebuild a Book from a Parcel.
 */
package com.reading.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 书籍
 */
public class Book implements Parcelable, Serializable {

    private String id;
    private String name;
    private String author;
    private String authorName;
    private String coverUrl;
    private Integer chapterCount;
    private String bookTypeId;
    private String bookTypeName;
    private String describe;
    /**
     * A long, so it is 0 when unset, never null.
     */
    private long bookWordNum;
    /**
     * A status code string, not a boolean. A check such as "3".equals(finished) misses the "03"
     * form listed at isFinished.
     */
    private String finished;
    private long clickNum;
    private long collectionNum;
    private long recommendNum;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String createDateTime;

    /**
     * The no-arg constructor lets a Book be built in code and filled through setters. Gson also
     * uses it when it creates instances.
     */
    public Book() {
    }

    /**
     * Reads each value in the same order writeToParcel wrote it. A null string written with
     * writeString comes back as null.
     */
    protected Book(Parcel in) {
        id = in.readString();
        name = in.readString();
        author = in.readString();
        authorName = in.readString();
        coverUrl = in.readString();
        // readValue returns either null or the boxed Integer, matching the writeValue call below,
        // so a missing chapter count survives the round trip.
        chapterCount = (Integer) in.readValue(Integer.class.getClassLoader());
        bookTypeId = in.readString();
        bookTypeName = in.readString();
        describe = in.readString();
        // The primitive fields use readLong, so these slots never come back null.
        bookWordNum = in.readLong();
        finished = in.readString();
        clickNum = in.readLong();
        collectionNum = in.readLong();
        recommendNum = in.readLong();
        createDateTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(authorName);
        dest.writeString(coverUrl);
        // writeValue is used rather than writeInt, because unboxing a null chapterCount for
        // writeInt would throw NullPointerException.
        dest.writeValue(chapterCount);
        dest.writeString(bookTypeId);
        dest.writeString(bookTypeName);
        dest.writeString(describe);
        dest.writeLong(bookWordNum);
        dest.writeString(finished);
        dest.writeLong(clickNum);
        dest.writeLong(collectionNum);
        dest.writeLong(recommendNum);
        dest.writeString(createDateTime);
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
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

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Integer getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(Integer chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getBookTypeId() {
        return bookTypeId;
    }

    public void setBookTypeId(String bookTypeId) {
        this.bookTypeId = bookTypeId;
    }

    public String getBookTypeName() {
        return bookTypeName;
    }

    public void setBookTypeName(String bookTypeName) {
        this.bookTypeName = bookTypeName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public long getBookWordNum() {
        return bookWordNum;
    }

    public void setBookWordNum(long bookWordNum) {
        this.bookWordNum = bookWordNum;
    }

    /** 连载状态: 1/01 连载, 2/02 暂停, 3/03 完结 */
    public String isFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public long getClickNum() {
        return clickNum;
    }

    public void setClickNum(long clickNum) {
        this.clickNum = clickNum;
    }

    public long getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(long collectionNum) {
        this.collectionNum = collectionNum;
    }

    public long getRecommendNum() {
        return recommendNum;
    }

    public void setRecommendNum(long recommendNum) {
        this.recommendNum = recommendNum;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }
}
