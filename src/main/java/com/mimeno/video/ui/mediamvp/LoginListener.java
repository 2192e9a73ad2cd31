/*
 * Receives LoginPresenter results: the code reply and the logged-in user data.
 */
package com.mimeno.video.ui.mediamvp;

import com.mimeno.video.model.CodeModel;
import com.mimeno.video.model.UserDataBean;

public interface LoginListener {
    void setCode(CodeModel codeModel);

    void getUserMessage(UserDataBean dataBean);
}
