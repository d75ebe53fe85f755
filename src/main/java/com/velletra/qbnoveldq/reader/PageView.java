/*
 * Custom FrameLayout that paginates one section of text at a time and draws it itself. openSection
 * asks the PageLoaderAdapter for the text. setSectionContent stores it, layoutPages splits it into
 * Page entries sized to the view and the current paint, and showPage selects one, attaching a
 * cover or ad child view when the page type needs it and reporting the move to listeners. Taps,
 * swipes and the auto-read timer all turn pages through autoNextPage and autoPrevPage, which move
 * into neighbouring sections by loading them. Changes to colors, text size or view size redraw or
 * rebuild the current page.
 */
package com.velletra.qbnoveldq.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页：把章节正文分页绘制；封面页和章节间的广告页作为真实子 View 显示
 */
public class PageView extends FrameLayout {

    /**
     * notifyTheme calls this with the text color as both the first and the last argument.
     */
    public interface OnThemeChangeListener {
        void onThemeChange(int sectionTextColor, int pageBackground, int textColor);
    }

    public interface TouchListener {
        void center();

        void cancel();
    }

    /**
     * Supplies the views for cover and ad pages. layoutPages adds a cover page only when
     * getCoverPageView is non-null, and showPage calls onRequestAd whenever an ad page is shown.
     */
    public interface ReaderAdListener {
        View getAdView();

        void onRequestAd();

        View getCoverPageView();
    }

    public interface OnPageChangeListener {
        // 章节切换（正文已加载）
        void onSectionChange(int section);

        void onPageChange(int section, int page);

        // 最后一章最后一页之后
        void onBookEnd();
    }

    /**
     * onDraw paints text pages itself; cover and ad pages show a child view over the background.
     */
    private static final int PAGE_TEXT = 0;
    private static final int PAGE_COVER = 1;
    private static final int PAGE_AD = 2;
    // 页面模式4为上下滑动
    public static final int PAGE_MODE_SCROLL = 4;

    /**
     * One screen of the current section. charStart is an approximate character offset of the
     * page's first line in the section text; setTextSize uses it to keep the reading position.
     */
    private static class Page {
        int type = PAGE_TEXT;
        int charStart;
        final List<String> lines = new ArrayList<>();
    }

    private PageLoaderAdapter mAdapter;
    private OnPageChangeListener mPageChangeListener;
    private OnThemeChangeListener mThemeChangeListener;
    private TouchListener mTouchListener;
    private ReaderAdListener mAdListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Size in sp; setTextSize converts it to pixels with the scaled density.
     */
    private int mTextSize = 18;
    private int mTextColor = Color.BLACK;
    private int mPageBackground = Color.WHITE;
    private int mPageMode = 0;
    /**
     * Number of sections; 0 turns off the upper-bound check in openSection.
     */
    private int mChapterTotalNum = 0;
    private boolean canTouch = true;

    /**
     * mSection is the section whose text is laid out. mLoadingSection is the section last
     * requested, or -1 when no load is pending. mPendingPage is the page to open once that load
     * arrives.
     */
    private int mSection = -1;
    private int mLoadingSection = -1;
    private int mPendingPage = 0;
    private String mContent;
    private List<Page> mPages;
    private int mPageIndex = 0;
    private View mChildPage;

