/*
 * Part of the stand-in for the app's API server (see StubServer): one handler per endpoint of
 * network/APIService, each answer computed from the Store.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static stubserver.Store.map;
import static stubserver.Store.page;

/**
 * app 的接口（APIService 的每个方法，加上服务器自己发出的 api / api_url 地址），每个接口一个处理方法，
 * 返回值就是回复里的 data。
 */
public class Api {

    interface Handler {
        Object handle(Req r) throws Fail;
    }

    /** 业务失败：回复 code "01" 和这条提示 */
    static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    static class Req {
        Map<String, String> query = new HashMap<>();
        byte[] body = new byte[0];
        String token;
        String msg = "成功";
        private JsonObject json;

        String param(String key) {
            String v = query.get(key);
            return v == null ? "" : v.trim();
        }

        int intParam(String key, int def) {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        String str(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        /** 数组里的 id，数字或数字字符串都行 */
        List<Integer> ids(String key) {
            List<Integer> list = new ArrayList<>();
            JsonElement e = json().get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement i : (JsonArray) e) {
                    list.add(Integer.parseInt(i.getAsString().trim()));
                }
            } else if (e != null && !e.isJsonNull()) {
                list.add(Integer.parseInt(e.getAsString().trim()));
            }
            return list;
        }
    }

    // 各列表的页长，与各页面计算下一页 offset 的方式一致
    static final int MEDIA_PAGE = 20;
    static final int POST_PAGE = 18;
    static final int USER_PAGE = 18;
    static final int BOOKMARK_PAGE = 18;

    final Map<String, Handler> routes = new HashMap<>();
    final Set<String> prefixes = new HashSet<>();
    private final Store s;
    private final Random random = new Random();

    Api(Store store) {
        s = store;
        // 用户
        route("GET", "user/guest", this::guest);
        route("POST", "user/code", this::sendCode);
        route("POST", "user/login", this::login);
        route("POST", "user/logout", this::logout);
        route("POST", "user/nickname", this::nickname);
        route("POST", "user/avatar", this::avatar);
        route("GET", "user/page", this::userPage);
        route("GET", "user/relation", this::userRelation);
        route("GET", "users/follow", this::followUsers);
        route("POST", "follows/add", this::addFollows);
        // 首页、发现、频道广场
        route("GET", "home/init", this::tabs);
        route("GET", "tab/init", this::tabs);
        route("GET", "home/page", this::homePage);
        route("GET", "home/group", this::homeGroup);
        route("GET", "home/banner", this::homeBanner);
        route("GET", "home/selected", this::homeSelected);
        route("GET", "home/list", this::homeList);
        route("GET", "home/top", this::homeTop);
        route("GET", "media/list", this::mediaList);
        route("GET", "media/douyin", this::douyin);
        route("GET", "get/channel/page", this::channelPage);
        route("GET", "channel/list", this::channelList);
        route("GET", "topics/square", this::squareTopics);
        // 视频
        route("GET", "media/relation", this::mediaRelation);
        route("GET", "media/relevant", this::mediaRelevant);
        route("GET", "media/comments", this::mediaComments);
        route("POST", "media/comment", this::addMediaComment);
        route("POST", "media/comment/like", this::likeMediaComment);
        route("POST", "media/comment/check", this::mediaCommentCheck);
        route("POST", "media/like", this::likeMedia);
        route("POST", "media/bookmark", this::bookmarkMedia);
        route("POST", "like", this::like);
        route("POST", "looks/add", this::addLooks);
        route("GET", "looks", this::looks);
        route("GET", "bookmarks", this::bookmarks);
        route("GET", "bookmarks/collect", this::collectBook);
        route("POST", "bookmarks/add", this::addBookmarks);
        route("POST", "bookmarks/delete", this::deleteBookmarks);
        // 搜索
        route("GET", "search/keys", r -> s.hot_keys);
        route("GET", "search", this::search);
        // 帖子、话题
        route("GET", "gallery/list", this::galleryList);
        route("GET", "gallery/mine", this::myGallery);
        route("GET", "gallery/relevant", this::galleryRelevant);
        route("GET", "gallery/comments", this::galleryComments);
        route("POST", "gallery/comment", this::addGalleryComment);
        route("POST", "gallery/add", this::addGallery);
        route("GET", "topics", this::topics);
        route("GET", "topics/search", this::searchTopics);
        route("GET", "topic/gallery", this::topicGallery);
        // 其他
        route("GET", "version", r -> s.version);
        route("POST", "complain", this::complain);
    }

