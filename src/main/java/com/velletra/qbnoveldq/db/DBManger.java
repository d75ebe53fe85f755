/*
 * Keeps the bookshelf SQLite table behind one instance tied to the current application context,
 * whose SQLiteOpenHelper creates the table at schema version 1. Reads go through query, which maps
 * each cursor row to a BookTb. The list loaders wrap query in Observable.fromCallable, so the
 * database is hit only on subscription, on whatever scheduler the caller picks. Writes run
 * synchronously on the calling thread. The last_read_time column has no BookTb field: only
 * saveBookTb sets it, and it is used only for ordering.
 */
package com.velletra.qbnoveldq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.reading.common.https.LocalBookManager;
import com.velletra.qbnoveldq.App;
import com.velletra.qbnoveldq.util.ConstantsAttr;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 书架数据库 (SQLite 表 book_tb)
 */
public class DBManger {

    private static final String TABLE = "book_tb";
    private static DBManger instance;
    private final Context context;
    private final SQLiteOpenHelper helper;

    public static synchronized DBManger getInstance() {
        // 应用重新创建时 (如测试中) 换用新的 context
        if (instance == null || instance.context != App.context()) {
            instance = new DBManger(App.context());
        }
        return instance;
    }

    private DBManger(Context context) {
        this.context = context;
        // onCreate runs only when the database file does not exist yet, so changing the CREATE
        // statement affects only fresh installs unless the version and onUpgrade handle existing
        // files.
        helper = new SQLiteOpenHelper(context, "qbnoveldq.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, name TEXT, author TEXT, cover_url TEXT,"
                        + " section_count INTEGER, latest_read_section INTEGER, latest_read_section_id TEXT,"
                        + " last_volume_id TEXT, latest_read_page INTEGER, is_download INTEGER, has_sync_status INTEGER,"
                        + " has_update INTEGER, is_finished TEXT, last_read_time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public BookTb loadBookTbById(String id) {
        // id is the primary key, so at most one row matches. A null result means the book is not
        // in the table.
        List<BookTb> list = query("id = ?", new String[]{id}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 按加入书架的顺序 */
    public Observable<List<BookTb>> loadBookTb() {
        // SQLite's implicit rowid grows as rows are inserted, so this roughly follows the order in
        // which books were first saved.
        return observe(null, null, "rowid");
    }

    /** 最近阅读的在前 */
    public Observable<List<BookTb>> loadBookTbOrderLatestRead() {
        // updateBookTb leaves last_read_time alone, so only saveBookTb moves a book up in this
        // order.
        return observe(null, null, "last_read_time DESC");
    }

    /** 阅读进度 (已读章节 / 总章节) 大的在前 */
    public Observable<List<BookTb>> loadBookTbOrderMostRead() {
        // Progress is read section divided by section count as a real number. For example, 30 of
        // 120 gives 0.25 and ranks ahead of 10 of 100 at 0.1. The factor 1.0 avoids SQLite integer
        // division, which would give 0 for both. A zero or null count makes the condition false
        // and ranks as 0.
        return observe(null, null,
                "CASE WHEN section_count > 0 THEN IFNULL(latest_read_section, 0) * 1.0 / section_count ELSE 0 END DESC");
    }

    /** 按书名 (拼音) 排序 */
    public Observable<List<BookTb>> loadBookTbOrderName() {
        return Observable.fromCallable(new Callable<List<BookTb>>() {
            @Override
            public List<BookTb> call() {
                List<BookTb> list = query(null, null, null);
                // Sorting happens in Java with a Chinese-locale Collator, because SQLite ORDER BY
                // cannot apply locale collation. Null names compare as empty strings and so sort
                // first.
                final Collator collator = Collator.getInstance(Locale.CHINA);
                Collections.sort(list, new Comparator<BookTb>() {
                    @Override
                    public int compare(BookTb a, BookTb b) {
                        return collator.compare(a.getName() == null ? "" : a.getName(), b.getName() == null ? "" : b.getName());
                    }
                });
                return list;
            }
        });
    }

    /** 已下载的书 (无网络时的书架) */
    public Observable<List<BookTb>> loadDownLoadBookTb() {
        return observe("is_download = 1", null, "last_read_time DESC");
    }

    /** 阅读进度还没上传的书 */
    public Observable<List<BookTb>> loadUnUpdateDownLoadBookTb() {
        // Rows whose has_sync_status is 0, listed oldest first by rowid.
        return observe("has_sync_status = 0", null, "rowid");
    }

    /** 保存阅读进度: 有则更新, 没有则新增, 并记下阅读时间 */
    public void saveBookTb(BookTb bookTb) {
        // toValues has no last_read_time, so the current time is added here to stamp when the book
        // was read.
        ContentValues values = toValues(bookTb);
        values.put("last_read_time", System.currentTimeMillis());
        SQLiteDatabase db = helper.getWritableDatabase();
        // update returns the number of changed rows. A result of 0 means no row has this id, so
        // the same values are inserted instead. The update and the insert are not wrapped in one
        // transaction.
        if (db.update(TABLE, values, "id = ?", new String[]{bookTb.getId()}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    public void updateBookTb(BookTb bookTb) {
        // Leaves last_read_time unchanged, and changes nothing when the id is not in the table.
        helper.getWritableDatabase().update(TABLE, toValues(bookTb), "id = ?", new String[]{bookTb.getId()});
    }

    public void deleteBookTb(BookTb bookTb) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{bookTb.getId()});
    }

    public void deleteBookTbs(List<BookTb> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The deletes run in one transaction so they commit together. If any delete throws,
        // endTransaction runs without setTransactionSuccessful and all of them roll back.
        db.beginTransaction();
        try {
            for (BookTb bookTb : list) {
                db.delete(TABLE, "id = ?", new String[]{bookTb.getId()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 删除一本书的阅读记录和本地文包 */
    public void deleteRead(String bookId) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{bookId});
        // After the row is gone, LocalBookManager is asked to delete this book's local data under
        // ConstantsAttr.DOWNLOAD_PATH.
        LocalBookManager.deleteBook(ConstantsAttr.DOWNLOAD_PATH, bookId);
    }

    private Observable<List<BookTb>> observe(final String selection, final String[] args, final String orderBy) {
        return Observable.fromCallable(new Callable<List<BookTb>>() {
            @Override
            public List<BookTb> call() {
                return query(selection, args, orderBy);
            }
        });
    }

    private List<BookTb> query(String selection, String[] args, String orderBy) {
        List<BookTb> list = new ArrayList<>();
        // Null columns select every column. A null selection, args or orderBy means no filter or
        // SQLite's default order.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                BookTb bookTb = new BookTb();
                bookTb.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                bookTb.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                bookTb.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("author")));
                bookTb.setCoverUrl(cursor.getString(cursor.getColumnIndexOrThrow("cover_url")));
                bookTb.setSectionCount(getInt(cursor, "section_count"));
                bookTb.setLatestReadSection(getInt(cursor, "latest_read_section"));
                bookTb.setLatestReadSectionId(cursor.getString(cursor.getColumnIndexOrThrow("latest_read_section_id")));
                bookTb.setLastVolumeId(cursor.getString(cursor.getColumnIndexOrThrow("last_volume_id")));
                bookTb.setLatestReadPage(getInt(cursor, "latest_read_page"));
                // Booleans are stored as integers and only exactly 1 reads as true, so a NULL
                // column, which getInt returns as 0, becomes false.
                bookTb.setIsDownload(cursor.getInt(cursor.getColumnIndexOrThrow("is_download")) == 1);
                bookTb.setHasSyncStatus(cursor.getInt(cursor.getColumnIndexOrThrow("has_sync_status")) == 1);
                bookTb.setHasUpdate(cursor.getInt(cursor.getColumnIndexOrThrow("has_update")) == 1);
                bookTb.setIsFinished(cursor.getString(cursor.getColumnIndexOrThrow("is_finished")));
                list.add(bookTb);
            }
        } finally {
            // Closed in finally so the cursor is released even when a column lookup throws.
            cursor.close();
        }
        return list;
    }

    private static Integer getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        // isNull is checked first so a NULL column stays null; getInt alone would turn it into 0.
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static ContentValues toValues(BookTb bookTb) {
        ContentValues values = new ContentValues();
        values.put("id", bookTb.getId());
        values.put("name", bookTb.getName());
        values.put("author", bookTb.getAuthor());
        values.put("cover_url", bookTb.getCoverUrl());
        values.put("section_count", bookTb.getSectionCount());
        values.put("latest_read_section", bookTb.getLatestReadSection());
        values.put("latest_read_section_id", bookTb.getLatestReadSectionId());
        values.put("last_volume_id", bookTb.getLastVolumeId());
        values.put("latest_read_page", bookTb.getLatestReadPage());
        values.put("is_download", bookTb.getIsDownload() ? 1 : 0);
        values.put("has_sync_status", bookTb.getHasSyncStatus() ? 1 : 0);
        values.put("has_update", bookTb.getHasUpdate() ? 1 : 0);
        values.put("is_finished", bookTb.getIsFinished());
        return values;
    }
}
