/*
 * A list fragment for one store category; newInstance packs a defined id and a resource id into
 * its arguments, and createPresenter reads them back to build the presenter that fills the list.
 */
package com.velletra.qbnoveldq.presentation.bookstoreslevel;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.base.BaseListFragment;

public class BookStoresLevelFragment extends BaseListFragment<BookStoresLevelPresenter> {

    public static BookStoresLevelFragment newInstance(String definedId, String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", definedId);
        // resourceId is stored as a Serializable but read back with getString, which works because
        // the value is a String.
        bundle.putSerializable("pId", resourceId);
        BookStoresLevelFragment fragment = new BookStoresLevelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BookStoresLevelPresenter createPresenter() {
        // Arguments exist only when the instance came from newInstance, so both keys must be set
        // before the presenter is created.
        return new BookStoresLevelPresenter(getArguments().getString("id"),getArguments().getString("pId"));
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        // The empty-load layout is attached to the adapter before the base class takes it, so an
        // empty first page shows that layout.
        adapter.setEmptyView(R.layout.view_empty_load_data, recyclerView);
        super.setAdapter(adapter);
    }
}
