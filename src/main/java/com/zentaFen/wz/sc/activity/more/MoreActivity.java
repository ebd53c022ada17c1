/*
 * Builds the "more" menu screen, hides some entries depending on market configuration, and sends
 * each entry to another screen, the app market or an update check. onCreate loads the market id
 * lists before building views, because the visibility checks read them. An update check is a round
 * trip: a click posts MSG_CHECKING, the handler starts CheckVersionThread with this activity as
 * listener, and onSuccess or onFailure posts a result message back to the handler. The version
 * field carries the fetched result from onSuccess to the MSG_UPDATE branch.
 */
package com.zentaFen.wz.sc.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.base.BaseActivity;
import com.zentaFen.wz.sc.activity.base.BrowserActivity;
import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.Version;
import com.zentaFen.wz.sc.thread.CheckVersionThread;
import com.zentaFen.wz.sc.utils.PhoneUtils;
import com.zentaFen.wz.sc.utils.StringUtils;
import com.zentaFen.wz.sc.utils.SysUtils;
import com.zentaFen.wz.sc.view.CustomToast;

public class MoreActivity extends BaseActivity implements View.OnClickListener, OnFeedbackListener {

    /**
     * Message codes for mHandler: MSG_CHECKING starts a check, and each of the other three ends
     * one by closing the progress dialog.
     */
    public static final int MSG_CHECKING = 0;
    public static final int MSG_UPDATE = 1;
    public static final int MSG_NOUPDATE = 2;
    public static final int MSG_ERROR = 3;

    private Version version;

    private Button suggestionBtn, aboutBtn, introBtn, gradeBtn, homeBtn, updateBtn, recomAppBtn, settingsBtn;
    private View updateDriverView, gradeDriverView;

    private TextView versionTV;

    private String curMarketId;
    private String[] notRecomAppMarketIds, notScoringAppMarketIds, notSupplierAppMarketIds;

    /**
     * This handler is created during field initialisation on the main thread, so the no-argument
     * Handler binds to the main looper. handleMessage therefore runs its UI work there, whatever
     * thread the listener callbacks post from.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_CHECKING:

                    showProgressDialog(R.string.tip_checking_version);
                    (new CheckVersionThread(MoreActivity.this, getZentaFenApp().getApiServerArg(), MoreActivity.this)).doCheckingVersion(getZentaFenApp().getMarketId());
                    break;
                case MSG_UPDATE:
                    hideProgressDialog();

                    // version was assigned in onSuccess just before this message was posted, so
                    // UpdateActivity receives the result of this check.
                    Intent intent = new Intent(MoreActivity.this, UpdateActivity.class);

                    intent.putExtra("version", version);
                    startActivity(intent);
                    break;
                case MSG_NOUPDATE:
                    hideProgressDialog();
                    CustomToast.showInfo(MoreActivity.this, "您已安装最新版本，不需要更新");
                    break;
                case MSG_ERROR:
                    hideProgressDialog();
                    CustomToast.showConfirm(MoreActivity.this, "检查更新出现异常，请稍后再试");
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMarketInfos();

        initComponent();
    }

    protected void initMarketInfos() {

        // Each resource holds a comma-separated list of market ids, so "m1,m2" becomes
        // {"m1","m2"}. An empty string leaves the array null, which isNeedTheModular treats as
        // showing the entry.
        String marketIds_WithoutRecom = getString(R.string.app_market_ids_without_recom),
                marketIds_WithoutScoring = getString(R.string.app_market_ids_without_scoring);

        curMarketId = getResources().getString(R.string.app_market_id);


        if (!StringUtils.isEmpty(marketIds_WithoutRecom)) {
            notRecomAppMarketIds = marketIds_WithoutRecom.split(",");
        }

        if (!StringUtils.isEmpty(marketIds_WithoutScoring)) {
            notScoringAppMarketIds = marketIds_WithoutScoring.split(",");
        }
    }

    /**
     * Returns false only when curId equals an entry in ids; null or empty ids, or a null curId,
     * give true. Example: ids {"m1","m2"} with curId "m2" gives false and the entry is hidden,
     * while curId "m3" gives true. Matching is exact, so a space after a comma in the resource
     * stops a match.
     */
    protected boolean isNeedTheModular(String[] ids, String curId) {

        boolean result = true;

        if (ids != null && ids.length > 0 && curId != null) {

            for (String id : ids) {

                if (curId.equals(id)) return result = false;
            }
        }

        return result;
    }

    protected boolean needRecomApp() {

        boolean isRecomApp = true;

        // Once the application object reports a refreshed switch, its flag overrides the resource
        // list; until then the list decides.
        if (getZentaFenApp().isSwitchRefreshed()) {
            isRecomApp = getZentaFenApp().isRecomApp();
        } else {
            isRecomApp = isNeedTheModular(notRecomAppMarketIds, curMarketId);
        }

        return isRecomApp;
    }

    protected boolean needScoring() {

        return isNeedTheModular(notScoringAppMarketIds, curMarketId);
    }

