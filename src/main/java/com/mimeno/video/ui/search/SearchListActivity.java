/*
 * Shows the search results that SearchActivity put in the intent extra "data" as a vertical list,
 * and opens a tapped result through IntentUtils. The list is read once in onCreate, before the
 * adapter is built, and the back icon simply finishes the activity.
 */
package com.mimeno.video.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.SearchAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.IntentUtils;

import java.util.List;

public class SearchListActivity extends BaseActivity implements SearchAdapter.SearchItemListListener {
    private RecyclerView searchList;
    private List<VideoDataBeanModel> data;
    private SearchAdapter searchAdapter;
    private  ImageView ivBack;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        searchList = findViewById(R.id.search_list);
        ivBack = findViewById(R.id.iv_back);
        // Read before initRecy, which passes this list to the adapter.
        data = (List<VideoDataBeanModel>) getIntent().getSerializableExtra("data");
        initRecy();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecy() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        searchList.setLayoutManager(manager);
        searchAdapter = new SearchAdapter(this, data);
        searchList.setAdapter(searchAdapter);
        // The activity itself receives item taps through SearchItemListener.
        searchAdapter.setItemListListener(this);
    }

    @Override
    public void SearchItemListener(int position, List<VideoDataBeanModel> data) {
        // Forwards the tapped position and the adapter's list to IntentUtils.setIntentType.
        IntentUtils.getInstance().setIntentType(this, position, data);
    }
}
