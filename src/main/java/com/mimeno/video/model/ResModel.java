/*
 * Reply for follow, bookmark and watch-record actions, made of a status and a small nested result
 * with a done flag and the new bookmark count.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 关注、收藏、观看记录的结果
 */
public class ResModel implements Serializable {

    private StateModel state;
    private DataBean data;

    public StateModel getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        // 1 为已完成（已关注、已收藏）
        private int res;
        // 收藏后的收藏数
        private int bookmark_num;

        public int getRes() {
            return res;
        }

        public int getBookmark_num() {
            return bookmark_num;
        }
    }
}
