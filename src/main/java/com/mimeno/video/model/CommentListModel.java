/*
 * Comment list reply made of a status plus a list of comments, each with its id, text, time
 * string, like count and author. The author is a nested type holding just a nickname and an avatar
 * address, separate from the other UserBean classes of the same name.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表
 */
public class CommentListModel implements Serializable {

    private StateModel state;
    private List<DataBean> data;

    public StateModel getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int comment_id;
        private String content;
        /**
         * The time stays a string; nothing here parses it.
         */
        private String created_time;
        private int like_num;
        private UserBean user;

        public int getComment_id() {
            return comment_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_time() {
            return created_time;
        }

        public int getLike_num() {
            return like_num;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Static, so it can be built without an enclosing DataBean instance.
         */
        public static class UserBean implements Serializable {

            private String nickname;
            private String avatar_uri;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar_uri() {
                return avatar_uri;
            }
        }
    }
}
