/*
 * Drives the settings screen, where each row leads to one action: log out, check for a new
 * version, open the user agreement or the complaint page in a web view, or open the report screen.
 * One onClick switch routes taps by view id. Logout and version checks go to presenters that are
 * built in initData with this activity as their listener. Their replies come back through
 * getLogout and version.
 */
package com.mimeno.video.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimeno.video.MyApplication;
import com.mimeno.video.R;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.model.VersionModel;
import com.mimeno.video.ui.download.CommonDialog;
import com.mimeno.video.ui.mediamvp.LogoutListener;
import com.mimeno.video.ui.mediamvp.LogoutPresenter;
import com.mimeno.video.ui.mediamvp.VersionPresenter;
import com.mimeno.video.ui.mediamvp.VersionListener;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;
import com.mimeno.video.utils.LocalUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener, LogoutListener, VersionListener {
    private TextView tvlogout;
    private LogoutPresenter logoutPresenter;

    private RelativeLayout rlVersion;
    private TextView tvVersion;
    private VersionPresenter versionPresenter;

    /**
     * These three rows do nothing but navigate when tapped. None of them carries state.
     */
    private RelativeLayout relaNor, relaComplaint,rlReport;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Views must be looked up first. initData writes to tvVersion and setListener attaches to
        // every row, so the reverse order would hit null fields.
        initViews();
        initData();
        setListener();

    }

    private void initViews() {
        tvlogout = findViewById(R.id.tv_logout); //退出登录
        tvVersion = findViewById(R.id.tv_vesion); //版本号
        rlVersion = findViewById(R.id.rl_vesion); //版本更新
        relaNor = findViewById(R.id.rela_nor); //用户使用协议
        relaComplaint = findViewById(R.id.rela_complaint);//投诉
        rlReport = findViewById(R.id.rl_report);
    }

    private void initData() {
        logoutPresenter = new LogoutPresenter(this, this);
        // Prefixing with an empty string turns the returned version name into a String for
        // setText. A null name would show as the text "null".
        tvVersion.setText("" + LocalUtils.newInstance().getLocalVersionName(this));
        versionPresenter = new VersionPresenter(this, this);

    }

    private void setListener() {
        tvlogout.setOnClickListener(this);
        relaNor.setOnClickListener(this);
        relaComplaint.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        rlReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the five ids bound in setListener reach this switch. Any other id matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.tv_logout: //退出登录
                // The presenter was given this activity as its listener, so the outcome is handled
                // by the LogoutListener callback below, not here.
                logoutPresenter.getLogout();
                break;
            case R.id.rl_vesion: //版本更新
            // The reply is handled in version(), which decides whether to offer the update dialog.
            versionPresenter.getVersion();
                break;
            case R.id.rela_nor: //用户使用协议
                // The page address is a base plus a path. The second argument is the title passed
                // along with it.
                IntentUtils.getInstance().setUrlIntent(this, "http://service.example"+"/app/exemption.html", "用户使用协议");
                break;
            case R.id.rela_complaint: //投诉
                IntentUtils.getInstance().setUrlIntent(this, "http://service.example"+"/app/complaint.html", "投诉");
                break;
            case R.id.rl_report:
                // The report screen is a separate activity started over this one, so pressing back
                // returns to settings.
                startActivity(new Intent(SettingActivity.this, ReportActivity.class));
                break;
        }
    }


    @Override
    public void getLogout() {
        // 清掉缓存的登录，再去登录页
        new DyouVideoCache(this).removeCache();
        // The local cache and the token are both cleared before navigating away, so the next
        // screen finds no saved login state.
        MyApplication.getInstance().removeToken();
        IntentUtils.getInstance().setBundleIntent(this);
    }

    @Override
    public void version(VersionModel.DataBean dataBean) {
        // The server's version string is toasted on every check, whether or not an update is
        // offered.
        Toast.makeText(this, dataBean.getVersion()+"", Toast.LENGTH_SHORT).show();
        // This is a plain string equality test, not a numeric comparison. Any difference shows the
        // dialog: server "1.2.0" against local "1.2" counts as different, and so would an older
        // server version.
        if (!dataBean.getVersion().equals(LocalUtils.getLocalVersionName(this))) {
           // The dialog receives the package URL from the server reply. The shared dialog style
           // comes from resources.
           new CommonDialog(SettingActivity.this, R.style.dialog, dataBean.getPackage_url()).show();
        }
    }
}
