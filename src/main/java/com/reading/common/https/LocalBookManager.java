/*
 * Stores downloaded books on disk under dirPath/bookId as a flat folder holding catalog.json plus
 * one sectionId.txt per chapter, and reads them back. download fetches a zip over HTTP with OkHttp
 * and hands the body to saveBook. It counts bytes as they are read and emits percent values
 * through an RxJava Observable. saveBook can also be fed any zip stream directly. hasBook takes
 * the presence of catalog.json as proof that a book exists, while getSections and getChapterText
 * return null rather than throwing when their file cannot be opened.
 */
package com.reading.common.https;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.reading.common.entity.BookSectionItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;

/**
 * 下载到本地的书籍: dirPath/bookId/ 下有目录 catalog.json 和每章正文 sectionId.txt
 */
public class LocalBookManager {

    private static final String CATALOG = "catalog.json";

    public static boolean hasBook(String dirPath, String bookId) {
        return new File(new File(dirPath, bookId), CATALOG).exists();
    }

    /** 下载书籍文包并解压到 dirPath/bookId/，下载中发出百分比（变化时才发） */
    public static Observable<Integer> download(final String url, final String dirPath, final String bookId) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                try {
                    // The request runs synchronously on whatever thread subscribes, because
                    // nothing here chooses a scheduler.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; the percent formula
                    // below then yields 0 every time, so a single 0 is emitted.
                    final long total = response.body().contentLength();
                    // Wraps the body so that every byte the zip reader pulls also advances the
                    // progress count; both read overloads feed report.
                    InputStream in = new FilterInputStream(response.body().byteStream()) {
                        long read;
                        int lastPercent = -1;

                        @Override
                        public int read() throws IOException {
                            int b = super.read();
                            if (b >= 0) report(1);
                            return b;
                        }

                        @Override
                        public int read(byte[] b, int off, int len) throws IOException {
                            int n = super.read(b, off, len);
                            if (n > 0) report(n);
                            return n;
                        }

                        private void report(int n) {
                            read += n;
                            // Example: total 2000 with 500 bytes read gives 500*100/2000 = 25.
                            // Multiplying in long before dividing keeps integer division from
                            // truncating to 0.
                            int percent = total > 0 ? (int) (read * 100 / total) : 0;
                            // Emitting only on change limits a known-length download to at most
                            // 101 values (0 to 100), however many reads occur.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                subscriber.onNext(percent);
                            }
                        }
                    };
                    // Progress is reported while saveBook consumes the stream, so onNext runs on
                    // the subscribing thread during extraction.
                    saveBook(dirPath, bookId, in);
                    response.close();
                    subscriber.onCompleted();
                } catch (IOException e) {
                    // Any IO failure, including a non-2xx status turned into an IOException above,
                    // ends the stream with onError instead of onCompleted.
                    subscriber.onError(e);
                }
            }
        });
    }

    /** 把书籍文包解压到 dirPath/bookId/ */
    public static void saveBook(String dirPath, String bookId, InputStream zip) throws IOException {
        File dir = new File(dirPath, bookId);
        dir.mkdirs();
        ZipInputStream in = new ZipInputStream(zip);
        ZipEntry entry;
        byte[] buf = new byte[8192];
        while ((entry = in.getNextEntry()) != null) {
            // Only the last path component of each entry name is used, so nested entries land
            // directly in dir and entries that share a base name overwrite each other.
            File out = new File(dir, new File(entry.getName()).getName());
            FileOutputStream os = new FileOutputStream(out);
            int n;
            // read returns -1 at the end of the current entry; getNextEntry then moves on to the
            // next one.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            os.close();
        }
        in.close();
    }

    /** 本地书籍的目录, 没有时为 null */
    public static List<BookSectionItem> getSections(String dirPath, String bookId) {
        File file = new File(new File(dirPath, bookId), CATALOG);
        // A missing catalog raises FileNotFoundException, which is an IOException and so becomes a
        // null return.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<BookSectionItem>>() {
            }.getType());
        } catch (IOException e) {
            return null;
        }
    }

    /** 本地章节正文, 没有下载到的章节为 null */
    public static String getChapterText(String dirPath, String bookId, String sectionId) {
        File file = new File(new File(dirPath, bookId), sectionId + ".txt");
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** 删除本地书籍 */
    public static void deleteBook(String dirPath, String bookId) {
        File dir = new File(dirPath, bookId);
        // listFiles returns null when dir does not exist or is not a directory. Only direct
        // children are deleted, which matches the flat layout saveBook writes.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        // File.delete on a directory only succeeds once the directory is empty.
        dir.delete();
    }
}
