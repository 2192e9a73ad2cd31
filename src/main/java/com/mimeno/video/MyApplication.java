/*
 * Keeps the application object reachable through a static field and holds the user token in memory
 * only, so the token is lost when the process ends. onCreate stores the instance, then starts the
 * bug reporter and analytics SDKs and registers the keys for two share platforms.
 */
package com.mimeno.video;

import android.app.Application;
import android.content.Context;

import com.bugtags.library.Bugtags;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class MyApplication extends Application {
    private String userToken;
    private static MyApplication myApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is stored before any SDK starts. From this point getInstance returns
        // this object.
        myApplication = this;
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, Bugtags.BTGInvocationEventBubble);
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
                "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    public static MyApplication getInstance() {
        if (myApplication == null){
            myApplication = new MyApplication();
        }
        return myApplication;
    }

    public Context getMyContext() {
        // Uses the static instance rather than this, so it answers for whichever object onCreate
        // stored.
        return myApplication.getApplicationContext();
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserToken(){
        return userToken;
    }

    public void removeToken() {
       // Stores an empty string, not null, so getUserToken still returns a non-null value after
       // removal.
       setUserToken("");
    }
}
