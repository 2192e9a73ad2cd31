/*
 * Status block used by the replies here, with the code and the message both kept as strings, not
 * numbers.
 */
package com.mimeno.video.model;

import java.io.Serializable;

public class StateModel implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
