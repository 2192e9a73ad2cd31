/*
 * Reply carrying a status and the hot search words as a plain list of strings, null until filled.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索热词
 */
public class SearchModel implements Serializable {

    private StateModel state;
    private List<String> data;

    public StateModel getState() {
        return state;
    }

    public List<String> getData() {
        return data;
    }
}
