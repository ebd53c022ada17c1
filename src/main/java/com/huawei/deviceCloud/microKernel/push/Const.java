/*
 * String constants shared by the push code: intent action names, plugin and service names,
 * notification resource identifiers, a config file name and key, and activation-state values. The
 * nested classes only group related names and hold no state.
 */
package com.huawei.deviceCloud.microKernel.push;

public class Const
{
    public static class ACTION
    {
        public static final String ACTION_CLIENT_REGISTER = "com.huawei.android.push.intent.REGISTER";
        
        public static final String ACTION_CLIENT_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
        
        public static final String ACTION_GET_PUSH_STATE = "com.huawei.android.push.intent.GET_PUSH_STATE";
        
        public static final String ACTION_PUSH = "com.huawei.intent.action.PUSH";
        
        public static final String ACTION_PUSH_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
        
        public static final String ACTION_PUSH_PLUGIN_RESPONSE = "com.huawei.android.push.plugin.RESPONSE";
        
        public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";
    }
    
    public static class SERVER
    {
        public static final String DEVICETOKEN = "device_token";
    }
    
    
    public static final String PUSH_SERVICE = "PushService";
    
    public static final String PUSH_EVENT_RECEIVER_SERVICE = "PushEventReceiver";
    
    public static final String TAG = "PushMicrokernel";
    
    public static final String PUSH_SDK = "PushPlugin";
    
    public static final String NOTIFY_TITLE_ID = "cloudpush_update_title";
    
    public static final String NOTIFY_CONFIRM_ID = "cloudpush_update_confirm";
    
    public static final String NOTIFY_CANCEL_ID = "cloudpush_update_cancel";
    
    public static final String NOTIFY_INTERVAL_ID = "cloudpush_update_interval";
    
    /**
     * Evaluates to 604,800,000 milliseconds, which is seven days. The product 7*24*60*60 is
     * computed as an int and then promoted to long by the final 1000L factor.
     */
    public static final long NOTIFY_INTERVAL_DEFAULT = 7 * 24 * 60 * 60 * 1000L;
    
    /**
     * Anything that reads this extra must use the exact value text, which differs in spelling from
     * the constant's name.
     */
    public static final String EXTRA_IS_SELF_SHOW = "is_shelf_show";
    
    public final static String CONFIG_FILE_NAME = "PushCheckInterval.xml";
    
    /**
     * Key stored inside the file named by CONFIG_FILE_NAME.
     */
    public final static String CONFIG_LAST_CHECK = "lastcheck";
    
    public static final String ACTION_PUSH = "com.huawei.intent.action.PUSH";
    
    /**
     * Fully qualified name of a PushService class in this same package.
     */
    public static final String MK_PUSH_SERVICE = "com.huawei.deviceCloud.microKernel.push.PushService";
    
    public static final class REPORT_ACTIVITY
    {
        public static final String FILE_NAME = "PushPluginInfo";
        
        public static final String ACTIVE_STATE = "active_state";
        
        /**
         * The three activation states are ordered integers stored under ACTIVE_STATE: 0 never, 1
         * open, 2 succ.
         */
        public static final int ACTIVE_NEVER = 0;
        
        public static final int ACTIVE_OPEN = 1;
        
        public static final int ACTIVE_SUCC = 2;
        
    }
}
