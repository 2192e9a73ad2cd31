/*
 * Shows one gallery list, handed over in the fragment arguments, as a vertical RecyclerView. A
 * tapped item whose url type is "media" opens the video player at that position; any other type
 * opens the detail screen. A tapped author opens that user's profile. Each of these navigations
 * also finishes the host activity, so the profile screen does not stay on the back stack.
 */
package com.mimeno.video.ui.alone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeno.video.R;
import com.mimeno.video.adapter.GeneralDiscussAdapter;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.utils.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情
 */
public class AloneGeneralListFragment extends Fragment implements GeneralDiscussAdapter.ItemClickListener {

    private ArrayList<GalleryListBean> listBeans;
    private GeneralDiscussAdapter discussAdapter;
    private RecyclerView recycler;

    /**
     * Stores the list under the key "listbeans", which onViewCreated reads back. The list must
     * implement Serializable, otherwise the cast throws ClassCastException.
     */
    public static AloneGeneralListFragment newInstance(List<GalleryListBean> listBeans) {
        AloneGeneralListFragment fragment = new AloneGeneralListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("listbeans", (Serializable) listBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_topic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler = view.findViewById(R.id.recycler);
        // The stored value is cast to ArrayList, so callers are expected to pass an ArrayList into
        // newInstance.
        listBeans = (ArrayList<GalleryListBean>) getArguments().getSerializable(
                "listbeans");
        // setLayoutManager creates discussAdapter, so it must run before setListener, which
        // registers on that adapter.
        setLayoutManager();
        setListener();
    }

    /**
     * 设置布局方式
     */
    private void setLayoutManager() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        discussAdapter = new GeneralDiscussAdapter(getActivity());
        discussAdapter.setData(listBeans);
        recycler.setAdapter(discussAdapter);
    }

    private void setListener() {
        discussAdapter.setOnClickItemListener(this);
    }


    @Override
    public void addListener(List<GalleryListBean> listBeans, int position) {
        if (listBeans.get(position).getUrl_type().equals("media")) {
            IntentUtils.getInstance().setDiscussStartVideo(getActivity(), listBeans, position, 0);
        } else {
            IntentUtils.getInstance().setDiscussDetail(getActivity(), listBeans, position);
        }
        getActivity().finish();
    }

    @Override
    public void getAloneMainListener(String userId) {
        IntentUtils.getInstance().getIntentUserAlone(getActivity(), userId);
        getActivity().finish();
    }
}
