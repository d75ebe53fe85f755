/*
 * Shows one second-level category: a toolbar titled from the intent, two flow-layout tag rows for
 * category type and status, and a ClassifyLevelFragment list below them. Filters live in the
 * static ConstantsAttr fields. They are cleared when the view is built, set when a tag is clicked,
 * and followed by levelFragment.reloadData(). onCreate runs initView before initListener because
 * the listeners attach to adapters that initView creates.
 */
package com.velletra.qbnoveldq.presentation.classifylevel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.library.flowlayout.FlowLayoutManager;
import com.reading.common.entity.CategoryThreeVoBean;
import com.reading.common.entity.ClassifySecondDataBean;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.adapter.ToolbarHelper;
import com.velletra.qbnoveldq.base.BaseActivity;
import com.velletra.qbnoveldq.util.ConstantsAttr;

import java.util.ArrayList;
import java.util.List;

public class ClassifyLevelActivity extends BaseActivity {

    /**
     * The intent extra keys used by both newIntent methods and read back in initView.
     */
    public static final String K_EXTRA_NAME = "name";
    public static final String K_EXTRA_ID = "id";
    RecyclerView rv_categories;
    RecyclerView rv_status;
    private CategoryTagAdapter categoryTagAdapter,statusAdapter;
    private String name = "";
    private ClassifyLevelFragment levelFragment;
    private List<CategoryThreeVoBean> categoryThreeVoBeans = new ArrayList<>();
    private ClassifySecondDataBean classifySecondDataBean;
    protected List<ClassifyCategoryEntity.Classify> classifies =new ArrayList<>();


    /**
     * Copies only the name and id from the bean into the intent.
     */
    public static Intent newIntent(Context context, ClassifySecondDataBean classifySecondDataBean ) {
        Intent intent = new Intent(context, ClassifyLevelActivity.class);
        intent.putExtra(K_EXTRA_NAME, classifySecondDataBean.getName());
        intent.putExtra(K_EXTRA_ID,  classifySecondDataBean.getId());
        return intent;
    }


    public static Intent newIntent(Context context, String name,String id ) {
        Intent intent = new Intent(context, ClassifyLevelActivity.class);
        intent.putExtra(K_EXTRA_NAME, name);
        intent.putExtra(K_EXTRA_ID,  id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_level);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        initView();
        initListener();
    }

    private void initView() {
        name = getIntent().getStringExtra(K_EXTRA_NAME);
        // These filters are static and outlive any activity, so they are cleared to keep a
        // previous screen's choice out of this screen's first load.
        ConstantsAttr.categoryTypeId = "";
        ConstantsAttr.bookStatus = "";

        classifySecondDataBean = new ClassifySecondDataBean();
        classifySecondDataBean.setId(getIntent().getStringExtra(K_EXTRA_ID));
        classifySecondDataBean.setName(name);

        // Fills rv_categories and rv_status through ClassifyLevelActivity_ViewBinding. It must run
        // before those fields are used below.
        ButterKnife.bind(this);
        ToolbarHelper.initToolbar(this, R.id.toolbar, true, name);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv_categories.setLayoutManager(flowLayoutManager);

        //分类
        categoryTagAdapter = new CategoryTagAdapter(this, classifies);
        rv_categories.setAdapter(categoryTagAdapter);
        // The intent id becomes the global category filter.
        ConstantsAttr.categoryId=classifySecondDataBean.getId();

        //状态
        rv_status.setLayoutManager(new FlowLayoutManager());
        // The status row has its own list, so selecting in one row leaves the other's tags and
        // flags alone.
        statusAdapter = new CategoryTagAdapter(this,new ArrayList<ClassifyCategoryEntity.Classify>());
        rv_status.setAdapter(statusAdapter);

        // The list fragment receives the same name and id through its arguments and is placed in
        // ll_content_view.
        levelFragment = ClassifyLevelFragment.newInstance(classifySecondDataBean);
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content_view, levelFragment).commit();
    }

    private void initListener() {
        categoryTagAdapter.setOnItemClickListener(new CategoryTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The filter is written before reloadData, so a reload that reads ConstantsAttr
                // sees the new value.
                ConstantsAttr.categoryTypeId = categoryTagAdapter.getList().get(position).classifyId;
                levelFragment.reloadData();

                // Gives single selection within the row: every flag is cleared, then only the
                // clicked tag is marked.
                for (ClassifyCategoryEntity.Classify classify : categoryTagAdapter.getList()) {
                    classify.isSelect = false;
                }
                categoryTagAdapter.getList().get(position).isSelect = true;
                categoryTagAdapter.notifyDataSetChanged();
            }
        });
        statusAdapter.setOnItemClickListener(new CategoryTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The same write-filter-then-reload pattern as the category row, using bookStatus.
                ConstantsAttr.bookStatus = statusAdapter.getList().get(position).classifyId;
                levelFragment.reloadData();

                for (ClassifyCategoryEntity.Classify classify : statusAdapter.getList()) {
                    classify.isSelect = false;
                }
                statusAdapter.getList().get(position).isSelect = true;
                statusAdapter.notifyDataSetChanged();
            }
        });
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
