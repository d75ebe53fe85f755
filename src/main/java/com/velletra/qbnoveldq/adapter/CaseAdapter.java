/*
 * Shelf adapter whose item count is the book count plus one, with the extra last position drawn as
 * the add row. Both kinds of row report taps through OnCaseItemClick with their position, so a
 * position equal to the list size means the add row was tapped; only book rows report long
 * presses. The list is held by reference: setListBeans only swaps it and does not notify, so
 * callers trigger a refresh themselves.
 */
package com.velletra.qbnoveldq.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.reading.common.bean.BookShelfBean;
import com.velletra.qbnoveldq.R;

import java.util.List;

/**
 * 书架列表：每本书一行（封面、书名、阅读进度），最后多一个“添加书籍”的位置
 */
public class CaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types; TYPE_ADD is used only for the position just past the last book.
     */
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_ADD = 1;

    private List<BookShelfBean.BookShelfInfo> listBeans;
    private OnCaseItemClick itemClick;
    private OnCaseLongClick longClick;

    public interface OnCaseItemClick {
        void onClick(int position);
    }

    public interface OnCaseLongClick {
        void onLongClick(int position);
    }

    public CaseAdapter(List<BookShelfBean.BookShelfInfo> listBeans) {
        this.listBeans = listBeans;
    }

    public void setListBeans(List<BookShelfBean.BookShelfInfo> listBeans) {
        this.listBeans = listBeans;
    }

    public List<BookShelfBean.BookShelfInfo> getListBeans() {
        return listBeans;
    }

    /**
     * Returns the same list as getListBeans.
     */
    public List<BookShelfBean.BookShelfInfo> getData() {
        return listBeans;
    }

    public void setItemClick(OnCaseItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setLongClick(OnCaseLongClick longClick) {
        this.longClick = longClick;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 books, positions 0 to 2 are books and position 3 is the add row.
        return position == listBeans.size() ? TYPE_ADD : TYPE_BOOK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADD) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_case_add, parent, false)) {
            };
        }
        return new BookHolder(inflater.inflate(R.layout.item_case_book, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int pos = position;
        // The click listener is set on every holder, add row included, and replaced on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onClick(pos);
                }
            }
        });
        if (holder instanceof BookHolder) {
            BookHolder bookHolder = (BookHolder) holder;
            BookShelfBean.BookShelfInfo info = listBeans.get(position);
            Glide.with(holder.itemView.getContext()).load(info.getBookImg()).into(bookHolder.ivCover);
            bookHolder.tvName.setText(info.getBookName());
            // 读过的显示读到第几章（lastChapterIndex 从 0 起），没读过显示未读
            if (info.getLastChapterIndex() != null) {
                // lastChapterIndex 4 with 30 chapters gives 读至第5章/共30章.
                bookHolder.tvProgress.setText("读至第" + (info.getLastChapterIndex() + 1) + "章/共" + info.getChapterCount() + "章");
            } else {
                bookHolder.tvProgress.setText("未读 共" + info.getChapterCount() + "章");
            }
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClick != null) {
                        longClick.onLongClick(pos);
                    }
                    // Returning true consumes the long press so a normal click does not also fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the book count, so an empty shelf still shows the add row.
        return listBeans.size() + 1;
    }

    /**
     * Holds the three views of item_case_book, looked up once when the holder is created.
     */
    static class BookHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvProgress;

        BookHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvProgress = itemView.findViewById(R.id.tv_progress);
        }
    }
}
