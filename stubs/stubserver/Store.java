/*
 * Part of the stand-in for the app's API server (see StubServer): the in-memory data, seeded from
 * seed.json, and the JSON shapes of the answers.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 桩服务器的内存数据：由 /stubserver/seed.json 载入（字段名即种子文件的键），之后随请求改变。
 * 所有方法都在 StubServer 的锁内调用。
 */
public class Store {

    public static class User {
        int user_id;
        String nickname;
        String mobile = "";
        String avatar_uri = "";
        String descrip = "";
        Set<Integer> follows = new LinkedHashSet<>();
        // media_id -> 时间，按加入先后
        transient LinkedHashMap<Integer, String> looks = new LinkedHashMap<>();
        transient LinkedHashMap<Integer, String> bookmarks = new LinkedHashMap<>();
    }

    public static class Detail {
        int chapter_no;
        String chapter_name = "";
        String content_uri = "";
    }

    public static class Video {
        int media_id;
        String media_type = "";
        String media_subtype = "";
        String title = "";
        String subtitle = "";
        String descrip = "";
        String keyword = "";
        String cover_image_uri = "";
        String cover_image_uri_x = "";
        int user_id;
        int look_num;
        int like_num;
        String no = "";
        String news = "";
        String remark = "";
        int status = 1;
        String created_time;
        List<Detail> details = new ArrayList<>();
        transient Set<Integer> likers = new LinkedHashSet<>();
    }

    public static class Comment {
        int comment_id;
        int media_id;
        int gallery_id;
        int user_id;
        String content = "";
        String created_time;
        int like_num;
        transient Set<Integer> likers = new LinkedHashSet<>();
    }

    public static class Post {
        int gallery_id;
        int user_id;
        String title = "";
        String content = "";
        String topic_title = "";
        String url_type = "image";
        List<String> url_list = new ArrayList<>();
        String cover_image_uri = "";
        String created_time;
        int like_num;
        transient Set<Integer> likers = new LinkedHashSet<>();
    }

    public static class Topic {
        int topic_id;
        String title;
        String icon = "";
        String cover_image_uri = "";
        String created_time;
        String topic_description = "";
    }

    /** 一组视频：按两个种类筛选，按播放量排序，一次给 size 个 */
    public static class Group {
        String title;
        String layout = "";
        String media_type = "";
        String media_subtype = "";
        int size = 4;
    }

    public static class HomeTab {
        String key;
        String title;
        String layout;
        Group banner;
        List<Group> groups = new ArrayList<>();
    }

    public static class Channel {
        String icon;
        String title;
        List<Group> headers = new ArrayList<>();
    }

    public static class Square {
        String group_title = "热门话题";
        int size = 3;
        int posts = 4;
    }

    // ---- 种子数据 ----
    Map<String, String> version = new LinkedHashMap<>();
    List<String> hot_keys = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Video> videos = new ArrayList<>();
    List<Comment> media_comments = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<Comment> post_comments = new ArrayList<>();
    List<Topic> topics = new ArrayList<>();
    List<HomeTab> home = new ArrayList<>();
    List<Group> discover = new ArrayList<>();
    List<Channel> channels = new ArrayList<>();
    Square square = new Square();

    // ---- 运行时数据 ----
    transient Map<String, Integer> tokens = new HashMap<>();
    transient Map<String, String> codes = new HashMap<>();
    transient List<Map<String, Object>> complaints = new ArrayList<>();
    transient int nextId;
    transient String base;

    static Store load(String baseUrl) throws IOException {
        InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            throw new IOException("seed.json not found on the class path");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        // 种子里的 "/img/..." 指向本服务器
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("\"/img/", "\"" + baseUrl + "/img/");
        Store s = new Gson().fromJson(text, Store.class);
        s.base = baseUrl;
        for (Video v : s.videos) {
            v.created_time = time(v.created_time);
            s.nextId = Math.max(s.nextId, v.media_id);
        }
        for (Post p : s.posts) {
            p.created_time = time(p.created_time);
            s.nextId = Math.max(s.nextId, p.gallery_id);
        }
        for (Comment c : s.media_comments) {
            c.created_time = time(c.created_time);
            s.nextId = Math.max(s.nextId, c.comment_id);
        }
        for (Comment c : s.post_comments) {
            c.created_time = time(c.created_time);
            s.nextId = Math.max(s.nextId, c.comment_id);
        }
        for (Topic t : s.topics) {
            t.created_time = time(t.created_time);
            s.nextId = Math.max(s.nextId, t.topic_id);
        }
        for (User u : s.users) {
            s.nextId = Math.max(s.nextId, u.user_id);
        }
        return s;
    }

    int newId() {
        return ++nextId;
    }

