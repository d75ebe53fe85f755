/*
 * Binds reading-record rows from a list shared with ReadingRecordsActivity, and records which rows
 * are selected for deletion by position in a SparseBooleanArray. In normal mode a tap on the row
 * layout reports the position to the onReadingClickListener. In edit mode, which setEdit switches
 * on before a full refresh from the activity, the checkbox is shown and tapping the checkbox or
 * the row toggles that position's flag. getSelectedItem turns the flags into book ids by walking
 * the current list.
 */
package com.velletra.qbnoveldq.presentation.bookshelf;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.reading.common.https.PageBookReadLogBean;
import com.velletra.qbnoveldq.R;

import java.util.ArrayList;
import java.util.List;

public class ReadingRecordsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<PageBookReadLogBean.DataBean.ListBean> mList;
    private onReadingClickListener onReadingClickListener;
    private boolean isEdit;

    /**
     * Keyed by adapter position, not by book id; a position that was never set reads as false.
     */
    SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

    private void setItemChecked(int index, boolean checked) {
        mSelectedPositions.put(index, checked);
    }

    private boolean isItemChecked(int index) {
        // SparseBooleanArray.get returns false for a key that was never put.
        return mSelectedPositions.get(index);
    }

    //获取选中
    public ArrayList<String> getSelectedItem() {
        // Walks positions 0 to size-1 in order and collects the book id of each checked one; flags
        // at 0 and 2 over three rows give the ids of rows 0 and 2. Keys past the end of the list
        // are ignored.
        ArrayList<String> checkedItems = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (isItemChecked(i)) {
                checkedItems.add(mList.get(i).getBookId());
            }
        }
        return checkedItems;
    }

    public ReadingRecordsAdapter(Context context, List<PageBookReadLogBean.DataBean.ListBean> list) {
        this.mContext = context;
        // Keeps the caller's list reference, so rows the activity adds or clears appear after a
        // notify call.
        this.mList = list;
    }

   interface onReadingClickListener{
       void onToReadClick(int position);
   }

    public void setOnReadingClickListener(ReadingRecordsAdapter.onReadingClickListener listener){
        this.onReadingClickListener = listener;
    }

    /**
     * Only stores the flag; the caller has to notify the adapter before rows redraw.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_reading_records, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ReadViewHolder) {
            ReadViewHolder viewHolder = (ReadViewHolder) holder;
            // position is final and captured by the listeners below, so each listener acts on the
            // position of its last bind.
            PageBookReadLogBean.DataBean.ListBean record = mList.get(position);
            Glide.with(mContext).load(record.getCover())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(viewHolder.ivCover);
            viewHolder.tvTitle.setText(record.getBookName());
            viewHolder.tvAuthor.setText(record.getAuthor());
            viewHolder.tvTime.setText(record.getReadTime());
            viewHolder.tvReadProgress.setText("读至:" + "第" + record.getChapterIndex() + "章");
            // The checkbox state is restored from the flags on every bind because row views are
            // recycled.
            viewHolder.ivSelect.setChecked(isItemChecked(position));
            if (isEdit) {
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
                viewHolder.tvAddRead.setVisibility(View.GONE);
                viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A CheckBox toggles its own checked state when tapped, so only the flag
                        // is flipped here, with no rebind.
                        if (isItemChecked(position)) {
                            setItemChecked(position, false);
                        } else {
                            setItemChecked(position, true);
                        }
                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isItemChecked(position)) {
                            setItemChecked(position, false);
                        } else {
                            setItemChecked(position, true);
                        }
                        // A tap on the row does not change the checkbox, so the row is rebound to
                        // show the new flag.
                        notifyItemChanged(position);
                    }
                });
            } else {
                viewHolder.ivSelect.setVisibility(View.GONE);
                viewHolder.tvAddRead.setVisibility(View.GONE);
                // Read taps are handled on rlItem, a different view from the itemView used for
                // selection.
                viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onReadingClickListener!=null){
                            onReadingClickListener.onToReadClick(position);
                        }
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (mList != null && mList.size() > 0)
            return mList.size();
        return 0;
    }

    /**
     * ButterKnife.bind fills the annotated fields from the row root when the holder is created, so
     * the fields are set before any onBindViewHolder call.
     */
    class ReadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.cover)
        CardView cover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_read_progress)
        TextView tvReadProgress;
        @BindView(R.id.tv_in_book_shelf)
        TextView tvInBookShelf;
        @BindView(R.id.iv_select)
        CheckBox ivSelect;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.tv_add_read)
        TextView tvAddRead;

        public ReadViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
