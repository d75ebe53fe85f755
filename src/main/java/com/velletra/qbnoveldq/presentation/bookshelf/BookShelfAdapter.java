/*
 * RecyclerView adapter for the shelf in edit mode. It reads three parallel lists by the same
 * position: the books, whether each is ticked and whether each is recommended. All three must
 * therefore have the same length and order, and the caller, which owns and changes them, must
 * notify the adapter. One extra item after the books uses the add layout. Clicks on any item, and
 * long clicks on book items, are forwarded by position to listeners set separately.
 */
package com.velletra.qbnoveldq.presentation.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.db.BookTb;

import java.util.List;

/**
 * 书架编辑列表：每行显示勾选状态、推荐标记和更新标记，最后多一个位置
 */
public class BookShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_ADD = 1;

    private List<BookTb> books;
    private List<Boolean> ticked;
    private List<Boolean> recommend;
    private OnCaseItemClick itemClick;
    private OnCaseLongClick longClick;

    public interface OnCaseItemClick {
        void onClick(int position);
    }

    public interface OnCaseLongClick {
        void onLongClick(int position);
    }

    public BookShelfAdapter(List<BookTb> books, List<Boolean> ticked, List<Boolean> recommend) {
        this.books = books;
        this.ticked = ticked;
        this.recommend = recommend;
    }

    public List<BookTb> getData() {
        return books;
    }

    public void setItemClick(OnCaseItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setLongClick(OnCaseLongClick longClick) {
        this.longClick = longClick;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to books.size() is the trailing add item; for example, with 3 books,
        // positions 0 to 2 are books and 3 is the add item.
        return position == books.size() ? TYPE_ADD : TYPE_BOOK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADD) {
            // An anonymous holder is enough because the add item binds no data, only the click
            // listener.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_case_add, parent, false)) {
            };
        }
        return new BookHolder(inflater.inflate(R.layout.item_bookshelf_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener reports the position given at bind time, so after inserts or removals the
        // adapter must be notified to rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This also fires for the add item, with position books.size().
                if (itemClick != null) {
                    itemClick.onClick(position);
                }
            }
        });
        if (holder instanceof BookHolder) {
            BookHolder bookHolder = (BookHolder) holder;
            BookTb book = books.get(position);
            Glide.with(holder.itemView.getContext()).load(book.getCoverUrl()).into(bookHolder.ivCover);
            bookHolder.tvName.setText(book.getName());
            // ticked and recommend are indexed like books, so a shorter list throws here.
            bookHolder.cbSelect.setChecked(ticked.get(position));
            bookHolder.tvRecommend.setVisibility(recommend.get(position) ? View.VISIBLE : View.GONE);
            bookHolder.tvUpdate.setVisibility(book.getHasUpdate() ? View.VISIBLE : View.GONE);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClick != null) {
                        longClick.onLongClick(position);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Never less than 1, because an empty shelf still shows the add item.
        return books.size() + 1;
    }

    static class BookHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;
        CheckBox cbSelect;
        TextView tvRecommend;
        TextView tvUpdate;

        BookHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            cbSelect = itemView.findViewById(R.id.cb_select);
            tvRecommend = itemView.findViewById(R.id.tv_recommend);
            tvUpdate = itemView.findViewById(R.id.tv_update);
        }
    }
}
