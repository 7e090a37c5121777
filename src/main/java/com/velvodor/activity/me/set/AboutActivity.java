/*
 * Shows the about screen: it sets the title bar to 关于 and fills the version text with the app
 * name, a space, and the installed package's versionName.
 */
package com.velvodor.activity.me.set;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.velvodor.R;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.custom.TitleView;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends BaseActivityOld {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TitleView) findViewById(R.id.top_title)).setTitleText("关于");
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find this package, the version stays empty, so the
            // text reads the app name followed by a trailing space.
            version = "";
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + version);
    }
}