    private void route(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
        prefixes.add(path.split("/")[0]);
    }

    // ---- 用户 ----

    Store.User me(Req r) {
        return s.userByToken(r.token);
    }

    Store.User needMe(Req r) throws Fail {
        Store.User u = me(r);
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    /** user_id 参数指定的用户，没有就是当前用户 */
    Store.User userOf(Req r) throws Fail {
        int id = r.intParam("user_id", 0);
        if (id == 0) {
            return needMe(r);
        }
        Store.User u = s.user(id);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    Object guest(Req r) {
        Store.User u = s.newUser("", "");
        u.nickname = "游客" + u.user_id;
        return s.userData(u, s.token(u));
    }

    Object sendCode(Req r) throws Fail {
        String mobile = r.param("mobile");
        if (mobile.isEmpty()) {
            throw new Fail("请输入手机号");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        s.codes.put(mobile, code);
        System.out.println("[stub-server] 验证码 " + mobile + ": " + code);
        r.msg = "验证码已发送";
        return null;
    }

    Object login(Req r) throws Fail {
        String mobile = r.str("mobile");
        String code = r.str("verifyCode");
        if (mobile.isEmpty() || !code.equals(s.codes.get(mobile))) {
            throw new Fail("验证码错误");
        }
        Store.User u = s.userByMobile(mobile);
        if (u == null) {
            u = s.newUser(mobile, "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        }
        r.msg = "登录成功";
        return s.userData(u, s.token(u));
    }

    Object logout(Req r) {
        if (r.token != null) {
            s.tokens.remove(r.token);
        }
        r.msg = "已退出登录";
        return null;
    }

    Object nickname(Req r) throws Fail {
        Store.User u = needMe(r);
        String name = r.param("nickname");
        if (name.isEmpty()) {
            throw new Fail("昵称不能为空");
        }
        u.nickname = name;
        r.msg = "修改成功";
        return s.userData(u, r.token);
    }

    Object avatar(Req r) throws Fail {
        Store.User u = needMe(r);
        String url = r.str("avatar_url");
        if (url.isEmpty()) {
            throw new Fail("头像地址不能为空");
        }
        u.avatar_uri = url;
        r.msg = "修改成功";
        return s.userData(u, r.token);
    }

    Object userPage(Req r) throws Fail {
        Store.User u = userOf(r);
        List<Store.Post> mine = new ArrayList<>();
        List<String> images = new ArrayList<>();
        for (Store.Post p : s.postsSorted()) {
            if (p.user_id == u.user_id) {
                mine.add(p);
                if ("image".equals(p.url_type)) {
                    images.addAll(p.url_list);
                }
            }
        }
        return map("user_info", s.userInfo(u), "gallery_list", s.posts(mine),
                "bookmark_list", bookmarked(u), "image_list", images);
    }

    /** 收藏的视频，最近收藏的在前 */
    List<Object> bookmarked(Store.User u) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : u.bookmarks.entrySet()) {
            Store.Video v = s.video(e.getKey());
            if (v != null) {
                Map<String, Object> m = s.video(v);
                m.put("curr_bookmarked_time", e.getValue());
                list.add(0, m);
            }
        }
        return list;
    }

    Object userRelation(Req r) throws Fail {
        Store.User u = userOf(r);
        Store.User me = me(r);
        int followed = me != null && me.follows.contains(u.user_id) ? 1 : 0;
        return map("is_followed", followed, "user_is_followed", followed, "follow_num", u.follows.size(),
                "fans_num", s.fansNum(u), "is_liked", 0, "is_bookmarked", 0, "like_num", 0, "bookmark_num", 0,
                "look_num", 0, "share_num", 0, "download_num", 0, "star_num", 0, "is_looked", 0);
    }

    Object followUsers(Req r) throws Fail {
        Store.User u = userOf(r);
        List<Store.User> list = new ArrayList<>();
        if ("fans".equals(r.param("type"))) {
            for (Store.User o : s.users) {
                if (o.follows.contains(u.user_id)) {
                    list.add(o);
                }
            }
        } else {
            for (Integer id : u.follows) {
                Store.User o = s.user(id);
                if (o != null) {
                    list.add(o);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.User o : page(list, r.intParam("offset", 0), USER_PAGE)) {
            out.add(s.owner(o));
        }
        return out;
    }

    /** 关注或取消关注，res 为 1 表示现在已关注 */
    Object addFollows(Req r) throws Fail {
        Store.User me = needMe(r);
        int res = 0;
        Store.User last = null;
        for (int id : r.ids("followed_user_ids")) {
            last = s.user(id);
            if (last == null) {
                throw new Fail("用户不存在");
            }
            if (id == me.user_id) {
                throw new Fail("不能关注自己");
            }
            res = me.follows.remove(id) ? 0 : 1;
            if (res == 1) {
                me.follows.add(id);
            }
        }
        if (last == null) {
            throw new Fail("请选择要关注的用户");
        }
        r.msg = res == 1 ? "关注成功" : "已取消关注";
        return map("res", res, "follow_num", me.follows.size(), "fans_num", s.fansNum(last));
    }

    // ---- 首页、发现、频道广场 ----

    /** 0 是首页的标签，1 是发现的标签 */
    Object tabs(Req r) {
        List<Object> home = new ArrayList<>();
        for (Store.HomeTab t : s.home) {
            home.add(map("api_url", "home/page?tab=" + t.key, "layout", t.layout, "title", t.title));
        }
        List<Object> discover = new ArrayList<>();
        for (Store.Group g : s.discover) {
            // 布局名如 discover_tv_korea：第二、三段是两个种类
            String[] k = g.layout.split("_");
            discover.add(map("api_url", "media/list?media_type=" + k[1] + "&media_subtype=" + k[2] + "&offset=0",
                    "layout", g.layout, "title", g.title));
        }
        List<Object> list = new ArrayList<>();
        list.add(map("header", home));
        list.add(map("header", discover));
        return list;
    }

    Store.HomeTab tab(String key) throws Fail {
        for (Store.HomeTab t : s.home) {
            if (t.key.equals(key)) {
                return t;
            }
        }
        throw new Fail("页面不存在");
    }

    List<Object> groups(Store.HomeTab t) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < t.groups.size(); i++) {
            list.add(s.group(t.groups.get(i), 0, "home/group?tab=" + t.key + "&group=" + i + "&offset="));
        }
        return list;
    }

    List<Object> banner(Store.HomeTab t) {
        Store.Group b = t.banner;
        return s.videos(page(s.hotVideos(b.media_type, b.media_subtype), 0, b.size));
    }

    Object homePage(Req r) throws Fail {
        Store.HomeTab t = tab(r.param("tab"));
        return map("banner", banner(t), "content", groups(t));
    }

    /** 换一批：同组从 offset 起的下一批 */
    Object homeGroup(Req r) throws Fail {
        Store.HomeTab t = tab(r.param("tab"));
        int i = r.intParam("group", -1);
        if (i < 0 || i >= t.groups.size()) {
            throw new Fail("分组不存在");
        }
        return s.group(t.groups.get(i), r.intParam("offset", 0), "home/group?tab=" + t.key + "&group=" + i + "&offset=");
    }

    Object homeBanner(Req r) {
        return banner(s.home.get(0));
    }

    Object homeSelected(Req r) {
        return groups(s.home.get(0));
    }

    /** 某一类（类型或地区/类别）的视频 */
    Object homeList(Req r) {
        return s.videos(page(s.videosOf(r.param("media_type"), null), r.intParam("page", 0), MEDIA_PAGE));
    }

    Object homeTop(Req r) {
        return s.videos(page(s.hotVideos(r.param("media_type"), null), 0, r.intParam("num", 3)));
    }

    Object mediaList(Req r) {
        return s.videos(page(s.videosOf(r.param("media_type"), r.param("media_subtype")), r.intParam("offset", 0), MEDIA_PAGE));
    }

    /** 短视频：除电视剧外的视频 */
    Object douyin(Req r) {
        List<Store.Video> list = new ArrayList<>();
        for (Store.Video v : s.videosOf(null, null)) {
            if (!"tv".equals(v.media_type)) {
                list.add(v);
            }
        }
        int size = r.intParam("page_size", MEDIA_PAGE);
        return s.videos(page(list, r.intParam("page", 0) * size, size));
    }

    Object channelPage(Req r) {
        List<Object> topics = new ArrayList<>();
        for (Store.Topic t : page(s.topics, r.intParam("offset", 0), s.square.size)) {
            topics.add(s.topicCard(t));
        }
        List<Object> channels = new ArrayList<>();
        for (int c = 0; c < s.channels.size(); c++) {
            Store.Channel ch = s.channels.get(c);
            List<Object> headers = new ArrayList<>();
            for (int h = 0; h < ch.headers.size(); h++) {
                Store.Group g = ch.headers.get(h);
                headers.add(map("api_url", "channel/list?channel=" + c + "&header=" + h + "&offset=0",
                        "layout", g.layout, "title", g.title));
            }
            channels.add(map("icon", ch.icon, "title", ch.title, "header", headers));
        }
        return map("topic", map("api", "topics/square", "group_title", s.square.group_title, "topic_list", topics),
                "channel", channels);
    }

    Object channelList(Req r) throws Fail {
        int c = r.intParam("channel", -1);
        int h = r.intParam("header", -1);
        if (c < 0 || c >= s.channels.size() || h < 0 || h >= s.channels.get(c).headers.size()) {
            throw new Fail("频道不存在");
        }
        return s.group(s.channels.get(c).headers.get(h), r.intParam("offset", 0),
                "channel/list?channel=" + c + "&header=" + h + "&offset=");
    }

    Object squareTopics(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Topic t : s.topics) {
            list.add(s.topicCard(t));
        }
        return list;
    }

    // ---- 视频 ----

    Store.Video video(int id) throws Fail {
        Store.Video v = s.video(id);
        if (v == null) {
            throw new Fail("视频不存在");
        }
        return v;
    }

    Object mediaRelation(Req r) throws Fail {
        Store.Video v = video(r.intParam("media_id", 0));
        Store.User me = me(r);
        int liked = me != null && v.likers.contains(me.user_id) ? 1 : 0;
        int marked = me != null && me.bookmarks.containsKey(v.media_id) ? 1 : 0;
        int followed = me != null && me.follows.contains(v.user_id) ? 1 : 0;
        int looked = me != null && me.looks.containsKey(v.media_id) ? 1 : 0;
        return map("is_liked", liked, "is_bookmarked", marked, "is_followed", followed, "user_is_followed", followed,
                "is_looked", looked, "like_num", v.like_num, "bookmark_num", s.bookmarkNum(v), "look_num", v.look_num,
                "share_num", 0, "download_num", 0, "star_num", v.like_num);
    }

    /** 同类型的其他视频 */
    Object mediaRelevant(Req r) throws Fail {
        Store.Video v = video(r.intParam("media_id", 0));
        List<Store.Video> list = new ArrayList<>();
        for (Store.Video o : s.hotVideos(v.media_type, null)) {
            if (o.media_id != v.media_id && o.media_type.equals(v.media_type)) {
                list.add(o);
            }
        }
        return s.videos(page(list, 0, 10));
    }

    Object mediaComments(Req r) throws Fail {
        Store.Video v = video(r.intParam("media_id", 0));
        return s.comments(s.commentsOf(s.media_comments, v.media_id, 0));
    }

    Store.Comment newComment(Store.User me, String content, Req r) throws Fail {
        if (content.isEmpty()) {
            throw new Fail("评论内容不能为空");
        }
        Store.Comment c = new Store.Comment();
        c.comment_id = s.newId();
        c.user_id = me.user_id;
        c.content = content;
        c.created_time = Store.now();
        r.msg = "评论成功";
        return c;
    }

    Object addMediaComment(Req r) throws Fail {
        Store.User me = needMe(r);
        Store.Video v = video(parseId(r.str("media_id")));
        Store.Comment c = newComment(me, r.str("content"), r);
        c.media_id = v.media_id;
        s.media_comments.add(c);
        return map("like_num", v.like_num, "comment_num", s.commentsOf(s.media_comments, v.media_id, 0).size());
    }

    /** 切换当前用户的赞，返回增量并写好提示 */
    int toggle(Set<Integer> likers, Store.User me, Req r) {
        boolean on = !likers.remove(me.user_id);
        if (on) {
            likers.add(me.user_id);
        }
        r.msg = on ? "点赞成功" : "已取消点赞";
        return on ? 1 : -1;
    }

    Object likeVideo(Store.User me, int id, Req r) throws Fail {
        Store.Video v = video(id);
        v.like_num = Math.max(0, v.like_num + toggle(v.likers, me, r));
        return map("like_num", v.like_num, "is_liked", v.likers.contains(me.user_id) ? 1 : 0);
    }

    Object likeComment(Store.User me, List<Store.Comment> list, int id, Req r) throws Fail {
        Store.Comment c = s.comment(list, id);
        if (c == null) {
            throw new Fail("评论不存在");
        }
        c.like_num = Math.max(0, c.like_num + toggle(c.likers, me, r));
        return map("like_num", c.like_num, "is_liked", c.likers.contains(me.user_id) ? 1 : 0);
    }

    Object likeMedia(Req r) throws Fail {
        return likeVideo(needMe(r), r.intParam("media_id", 0), r);
    }

    Object likeMediaComment(Req r) throws Fail {
        return likeComment(needMe(r), s.media_comments, r.intParam("comment_id", 0), r);
    }

    /** 点赞：body 里一对键值，键说明赞的是什么 */
    Object like(Req r) throws Fail {
        Store.User me = needMe(r);
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            int id = parseId(e.getValue().getAsString());
            switch (e.getKey()) {
                case "media_id":
                    return likeVideo(me, id, r);
                case "mediacomment_id":
                    return likeComment(me, s.media_comments, id, r);
                case "gallerycomment_id":
                    return likeComment(me, s.post_comments, id, r);
                case "gallery_id":
                    Store.Post p = post(id);
                    p.like_num = Math.max(0, p.like_num + toggle(p.likers, me, r));
                    return map("like_num", p.like_num, "is_liked", p.likers.contains(me.user_id) ? 1 : 0);
            }
        }
        throw new Fail("参数错误");
    }

    /** res 为 1 表示当前用户评论过这个视频 */
    Object mediaCommentCheck(Req r) throws Fail {
        Store.User me = needMe(r);
        Store.Video v = video(r.intParam("media_id", 0));
        int res = 0;
        for (Store.Comment c : s.commentsOf(s.media_comments, v.media_id, 0)) {
            if (c.user_id == me.user_id) {
                res = 1;
            }
        }
        return map("res", res);
    }

    /** 记录观看，供历史记录 */
    Object addLooks(Req r) throws Fail {
        Store.User me = needMe(r);
        for (int id : r.ids("media_ids")) {
            Store.Video v = video(id);
            v.look_num++;
            me.looks.remove(id);
            me.looks.put(id, Store.now());
        }
        return map("res", 1);
    }

    /** 观看历史，按今天、昨天、更早分组，最近看的在前 */
    Object looks(Req r) throws Fail {
        Store.User me = needMe(r);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar cal = Calendar.getInstance();
        String today = day.format(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = day.format(cal.getTime());
        String[] titles = {"今天", "昨天", "更早"};
        List<List<Object>> lists = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            lists.add(new ArrayList<>());
        }
        for (Map.Entry<Integer, String> e : me.looks.entrySet()) {
            Store.Video v = s.video(e.getKey());
            if (v == null) {
                continue;
            }
            Map<String, Object> m = s.video(v);
            m.put("curr_looked_time", e.getValue());
            int g = e.getValue().startsWith(today) ? 0 : e.getValue().startsWith(yesterday) ? 1 : 2;
            lists.get(g).add(0, m);
        }
        List<Object> groups = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            if (!lists.get(i).isEmpty()) {
                groups.add(map("group_title", titles[i], "api", "", "media_list", lists.get(i)));
            }
        }
        return groups;
    }

