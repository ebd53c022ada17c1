/*
 * Shows the app version and two buttons: one returns home through the base class, the other opens
 * a link taken from a string resource in whichever app can view it. Views are looked up and their
 * listeners wired once, in initComponents, which onCreate calls after the base setup.
 */
package com.zentaFen.wz.sc.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.base.BaseActivity;
import com.zentaFen.wz.sc.utils.PhoneUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView appVersionTV;
	private Button weiboBtn, homeBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initComponents();
	}
	
	protected void initComponents() {
		setContentView(R.layout.about);
		
		appVersionTV = (TextView)findViewById(R.id.about_tv_version);
		
		homeBtn = (Button)findViewById(R.id.homeBtn);
		
		weiboBtn = (Button)findViewById(R.id.focusBtn);

        // The app_version resource is a format pattern, and the version name from PhoneUtils fills
        // its first placeholder.
        appVersionTV.setText(String.format(getResources().getString(R.string.app_version), PhoneUtils.getInstance(this).getAppVersionName()));

        homeBtn.setOnClickListener(this);
        weiboBtn.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeBtn:
                goHome();
                break;
            case R.id.focusBtn:
                // ACTION_VIEW with the parsed URI lets the system choose which installed app opens
                // the link.
                Uri uri = Uri.parse(getString(R.string.weibo));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;

            default:
                break;
        }
    }
}
