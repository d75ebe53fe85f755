/*
 * Shows the book list for one second-level category on top of BaseListFragment. The category's
 * name and id travel as "name" and "id" arguments, and createPresenter rebuilds them into the
 * ClassifySecondDataBean the presenter is given. The activity calls reloadData after changing a
 * ConstantsAttr filter.
 */
package com.velletra.qbnoveldq.presentation.classifylevel;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.reading.common.entity.ClassifySecondDataBean;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.base.BaseListFragment;

public class ClassifyLevelFragment extends BaseListFragment<ClassifyLevelPresenter>{

    public static ClassifyLevelFragment newInstance( ClassifySecondDataBean classifySecondDataBean ){
        Bundle bundle = new Bundle();
        // These keys must match the ones createPresenter reads back.
        bundle.putString("name", classifySecondDataBean.getName());
        bundle.putString("id", classifySecondDataBean.getId());

        ClassifyLevelFragment fragment = new ClassifyLevelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ClassifyLevelPresenter createPresenter() {
        ClassifySecondDataBean classifySecondDataBean = new ClassifySecondDataBean();
        classifySecondDataBean.setId(getArguments().getString("id"));
        classifySecondDataBean.setName(getArguments().getString("name"));
        return new ClassifyLevelPresenter(classifySecondDataBean);
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        // Uses the inherited recyclerView field as the empty view's parent, so that field must
        // already be set.
        adapter.setEmptyView(R.layout.view_empty_load_data, recyclerView);
        super.setAdapter(adapter);
    }

    public void reloadData(){
        Log.i("ClassifyLevelFragment","getReLoadData");
        // Passes true to the presenter's loadData on every filter change.
        getPresenter().loadData(true);
    }

}