    Object bookmarks(Req r) throws Fail {
        return page(bookmarked(userOf(r)), r.intParam("offset", 0), BOOKMARK_PAGE);
    }

    /** 切换收藏，res 为 1 表示现在已收藏 */
    Object toggleBookmark(Store.User me, int id, Req r) throws Fail {
        Store.Video v = video(id);
        int res = me.bookmarks.remove(id) != null ? 0 : 1;
        if (res == 1) {
            me.bookmarks.put(id, Store.now());
        }
        r.msg = res == 1 ? "收藏成功" : "已取消收藏";
        return map("res", res, "bookmark_num", s.bookmarkNum(v));
    }

    Object addBookmarks(Req r) throws Fail {
        Store.User me = needMe(r);
        Object data = null;
        for (int id : r.ids("media_ids")) {
            data = toggleBookmark(me, id, r);
        }
        if (data == null) {
            throw new Fail("请选择要收藏的视频");
        }
        return data;
    }

    Object bookmarkMedia(Req r) throws Fail {
        return toggleBookmark(needMe(r), r.intParam("media_id", 0), r);
    }

    Object deleteBookmarks(Req r) throws Fail {
        Store.User me = needMe(r);
        int n = 0;
        for (int id : r.ids("media_ids")) {
            if (me.bookmarks.remove(id) != null) {
                n++;
            }
        }
        r.msg = "删除成功";
        return map("res", n, "like_num", 0);
    }

