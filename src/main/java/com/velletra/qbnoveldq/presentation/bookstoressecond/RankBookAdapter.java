/*
 * Binds books to rank rows. Each row loads its cover with a cross-fade through Glide, shows the
 * author and the trimmed title, and picks a badge image from its position in the list.
 */
package com.velletra.qbnoveldq.presentation.bookstoressecond;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.reading.common.entity.Book;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.adapter.CommonAdapter;
import com.velletra.qbnoveldq.adapter.CommonViewHolder;

import java.util.List;

public class RankBookAdapter extends CommonAdapter<Book> {
    public RankBookAdapter(List<Book> data) {
        super(R.layout.list_item_rank_book, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Book book) {
        // The cover loads asynchronously into the view; mContext comes from the adapter base
        // class.
        ImageView cover = helper.getView(R.id.iv_cover);
        Glide
                .with(mContext)
                .load(book.getCoverUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(cover);
        // Surrounding whitespace is removed from the title; the author is shown as given.
        helper.setText(R.id.tv_author, book.getAuthor())
                .setText(R.id.tv_title, book.getName().trim());
        TextView rankView = helper.getView(R.id.iv_rank);
        // The layout position picks the badge: 0 shows the first-place image and 5 the sixth.
        // Every case clears the text, so only the badge image shows.
        switch (helper.getLayoutPosition()) {
            case 0:
                rankView.setText("");
                rankView.setBackgroundResource(R.mipmap.icon_rank_first);
                break;
            case 1:
                rankView.setText("");
                rankView.setBackgroundResource(R.mipmap.icon_rank_second);
                break;
            case 2:
                rankView.setText("");
                rankView.setBackgroundResource(R.mipmap.icon_rank_third);
                break;
            case 3:
                rankView.setText("");
                rankView.setBackgroundResource(R.mipmap.icon_rank_four);
                break;
            case 4:
                rankView.setText("");
                rankView.setBackgroundResource(R.mipmap.icon_rank_five);
                break;
            case 5:
                rankView.setText("");
                rankView.setBackgroundResource(R.mipmap.icon_rank_six);
                break;
            // Rows from the seventh onward get no badge, also in a view recycled from an earlier row.
            default:
                rankView.setText("");
                rankView.setBackgroundResource(0);
                break;

        }
    }
}
