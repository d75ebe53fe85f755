/*
 * Shows the table of contents with one row per BookSectionItem. The current section is drawn bold
 * in the select colour. Every other section is drawn in normal weight and in the colour given
 * through setTextColor.
 */
package com.velletra.qbnoveldq.presentation.read;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.reading.common.entity.BookSectionItem;
import com.velletra.qbnoveldq.R;

import java.util.List;

/**
 * 目录列表：当前章节高亮，未解锁章节带锁标记
 */
public class BookSectionAdapter extends BaseQuickAdapter<BookSectionItem, BaseViewHolder> {

    /**
     * Colour for rows that are not current. It stays 0 until setTextColor is called, and setting
     * it redraws every row.
     */
    private int mTextColor;

    public BookSectionAdapter(List<BookSectionItem> data) {
        super(R.layout.item_book_section, data);
    }

    public void setTextColor(int color) {
        mTextColor = color;
        notifyDataSetChanged();
    }

    /**
     * Replaces one item in place and redraws only that row. index must lie inside the current data
     * list.
     */
    public void setData(int index, BookSectionItem item) {
        getData().set(index, item);
        notifyItemChanged(index);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookSectionItem item) {
        TextView name = helper.getView(R.id.tv_section_name);
        name.setText(item.getSectionName());
        name.setTextColor(item.getIsCurrent() ? mContext.getResources().getColor(R.color.read_menu_text_color_select) : mTextColor);
        name.setTypeface(null, item.getIsCurrent() ? Typeface.BOLD : Typeface.NORMAL);
        // The lock text is set when getIsUnlock() returns true and cleared otherwise, so a reused
        // row never keeps an old mark.
        helper.setText(R.id.tv_section_lock, item.getIsUnlock() ? "锁" : "");
    }
}
