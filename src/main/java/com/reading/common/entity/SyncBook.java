/*
 * Carries one book's reading position for upload. It has only setters, so it is built and
 * serialized, for example into the JSON string dealUserLog sends, and never read back through
 * getters.
 */
package com.reading.common.entity;

/**
 * 上传的阅读进度
 */
public class SyncBook {

    private String bookId;
    private String chapterId;
    private String chapterIndex;
    private String volumeId;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterIndex(String chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }
}
