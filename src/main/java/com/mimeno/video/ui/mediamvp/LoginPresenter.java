/*
 * Runs the phone login flow through RetrofitUtils. sendCode requests a verification code for a
 * number, and setLoginPhone submits that number with the code the user typed. Each reply is turned
 * into a string, parsed by the shared APIUtils.gson, and handed to the LoginListener given at
 * construction.
 */
package com.mimeno.video.ui.mediamvp;

import android.content.Context;
import android.widget.Toast;

import com.mimeno.video.model.CodeModel;
import com.mimeno.video.model.UserModel;
import com.mimeno.video.model.requestmodel.LoginModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;

public class LoginPresenter {
    private Context mcontext;
    private LoginListener loginListener;

    public LoginPresenter(Context context, LoginListener loginListener) {
        this.mcontext=context;
        this.loginListener=loginListener;
    }

    public void sendCode(String phone){
        RetrofitUtils.getInstance(mcontext).sendCode(phone, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // Unlike setLoginPhone, this path does not check the state code, so every parsed
                // CodeModel goes to setCode, failure replies included, and the listener has to
                // read the state itself.
                CodeModel codeModel= APIUtils.gson.fromJson(o.toString(),CodeModel.class);
                loginListener.setCode(codeModel);
            }
        },mcontext));

    }

    /**
     * Only a "00" reply reaches getUserMessage. Any other code shows the server message as a short
     * toast, and the listener is not called.
     */
    public void setLoginPhone(String phone,String code){
        // The request body carries the phone as mobile and the typed code as verifyCode.
        LoginModel loginModel=new LoginModel();
        loginModel.setMobile(phone);
        loginModel.setVerifyCode(code);
        RetrofitUtils.getInstance(mcontext).setLoginPhone(loginModel, new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                UserModel userModel= APIUtils.gson.fromJson(o.toString(),UserModel.class);
                if(userModel.getState().getCode().equals("00")){
                    loginListener.getUserMessage(userModel.getData());
                }else {
                    Toast.makeText(mcontext,""+userModel.getState().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        },mcontext));
    }
}
