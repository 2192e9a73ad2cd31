/*
 * Lists the bookmarked videos that the launching intent carries under "datebean", one row per
 * video, and closes when the back image is tapped. A tapped row is handed to
 * IntentUtils.setIntentType together with its index and the full list.
 */
package com.mimeno.video.ui.alone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.CollectionAdapter;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.IntentUtils;

import java.util.List;

public class UserCollectionActivity extends BaseActivity implements CollectionAdapter.CollectItemListListener{


    private RecyclerView collectionRecy;
    private CollectionAdapter collectionAdapter;
    private ImageView ivBack;
    List<VideoDataBeanModel> bookmarkListBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collection);
        collectionRecy=findViewById(R.id.collec_recy);
        ivBack=findViewById(R.id.iv_back);
        // Both views must be looked up before initviews, which attaches the adapter to
        // collectionRecy.
        initviews();
        listener();
    }

    private void initviews() {
        // The unchecked cast assumes the extra was stored as a Serializable list of
        // VideoDataBeanModel. If the extra is absent, null is passed on to setDataList.
        bookmarkListBean= (List<VideoDataBeanModel>) getIntent().getSerializableExtra("datebean");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        collectionRecy.setLayoutManager(linearLayoutManager);
        collectionAdapter=new CollectionAdapter(this);
        collectionAdapter.setDataList(bookmarkListBean);
        collectionRecy.setAdapter(collectionAdapter);
    }

    private void listener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This must run after initviews, because collectionAdapter is created there.
        collectionAdapter.setItemListListener(this);
    }

    @Override
    public void CollectItemListener(int itemClick, List<VideoDataBeanModel> VideoList) {
            // The index and the list come from CollectionAdapter; which screen then opens is
            // decided inside IntentUtils.
            IntentUtils.getInstance().setIntentType(this,itemClick,VideoList);
    }
}