    /** 某个视频是否已收藏 */
    Object collectBook(Req r) throws Fail {
        Store.User me = needMe(r);
        Store.Video v = video(r.intParam("page", 0));
        return map("like_num", v.like_num, "is_bookmarked", me.bookmarks.containsKey(v.media_id) ? 1 : 0,
                "bookmark_num", s.bookmarkNum(v));
    }

    /** 标题、关键词或简介里含有关键词的视频 */
    Object search(Req r) {
        String key = r.param("keyword").toLowerCase(Locale.ROOT);
        List<Store.Video> list = new ArrayList<>();
        if (!key.isEmpty()) {
            for (Store.Video v : s.hotVideos(null, null)) {
                if (v.title.toLowerCase(Locale.ROOT).contains(key) || v.keyword.toLowerCase(Locale.ROOT).contains(key)
                        || v.descrip.toLowerCase(Locale.ROOT).contains(key)) {
                    list.add(v);
                }
            }
        }
        return s.videos(list);
    }

    // ---- 帖子、话题 ----

    Store.Post post(int id) throws Fail {
        Store.Post p = s.post(id);
        if (p == null) {
            throw new Fail("帖子不存在");
        }
        return p;
    }

    /** all 为全部，image 为图片，media/video 为视频帖 */
    Object galleryList(Req r) {
        String kind = r.param("kind");
        String type = "video".equals(kind) ? "media" : kind;
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.postsSorted()) {
            if ("all".equals(kind) || kind.isEmpty() || p.url_type.equals(type)) {
                list.add(p);
            }
        }
        return s.posts(page(list, r.intParam("offset", 0), POST_PAGE));
    }

    Object myGallery(Req r) throws Fail {
        Store.User me = needMe(r);
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.postsSorted()) {
            if (p.user_id == me.user_id) {
                list.add(p);
            }
        }
        return s.posts(list);
    }

    /** 同类帖子，同话题的在前 */
    Object galleryRelevant(Req r) throws Fail {
        Store.Post p = post(r.intParam("gallery_id", 0));
        List<Store.Post> same = new ArrayList<>();
        List<Store.Post> other = new ArrayList<>();
        for (Store.Post o : s.postsSorted()) {
            if (o.gallery_id != p.gallery_id && o.url_type.equals(p.url_type)) {
                boolean topic = !p.topic_title.isEmpty() && p.topic_title.equals(o.topic_title);
                (topic ? same : other).add(o);
            }
        }
        same.addAll(other);
        return s.posts(page(same, 0, 10));
    }

    Object galleryComments(Req r) throws Fail {
        Store.Post p = post(r.intParam("gallery_id", 0));
        List<Store.Comment> list = s.commentsOf(s.post_comments, 0, p.gallery_id);
        int size = r.intParam("page_size", 0);
        return s.comments(size > 0 ? page(list, 0, size) : list);
    }

    Object addGalleryComment(Req r) throws Fail {
        Store.User me = needMe(r);
        Store.Post p = post(parseId(r.str("gallery_id")));
        Store.Comment c = newComment(me, r.str("content"), r);
        c.gallery_id = p.gallery_id;
        s.post_comments.add(c);
        List<Store.Comment> one = new ArrayList<>();
        one.add(c);
        return s.comments(one);
    }

    /** 发帖：话题取参数，没有就取正文里的 #话题#；新话题随之建立 */
    Object addGallery(Req r) throws Fail {
        Store.User me = needMe(r);
        String content = r.str("content");
        List<String> urls = new ArrayList<>();
        JsonElement list = r.json().get("url_list");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : (JsonArray) list) {
                urls.add(e.getAsString());
            }
        }
        if (content.isEmpty() && urls.isEmpty()) {
            throw new Fail("内容不能为空");
        }
        String topic = r.str("topic");
        int a = content.indexOf('#');
        int b = a < 0 ? -1 : content.indexOf('#', a + 1);
        if (topic.isEmpty() && b > a + 1) {
            topic = content.substring(a + 1, b).trim();
        }
        Store.Post p = new Store.Post();
        p.gallery_id = s.newId();
        p.user_id = me.user_id;
        p.content = content;
        p.topic_title = topic;
        p.url_type = "media".equals(r.str("url_type")) ? "media" : "image";
        p.url_list = urls;
        p.created_time = Store.now();
        String title = topic.isEmpty() ? content : content.replace("#" + topic + "#", "").trim();
        p.title = title.isEmpty() ? (topic.isEmpty() ? "分享" : topic) : title.substring(0, Math.min(20, title.length()));
        p.cover_image_uri = "image".equals(p.url_type) && !urls.isEmpty() ? urls.get(0) : s.base() + "/img/gallery" + p.gallery_id + ".png";
        s.posts.add(p);
        if (!topic.isEmpty() && s.topic(topic) == null) {
            Store.Topic t = new Store.Topic();
            t.topic_id = s.newId();
            t.title = topic;
            t.icon = s.base() + "/img/topic" + t.topic_id + ".png";
            t.cover_image_uri = p.cover_image_uri;
            t.created_time = p.created_time;
            s.topics.add(t);
        }
        r.msg = "发布成功";
        return s.post(p);
    }

    List<Object> topicList(String key) {
        List<Object> list = new ArrayList<>();
        for (Store.Topic t : s.topics) {
            if (key.isEmpty() || t.title.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) {
                list.add(map("topic_id", t.topic_id, "title", t.title, "icon", t.icon, "cover_image_uri", t.cover_image_uri,
                        "created_time", t.created_time, "topic_description", t.topic_description));
            }
        }
        return list;
    }

    Object topics(Req r) {
        return topicList("");
    }

    Object searchTopics(Req r) {
        return topicList(r.param("keyword"));
    }

    /**
     * 话题的帖子。recommend 按赞数排，数字是条数（推荐页只取一次）；其他按时间，数字是 offset
     */
    Object topicGallery(Req r) {
        List<Store.Post> list = s.topicPosts(r.param("topic"));
        int n = r.intParam("offset", 0);
        if ("recommend".equals(r.param("type"))) {
            Collections.sort(list, new Comparator<Store.Post>() {
                @Override
                public int compare(Store.Post x, Store.Post y) {
                    return y.like_num - x.like_num;
                }
            });
            return s.posts(page(list, 0, n > 0 ? n : POST_PAGE));
        }
        return s.posts(page(list, n, POST_PAGE));
    }

    // ---- 其他 ----

    Object complain(Req r) {
        Store.User me = me(r);
        Map<String, Object> c = map("complain_id", s.complaints.size() + 1, "user_id", me == null ? 0 : me.user_id,
                "title", r.str("title"), "context", r.str("context"), "created_time", Store.now());
        s.complaints.add(c);
        r.msg = "举报成功";
        return map("complain_id", c.get("complain_id"));
    }

    static int parseId(String s) throws Fail {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数错误");
        }
    }
}
