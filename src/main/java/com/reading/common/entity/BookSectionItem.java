/*
 * Models one chapter in the list getChapterList returns. sectionId and volumeId locate the chapter
 * and are the same pair insertUnlockChapter and SyncBook use. The flags have getIsX getters and
 * setters, so callers can mark a chapter's lock state and whether it is the one being read.
 */
package com.reading.common.entity;

/**
 * 目录中的一章
 */
public class BookSectionItem {

    private String sectionId;
    private String volumeId;
    private String sectionName;
    /**
     * Has a getter but no setter, so only parsing sets it.
     */
    private int price;
    /** true: 未解锁 */
    private boolean isUnlock;
    /**
     * Primitive, so it is false unless the JSON or setIsCurrent sets it.
     */
    private boolean isCurrent;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getPrice() {
        return price;
    }

    public boolean getIsUnlock() {
        return isUnlock;
    }

    public void setIsUnlock(boolean isUnlock) {
        this.isUnlock = isUnlock;
    }

    public boolean getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }
}
