/*
 * List adapter that binds each Book to an item_book row. Glide loads the cover URL into the cover
 * image, and the name, description and author go into their text views through the holder's
 * chained setters.
 */
package com.velletra.qbnoveldq.presentation.book;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.reading.common.entity.Book;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.adapter.CommonAdapter;
import com.velletra.qbnoveldq.adapter.CommonViewHolder;

import java.util.List;

/**
 * 竖排书籍列表：封面、书名、简介、作者
 */
public class BookAdapter extends CommonAdapter<Book> {

    public BookAdapter(List<Book> data) {
        super(R.layout.item_book, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Book book) {
        Glide.with(mContext).load(book.getCoverUrl()).into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, book.getName())
                .setText(R.id.tv_describe, book.getDescribe())
                .setText(R.id.tv_author, book.getAuthor());
    }
}
