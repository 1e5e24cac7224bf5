/*
 * Shows the installed app version and app code on an about screen, and lights a red marker when a
 * newer version code has been recorded in the app config. Creation runs three steps in order: the
 * title bar, then the version and brand texts, then the red-marker check. Clicks on the URL text
 * and the update row are routed to AboutWeEventControl through the EventDelegate annotations. In
 * debug builds, a long press on the title opens EasterEggsActivity.
 */
package me.andpay.apos.scm.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.scm.event.AboutWeEventControl;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.PackageUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The layout is inflated before doCreate, so every injected view below is ready by the time
 * doCreate runs.
 */
@ContentView(R.layout.scm_about_we)
public class AboutWeActivity extends AposBaseActivity{

    @InjectView(R.id.scm_about_us_version_layout)
    private TextView versionText;
    @InjectView(R.id.scm_version_tv)
    private TextView versionTv;

    @InjectView(R.id.scm_about_us_update_red_icon)
    private View redView;

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * Click handling for this view lives in AboutWeEventControl, not in this class.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = AboutWeEventControl.class)
    @InjectView(R.id.scm_about_us_url)
    private TextView urlText;

    @InjectView(R.id.scm_about_us_brand_code_name)
    private TextView brandCodeName;

    @InjectView(R.id.scm_about_us_update_layout)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = AboutWeEventControl.class)
    private RelativeLayout updateLayout;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // The base setup must run first so the injected views and app config are ready before the
        // init steps below use them.
        super.doCreate(savedInstanceState);
        initTitleBar();
        initView();
        showRedTip();
    }

    private void initTitleBar(){
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        };

        titleBar.setTitle("查看版本");
        titleBar.setLeftOperationBack("返回", listener);

        // The long-press shortcut is attached only when PackageUtil reports a debug build, so
        // release builds never get the listener.
        if(PackageUtil.isDebugMode(getApplicationContext())){
            titleBar.getTitle().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(AboutWeActivity.this, EasterEggsActivity.class);
                    startActivity(intent);
                    // Returning false leaves the long press unconsumed, so other long-click
                    // handling still runs after the new screen starts.
                    return false;
                }
            });
        }
    }

    private void initView(){
        PackageInfo packageInfo  =  null;
        try {
            // Both version labels get the same text, for example "V3.2.1" when versionName is
            // "3.2.1". If the package lookup fails, both keep their layout text, but the brand
            // code below is still set.
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 16384);
            versionTv.setText("V" + packageInfo.versionName);
            versionText.setText("V" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        brandCodeName.setText(AppUtil.getAppCode(this));

    }


    /**
     * Compares a version code stored as a string in the app config with the installed versionCode.
     * For example, a stored "120" against an installed 118 shows the marker, while "118" or lower
     * hides it.
     */
    public void showRedTip(){
        String versionCodeStr = (String)getAppConfig().getAttribute("apos_new_version_code");
        // When the config has no value or it is blank, the marker's visibility is left as the
        // layout set it.
        if(StringUtil.isNotBlank(versionCodeStr)){
            PackageInfo packageInfo  =  null;
            try {
                packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 16384);
                if(Integer.parseInt(versionCodeStr) > packageInfo.versionCode){
                    redView.setVisibility(View.VISIBLE);
                }else{
                    redView.setVisibility(View.GONE);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

        }
    }
}
