/*
 * Shows a preference screen with one push-message checkbox tied to MessageServiceManager. onCreate
 * sets the box from the manager's current state and registers this activity as change listener. A
 * change sends an allow or disallow broadcast through the manager and starts CountDownTask, which
 * toasts the status message with a falling counter.
 */
package com.zentaFen.wz.sc.activity.more;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.utils.MessageServiceManager;
import com.zentaFen.wz.sc.view.CustomToast;

public class PreferencesActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    private MessageServiceManager msgServiceManager;

    private CheckBoxPreference pushMsgCBPref;

    private String key_push_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        msgServiceManager = MessageServiceManager.getInstance(this);

        key_push_msg = getString(R.string.pref_key_push_msg);

        pushMsgCBPref = (CheckBoxPreference) findPreference(key_push_msg);

        if (msgServiceManager.isAllowReceiverPushMsg()) {
            pushMsgCBPref.setChecked(true);
        } else {
            pushMsgCBPref.setChecked(false);
        }

        pushMsgCBPref.setOnPreferenceChangeListener(this);

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();

        // The checkbox passes its new value as a Boolean, and toString followed by parseBoolean
        // turns it into a primitive; any other text would parse as false.
        boolean booleanValue = Boolean.parseBoolean(newValue.toString());

        if (key_push_msg.equals(key)) {

            if (booleanValue) { // 开启msg服务

                new CountDownTask(PreferencesActivity.this, getResources().getString(R.string.tip_starting_msg_service)).execute();

                msgServiceManager.sendAllowBroadcastMSG();
            } else { // 关闭msg服务

                new CountDownTask(PreferencesActivity.this, getResources().getString(R.string.tip_stopping_msg_service)).execute();

                msgServiceManager.sendUnAllowBroadcastMSG();
            }
        }

        // Returning true lets the checkbox store and show the new state; returning false would
        // reject the change.
        return true;
    }

    /**
     * Counts down from maxSecond, publishing 5, 4, 3, 2, 1 with a 300 ms sleep after each, so the
     * toasts span about 1.5 seconds; cancelling the task ends the loop early.
     */
    class CountDownTask extends AsyncTask<Void, Integer, Void> {

        private Context mContext;
        private String message;

        private int maxSecond = 5;

        public CountDownTask(Context context, String msg) {
            mContext = context;
            message = msg;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            int currentSecond = maxSecond;

            while (!isCancelled() && currentSecond > 0) {
                try {
                    publishProgress(currentSecond);

                    Thread.sleep(300);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Decrementing in finally keeps the loop bounded even when the sleep is
                    // interrupted; a decrement placed after the sleep would be skipped and the
                    // same count repeated.
                    currentSecond--;
                }

            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // onProgressUpdate runs on the main thread, so the toast can be shown here, with the
            // count appended after two spaces, e.g. "message  3".
            CustomToast.showInfo(mContext, message + "  " + values[0]);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }


    }
}
