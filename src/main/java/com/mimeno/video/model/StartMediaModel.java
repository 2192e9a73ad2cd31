/*
 * Reply for actions such as liking, made of a status plus a nested result holding the updated like
 * count.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 点赞等操作的结果
 */
public class StartMediaModel implements Serializable {

    private StateModel state;
    private DataBean data;

    public StateModel getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Reads as 0 when the reply leaves it out.
         */
        private int like_num;

        public int getLike_num() {
            return like_num;
        }
    }
}
