/*
 * Holds the state of an update check: the current and latest version codes and names, the update
 * description, the notice and download URLs, and flags for ad push, recommended apps, forced
 * update, whether an update is needed and whether recommended apps were refreshed. The KEY_
 * constants name short JSON fields and the CUR_ and LAST_ constants name stored values, but this
 * class only declares them. needUpdateDetection works from the app's string resources to decide
 * whether this build's market id turns off update checks.
 */
package com.zentaFen.wz.sc.obj;

import android.content.Context;
import android.content.res.Resources;

import com.zentaFen.wz.sc.R;

import java.io.Serializable;

public class Version implements Serializable {
    private static final long serialVersionUID = 5661356530256540343L;
    
    //json的key值
    public final static String KEY_AD_PUSH = "ap";
    public final static String KEY_VERSION_CODE = "vc";
    public final static String KEY_VERSION_NAME = "vn";
    public final static String KEY_RECOM_APP = "ra";
    public final static String KEY_DESCRIPTION = "d";
    public final static String KEY_DOWNLOAD_URL = "du";
    public final static String KEY_NOTIFY_URL = "au";
    public final static String KEY_FORCE_UPDATE = "fu";
    
    //保存当前版本号的key值，2个
    public final static String CUR_CODE = "curVersionCode";
    public final static String CUR_NAME = "curVersionName";
    
    //保存版本更新信息的key值，2个
    public final static String LAST_CODE = "lastVersionCode";
    public final static String LAST_NAME = "lastVersionName";
    
    private int curVerCode;
    private int lastVerCode;
    
    private String curVerName;
    private String lastVerName;
    
    private String updateDescription;
    private String notifyURL;
    private String downloadURL;
    
    /**
     * A new object allows ad push and recommended apps, and marks no forced or needed update,
     * until the setters say otherwise.
     */
    private boolean isPushAd = true;
    private boolean isRecomApp = true;
    private boolean isForce = false;
    private boolean isNeedUpdate = false;
    private boolean isRecomAppRefreshed = false;
    
    public boolean isForce() {
        return isForce;
    }
    public void setForce(boolean isForce) {
        this.isForce = isForce;
    }
    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }
    public void setNeedUpdate(boolean isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }
    public boolean isPushAd() {
        return isPushAd;
    }
    public void setPushAd(boolean isPushAd) {
        this.isPushAd = isPushAd;
    }
    public boolean isRecomApp() {
        return isRecomApp;
    }
    public void setRecomApp(boolean isRecomApp) {
        this.isRecomApp = isRecomApp;
    }
    public boolean isRecomAppRefreshed() {
        return isRecomAppRefreshed;
    }
    public void setRecomAppRefreshed(boolean isRecomAppRefreshed) {
        this.isRecomAppRefreshed = isRecomAppRefreshed;
    }
    public int getCurVerCode() {
        return curVerCode;
    }
    public void setCurVerCode(int curVerCode) {
        this.curVerCode = curVerCode;
    }
    public int getLastVerCode() {
        return lastVerCode;
    }
    public void setLastVerCode(int lastVerCode) {
        this.lastVerCode = lastVerCode;
    }
    public String getCurVerName() {
        return curVerName;
    }
    public void setCurVerName(String curVerName) {
        this.curVerName = curVerName;
    }
    public String getLastVerName() {
        return lastVerName;
    }
    public void setLastVerName(String lastVerName) {
        this.lastVerName = lastVerName;
    }
    public String getDownloadURL() {
        return downloadURL;
    }
    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
    public String getNotifyURL() {
        return notifyURL;
    }
    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }
    public boolean hasNotify() {
        // False for null, for blank text and for the literal text "null". The "null" test uses the
        // untrimmed value, so " null " counts as a notice URL.
        return (notifyURL != null && !"".equals(notifyURL.trim()) && !"null".equals(notifyURL));
    }
    public String getUpdateDescription() {
        return updateDescription;
    }
    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }
    
    /**不同市场的app，是否需要检测版本更新，true检查更新，false不检查*/
    public static boolean needUpdateDetection(Context context) {
        // Starts true, so checks run unless a listed market id matches.
        boolean need = true;
        // Needs a non-null context, since both strings come from its resources.
        Resources res = context.getResources();
        String mId = res.getString(R.string.app_market_id);
        String marketIdsStr = res.getString(R.string.app_market_ids_without_update);
        // An empty exclusion string skips the split, so every market checks for updates.
        if (!"".equals(marketIdsStr)) {
            // Entries are split on commas and not trimmed, so spaces stay part of an entry.
            String[] marketIds = marketIdsStr.split(",");
            for (String marketId : marketIds) {
                // Matching is by suffix: an id "m_07" with entry "07" turns checks off. An empty
                // entry, such as one between two commas, matches every id.
                if (mId.endsWith(marketId)) {
                    need = false;
                    break;
                }
            }
        }
        return need;
    }
}
