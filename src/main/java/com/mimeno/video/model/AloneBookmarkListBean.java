/*
 * Serializable record of one media entry: counters, text fields, time strings, an owner, and a
 * list of chapter details. Each field is a plain property with a getter and setter that keep the
 * field's snake_case name, and no setter validates or copies its argument. The nested OwnerBean
 * and DetailsBean are static and Serializable, so an instance can be serialized as a whole as long
 * as the untyped comments and tags lists hold serializable elements.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

public class AloneBookmarkListBean implements Serializable{

    /**
     * Numeric fields are primitive int, so a value never set reads as 0 rather than null. The same
     * holds for every count below.
     */
    private int media_id;
    private String title;
    private String subtitle;
    private String cover_image_uri;
    private String cover_image_uri_x;
    private int user_id;
    private int look_num;
    private int download_num;
    private int share_num;

    private int bookmark_num;
    private int comment_num;
    private String remark;
    private String news;
    private String media_type;
    /**
     * is_allow_share and is_free are ints, not booleans. This class keeps whatever number it is
     * given and attaches no meaning to it.
     */
    private int is_allow_share;
    private int is_free;
    private int status;
    /**
     * All time fields here are kept as Strings exactly as given. Nothing parses or compares them,
     * so any format check belongs to whoever reads them.
     */
    private String curr_looked_time;
    private String curr_bookmarked_time;

    private String created_time;
    /**
     * no is an int like the counts and also reads as 0 when not set.
     */
    private int no;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Fields declared after their accessors, such as keyword, channel, owner, like_num and
     * descrip, behave like the others, since position in the class has no effect.
     */
    private String keyword;
    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }


    public String getCover_image_uri() {
        return cover_image_uri;
    }

    public void setCover_image_uri(String cover_image_uri) {
        this.cover_image_uri = cover_image_uri;
    }





    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }




    public int getLook_num() {
        return look_num;
    }

    public void setLook_num(int look_num) {
        this.look_num = look_num;
    }



    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }


    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    private String channel;



    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getCover_image_uri_x() {
        return cover_image_uri_x;
    }

    public void setCover_image_uri_x(String cover_image_uri_x) {
        this.cover_image_uri_x = cover_image_uri_x;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }


    public int getDownload_num() {
        return download_num;
    }

    public void setDownload_num(int download_num) {
        this.download_num = download_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_allow_share() {
        return is_allow_share;
    }

    public void setIs_allow_share(int is_allow_share) {
        this.is_allow_share = is_allow_share;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public String getCurr_looked_time() {
        return curr_looked_time;
    }

    public void setCurr_looked_time(String curr_looked_time) {
        this.curr_looked_time = curr_looked_time;
    }


    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMedia_id() {
        return media_id;
    }

    public void setMedia_id(int media_id) {
        this.media_id = media_id;
    }



    public String getCurr_bookmarked_time() {
        return curr_bookmarked_time;
    }

    public void setCurr_bookmarked_time(String curr_bookmarked_time) {
        this.curr_bookmarked_time = curr_bookmarked_time;
    }

    /**
     * owner stays null until setOwner is called, so getOwner().getNickname() throws a
     * NullPointerException on an entry without an owner unless it is checked first.
     */
    private OwnerBean owner;





    public int getBookmark_num() {
        return bookmark_num;
    }

    public void setBookmark_num(int bookmark_num) {
        this.bookmark_num = bookmark_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    private int like_num;

    public OwnerBean getOwner() {
        return owner;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }



    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    private String descrip;


    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * comments and tags are untyped List<?>. Readers get Object elements and must cast them, and
     * the type system does not check what is stored.
     */
    private List<?> comments;

    public List<?> getComments() {
        return comments;
    }

    public void setComments(List<?> comments) {
        this.comments = comments;
    }
    private List<?> tags;

    public List<?> getTags() {
        return tags;
    }

    public void setTags(List<?> tags) {
        this.tags = tags;

    }

    /**
     * Unlike comments and tags, details is typed as the nested DetailsBean. getDetails returns the
     * stored list itself, so edits made through it show up here.
     */
    private List<DetailsBean> details;

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * OwnerBean is static, so it can be created without an outer AloneBookmarkListBean. Its
     * user_id and descrip are separate from the outer fields of the same names.
     */
    public static class OwnerBean implements Serializable{

        private String nickname;
        private int level;
        private String avatar_uri;
        private int follow_num;
        private String descrip;
        private int user_id;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getAvatar_uri() {
            return avatar_uri;
        }

        public void setAvatar_uri(String avatar_uri) {
            this.avatar_uri = avatar_uri;
        }

        public String getDescrip() {
            return descrip;
        }

        public void setDescrip(String descrip) {
            this.descrip = descrip;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }
    }

    /**
     * DetailsBean holds one chapter entry. SearchDetailsBean and HomeSelectedDetailsBeanModel
     * declare the same seven fields but have no accessors.
     */
    public static class DetailsBean  implements Serializable{

        private int item_id;
        private String chapter_name;
        private int chapter_no;
        /**
         * is_uri is an int kept as given. The class does not tie it to whether content or
         * content_uri is filled.
         */
        private int is_uri;
        private String content;
        private String content_uri;
        /**
         * This created_time belongs to the chapter and is separate from the outer created_time.
         * Both are unparsed Strings.
         */
        private String created_time;

        public int getItem_id() {
            return item_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public String getContent_uri() {
            return content_uri;
        }

        public void setContent_uri(String content_uri) {
            this.content_uri = content_uri;
        }

        public int getIs_uri() {
            return is_uri;
        }

        public void setIs_uri(int is_uri) {
            this.is_uri = is_uri;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public int getChapter_no() {
            return chapter_no;
        }

        public void setChapter_no(int chapter_no) {
            this.chapter_no = chapter_no;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
