/*
 * Runs the reading screen. loadData first asks the server for book info, then loads the section
 * list from the downloaded package or the server, and gives the view a section adapter and a page
 * adapter. The page view calls onSectionChange and onPageChange, which keep mSection, mPage and
 * the shared mBookTb current. saveReadLocation writes that row to the database and sends it to the
 * server. Section text comes from an in-memory cache, then the local package, then the server.
 */
package com.velletra.qbnoveldq.presentation.read;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.reading.common.bean.BookDetailBean;
import com.reading.common.entity.BookSectionItem;
import com.reading.common.entity.ResultBean;
import com.reading.common.https.HttpDataManager;
import com.reading.common.https.LocalBookManager;
import com.velletra.qbnoveldq.ad.FactoryCallBack;
import com.velletra.qbnoveldq.base.BaseRxPresenter;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.DBManger;
import com.velletra.qbnoveldq.db.PreferencesHelper;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;
import com.velletra.qbnoveldq.reader.PageLoaderAdapter;
import com.velletra.qbnoveldq.util.ConstantsAttr;
import com.velletra.qbnoveldq.util.DataConvertUtil;
import com.velletra.qbnoveldq.util.FormatTime;
import com.velletra.qbnoveldq.util.SwitchUtil;
import com.velletra.qbnoveldq.util.ToastUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 阅读页：书籍详情、目录、章节正文（在线或已下载的文包），阅读进度，解锁，下载
 */
public class ReadPresenter extends BaseRxPresenter<ReadContract.View> implements ReadContract.Presenter {

    /**
     * One row shared by the whole screen. Progress, the download flag and the sync flag are
     * written into it, and it is saved as a whole.
     */
    private final BookTb mBookTb;
    /**
     * Fallback stored as the last volume id whenever a section carries no volume id of its own.
     */
    private final String volumeId;
    /**
     * Null until a non-empty section list arrives. Navigation and save calls do nothing while it
     * is null.
     */
    private List<BookSectionItem> mSections;
    /**
     * Server text keyed by section id and kept for this presenter's lifetime. Text from the local
     * package and replies with a code other than "0" are not stored here.
     */
    private final Map<String, String> mTextCache = new HashMap<>();
    /**
     * Set in start, which must run before loadData so that loadSections and the page adapter pick
     * the right source.
     */
    private boolean isLocal;
    /**
     * Index of the current section. -1 means none has been opened yet, which makes setSections
     * restore the saved position.
     */
    private int mSection = -1;
    private int mPage = 0;
    /**
     * Counts section changes; onSectionChange uses it for the banner-ad interval.
     */
    private int mReadTimes = 0;

    public ReadPresenter(BookTb bookTb, boolean isFromCase, String volumeId) {
        this.mBookTb = bookTb;
        this.volumeId = volumeId;
    }

    @Override
    public void start() {
        // Needs both the stored download flag and a true hasBook result for this id under
        // DOWNLOAD_PATH. If either is false, the server is used.
        isLocal = mBookTb.getIsDownload() && LocalBookManager.hasBook(ConstantsAttr.DOWNLOAD_PATH, mBookTb.getId());
    }