    protected boolean needSupplier() {
        return isNeedTheModular(notSupplierAppMarketIds, curMarketId);
    }

    protected void initComponent() {

        setContentView(R.layout.more);

        versionTV = (TextView) findViewById(R.id.versionTV);

        updateDriverView = findViewById(R.id.updateDriver);
        gradeDriverView = findViewById(R.id.gradeDriver);

        suggestionBtn = (Button) findViewById(R.id.moreSuggestionBtn);
        aboutBtn = (Button) findViewById(R.id.moreAboutBtn);
        introBtn = (Button) findViewById(R.id.moreIntroBtn);
        updateBtn = (Button) findViewById(R.id.moreUpdateBtn);
        gradeBtn = (Button) findViewById(R.id.moreGradeBtn);
        recomAppBtn = (Button) findViewById(R.id.moreRecomAppBtn);
        settingsBtn = (Button) findViewById(R.id.settingsBtn);
        homeBtn = (Button) findViewById(R.id.homeBtn);

        // version is only assigned in onSuccess, so when the view is built in onCreate the label
        // comes from PhoneUtils.
        if (version != null) {
            versionTV.setText("V" + version.getCurVerName());
        } else {
            versionTV.setText("V" + PhoneUtils.getInstance(this).getAppVersionName());
        }

        // The update entry and its divider are hidden together when Version.needUpdateDetection
        // returns false.
        if (!Version.needUpdateDetection(this)) {
            updateBtn.setVisibility(View.GONE);
            updateDriverView.setVisibility(View.GONE);
        }

        if (!needRecomApp()) recomAppBtn.setVisibility(View.GONE);

        if (!needScoring()) {

            gradeBtn.setVisibility(View.GONE);
            gradeDriverView.setVisibility(View.GONE);
        }

        suggestionBtn.setOnClickListener(this);
        aboutBtn.setOnClickListener(this);
        introBtn.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        gradeBtn.setOnClickListener(this);
        recomAppBtn.setOnClickListener(this);
        settingsBtn.setOnClickListener(this);

        homeBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.homeBtn:
                goHome();
                break;
            case R.id.moreSuggestionBtn:

                Intent suggestionIntent = new Intent(MoreActivity.this, SuggestionListActivity.class);
                startActivity(suggestionIntent);
                break;
            case R.id.moreAboutBtn:

                Intent aboutIntent = new Intent(MoreActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.moreIntroBtn:
                // 常见问题

                Bundle bundle = new Bundle();
                // BrowserActivity gets its page as a title plus prefix and suffix extras; the FAQ
                // and recommended-apps entries differ only in these strings.
                bundle.putString("title", "常见问题");
                bundle.putString("prefix", "apps");
                bundle.putString("suffix", "/wz_faq_android.htm");

                Intent brows = new Intent(MoreActivity.this, BrowserActivity.class);
                brows.putExtras(bundle);
                startActivity(brows);

                break;
            // The check is posted as MSG_CHECKING rather than started here, so every step of it,
            // including the start, runs in handleMessage.
            case R.id.moreUpdateBtn:

                // 检查更新

                if (mHandler != null) mHandler.sendEmptyMessage(MSG_CHECKING);

                break;
            case R.id.moreGradeBtn:
                // 检测电子市场是否存在

                SysUtils sysUtils = SysUtils.getInstance(this);
                // The market is opened only when SysUtils detects one; otherwise a toast says none
                // was found.
                if (sysUtils.checkMarketAvaliable()) {

                    sysUtils.goMarket();
                } else {

                    CustomToast.showConfirm(MoreActivity.this, "抱歉，尚未检测到电子市场");
                }
                break;
            case R.id.moreRecomAppBtn:

                // 应用精选

                Bundle paramsBundle = new Bundle();
                paramsBundle.putString("title", "精品推荐");
                paramsBundle.putString("prefix", "apps");
                paramsBundle.putString("suffix", "/wz_parners_android.htm");

                Intent browserIntent = new Intent(MoreActivity.this, BrowserActivity.class);
                browserIntent.putExtras(paramsBundle);
                startActivity(browserIntent);

                break;
            case R.id.settingsBtn:
                // 系统设置
                Intent settingsIntent = new Intent(MoreActivity.this, PreferencesActivity.class);
                startActivity(settingsIntent);
                break;

            default:
                break;
        }

    }

    @Override
    public void onSuccess(int taskId, Object obj) {

        // The result is cast to Version, so the check must deliver a Version here; it is also
        // stored on the application object.
        version = (Version) obj;

        getZentaFenApp().setVersion(version);

        if (version.isNeedUpdate()) {

            mHandler.sendEmptyMessage(MSG_UPDATE);
        } else {

            // 不需要更新

            mHandler.sendEmptyMessage(MSG_NOUPDATE);
        }

    }

    @Override
    public void onFailure(int taskId, int statusCode, Object obj) {

        // Every failure ends in the same MSG_ERROR message, whatever its status code.
        mHandler.sendEmptyMessage(MSG_ERROR);
    }

}
