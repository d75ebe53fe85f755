/*
 * Binds each Book to one row of the featured page's book list. Glide loads the cover from its URL
 * into iv_cover, and the name and author go into the two text views.
 */
package com.velletra.qbnoveldq.presentation.bookstoressecond;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.reading.common.entity.Book;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.adapter.CommonAdapter;
import com.velletra.qbnoveldq.adapter.CommonViewHolder;

import java.util.List;

/**
 * 精选页书单：封面、书名、作者
 */
public class RankListItemBookAdapter extends CommonAdapter<Book> {

    public RankListItemBookAdapter(List<Book> data) {
        super(R.layout.item_rank_list_book, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Book book) {
        Glide.with(mContext).load(book.getCoverUrl()).into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, book.getName())
                .setText(R.id.tv_author, book.getAuthor());
    }
}