    @Override
    public void loadData() {
        addSubscription2Destroy(HttpDataManager.getInstance().getBookInfo(mBookTb.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BookDetailBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed book-info request does not stop reading, because the sections
                        // still load.
                        loadSections();
                    }

                    @Override
                    public void onNext(BookDetailBean bean) {
                        if (isViewAttached() && bean.getData() != null) {
                            // A book whose getOnShelf() is "0" gets showUndercarriageDialog
                            // instead of setShowPageAndRed. In both cases the sections load next.
                            if (bean.getData().getBook() != null && "0".equals(bean.getData().getBook().getOnShelf())) {
                                getView().showUndercarriageDialog();
                            } else {
                                getView().setShowPageAndRed(bean.getData());
                            }
                        }
                        loadSections();
                    }
                }));
    }

    // 目录：已下载的书读本地文包，否则读服务器
    private void loadSections() {
        Observable<List<BookSectionItem>> sections;
        if (isLocal) {
            // fromCallable defers the file read until subscription, so it runs on the io scheduler
            // below and not on the main thread.
            sections = Observable.fromCallable(new Callable<List<BookSectionItem>>() {
                @Override
                public List<BookSectionItem> call() {
                    return LocalBookManager.getSections(ConstantsAttr.DOWNLOAD_PATH, mBookTb.getId());
                }
            });
        } else {
            sections = HttpDataManager.getInstance().getChapterList(mBookTb.getId())
                    .map(new Func1<ResultBean<List<BookSectionItem>>, List<BookSectionItem>>() {
                        @Override
                        public List<BookSectionItem> call(ResultBean<List<BookSectionItem>> result) {
                            // Only the data is passed on. The reply code is not checked here, and
                            // a null list is dropped in onNext.
                            return result.getData();
                        }
                    });
        }
        addSubscription2Destroy(sections
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BookSectionItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed list shows the error in the view when one is attached, and a
                        // toast is shown either way.
                        if (isViewAttached()) {
                            getView().showError(e.getMessage());
                        }
                        ToastUtil.showToast("目录加载失败，请检查网络");
                    }

                    @Override
                    public void onNext(List<BookSectionItem> list) {
                        // A null or empty list leaves the screen as it is, with no error shown.
                        if (list == null || list.isEmpty() || !isViewAttached()) {
                            return;
                        }
                        setSections(list);
                    }
                }));
    }

    private void setSections(List<BookSectionItem> list) {
        mSections = list;
        // The count is set only on the in-memory row here; it is saved later together with the
        // rest of the row.
        mBookTb.setSectionCount(list.size());
        BookSectionAdapter adapter = new BookSectionAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openSection(position);
            }
        });
        getView().setSectionListAdapter(adapter);
        getView().setPageAdapter(new SectionLoader());
        // On a later reload, the current mSection and mPage are reused. Only the first load reads
        // the stored position.
        int page = mPage;
        if (mSection < 0) {
            // 第一次打开：上次读到的章节（按章节 id 找，找不到按序号）
            mSection = mBookTb.getLatestReadSection() == null ? 0 : mBookTb.getLatestReadSection();
            String sectionId = mBookTb.getLatestReadSectionId();
            // The saved section id wins over the saved index, and the last matching index wins.
            // For example, a saved index of 7 with the id found at 5 gives 5, and a 4-item list
            // then clamps any result to 3.
            for (int i = 0; !TextUtils.isEmpty(sectionId) && i < list.size(); i++) {
                if (sectionId.equals(list.get(i).getSectionId())) {
                    mSection = i;
                }
            }
            mSection = Math.max(0, Math.min(mSection, list.size() - 1));
            // The stored page is used only together with the restored section, so it always
            // belongs to that section.
            page = mBookTb.getLatestReadPage() == null ? 0 : mBookTb.getLatestReadPage();
        }
        getView().openSection(mSection, page);
        getView().showFirstTips();
    }

    /**
     * Page adapter handed to the view. It reads mSections and mTextCache from the presenter
     * directly, so it sees later changes to them.
     */
    private class SectionLoader extends PageLoaderAdapter {

        @Override
        public String getSectionName(int section) {
            return mSections.get(section).getSectionName();
        }

        @Override
        public void loadSection(final int section, final OnSectionLoadListener listener) {
            final BookSectionItem item = mSections.get(section);
            String text = mTextCache.get(item.getSectionId());
            // Local text is read on the calling thread and only when the cache misses. A null from
            // the package falls through to the server request.
            if (text == null && isLocal) {
                text = LocalBookManager.getChapterText(ConstantsAttr.DOWNLOAD_PATH, mBookTb.getId(), item.getSectionId());
            }
            if (text != null) {
                listener.onLoaded(section, text);
                return;
            }
            addSubscription2Destroy(HttpDataManager.getInstance().getChapterContent(mBookTb.getId(), item.getSectionId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResultBean<String>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.onError(section, "请检查网络");
                        }

                        @Override
                        public void onNext(ResultBean<String> result) {
                            if ("0".equals(result.getCode())) {
                                // Only successful text is cached, so a locked section asks the
                                // server again next time, for example after it is unlocked.
                                mTextCache.put(item.getSectionId(), result.getData());
                                listener.onLoaded(section, result.getData());
                            } else {
                                // 未解锁的章节没有正文
                                listener.onLoaded(section, result.getMsg());
                            }
                        }
                    }));
        }

        @Override
        public boolean isShowAdPage() {
            // Ad pages need SwitchUtil's read-page switch on and FormatTime.isNoShowReadAd()
            // false.
            return SwitchUtil.isShowReadPageAd() && !FormatTime.isNoShowReadAd();
        }
    }

    @Override
    public void onSectionChange(int section) {
        if (!isViewAttached() || mSections == null) {
            return;
        }
        // Only a real change counts, so repeated reports for the same section add nothing. With
        // getShowReadTimes() at 3, the banner is requested on the 3rd, 6th and 9th change; 0 or
        // less never requests it.
        if (section != mSection) {
            mReadTimes++;
            int times = SwitchUtil.getShowReadTimes();
            if (times > 0 && mReadTimes % times == 0 && !FormatTime.isNoShowReadAd()) {
                getView().loadBannerAd(String.valueOf(SwitchUtil.getReadContentType()));
            }
        }
        mSection = section;
        BookSectionItem item = mSections.get(section);
        // mSection is assigned first because updateBookTb reads it.
        updateBookTb();
        getView().setSectionDisplay(item.getSectionName(), section);
        // 看一次视频解锁的章节数（启动时从服务器取得）
        getView().setSectionLockDisplay(section, PreferencesHelper.getInstance().getUnLockNum());
        // The second argument is true only for a priced section whose getIsUnlock() is true while
        // payment is switched on.
        getView().setDialog(item, item.getPrice() > 0 && item.getIsUnlock() && SwitchUtil.payIsOpen());
    }

    @Override
    public void onPageChange(int section, int page) {
        // Stored in both the field and the row, so saveReadLocation and the reopen after an unlock
        // use the same page.
        mPage = page;
        mBookTb.setLatestReadPage(page);
    }

    @Override
    public void onBookEnd() {
        if (isViewAttached()) {
            getView().onBookEnd();
        }
    }

    @Override
    public void nextSection() {
        // Moving by one section always starts at page 0. Nothing happens at the last section or
        // before the list has loaded.
        if (mSections != null && mSection < mSections.size() - 1) {
            getView().openSection(mSection + 1, 0);
        }
    }

    @Override
    public void prevSection() {
        if (mSections != null && mSection > 0) {
            getView().openSection(mSection - 1, 0);
        }
    }

    @Override
    public void openSection(int chapter) {
        // Indexes outside the loaded list are ignored, as are all calls made before the list
        // arrives.
        if (mSections != null && chapter >= 0 && chapter < mSections.size()) {
            getView().openSection(chapter, 0);
        }
    }

    // 阅读进度写入同一个 BookTb（章节序号从0开始）
    private void updateBookTb() {
        BookSectionItem item = mSections.get(mSection);
        mBookTb.setLatestReadSection(mSection);
        mBookTb.setLatestReadSectionId(item.getSectionId());
        mBookTb.setLatestReadPage(mPage);
        // An empty volume id on the section falls back to the one given to the constructor.
        mBookTb.setLastVolumeId(TextUtils.isEmpty(item.getVolumeId()) ? volumeId : item.getVolumeId());
        mBookTb.setSectionCount(mSections.size());
    }

    @Override
    public void saveReadLocation() {
        // Nothing is saved before the first section opens, so the stored position is never
        // overwritten by -1.
        if (mSections == null || mSection < 0) {
            return;
        }
        updateBookTb();
        // The row is first saved as unsynced, so if the upload below fails the record stays marked
        // for a later upload.
        mBookTb.setHasSyncStatus(false);
        DBManger.getInstance().saveBookTb(mBookTb);
        // 服务器的读至章节随之更新（和 MainActivity 上传未同步记录是同一个接口）；没有送达的留给 MainActivity
        final Integer section = mBookTb.getLatestReadSection();
        HttpDataManager.getInstance().dealUserLog(new Gson().toJson(Collections.singletonList(DataConvertUtil.bookTb2SyncBook(mBookTb))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ResultBean>() {
                    @Override
                    public void onNext(ResultBean resultBean) {
                        // 期间又读到别处时，那次保存自己再上传
                        if ("0".equals(resultBean.getCode()) && section.equals(mBookTb.getLatestReadSection())) {
                            // The row is marked synced only when the reply code is "0" and the row
                            // still holds that section. It is written with updateBookTb rather
                            // than saveBookTb.
                            mBookTb.setHasSyncStatus(true);
                            DBManger.getInstance().updateBookTb(mBookTb);
                        }
                    }
                });
    }

    @Override
    public void addBookShelf(final int pos) {
        // On any reply, the row is saved and addBookShelfSuccess(pos) is called. pos only travels
        // back to the view, for example 3 for the silent add after a download.
        addSubscription2Destroy(HttpDataManager.getInstance().addBookShelf(mBookTb.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("加入书架失败，请重试");
                    }

                    @Override
                    public void onNext(ResultBean result) {
                        DBManger.getInstance().saveBookTb(mBookTb);
                        if (isViewAttached()) {
                            getView().addBookShelfSuccess(pos);
                        }
                    }
                }));
    }

    // 下载书籍文包并解压到 DOWNLOAD_PATH，之后离线阅读
    @Override
    public void download(final String url, final String bookId, final boolean isAndCase) {
        addSubscription2Destroy(LocalBookManager.download(url, ConstantsAttr.DOWNLOAD_PATH, bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // The flag is saved before the view hears of completion. isLocal is left
                        // unchanged, so this screen keeps its current text source until start runs
                        // again.
                        mBookTb.setIsDownload(true);
                        DBManger.getInstance().saveBookTb(mBookTb);
                        if (isViewAttached()) {
                            getView().download(100, 2);
                        }
                        // A book not yet on the shelf is added silently with pos 3.
                        if (!isAndCase) {
                            addBookShelf(3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().download(0, 0);
                        }
                    }

                    @Override
                    public void onNext(Integer progress) {
                        if (isViewAttached()) {
                            getView().download(progress, 1);
                        }
                    }
                }));
    }

    @Override
    public void dealUserReadTime(int seconds, final FactoryCallBack callBack) {
        // The reply's value is not read, so any reply counts as success for the callback and only
        // a failed request calls onError.
        addSubscription2Destroy(HttpDataManager.getInstance().dealUserReadTime(seconds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultBean<Integer>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError();
                    }

                    @Override
                    public void onNext(ResultBean<Integer> result) {
                        callBack.onSuccess();
                    }
                }));
    }

    @Override
    public void insertUnlockChapter(String sectionId, String volumeId, final CallBack callBack) {
        // The unlock count sent is the stored value from PreferencesHelper, the same number that
        // setSectionLockDisplay shows.
        addSubscription2Destroy(HttpDataManager.getInstance().insertUnlockChapter(mBookTb.getId(), sectionId, volumeId, PreferencesHelper.getInstance().getUnLockNum())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultBean<Integer>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(ResultBean<Integer> result) {
                        if (!"0".equals(result.getCode())) {
                            callBack.onError(new Throwable(result.getMsg()));
                            return;
                        }
                        // A null data value is reported to the callback as 0 coins.
                        callBack.onSuccess(result.getData() == null ? 0 : result.getData());
                        // 解锁后重新加载当前章节的正文
                        if (isViewAttached() && mSection >= 0) {
                            // Reopening at the current section and page loads its text again. The
                            // locked reply was never cached, so the server is asked again.
                            getView().openSection(mSection, mPage);
                        }
                    }
                }));
    }
}
