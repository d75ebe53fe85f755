/*
 * Activity for one bookstore section's list. newIntent packs a title and two ids into extras.
 * onCreate shows the title in the toolbar and adds a BookStoresLevelFragment built from the two
 * ids.
 */
package com.velletra.qbnoveldq.presentation.bookstoreslevel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.adapter.ToolbarHelper;
import com.velletra.qbnoveldq.base.BaseActivity;

/**
 * 书城版块的"更多"书单
 */
public class BookStoresLevelActivity extends BaseActivity {

    public static Intent newIntent(Context context, String name, String definedId, String resourceId) {
        Intent intent = new Intent(context, BookStoresLevelActivity.class);
        intent.putExtra("name", name);
        // definedId is stored under the key id and resourceId under pId; onCreate reads them back
        // with the same keys.
        intent.putExtra("id", definedId);
        intent.putExtra("pId", resourceId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_stores_level);
        ToolbarHelper.initToolbar(this, R.id.toolbar, true, getIntent().getStringExtra("name"));
        // Adds the fragment only on the first create. After recreation the fragment manager
        // restores the fragment itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ll_content_view, BookStoresLevelFragment.newInstance(
                            getIntent().getStringExtra("id"), getIntent().getStringExtra("pId")))
                    .commit();
        }
    }
}
