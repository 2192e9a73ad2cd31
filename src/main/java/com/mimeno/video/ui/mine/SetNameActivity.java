/*
 * Nickname editor that sends a non-empty entry to the server through RetrofitUtils. On state code
 * "00", the nickname from the response is saved in DyouVideoCache and the screen closes. The
 * previous screen then shows the new name when it reads the cache again on resume.
 */
package com.mimeno.video.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mimeno.video.R;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.UserModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.network.ProgressSubscriber;
import com.mimeno.video.network.RetrofitUtils;
import com.mimeno.video.network.SubscriberOnNextListener;
import com.mimeno.video.utils.DyouVideoCache;

public class SetNameActivity extends BaseActivity{
    private ImageView ivBack;
    private EditText etContent;
    private TextView tvSubt;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setname);
        ivBack=findViewById(R.id.iv_back);
        etContent=findViewById(R.id.et_content);
        tvSubt=findViewById(R.id.tv_subt);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSubt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is refused; whitespace-only input passes TextUtils.isEmpty
                // and is sent.
                if(!TextUtils.isEmpty(etContent.getText().toString())){
                    setNickName(etContent.getText().toString());
                }else{
                    Toast.makeText(SetNameActivity.this,"输入不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    public void setNickName(String nickName){
        RetrofitUtils.getInstance(this).NickName(nickName, new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                UserModel userModel= APIUtils.gson.fromJson(o.toString(),UserModel.class);
                if(userModel.getState().getCode().equals("00")){
                    DyouVideoCache dyouVideoCache=new DyouVideoCache(SetNameActivity.this);
                    // Saves the name the server returned rather than the typed text, so any change
                    // the server makes to it is what the app shows.
                    dyouVideoCache.saveNickName(userModel.getData().getNickname());
                    // Finishing only on success keeps the screen and the typed text when the code
                    // is not "00"; no message is shown in that case.
                    SetNameActivity.this.finish();
                }
            }
        },this));
    }

}
