/*
 * Reply with only a status; no payload field is kept.
 */
package com.mimeno.video.model;

import java.io.Serializable;

/**
 * 发送验证码，只看状态
 */
public class CodeModel implements Serializable {

    private StateModel state;

    public StateModel getState() {
        return state;
    }
}