    private boolean isAuto = false;
    private int mAutoSpeed = 10;
    /**
     * Turns one page per tick and re-posts itself while auto mode is on and the turn succeeded. A
     * failed turn (book end, still loading, no pages) ends auto mode.
     */
    private final Runnable mAutoRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAuto && autoNextPage()) {
                postDelayed(this, mAutoSpeed * 1000L);
            } else {
                isAuto = false;
            }
        }
    };

    private float mDownX, mDownY;
    /** ACTION_UP acts only when this view also had the gesture's ACTION_DOWN */
    private boolean mDown;
    private final int mTouchSlop;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, and the page text is drawn there.
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Tip text stays at 12sp whatever the reading text size.
        mTipPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // Sets the paint sizes; no pages exist yet, so no layout happens.
        setTextSize(mTextSize);
    }

    public void setAdapter(PageLoaderAdapter adapter) {
        mAdapter = adapter;
        // Forgets the laid-out section; nothing is shown until openSection loads one.
        mSection = -1;
        mPages = null;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setOnThemeChangeListener(OnThemeChangeListener listener) {
        mThemeChangeListener = listener;
    }

    public void setTouchListener(TouchListener listener) {
        mTouchListener = listener;
    }

    public void setReaderAdListener(ReaderAdListener listener) {
        mAdListener = listener;
    }

    public void setmChaperTotalNum(int total) {
        mChapterTotalNum = total;
    }

    public void setPageAnimMode(int mode) {
        mPageMode = mode;
    }

    public int getPageMode() {
        return mPageMode;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    // 字号（sp），重新分页并停留在原来的位置
    public void setTextSize(int size) {
        mTextSize = size;
        // Example: 18sp at a scaled density of 3 gives 54px body text and 70.2px title text.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        mTextPaint.setTextSize(px);
        mTitlePaint.setTextSize(px * 1.3f);
        mTitlePaint.setFakeBoldText(true);
        if (mPages != null && !mPages.isEmpty()) {
            // Saves the current position before the relayout.
            int charStart = mPages.get(mPageIndex).charStart;
            boolean onCover = mPages.get(mPageIndex).type == PAGE_COVER;
            layoutPages();
            if (mPages != null && !onCover) {
                for (int i = 0; i < mPages.size(); i++) {
                    // Keeps the last text page that starts at or before the saved offset. Ad pages
                    // hold Integer.MAX_VALUE, so starting from an ad page lands on the last text
                    // page. The first text page (offset 0) always qualifies. A cover page keeps
                    // its index.
                    if (mPages.get(i).type == PAGE_TEXT && mPages.get(i).charStart <= charStart) {
                        mPageIndex = i;
                    }
                }
            }
            showPage();
        }
    }

    public void setTextColor(int color) {
        mTextColor = color;
        notifyTheme();
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setPageBackground(int color) {
        mPageBackground = color;
        notifyTheme();
    }

    public int getPageBackground() {
        return mPageBackground;
    }

    private void notifyTheme() {
        // All three paints share the text color; the background is painted in onDraw.
        mTextPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTipPaint.setColor(mTextColor);
        if (mThemeChangeListener != null) {
            mThemeChangeListener.onThemeChange(mTextColor, mPageBackground, mTextColor);
        }
        invalidate();
    }

    public void refreshPage() {
        invalidate();
    }

    // 打开章节的第 page 页，page 小于0时打开最后一页
    public void openSection(int section, int page) {
        // Ignored when there is no adapter, when the section is negative, or when it is past the
        // end and the total is known.
        if (mAdapter == null || section < 0 || mChapterTotalNum > 0 && section >= mChapterTotalNum) {
            return;
        }
        // Recording the request first lets callbacks for earlier requests be dropped, and makes
        // page turns return false until this load finishes.
        mLoadingSection = section;
        mPendingPage = page;
        mAdapter.loadSection(section, new PageLoaderAdapter.OnSectionLoadListener() {
            @Override
            public void onLoaded(int s, String content) {
                if (s == mLoadingSection) {
                    setSectionContent(s, content);
                }
            }

            @Override
            public void onError(int s, String msg) {
                if (s == mLoadingSection) {
                    // A failed load is shown as page text, so the reader sees the message in place
                    // of the section.
                    setSectionContent(s, "章节加载失败：" + msg);
                }
            }
        });
    }

    private void setSectionContent(int section, String content) {
        // Clears the loading flag before layout so that onDraw and page turns treat the section as
        // ready.
        mLoadingSection = -1;
        mSection = section;
        mContent = content == null ? "" : content;
        layoutPages();
        int last = mPages == null ? 0 : mPages.size() - 1;
        // A negative or too-large request opens the last page: page -1 on a section of 5 pages
        // gives index 4. The index is 0 when no pages could be laid out.
        mPageIndex = mPendingPage < 0 || mPendingPage > last ? Math.max(last, 0) : mPendingPage;
        if (mPageChangeListener != null) {
            // Reported before showPage, so listeners see the section change before the page
            // change.
            mPageChangeListener.onSectionChange(section);
        }
        showPage();
    }

    // 分页：封面（第一章前）+ 正文页 + 广告页（章节之间）
    private void layoutPages() {
        // Area inside the padding. Before the first layout pass both values are 0 and no pages are
        // built; onSizeChanged lays the pages out later.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mContent == null || width <= 0 || height <= 0) {
            mPages = null;
            return;
        }
        List<Page> pages = new ArrayList<>();
        // Only section 0 gets a cover, and only when the ad listener provides a cover view.
        if (mSection == 0 && mAdListener != null && mAdListener.getCoverPageView() != null) {
            Page cover = new Page();
            cover.type = PAGE_COVER;
            pages.add(cover);
        }
        // The margin on each side equals one body text height.
        float margin = mTextPaint.getTextSize();
        float lineWidth = width - 2 * margin;
        float lineHeight = mTextPaint.getTextSize() * 1.6f;
        // Leaves the margins and two tip-text heights out of the writing area; onDraw starts the
        // text at the same offset.
        float contentHeight = height - 2 * margin - mTipPaint.getTextSize() * 2;
        int linesPerPage = Math.max(1, (int) (contentHeight / lineHeight));
        // Lines reserved for the title on the first page. Title text is 1.3 times body text and
        // lineHeight is 1.6 times it, so 2.6 / 1.6 = 1.625, which rounds up to 2 lines at any
        // size.
        int titleLines = (int) Math.ceil(mTitlePaint.getTextSize() * 2 / lineHeight);

        Page page = new Page();
        // The first page starts with the title lines already used, so it holds fewer body lines.
        int used = titleLines;
        int offset = 0;
        // 正文第一行是章节名时不再重复（章节名画在第一页顶部）
        String name = mAdapter.getSectionName(mSection);
        if (!TextUtils.isEmpty(name) && mContent.startsWith(name + "\n")) {
            offset = name.length() + 1;
        }
        // Splits on newlines. paraStart finds each paragraph in the full text from the running
        // offset, so positions stay in whole-section coordinates. Empty paragraphs add no lines.
        for (String para : mContent.substring(offset).split("\n")) {
            String text = para.trim();
            int paraStart = mContent.indexOf(para, offset);
            offset = paraStart + para.length();
            if (text.isEmpty()) {
                continue;
            }
            // Each paragraph gets a two-character full-width indent; the 2 subtracted below maps
            // an index in this indented text back toward the paragraph start.
            text = "\u3000\u3000" + text;
            int start = 0;
            while (start < text.length()) {
                // A new page is started only when a line is ready to place on it, so the loop
                // never adds an empty page.
                int end = breakLine(text, start, lineWidth);
                if (used >= linesPerPage) {
                    pages.add(page);
                    page = new Page();
                    page.charStart = paraStart + Math.max(0, start - 2);
                    used = 0;
                }
                page.lines.add(text.substring(start, end));
                used++;
                start = end;
            }
        }
        // The last page is always added, even when the section has no text, so a laid-out section
        // has at least one text page.
        pages.add(page);
        // Adds an ad page after the text of every section except the last, when the adapter
        // enables ads and an ad listener is set.
        if (mAdapter.isShowAdPage() && mAdListener != null && mSection < mChapterTotalNum - 1) {
            Page ad = new Page();
            ad.type = PAGE_AD;
            // Keeps the position search in setTextSize from choosing this page.
            ad.charStart = Integer.MAX_VALUE;
            pages.add(ad);
        }
        mPages = pages;
    }

    /**
     * Returns the exclusive end of the longest run from start that fits within maxWidth, measuring
     * one character at a time. The first character is always taken even if it is wider than the
     * line, so each call advances and layout cannot loop forever.
     */
    private int breakLine(String text, int start, float maxWidth) {
        float w = 0;
        int i = start;
        while (i < text.length()) {
            w += mTextPaint.measureText(text, i, i + 1);
            if (w > maxWidth && i > start) {
                break;
            }
            i++;
        }
        return i;
    }

    private void showPage() {
        if (mPages == null || mPages.isEmpty()) {
            invalidate();
            return;
        }
        // Non-text pages get their child from the ad listener; text pages get none, which removes
        // any child left from a cover or ad page.
        int type = mPages.get(mPageIndex).type;
        View child = null;
        if (mAdListener != null) {
            child = type == PAGE_COVER ? mAdListener.getCoverPageView()
                    : type == PAGE_AD ? mAdListener.getAdView() : null;
        }
        if (mChildPage != null && mChildPage != child) {
            removeView(mChildPage);
        }
        // A view can have only one parent, so a child still attached elsewhere is detached before
        // it is added to fill this view.
        if (child != null && child.getParent() != this) {
            if (child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mChildPage = child;
        if (type == PAGE_AD) {
            // Runs each time showPage lands on an ad page, including redisplays after a relayout.
            mAdListener.onRequestAd();
        }
        invalidate();
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(mSection, mPageIndex);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Page size depends on view size, so the pages are rebuilt; the page index is kept and
        // clamped to the new last page.
        if (mContent != null) {
            int index = mPageIndex;
            layoutPages();
            if (mPages != null) {
                mPageIndex = Math.min(index, mPages.size() - 1);
                showPage();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mPageBackground);
        float margin = mTextPaint.getTextSize();
        float tipSize = mTipPaint.getTextSize();
        if (mPages == null || mPages.isEmpty()) {
            // With no pages, shows the loading text while a section is pending or before any text
            // has been loaded; otherwise the tip is blank.
            canvas.drawText(mLoadingSection >= 0 || mContent == null ? "正在加载…" : "", margin, getHeight() / 2f, mTipPaint);
            return;
        }
        Page page = mPages.get(mPageIndex);
        // Cover and ad pages are drawn by their child view over the background.
        if (page.type != PAGE_TEXT) {
            return;
        }
        String name = mAdapter.getSectionName(mSection);
        float lineHeight = mTextPaint.getTextSize() * 1.6f;
        float y = margin + tipSize * 2;
        // The first text page of a section is index 0 or the page after the cover. It gets the
        // large title; other pages show the name in small tip text at the top.
        boolean first = mPageIndex == 0 || mPages.get(mPageIndex - 1).type != PAGE_TEXT;
        if (first) {
            y += mTitlePaint.getTextSize();
            canvas.drawText(TextUtils.isEmpty(name) ? "" : name, margin, y, mTitlePaint);
            // Moves below the reserved title lines, the same count that layoutPages set aside.
            y = margin + tipSize * 2 + (float) Math.ceil(mTitlePaint.getTextSize() * 2 / lineHeight) * lineHeight;
        } else if (!TextUtils.isEmpty(name)) {
            canvas.drawText(name, margin, margin + tipSize, mTipPaint);
        }
        for (String line : page.lines) {
            y += lineHeight;
            // y is the bottom of the line slot; the baseline sits 0.3 line heights above it.
            canvas.drawText(line, margin, y - lineHeight * 0.3f, mTextPaint);
        }
        // Counts text pages only. Example: a cover, three text pages and an ad page with current
        // index 2 draws 2/3.
        int textPages = 0, current = 0;
        for (int i = 0; i < mPages.size(); i++) {
            if (mPages.get(i).type == PAGE_TEXT) {
                textPages++;
                if (i == mPageIndex) {
                    current = textPages;
                }
            }
        }
        canvas.drawText(current + "/" + textPages, getWidth() - margin * 3, getHeight() - margin / 2, mTipPaint);
    }

    // 翻到下一页，跨章节；到全书末尾时通知 onBookEnd
    public boolean autoNextPage() {
        // No turns while a section is loading or before any pages exist.
        if (mPages == null || mLoadingSection >= 0) {
            return false;
        }
        if (mPageIndex < mPages.size() - 1) {
            mPageIndex++;
            showPage();
            return true;
        }
        // On the last page, moves on by loading the next section's first page; true means a turn
        // was started, not that it has finished.
        if (mSection < mChapterTotalNum - 1) {
            openSection(mSection + 1, 0);
            return true;
        }
        // Reached on the last page when no later section remains; returning false also stops auto
        // reading.
        if (mPageChangeListener != null) {
            mPageChangeListener.onBookEnd();
        }
        return false;
    }

    public boolean autoPrevPage() {
        if (mPages == null || mLoadingSection >= 0) {
            return false;
        }
        if (mPageIndex > 0) {
            mPageIndex--;
            showPage();
            return true;
        }
        if (mSection > 0) {
            // Opens the previous section at its last page through the -1 request.
            openSection(mSection - 1, -1);
            return true;
        }
        return false;
    }

    // 自动阅读：speed 为每页停留的秒数
    public void startAuto(int speed) {
        // Drops any pending tick so that repeated starts do not run two timers.
        removeCallbacks(mAutoRunnable);
        // Values below 1 become 1 second.
        mAutoSpeed = Math.max(1, speed);
        isAuto = true;
        postDelayed(mAutoRunnable, mAutoSpeed * 1000L);
    }

    public void stopAuto() {
        isAuto = false;
        removeCallbacks(mAutoRunnable);
    }

    public boolean isAuto() {
        return isAuto;
    }

    /**
     * True once a section has been laid out into pages.
     */
    public boolean isCanAuto() {
        return mPages != null && !mPages.isEmpty();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canTouch) {
            // Intercepting everything keeps touches away from child views, and onTouchEvent then
            // consumes them without acting.
            return true;
        }
        // The down event is recorded but not intercepted, so a cover or ad child can still receive
        // taps.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 从子视图接过的滑动，按下算在本视图
            mDown = Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop;
            // Once movement passes the touch slop, the rest of the gesture goes to onTouchEvent,
            // and the flag lets its ACTION_UP count as a swipe.
            return mDown;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Marks a gesture that began on this view, so the matching up event may turn the
                // page.
                mDown = true;
                return true;
            case MotionEvent.ACTION_UP:
                // 按下被别处消费（如关菜单的那一下）时，这次抬起不算点击
                if (!mDown) {
                    return true;
                }
                mDown = false;
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // In scroll mode, swipes and tap zones use the y axis; otherwise they use the x
                // axis.
                boolean vertical = mPageMode == PAGE_MODE_SCROLL;
                float d = vertical ? dy : dx;
                // Movement past the slop on either axis counts as a swipe. Moving up or left
                // beyond the slop turns forward, and down or right turns back. Movement only along
                // the other axis is consumed with no turn.
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    if (d < -mTouchSlop) {
                        autoNextPage();
                    } else if (d > mTouchSlop) {
                        autoPrevPage();
                    }
                    return true;
                }
                // Taps use thirds of the view: with a width of 900, x below 300 turns back, x
                // above 600 turns forward, and the middle calls center().
                float pos = vertical ? event.getY() : event.getX();
                float size = vertical ? getHeight() : getWidth();
                if (pos < size / 3) {
                    autoPrevPage();
                } else if (pos > size * 2 / 3) {
                    autoNextPage();
                } else if (mTouchListener != null) {
                    mTouchListener.center();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never counts as a tap or a swipe.
                mDown = false;
                if (mTouchListener != null) {
                    mTouchListener.cancel();
                }
                return true;
            default:
                return true;
        }
    }
}
