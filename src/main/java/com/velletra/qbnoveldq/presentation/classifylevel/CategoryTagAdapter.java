/*
 * Shows ClassifyCategoryEntity.Classify items as text chips in a RecyclerView, drawing selected
 * ones with the accent colour and main-colour background. Selection lives in each item's isSelect
 * flag, which this adapter only reads. The owner sets the flags inside the click callback, which
 * reports the bound position, and then calls notifyDataSetChanged.
 */
package com.velletra.qbnoveldq.presentation.classifylevel;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletra.qbnoveldq.R;

import java.util.List;

public class CategoryTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private List<ClassifyCategoryEntity.Classify> list;
    private ClassifyCategoryEntity.Classify selectDes;

    public CategoryTagAdapter(Activity context, List<ClassifyCategoryEntity.Classify> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(View.inflate(context, R.layout.flow_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView flowText = ((MyHolder) holder).text;
        ClassifyCategoryEntity.Classify tag = list.get(position);
        // Both branches set colour and background because a recycled holder still carries the look
        // of its last item.
        if (tag.isSelect) {
            flowText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            flowText.setBackground(context.getResources().getDrawable(R.drawable.bg_main_color));
        } else {
            flowText.setTextColor(context.getResources().getColor(R.color.reward_grey_color));
            flowText.setBackground(context.getResources().getDrawable(R.drawable.bg_white_six_radius));
        }

        flowText.setText(tag.classifyName);
        // The listener captures the position at bind time. The owner's notifyDataSetChanged after
        // each selection rebinds every row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private TextView text;

        public MyHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.flow_text);
        }
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live list, so owners change isSelect on the same objects this adapter draws.
     */
    public List<ClassifyCategoryEntity.Classify> getList() {
        return list;
    }

    /**
     * Only swaps the reference. The caller must notify the adapter for the rows to redraw.
     */
    public void setList(List<ClassifyCategoryEntity.Classify> list) {
        this.list = list;
    }
}