    // ---- 时间 ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** 种子里的时间可写成相对现在："-90m"、"-3h"、"-2d" */
    static String time(String t) {
        if (t == null || !t.startsWith("-")) {
            return t == null ? now() : t;
        }
        long n = Long.parseLong(t.substring(1, t.length() - 1));
        char unit = t.charAt(t.length() - 1);
        long ms = n * (unit == 'd' ? 86400000L : unit == 'h' ? 3600000L : 60000L);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - ms));
    }

    // ---- 查找 ----

    User user(int id) {
        for (User u : users) {
            if (u.user_id == id) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    User userByMobile(String mobile) {
        for (User u : users) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    Video video(int id) {
        for (Video v : videos) {
            if (v.media_id == id) {
                return v;
            }
        }
        return null;
    }

    Post post(int id) {
        for (Post p : posts) {
            if (p.gallery_id == id) {
                return p;
            }
        }
        return null;
    }

    Comment comment(List<Comment> list, int id) {
        for (Comment c : list) {
            if (c.comment_id == id) {
                return c;
            }
        }
        return null;
    }

    Topic topic(String title) {
        for (Topic t : topics) {
            if (t.title.equalsIgnoreCase(title)) {
                return t;
            }
        }
        return null;
    }

    String token(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.user_id);
        return token;
    }

    User newUser(String mobile, String nickname) {
        User u = new User();
        u.user_id = newId();
        u.mobile = mobile;
        u.nickname = nickname;
        u.avatar_uri = base() + "/img/avatar" + u.user_id + ".png";
        users.add(u);
        return u;
    }

    String base() {
        return base;
    }

    // ---- 列表 ----

    /** 两个种类（类型和地区/类别）以任意顺序匹配，空的不限 */
    static boolean kinds(Video v, String a, String b) {
        boolean noA = a == null || a.isEmpty();
        boolean noB = b == null || b.isEmpty();
        if (noA && noB) {
            return true;
        }
        if (noA || noB) {
            String k = noA ? b : a;
            return k.equals(v.media_type) || k.equals(v.media_subtype);
        }
        return (a.equals(v.media_type) && b.equals(v.media_subtype)) || (a.equals(v.media_subtype) && b.equals(v.media_type));
    }

    /** 新的在前 */
    List<Video> videosOf(String a, String b) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos) {
            if (kinds(v, a, b)) {
                list.add(v);
            }
        }
        Collections.sort(list, new Comparator<Video>() {
            @Override
            public int compare(Video x, Video y) {
                int c = y.created_time.compareTo(x.created_time);
                return c != 0 ? c : y.media_id - x.media_id;
            }
        });
        return list;
    }

    /** 热门：播放量高的在前 */
    List<Video> hotVideos(String a, String b) {
        List<Video> list = videosOf(a, b);
        Collections.sort(list, new Comparator<Video>() {
            @Override
            public int compare(Video x, Video y) {
                return y.look_num - x.look_num;
            }
        });
        return list;
    }

    /** 帖子：新的在前 */
    List<Post> postsSorted() {
        List<Post> list = new ArrayList<>(posts);
        Collections.sort(list, new Comparator<Post>() {
            @Override
            public int compare(Post x, Post y) {
                int c = y.created_time.compareTo(x.created_time);
                return c != 0 ? c : y.gallery_id - x.gallery_id;
            }
        });
        return list;
    }

    /** 某话题的帖子：topic_title 是它，或正文里写了 #它# */
    List<Post> topicPosts(String topic) {
        List<Post> list = new ArrayList<>();
        for (Post p : postsSorted()) {
            if (p.topic_title.equalsIgnoreCase(topic) || p.content.contains("#" + topic + "#")) {
                list.add(p);
            }
        }
        return list;
    }

    List<Comment> commentsOf(List<Comment> all, int mediaId, int galleryId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : all) {
            if ((mediaId > 0 && c.media_id == mediaId) || (galleryId > 0 && c.gallery_id == galleryId)) {
                list.add(c);
            }
        }
        // 新的在前
        Collections.sort(list, new Comparator<Comment>() {
            @Override
            public int compare(Comment x, Comment y) {
                int c = y.created_time.compareTo(x.created_time);
                return c != 0 ? c : y.comment_id - x.comment_id;
            }
        });
        return list;
    }

    static <T> List<T> page(List<T> all, int offset, int size) {
        if (offset < 0) {
            offset = 0;
        }
        return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + size, all.size())));
    }

    /** 从 offset 起循环取 size 个 */
    static <T> List<T> cycle(List<T> all, int offset, int size) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < Math.min(size, all.size()); i++) {
            list.add(all.get((offset + i) % all.size()));
        }
        return list;
    }

    int fansNum(User u) {
        int n = 0;
        for (User o : users) {
            if (o.follows.contains(u.user_id)) {
                n++;
            }
        }
        return n;
    }

    int bookmarkNum(Video v) {
        int n = 0;
        for (User o : users) {
            if (o.bookmarks.containsKey(v.media_id)) {
                n++;
            }
        }
        return n;
    }

    // ---- 返回给 app 的 JSON 形状 ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    Map<String, Object> owner(User u) {
        return map("user_id", u.user_id, "nickname", u.nickname, "avatar_uri", u.avatar_uri, "descrip", u.descrip,
                "follow_num", u.follows.size(), "fans_num", fansNum(u), "level", 1);
    }

    Map<String, Object> userData(User u, String token) {
        return map("token", token, "mobile", u.mobile, "nickname", u.nickname, "user_id", u.user_id,
                "username", u.mobile.isEmpty() ? "guest" + u.user_id : u.mobile, "avatar_uri", u.avatar_uri);
    }

    Map<String, Object> userInfo(User u) {
        return map("user_id", u.user_id, "nickname", u.nickname, "avatar_uri", u.avatar_uri,
                "follow_num", u.follows.size(), "fans_num", fansNum(u), "mobile", u.mobile);
    }

    Map<String, Object> video(Video v) {
        List<Object> details = new ArrayList<>();
        for (Detail d : v.details) {
            details.add(map("item_id", v.media_id * 1000 + d.chapter_no, "chapter_no", d.chapter_no, "chapter_name", d.chapter_name,
                    "is_uri", 1, "content", "", "content_uri", d.content_uri, "created_time", v.created_time));
        }
        User u = user(v.user_id);
        return map("media_id", v.media_id, "user_id", v.user_id, "title", v.title, "subtitle", v.subtitle,
                "descrip", v.descrip, "description", v.descrip, "keyword", v.keyword, "channel", v.media_subtype,
                "media_type", v.media_type, "media_subtype", v.media_subtype,
                "cover_image_uri", v.cover_image_uri, "cover_image_uri_x", v.cover_image_uri_x,
                "look_num", v.look_num, "like_num", v.like_num, "comment_num", commentsOf(media_comments, v.media_id, 0).size(),
                "bookmark_num", bookmarkNum(v), "share_num", 0, "download_num", 0, "is_free", 1, "is_allow_share", 1,
                "status", v.status, "news", v.news, "no", v.no, "remark", v.remark, "created_time", v.created_time,
                "owner", u == null ? null : owner(u), "details", details);
    }

    List<Object> videos(List<Video> list) {
        List<Object> out = new ArrayList<>();
        for (Video v : list) {
            out.add(video(v));
        }
        return out;
    }

    Map<String, Object> post(Post p) {
        User u = user(p.user_id);
        return map("gallery_id", p.gallery_id, "user_id", p.user_id, "title", p.title, "content", p.content,
                "topic_title", p.topic_title, "url_type", p.url_type, "url_list", p.url_list,
                "cover_image_uri", p.cover_image_uri, "created_time", p.created_time, "like_num", p.like_num,
                "comment_num", commentsOf(post_comments, 0, p.gallery_id).size(),
                "user", u == null ? null : map("user_id", u.user_id, "nickname", u.nickname, "avatar_uri", u.avatar_uri,
                        "follow_num", u.follows.size()));
    }

    List<Object> posts(List<Post> list) {
        List<Object> out = new ArrayList<>();
        for (Post p : list) {
            out.add(post(p));
        }
        return out;
    }

    List<Object> comments(List<Comment> list) {
        List<Object> out = new ArrayList<>();
        for (Comment c : list) {
            User u = user(c.user_id);
            out.add(map("comment_id", c.comment_id, "content", c.content, "created_time", c.created_time, "like_num", c.like_num,
                    "user", map("user_id", c.user_id, "nickname", u == null ? "" : u.nickname, "avatar_uri", u == null ? "" : u.avatar_uri)));
        }
        return out;
    }

    /** 话题卡片：带上它最新的几条帖子 */
    Map<String, Object> topicCard(Topic t) {
        return map("topic_id", t.topic_id, "icon", t.icon, "title", t.title, "cover_image_uri", t.cover_image_uri,
                "created_time", t.created_time, "topic_description", t.topic_description,
                "gallery_list", posts(page(topicPosts(t.title), 0, square.posts)));
    }

    /** 一组视频，api 指向同组的下一批（循环） */
    Map<String, Object> group(Group g, int offset, String apiPrefix) {
        List<Video> all = hotVideos(g.media_type, g.media_subtype);
        int next = all.isEmpty() ? 0 : (offset + g.size) % all.size();
        return map("group_title", g.title, "api", apiPrefix + next, "media_list", videos(cycle(all, offset, g.size)));
    }
}
