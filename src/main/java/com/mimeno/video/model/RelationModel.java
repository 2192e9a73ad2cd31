/*
 * Serializable response wrapper pairing a StateModel status with a DataBean of counters and
 * per-user flags. Both fields start null, so getData() must be checked before its getters are
 * called.
 */
package com.mimeno.video.model;

import java.io.Serializable;

public class RelationModel implements Serializable{

    private StateModel state;
    private DataBean data;

    public StateModel getState() {
        return state;
    }

    public void setState(StateModel state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is static, so it can be built and serialized apart from an outer RelationModel.
     */
    public static class DataBean implements Serializable{

        /**
         * The is_ flags and the counts are all primitive int. Unset values read as 0, and the
         * class stores any number it is given without mapping it to true or false.
         */
        private int is_liked;
        private int share_num;
        private int download_num;
        private int look_num;
        private int like_num;
        private int bookmark_num;
        private int is_bookmarked;

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        /**
         * is_followed and user_is_followed are two separate fields with separate accessors, so
         * setting one leaves the other unchanged.
         */
        private int is_followed;

        public int getUser_is_followed() {
            return user_is_followed;
        }

        public void setUser_is_followed(int user_is_followed) {
            this.user_is_followed = user_is_followed;
        }

        private  int user_is_followed;
        /**
         * star_num is another independent counter beside like_num and bookmark_num. No setter
         * recomputes one count from another.
         */
        private int star_num;

        public int getIs_liked() {
            return is_liked;
        }

        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }

        public int getShare_num() {
            return share_num;
        }

        public void setShare_num(int share_num) {
            this.share_num = share_num;
        }

        public int getDownload_num() {
            return download_num;
        }

        public void setDownload_num(int download_num) {
            this.download_num = download_num;
        }

        public int getLook_num() {
            return look_num;
        }

        public void setLook_num(int look_num) {
            this.look_num = look_num;
        }

        public int getStar_num() {
            return star_num;
        }

        public void setStar_num(int star_num) {
            this.star_num = star_num;
        }

        public int getIs_looked() {
            return is_looked;
        }

        public void setIs_looked(int is_looked) {
            this.is_looked = is_looked;
        }

        /**
         * is_looked is declared after its accessors but is an ordinary field like the rest.
         */
        private int is_looked;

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


        public int getIs_bookmarked() {
            return is_bookmarked;
        }

        public void setIs_bookmarked(int is_bookmarked) {
            this.is_bookmarked = is_bookmarked;
        }
    }
}
