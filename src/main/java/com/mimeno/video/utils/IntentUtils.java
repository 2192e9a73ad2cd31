/*
 * Starts the app's screens from list items: it builds Intents, packs models into Bundles under the
 * string keys each screen reads, and calls startActivity on the caller's Context. setIntentType
 * picks the long-video or short-video detail screen by media type. getIntentUserAlone compares an
 * id with the user id cached by DyouVideoCache to choose between the own-profile and other-user
 * screens. The singleton also keeps an id list that getListId sets and getList returns, and two
 * helpers reset the selection flags on video models before a list is shown again.
 */
package com.mimeno.video.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.alone.AloneActivity;
import com.mimeno.video.ui.alone.LargeActivity;
import com.mimeno.video.ui.alone.MyAloneActivity;
import com.mimeno.video.ui.alone.TopicListActivity;
import com.mimeno.video.ui.discuss.DetailsActivity;
import com.mimeno.video.ui.mine.BundleActivity;
import com.mimeno.video.ui.mine.HtmlActivity;
import com.mimeno.video.ui.play.DiscussShortDetailActivity;
import com.mimeno.video.ui.play.MovieDetailActivity;
import com.mimeno.video.ui.play.ShortDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
*@mark 界面跳转工具类
*/

public class IntentUtils {
    private static IntentUtils intentUtils;

    public static IntentUtils getInstance() {
        if (intentUtils == null) {
            intentUtils = new IntentUtils();
        }
        return intentUtils;
    }

    /**
     * Held by the singleton; getListId stores the caller's list object itself, so later changes to
     * that list show through getList.
     */
    List<Integer> mlistId = new ArrayList<>();

    public List<Integer> getListId(List<Integer> mlist) {
        mlistId = mlist;
        return mlistId;
    }

    public List<Integer> getList() {
        return mlistId;
    }

    //进入长视频详情
    public void getIntentDetail(Context context, int mposition, List<VideoDataBeanModel> models) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MovieDetailActivity.class);
        bundle.putInt("mposition", mposition);
        bundle.putSerializable("models", (Serializable) models);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //进入短视频详情
    public void getIntentTalk(Context context, int mposition, List<VideoDataBeanModel> models) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ShortDetailActivity.class);
        // mposition must be a valid index; only that one item is passed, with its cover.
        bundle.putSerializable("videodatabean", models.get(mposition));
        bundle.putString("imageUrl", models.get(mposition).getCover_image_uri());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //进去用户个人主页
    public void getIntentUserAlone(Context context, String userid) {
        // Equal ids open the own-profile screen. Any other id opens the other-user screen,
        // including a null userid, because equals(null) is false, and any id at all when no user
        // is cached and getUserId returns "".
        DyouVideoCache cache = new DyouVideoCache(AppManager.getInstance(context).getContext());
        Intent intent = new Intent();
        if (!cache.getUserId().equals(userid)) {
            intent.setClass(context, AloneActivity.class);
            intent.putExtra("userId", userid);
        } else {
            intent.setClass(context, MyAloneActivity.class);
            intent.putExtra("userId", cache.getUserId());
        }
        context.startActivity(intent);
    }

    //跳转到话题下面
    public void setIntentTopicList(Context context, String str) {
        // Keeps the text between the first and last '#': "#cats#" gives "cats". With fewer than
        // two '#' the indices cross, as in "a#b" giving substring(2, 1), and substring throws.
        str = str.substring(str.indexOf("#") + 1, str.lastIndexOf("#"));
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("strTopic", str);
        context.startActivity(intent);
    }

    /**
     * Changes the given models in place, showing or hiding the box and clearing the delete flag on
     * each, then returns a new list holding the same objects.
     */
    public List<VideoDataBeanModel> setBooleanShow(List<VideoDataBeanModel> modelList, boolean box) {
        List<VideoDataBeanModel> list = new ArrayList<>();
        for (VideoDataBeanModel model : modelList) {
            model.setBoxShow(box);
            model.setDelete(false);
        }
        list.addAll(modelList);
        return list;
    }

    /**
     * Like setBooleanShow, but sets only the delete flag and leaves box visibility as it was.
     */
    public List<VideoDataBeanModel> setBooleanDelete(List<VideoDataBeanModel> modelList, boolean box) {
        List<VideoDataBeanModel> list = new ArrayList<>();
        for (VideoDataBeanModel model : modelList) {
            model.setDelete(box);
        }
        list.addAll(modelList);
        return list;
    }

    //设置登录/退出界面
    public void setBundleIntent(Context context) {
        Intent intent = new Intent(context, BundleActivity.class);
        intent.putExtra("str", "logout");
        context.startActivity(intent);
    }

    public void setUrlIntent(Context context, String path, String title) {
        Intent intent = new Intent();
        intent.setClass(context, HtmlActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public void setDiscussDetail(Context context, List<GalleryListBean> list, int position) {
        Intent intent = new Intent(context, DetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("datalist", (Serializable) list);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void setDiscussStartVideo(Context context, List<GalleryListBean> mlist, int position, int index) {
        Intent intent = new Intent(context, DiscussShortDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mlist", (Serializable) mlist);
        bundle.putInt("position", position);
        bundle.putInt("index", index);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //进入长视频和短视频页面
    public void setIntentType(Context context, int position, List<VideoDataBeanModel> models) {
        // Positions at or past the list size, and media types not listed, start nothing. "tv"
        // opens the long-video screen; "tidbit", "talk", "entertainment" and "video" all open the
        // short-video one. A null media type throws in the switch.
        if(models.size() > position){
         switch (models.get(position).getMedia_type()) {
             case "tv":
                 getInstance().getIntentDetail(context, position, models);
                 break;
             case "tidbit":
                 getInstance().getIntentTalk(context, position, models);
                 break;
             case "talk":
                 getInstance().getIntentTalk(context, position, models);
                 break;
             case "entertainment":
                 getInstance().getIntentTalk(context, position, models);
                 break;
             case "video":
                 getInstance().getIntentTalk(context, position, models);
                 break;
           }
        }
    }

    //获取大图片显示
    public void setLargeImage(Context context,List<String> list,int position){
        Intent intent = new Intent(context, LargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        // The cast needs list to be an ArrayList; the index travels in the Bundle that putExtras
        // merges in next.
        intent.putStringArrayListExtra("imageList", (ArrayList<String>) list);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


}
