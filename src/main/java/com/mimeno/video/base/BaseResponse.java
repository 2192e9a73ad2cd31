/*
 * Generic reply wrapper pairing a status with a payload of type T; with no setters, both are
 * read-only here.
 */
package com.mimeno.video.base;

import com.mimeno.video.model.StateModel;

/**
 * 所有接口返回的外层结构：{"state":{"code","msg"},"data":...}
 */
public class BaseResponse<T> {
    private StateModel state;
    private T data;

    public StateModel getState() {
        return state;
    }

    public T getData() {
        return data;
    }
}
