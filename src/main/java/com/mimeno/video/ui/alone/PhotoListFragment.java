/*
 * Shows the image addresses that MyAloneActivity passes in as a three-column grid, keeping them in
 * the fragment arguments under "imageList".
 */
package com.mimeno.video.ui.alone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeno.video.R;
import com.mimeno.video.adapter.PhotoImageAdapter;
import com.mimeno.video.widget.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PhotoListFragment extends Fragment {
    private RecyclerView recyPhoto;
    private PhotoImageAdapter imageAdapter;
    private List<String> mlist = new ArrayList<>();
    private String path = "http://e.hiphotos.baidu.com/image/pic/item/b151f8198618367afe76969623738bd4b21ce5fa.jpg";

    /**
     * The list is cast to ArrayList for putStringArrayList, so callers must pass an ArrayList or
     * the cast throws ClassCastException.
     */
    public static PhotoListFragment newInstance(List<String> imageList){
        PhotoListFragment photoListFragment = new PhotoListFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imageList);
        photoListFragment.setArguments(bundle);
        return photoListFragment;
     }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_list, container, false);
        recyPhoto = view.findViewById(R.id.recy_photo);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reading the list back from the arguments lets it survive the fragment being recreated
        // from its saved arguments.
        ArrayList<String> photoList = getArguments().getStringArrayList("imageList");
        for (int i = 0;i < 11;i++){
           mlist.add(path);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with
        // an enclosing scroll view.
        recyPhoto.setNestedScrollingEnabled(false);
        recyPhoto.setLayoutManager(gridLayoutManager);
        recyPhoto.addItemDecoration(new GridDividerItemDecoration(getActivity(),10,false));
        imageAdapter = new PhotoImageAdapter(getActivity());
        // The adapter gets the list from the arguments, so the grid shows exactly the images
        // passed to newInstance.
        imageAdapter.setData(photoList);
        recyPhoto.setAdapter(imageAdapter);
    }
}
