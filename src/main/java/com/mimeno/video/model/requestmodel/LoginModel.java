/*
 * Request body for phone login, which holds the mobile number and the verification code entered
 * for it.
 */
package com.mimeno.video.model.requestmodel;

public class LoginModel {
    private String mobile;
    private String verifyCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
