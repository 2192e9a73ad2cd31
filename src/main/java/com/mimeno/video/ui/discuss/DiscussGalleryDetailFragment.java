/*
 * Shows one GalleryListBean passed as a serialized argument. The screen has an author header, a
 * follow button, a VideoLayoutView action bar and a list of more galleries. onCreateView does all
 * the setup. It reads the bean, binds the views, starts two requests, fills the header and sets
 * the listeners. ResPresenter answers through getRelation and addFollows, and DiscussPresenter
 * sends the related galleries to setDiscussList. Tapping a listed gallery opens it through
 * IntentUtils and finishes the host activity, so the new screen replaces this one.
 */
package com.mimeno.video.ui.discuss;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.adapter.GalleryMoreAdapter;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.RelationModel;
import com.mimeno.video.model.ResModel;
import com.mimeno.video.model.ReleaseDataBeanModel;
import com.mimeno.video.ui.mediamvp.ResListener;
import com.mimeno.video.ui.mediamvp.ResPresenter;
import com.mimeno.video.ui.play.layout.VideoLayoutView;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;
import com.mimeno.video.utils.ShareUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 好玩说说---详情fragmeny
 */

public class DiscussGalleryDetailFragment extends Fragment implements ResListener, DiscussListener, GalleryMoreAdapter.ItemListener {
    /**
     * Read from the "models" argument. The header, the follow target, the share data and both
     * requests all come from it.
     */
    private GalleryListBean galleryListBean;
    private VideoLayoutView layoutView;
    private TextView tvName, tvLikenum, tvFollow;
    private CircleImageView circleImageView;
    private RecyclerView recyList;
    private ResPresenter representer;
    private GalleryMoreAdapter moreAdapter;
    private DiscussPresenter discussPresenter;
    private RelativeLayout relatDesc;
    /**
     * Supplies the cached user id, which hides the follow button on one's own post, and the
     * mobile, which gates following.
     */
    private DyouVideoCache dyouVideoCache;

    public static DiscussGalleryDetailFragment newInstance(GalleryListBean galleryListBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("models", galleryListBean);
        DiscussGalleryDetailFragment fragment = new DiscussGalleryDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument must be present, or the later getUser and id calls throw a
        // NullPointerException. It is read again each time the view is recreated.
        galleryListBean = (GalleryListBean) getArguments().getSerializable("models");
        View mView = inflater.inflate(R.layout.fragment_tab_details, container, false);
        relatDesc = mView.findViewById(R.id.relat_desc);
        circleImageView = mView.findViewById(R.id.iv_headset);
        layoutView = mView.findViewById(R.id.layout_view);
        tvName = mView.findViewById(R.id.tv_name);
        tvLikenum = mView.findViewById(R.id.tv_likenum);
        recyList = mView.findViewById(R.id.recy_list);
        tvFollow = mView.findViewById(R.id.tv_follow);
        dyouVideoCache = new DyouVideoCache(getActivity());
        // The comparison is string-wise: the author's numeric id, such as 42, becomes "42" and is
        // compared with the cached user id.
        tvFollow.setVisibility(dyouVideoCache.getUserId().equals(galleryListBean.getUser_id() + "") ? View.GONE : View.VISIBLE);
        // The description block is always hidden on this screen.
        relatDesc.setVisibility(View.GONE);
        representer = new ResPresenter(getActivity(), this);

        discussPresenter = new DiscussPresenter(getActivity(), this);
        // Fetches whether the current user follows the author; the answer arrives in getRelation.
        representer.getUserRelationData(galleryListBean.getUser_id() + "");
        // Asks for the related galleries of this id; they arrive in setDiscussList.
        discussPresenter.getRealGallery(galleryListBean.getGallery_id() + "");

        setData();
        initMore();
        setListener();
        return mView;
    }

    private void initMore() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyList.setLayoutManager(manager);
        // The adapter is attached to recyList only when a list arrives. Item taps go to
        // itemListListener.
        moreAdapter = new GalleryMoreAdapter(getActivity());
        moreAdapter.setAdapterItemListener(this);
    }

    private void setListener() {
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Following requires a non-empty cached mobile. Otherwise setBundleIntent runs and
                // the host activity closes.
                if (!TextUtils.isEmpty(dyouVideoCache.getMobile())) {
                    // The button label follows the res value that comes back in addFollows.
                    representer.addFollows(galleryListBean.getUser_id());
                } else {
                    IntentUtils.getInstance().setBundleIntent(getActivity());
                    getActivity().finish();
                }
            }
        });
        // setData returns the layout view itself, so the share listener is attached in the same
        // chain.
        layoutView.setData(galleryListBean.getGallery_id()).setVideoItemListener(new VideoLayoutView.VideoLayoutListener() {
            @Override
            public void clickShare(String gallId) {
                // The share path is "gallery/" plus the id the layout view returns, for example
                // "57" gives "gallery/57". The content is passed for both text arguments.
                ShareUtils.getInstance(getActivity()).setShareAction(galleryListBean.getCover_image_uri(),
                        "gallery/" + gallId, galleryListBean.getContent(), galleryListBean.getContent()).initData();
            }
        });

    }

    private void setData() {
        PicassoHelper.getInstance().setAvatar(getActivity(), galleryListBean.getUser().getAvatar_uri(), circleImageView);
        tvName.setText(galleryListBean.getUser().getNickname());
        // Shows the author's follow_num after a fixed label.
        tvLikenum.setText("关注：" + galleryListBean.getUser().getFollow_num());
    }

    @Override
    public void getReleaseList(ReleaseDataBeanModel releaseDataBean) {

    }

    @Override
    public void getRelation(RelationModel.DataBean relationModel) {
        // Only a value of 1 counts as followed, shown in color87878. Any other value shows the
        // follow label in maincolor.
        if (relationModel.getUser_is_followed() == 1) {
            tvFollow.setText("+已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color87878));
        } else {
            tvFollow.setText("+关注");
            tvFollow.setTextColor(getResources().getColor(R.color.maincolor));
        }
    }

    @Override
    public void addFollows(ResModel.DataBean resModel) {
        // The server's res decides the label: 1 means followed, and any other value shows the
        // follow state again.
        if (resModel.getRes() == 1) {
            tvFollow.setText("+已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color87878));
        } else {
            tvFollow.setText("+关注");
            tvFollow.setTextColor(getResources().getColor(R.color.maincolor));
        }
    }

    /**
     * These callbacks leave the screen unchanged.
     */
    @Override
    public void addComments() {

    }

    @Override
    public void addBookMark(ResModel.DataBean dataBean) {

    }

    @Override
    public void addLooks() {

    }

    @Override
    public void addChecks(ResModel.DataBean dataBean) {

    }

    @Override
    public void addCommentCheck(ResModel.DataBean dataBean) {

    }

    @Override
    public void setDiscussList(List<GalleryListBean> galleryListBeans) {
        // Each delivery replaces the data and sets the adapter again.
        moreAdapter.setData(galleryListBeans);
        recyList.setAdapter(moreAdapter);
    }

    @Override
    public void itemListListener(List<GalleryListBean> list, int position) {
        // Passes the whole list, the tapped index and 0 to IntentUtils. The host is then finished
        // so the opened gallery replaces this screen.
        IntentUtils.getInstance().setDiscussStartVideo(getActivity(), list, position, 0);
        getActivity().finish();
    }
}
