/*
 * Bottom-sheet dialog that applies each reading setting as soon as it is changed. Every click
 * writes the new value to ReaderSettingManager and pushes it into the PageView, and updateView
 * then re-reads the manager to refresh the font-size label, mode highlights and theme check mark.
 * A theme tap also recolors the price, coin and pay views passed in by the caller and notifies the
 * optional listener. The volume-key checkbox writes straight to the manager. ReaderSettingManager
 * must already be initialized when the dialog is built.
 */
package com.velletra.qbnoveldq.presentation.read;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.db.PreferencesHelper;
import com.velletra.qbnoveldq.reader.PageView;

/**
 * 阅读设置：字号、背景主题、翻页模式、音量键翻页
 */
public class ReaderSettingDialog extends BottomSheetDialog implements View.OnClickListener {

    /**
     * Receives the index of the tapped theme within THEMES, not a color.
     */
    public interface onThemeChangeListener {
        void onChangeThemeListener(int type);
    }

    /**
     * Font size bounds in sp; each tap moves the size by 2 and the result is clamped into this
     * range.
     */
    private static final int MIN_TEXT_SIZE = 12;
    private static final int MAX_TEXT_SIZE = 30;
    /**
     * Order must match the child views of the theme row: a tap's child index selects the entry
     * here, and updateView marks child i for entry i. NIGHT is not offered.
     */
    private static final ReadTheme[] THEMES = {ReadTheme.WHITE, ReadTheme.GREEN, ReadTheme.AMBER,
            ReadTheme.BROWN, ReadTheme.BLACK, ReadTheme.IMGTwo};

    private final PageView readView;
    private final TextView tvPrice;
    private final TextView tvCoins;
    private final LinearLayout payItem;
    private final TextView tvFontSize;
    private final LinearLayout llTheme;
    private final TextView tvModeSlide;
    private final TextView tvModeScroll;
    private onThemeChangeListener mListener;

    public ReaderSettingDialog(Context context, PageView readView, TextView tvPrice, TextView tvCoins, LinearLayout payItem) {
        super(context, R.style.Read_Setting_Dialog);
        setContentView(R.layout.dialog_read_setting);
        this.readView = readView;
        this.tvPrice = tvPrice;
        this.tvCoins = tvCoins;
        this.payItem = payItem;
        tvFontSize = findViewById(R.id.tv_font_size);
        llTheme = findViewById(R.id.ll_theme);
        tvModeSlide = findViewById(R.id.tv_mode_slide);
        tvModeScroll = findViewById(R.id.tv_mode_scroll);
        findViewById(R.id.tv_font_minus).setOnClickListener(this);
        findViewById(R.id.tv_font_plus).setOnClickListener(this);
        tvModeSlide.setOnClickListener(this);
        tvModeScroll.setOnClickListener(this);
        // Every child of the theme row gets this listener; onClick treats any click that is not a
        // font or mode button as a theme tap.
        for (int i = 0; i < llTheme.getChildCount(); i++) {
            llTheme.getChildAt(i).setOnClickListener(this);
        }
        CheckBox cbVolume = findViewById(R.id.cb_volume);
        cbVolume.setChecked(ReaderSettingManager.getInstance().isVolumeTurnPage());
        cbVolume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ReaderSettingManager.getInstance().setVolumeTurnPage(isChecked);
            }
        });
        // Fills the controls from the stored settings once, before the dialog is shown.
        updateView();
    }

    public void setOnThemeChangeListener(onThemeChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        ReaderSettingManager manager = ReaderSettingManager.getInstance();
        int id = v.getId();
        if (id == R.id.tv_font_minus || id == R.id.tv_font_plus) {
            // Example: a stored size of 29 plus 2 gives 31, which is clamped to 30; a stored 12
            // minus 2 gives 10, which is clamped to 12.
            int size = manager.getTextSize() + (id == R.id.tv_font_plus ? 2 : -2);
            size = Math.max(MIN_TEXT_SIZE, Math.min(MAX_TEXT_SIZE, size));
            manager.setTextSize(size);
            readView.setTextSize(size);
        } else if (id == R.id.tv_mode_slide || id == R.id.tv_mode_scroll) {
            // Slide mode is stored as 0; updateView treats any value other than PAGE_MODE_SCROLL
            // as slide.
            int mode = id == R.id.tv_mode_scroll ? PageView.PAGE_MODE_SCROLL : 0;
            manager.setPageMode(mode);
            readView.setPageAnimMode(mode);
        } else {
            // Position of the tapped view in the theme row, used both to pick the theme and as the
            // value passed to the listener.
            int type = llTheme.indexOfChild(v);
            ReadTheme theme = THEMES[type];
            manager.setPageBackground(theme.getPageBackground());
            manager.setTextColor(theme.getTextColor());
            // Choosing one of these day themes turns night mode off in the global preferences.
            PreferencesHelper.getInstance().setNightMode(false);
            // The color goes to both the page drawing and the view background so they match;
            // refreshPage then redraws with the new colors.
            readView.setPageBackground(theme.getPageBackground());
            readView.setBackgroundColor(theme.getPageBackground());
            readView.setTextColor(theme.getTextColor());
            readView.refreshPage();
            tvPrice.setTextColor(theme.getTextColor());
            tvCoins.setTextColor(theme.getTextColor());
            payItem.setBackgroundColor(theme.getPageBackground());
            if (mListener != null) {
                mListener.onChangeThemeListener(type);
            }
        }
        // Runs after every branch so the label, highlights and check mark show what was just
        // stored.
        updateView();
    }

    private void updateView() {
        ReaderSettingManager manager = ReaderSettingManager.getInstance();
        tvFontSize.setText(String.valueOf(manager.getTextSize()));
        boolean scroll = manager.getPageMode() == PageView.PAGE_MODE_SCROLL;
        tvModeSlide.setSelected(!scroll);
        tvModeScroll.setSelected(scroll);
        // The selected mode gets the highlight color and the other mode the normal menu color.
        tvModeSlide.setTextColor(getContext().getResources().getColor(scroll ? R.color.read_menu_text_color : R.color.read_menu_text_color_select));
        tvModeScroll.setTextColor(getContext().getResources().getColor(scroll ? R.color.read_menu_text_color_select : R.color.read_menu_text_color));
        // Maps the stored colors back to a theme; when nothing matches, getReadTheme returns
        // WHITE, so the first entry gets the check mark.
        ReadTheme current = ReadTheme.getReadTheme(manager.getPageBackground(), manager.getTextColor());
        for (int i = 0; i < THEMES.length; i++) {
            ((TextView) llTheme.getChildAt(i)).setText(THEMES[i] == current ? "✓" : "");
        }
    }
}
