/*
 * Adapter for the cover images in the featured page's header carousel. Each TopBookItem gets one
 * item, inflated from item_rec_cover and filled by Glide with that item's image URL.
 */
package com.velletra.qbnoveldq.presentation.bookstoressecond;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.reading.common.entity.TopBookItem;
import com.velletra.qbnoveldq.R;

import java.util.List;

/**
 * 精选页头部轮播的封面
 */
public class RecAdapter extends RecyclerView.Adapter<RecAdapter.CoverHolder> {

    private final Context context;
    private List<TopBookItem> data;

    public RecAdapter(Context context, List<TopBookItem> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only swaps the list reference and makes no notify call, so the caller must refresh the
     * RecyclerView itself.
     */
    public void setData(List<TopBookItem> data) {
        this.data = data;
    }

    public List<TopBookItem> getData() {
        return data;
    }

    @Override
    public CoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoverHolder(LayoutInflater.from(context).inflate(R.layout.item_rec_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(CoverHolder holder, int position) {
        Glide.with(context).load(data.get(position).getImgUrl()).into(holder.cover);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built and attached before any data
        // arrives.
        return data == null ? 0 : data.size();
    }

    static class CoverHolder extends RecyclerView.ViewHolder {
        final ImageView cover;

        CoverHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
        }
    }
}
