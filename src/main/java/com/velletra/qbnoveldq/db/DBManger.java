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
        List<BookTb> list = query("id = ?", new String[]{id}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 按加入书架的顺序 */
    public Observable<List<BookTb>> loadBookTb() {
        return observe(null, null, "rowid");
    }

    /** 最近阅读的在前 */
    public Observable<List<BookTb>> loadBookTbOrderLatestRead() {
        return observe(null, null, "last_read_time DESC");
    }

    /** 阅读进度 (已读章节 / 总章节) 大的在前 */
    public Observable<List<BookTb>> loadBookTbOrderMostRead() {
        return observe(null, null,
                "CASE WHEN section_count > 0 THEN IFNULL(latest_read_section, 0) * 1.0 / section_count ELSE 0 END DESC");
    }

    /** 按书名 (拼音) 排序 */
    public Observable<List<BookTb>> loadBookTbOrderName() {
        return Observable.fromCallable(new Callable<List<BookTb>>() {
            @Override
            public List<BookTb> call() {
                List<BookTb> list = query(null, null, null);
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
        return observe("has_sync_status = 0", null, "rowid");
    }

    /** 保存阅读进度: 有则更新, 没有则新增, 并记下阅读时间 */
    public void saveBookTb(BookTb bookTb) {
        ContentValues values = toValues(bookTb);
        values.put("last_read_time", System.currentTimeMillis());
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.update(TABLE, values, "id = ?", new String[]{bookTb.getId()}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    public void updateBookTb(BookTb bookTb) {
        helper.getWritableDatabase().update(TABLE, toValues(bookTb), "id = ?", new String[]{bookTb.getId()});
    }

    public void deleteBookTb(BookTb bookTb) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{bookTb.getId()});
    }

    public void deleteBookTbs(List<BookTb> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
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
        Cursor c = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                BookTb b = new BookTb();
                b.setId(c.getString(c.getColumnIndexOrThrow("id")));
                b.setName(c.getString(c.getColumnIndexOrThrow("name")));
                b.setAuthor(c.getString(c.getColumnIndexOrThrow("author")));
                b.setCoverUrl(c.getString(c.getColumnIndexOrThrow("cover_url")));
                b.setSectionCount(getInt(c, "section_count"));
                b.setLatestReadSection(getInt(c, "latest_read_section"));
                b.setLatestReadSectionId(c.getString(c.getColumnIndexOrThrow("latest_read_section_id")));
                b.setLastVolumeId(c.getString(c.getColumnIndexOrThrow("last_volume_id")));
                b.setLatestReadPage(getInt(c, "latest_read_page"));
                b.setIsDownload(c.getInt(c.getColumnIndexOrThrow("is_download")) == 1);
                b.setHasSyncStatus(c.getInt(c.getColumnIndexOrThrow("has_sync_status")) == 1);
                b.setHasUpdate(c.getInt(c.getColumnIndexOrThrow("has_update")) == 1);
                b.setIsFinished(c.getString(c.getColumnIndexOrThrow("is_finished")));
                list.add(b);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static Integer getInt(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getInt(i);
    }

    private static ContentValues toValues(BookTb b) {
        ContentValues v = new ContentValues();
        v.put("id", b.getId());
        v.put("name", b.getName());
        v.put("author", b.getAuthor());
        v.put("cover_url", b.getCoverUrl());
        v.put("section_count", b.getSectionCount());
        v.put("latest_read_section", b.getLatestReadSection());
        v.put("latest_read_section_id", b.getLatestReadSectionId());
        v.put("last_volume_id", b.getLastVolumeId());
        v.put("latest_read_page", b.getLatestReadPage());
        v.put("is_download", b.getIsDownload() ? 1 : 0);
        v.put("has_sync_status", b.getHasSyncStatus() ? 1 : 0);
        v.put("has_update", b.getHasUpdate() ? 1 : 0);
        v.put("is_finished", b.getIsFinished());
        return v;
    }
}
