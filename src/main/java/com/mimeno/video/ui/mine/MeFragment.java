/*
 * Profile tab that shows the signed-in user's name, phone, id and avatar from DyouVideoCache and
 * sends taps on to the account screens. onViewCreated binds the views and wires every clickable
 * view to this fragment. onResume then rebuilds the labels from the cache, so changes made in
 * other activities show up when the tab returns. onClick reads the cache again on each tap and
 * opens a screen only when a mobile number is stored; otherwise it hands off to
 * IntentUtils.setBundleIntent.
 */
package com.mimeno.video.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeno.video.R;
import com.mimeno.video.model.TabHeaderBean;
import com.mimeno.video.ui.alone.FansActivity;
import com.mimeno.video.utils.AppManager;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.PicassoHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class MeFragment extends Fragment implements View.OnClickListener{
    private RelativeLayout relaFollow;
    private RelativeLayout relaCollect;
    private RelativeLayout relaMessage;
    private TextView tvBunder;
    private TextView tvNickName;
    private RelativeLayout relaHistory;
    private RelativeLayout relaSett;
    private TextView tvPhone;
    private TextView tvUserId;
    private CircleImageView ivHeadset;
    private DyouVideoCache dyouVideoCache;
    private RelativeLayout relaFans;
    /**
     * The list is cast to Serializable for the Bundle, so the caller must pass a List class that
     * is Serializable, such as ArrayList, or the cast throws ClassCastException.
     */
    public static MeFragment newInstance(List<TabHeaderBean> list){
        Bundle bundle=new Bundle();
        bundle.putSerializable("tabheader", (Serializable) list);
        MeFragment meFragment=new MeFragment();
        meFragment.setArguments(bundle);
        return meFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        relaFollow=view.findViewById(R.id.rela_follow);
        relaCollect=view.findViewById(R.id.rela_collect);
        relaSett=view.findViewById(R.id.rela_sett);
        relaMessage=view.findViewById(R.id.rela_message);
        tvBunder=view.findViewById(R.id.tv_bunder);
        tvNickName=view.findViewById(R.id.tv_nickname);
        tvPhone=view.findViewById(R.id.tv_phone);
        tvUserId=view.findViewById(R.id.tv_userid);
        relaHistory=view.findViewById(R.id.rela_history);
        ivHeadset=view.findViewById(R.id.iv_headset);
        relaFans=view.findViewById(R.id.rela_fans);
        // Listeners are wired once per view here; after that, initviews changes only tvBunder's
        // listener, depending on login and binding state.
        listener();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so a login, rename or avatar change done in
        // another activity appears when this tab comes back into view.
        initviews();
    }

    private void initviews() {
        dyouVideoCache=new DyouVideoCache(getActivity());
        // When the token is empty (never logged in, or logged out) the views show the logged-out state.
        if(TextUtils.isEmpty(""+dyouVideoCache.getUserId())||TextUtils.isEmpty(dyouVideoCache.getUserToken())){
            tvNickName.setText("点击登录");
            tvPhone.setText("");
            tvUserId.setText("");
            ivHeadset.setImageResource(R.mipmap.mall_mine_portrait_default);
            tvBunder.setText("绑定手机");
            tvBunder.setOnClickListener(this);
            // Returning here leaves the avatar and labels in the logged-out state and skips all of
            // the logged-in setup below.
            return;
        }
        tvNickName.setText(dyouVideoCache.getNickName());
        tvPhone.setText(dyouVideoCache.getMobile());
        // Visibility depends on null only: an empty mobile string keeps the view visible but
        // blank, while null hides it with INVISIBLE, so it still takes up its space.
        tvPhone.setVisibility(dyouVideoCache.getMobile()!=null?View.VISIBLE:View.INVISIBLE);
        tvUserId.setText(dyouVideoCache.getUserId());
        PicassoHelper.getInstance().setAvatar(AppManager.getInstance(getActivity()).getContext(), dyouVideoCache.getNickAvatar(), ivHeadset);
        // Only a non-empty mobile marks the phone as bound and removes the tap handler; with no
        // mobile, tvBunder keeps whatever text and listener it already had.
        if(!TextUtils.isEmpty(dyouVideoCache.getMobile())){
            tvBunder.setText("已绑定");
            tvBunder.setOnClickListener(null);
        }
    }

    private void listener() {
        relaFollow.setOnClickListener(this);
        relaCollect.setOnClickListener(this);
        relaMessage.setOnClickListener(this);
        tvBunder.setOnClickListener(this);
        relaHistory.setOnClickListener(this);
        relaSett.setOnClickListener(this);
        tvNickName.setOnClickListener(this);
        relaFans.setOnClickListener(this);
        ivHeadset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The gate is the stored mobile, not the token. With a mobile, each case below opens its
        // screen, and tv_nickname and rela_message do nothing. Without one, a tap on any view goes
        // to setBundleIntent.
        DyouVideoCache dyouVideoCache1=new DyouVideoCache(getActivity());
        if(!TextUtils.isEmpty(dyouVideoCache1.getMobile())){
            Intent intent=new Intent();
            switch (v.getId()){
                case R.id.tv_bunder:
                    intent.setClass(getActivity(),BundleActivity.class);
                    intent.putExtra("str", "me");
                    getActivity().startActivity(intent);
                    break;
                case R.id.rela_message:
                    break;
                case R.id.rela_collect:
                    intent.setClass(getActivity(),CollectionActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.rela_follow:
                    intent.setClass(getActivity(),FollowActivity.class);
                    // The follow and fans screens receive the cached user id under the extra key
                    // userId; the collection, history and settings screens get no extras.
                    intent.putExtra("userId",dyouVideoCache1.getUserId());
                    getActivity().startActivity(intent);
                    break;
                case R.id.rela_history:
                    intent.setClass(getActivity(),HistoryActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.rela_fans:
                intent.setClass(getActivity(),FansActivity.class);
                intent.putExtra("userId",dyouVideoCache1.getUserId());
                getActivity().startActivity(intent);
                    break;
                case R.id.rela_sett:
                    intent.setClass(getActivity(),SettingActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.iv_headset:
                    // The avatar opens the user's own profile through IntentUtils with the cached
                    // id.
                    IntentUtils.getInstance().getIntentUserAlone(getActivity(),dyouVideoCache1.getUserId());
                    break;
            }
        }else {
            IntentUtils.getInstance().setBundleIntent(getActivity());
        }

    }

}
