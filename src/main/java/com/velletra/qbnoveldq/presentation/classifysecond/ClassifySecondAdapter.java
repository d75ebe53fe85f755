/*
 * Binds each second-level category entry to a linear list row: Glide loads the entry's image into
 * the row's image view, and the entry's name and category name fill two text views.
 */
package com.velletra.qbnoveldq.presentation.classifysecond;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.reading.common.entity.ClassifySecondDataBean;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.adapter.CommonAdapter;
import com.velletra.qbnoveldq.adapter.CommonViewHolder;

import java.util.List;

public class ClassifySecondAdapter extends CommonAdapter<ClassifySecondDataBean> {


    public ClassifySecondAdapter(List<ClassifySecondDataBean> list) {
        super(R.layout.list_item_classify_linear, list);
    }

    @Override
    protected void convert(CommonViewHolder helper, ClassifySecondDataBean item) {

        ImageView classifySecondIv = helper.getView(R.id.iv_classify);
        TextView classifySecondTv = helper.getView(R.id.tv_classify);
        TextView classifySecondTvName=helper.getView(R.id.tv_name);
        // Glide loads the image asynchronously with the adapter's context, so a row can appear
        // before its image does.
        Glide.with(mContext)
                .load(item.getImg())
                .into(classifySecondIv);

        classifySecondTvName.setText(item.getName());

        classifySecondTv.setText(item.getCategoryName());
    }
}
