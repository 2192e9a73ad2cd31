/*
 * Shows a bookmark summary card with a blurred cover from the first bookmarked video and the
 * number of bookmarks. Tapping it opens the full list in UserCollectionActivity. The list comes in
 * through newInstance as a Serializable argument and is read back in onViewCreated.
 */
package com.mimeno.video.ui.alone;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.utils.PicassoHelper;

import java.io.Serializable;
import java.util.List;

public class PublicCollectionFragment extends Fragment {
    private ImageView ivImage;
    private RelativeLayout relaColl;
    private TextView tvCollSize;

    /**
     * Stores the list under "dateban"; it must implement Serializable or the cast throws.
     */
    public static PublicCollectionFragment newInstance(List<VideoDataBeanModel> bookmarkListBeanS){
        PublicCollectionFragment publicCollectionFragment = new PublicCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dateban", (Serializable) bookmarkListBeanS);
        publicCollectionFragment.setArguments(bundle);
        return publicCollectionFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_coll, container, false);

        ivImage = view.findViewById(R.id.iv_image);
        relaColl = view.findViewById(R.id.rela_coll);
        tvCollSize = view.findViewById(R.id.tv_collSize);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<VideoDataBeanModel> bookmarkListBeans = (List<VideoDataBeanModel>) getArguments().getSerializable("dateban");
        // The list must be non-null. An empty list falls back to a fixed remote image, so the card
        // still gets a blurred background.
        if (bookmarkListBeans.size() > 0){
            PicassoHelper.getInstance().setBlur1DKernelImage(getActivity(),bookmarkListBeans.get(0).getCover_image_uri_x(),ivImage);

        }else {
            String str = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1544521237410&di=162bdfa2d23467e75223b0bd7acbbd29&imgtype=0&src=http%3A%2F%2Fpic35.photophoto.cn%2F20150508%2F0019032566045180_b.jpg";
            PicassoHelper.getInstance().setBlur1DKernelImage(getActivity(),str,ivImage);
        }
        // The count text is the list size, so 3 bookmarks show "3".
        tvCollSize.setText(bookmarkListBeans.size()+"");
        relaColl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle1 = new Bundle();
                Intent intent = new Intent(getActivity(),UserCollectionActivity.class);
                // Passes the same list on under a different key, "datebean".
                bundle1.putSerializable("datebean", (Serializable) bookmarkListBeans);
                intent.putExtras(bundle1);
                startActivity(intent);
            }
        });
    }
}
