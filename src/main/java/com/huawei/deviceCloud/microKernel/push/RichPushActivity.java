/*
 * An Activity shell that brings up the micro-kernel framework and loads the push plugin, then
 * reflectively creates the class named by CLASS_NAME and forwards its own lifecycle, key, state
 * and result callbacks to it. onCreate fills the two shared fields pActivityClass and
 * pActivityInstance. Every later callback forwards only when both fields are non-null. setActivity
 * receives this Activity before the delegate's onCreate runs. Each reflective failure is logged
 * and swallowed, so the shell Activity keeps running even when the delegate is absent or throws.
 */
package com.huawei.deviceCloud.microKernel.push;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class RichPushActivity extends Activity{

    public static final String TAG = "PushMicrokernel"; 
    
    /**
     * The class named here must have a public no-argument constructor and must itself declare
     * setActivity(Activity). Methods that are only inherited are not found by getDeclaredMethod.
     */
    public static final String CLASS_NAME = "com.huawei.android.pushselfshow.richpush.RichPushActivity";
    
    /**
     * Assigned in startMicroKernel. It is not read anywhere else in this class.
     */
    private MicroKernelFramework mf;
    
    /**
     * pActivityInstance is assigned before setActivity is called. If setActivity or the delegate's
     * onCreate throws, the instance stays set, and later callbacks still forward to it.
     */
    private Class<?> pActivityClass;
    private Object pActivityInstance;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            // Runs before Class.forName so that the plugin load is attempted first.
            // startMicroKernel catches its own errors, so the class lookup is tried even if the
            // framework fails.
            startMicroKernel();
            Log.i(TAG, "run push MK RichPushActivity");
            // If the lookup throws, both fields stay null and every later callback skips
            // forwarding.
            pActivityClass = Class.forName(CLASS_NAME);
            Constructor<?> constructor = pActivityClass.getConstructor();
            
            pActivityInstance = constructor.newInstance();
            Method m_setActivity = pActivityClass.getDeclaredMethod("setActivity", Activity.class);
            // setAccessible lets non-public delegate methods be invoked. The same step is repeated
            // before every invoke below.
            m_setActivity.setAccessible(true);
            Log.d(TAG, "call setActivity in RichPush!");
            //把当前上下文传递过去
            m_setActivity.invoke(pActivityInstance, this);  
            
            Method m_onCreate = pActivityClass.getDeclaredMethod("onCreate", Bundle.class);
            m_onCreate.setAccessible(true);
            //到了就把activity的生命周期也要保持一致
            m_onCreate.invoke(pActivityInstance, savedInstanceState);
        }
        catch (Exception e)
        {
            // Catching here lets super.onCreate still run. Android requires that call, even when
            // no delegate could be created.
            Log.e(TAG, e.toString(), e);
        }
        // Unlike most callbacks below, the delegate's onCreate runs before the superclass version.
        super.onCreate(savedInstanceState);
    }

    /**
     * Android's own onDestroy runs first, then the delegate's. onStart, onResume, onRestart,
     * onPause and onStop follow the same pattern. The return in each catch block only ends the
     * method early, because nothing follows it.
     */
    protected void onDestroy()
    {
        Log.d(TAG, "enter onDestroy of RichPush");
        super.onDestroy();
        if ((pActivityClass != null) && (pActivityInstance != null)) {
            try
            {
                Method method = pActivityClass.getDeclaredMethod("onDestroy");
                method.setAccessible(true);
                method.invoke(pActivityInstance);
            }
            catch (Exception e)
            {
                // The catch also receives an InvocationTargetException raised inside the
                // delegate's method. The log text therefore appears for delegate errors as well as
                // for a missing method.
                Log.d(TAG, pActivityClass.getName() + " doesn't has onDestroy method,err info " + e.toString());
                return;
            }
        }
    }

    protected void onStart()
    {
        Log.d(TAG, "enter onStart of MK RichPush");
        super.onStart();
        if ((pActivityClass != null) && (pActivityInstance != null)) {
            try
            {
                Method method = pActivityClass.getDeclaredMethod("onStart");
                method.setAccessible(true);
                method.invoke(pActivityInstance);
            }
            catch (Exception e)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onStart method,err info " + e.toString());
                return;
            }
        }
    }

    protected void onResume()
    {
        Log.d(TAG, "enter onResume of MK RichPush");
        super.onResume();

        
        // Forwarding is skipped when onCreate failed before both fields were set.
        if ((pActivityClass != null) && (pActivityInstance != null)){
            try
            {
                Method method = pActivityClass.getDeclaredMethod("onResume");
                method.setAccessible(true);
                method.invoke(pActivityInstance);
            }
            catch (Exception e)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onResume method,err info " + e.toString());
                return;
            }
        }
    }



    protected void onRestart()
    {
        Log.d(TAG, "enter onRestart of MK RichPush");
        super.onRestart();
        if ((pActivityClass != null) && (pActivityInstance != null)) {
            try
            {
                Method method = pActivityClass.getDeclaredMethod("onRestart");
                method.setAccessible(true);
                method.invoke(pActivityInstance);
            }
            catch (Exception e)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onRestart method,err info " + e.toString());
                return;
            }
        }
    }

    protected void onPause()
    {
        Log.d(TAG, "enter onPause of MK RichPush");
        super.onPause();
        if ((pActivityClass != null) && (pActivityInstance != null)) {
            try
            {
                Method method = pActivityClass.getDeclaredMethod("onPause");
                method.setAccessible(true);
                method.invoke(pActivityInstance);
            }
            catch (Exception e)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onPause method,err info " + e.toString());
                return;
            }
        }
    }

    protected void onStop()
    {
        Log.d(TAG, "enter onStop of MK RichPush");
        super.onStop();
        if ((pActivityClass != null) && (pActivityInstance != null)) {
            try
            {
                Method method = pActivityClass.getDeclaredMethod("onStop");
                method.setAccessible(true);
                method.invoke(pActivityInstance);
            }
            catch (Exception e)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onStop method,err info " + e.toString());
                return;
            }
        }
    }

    /**
     * A delegate that returns true has handled the key. Otherwise the returned value comes from
     * super.onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((pActivityClass != null) && (pActivityInstance != null)) {
            try
            {
                // int.class matches a primitive int parameter. Integer.class would not find the
                // method.
                Method method = pActivityClass.getDeclaredMethod("onKeyDown", int.class, KeyEvent.class);
                method.setAccessible(true);
                // invoke returns a boxed value. Boolean.TRUE.equals treats null (a void method)
                // and false alike, and both fall through to super.onKeyDown.
                if (Boolean.TRUE.equals(method.invoke(pActivityInstance, keyCode, event)))
                    return true;
            }
            catch (Exception e)
            {
                // There is no return here, so a failed lookup or invoke still reaches
                // super.onKeyDown.
                Log.d(TAG, pActivityClass.getName() + " doesn't has onKeyDown method,err info " + e.toString());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The superclass applies the configuration first, then the delegate sees the same
     * Configuration object.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if ((pActivityClass != null) && (pActivityInstance != null)){
            try
            {
                Method method = pActivityClass.getDeclaredMethod("onConfigurationChanged", Configuration.class);
                method.setAccessible(true);
                method.invoke(pActivityInstance, newConfig);
            }
            catch (Exception e)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onConfigurationChanged method,err info " + e.toString());
            }
        }
    }

    /**
     * Here the delegate runs before super.onRestoreInstanceState, the reverse of the lifecycle
     * callbacks above. The parameter holds the saved state being restored, despite its name.
     */
    public void onRestoreInstanceState(Bundle outState)
    {
        if ((pActivityClass != null) && (pActivityInstance != null)) {
        	try
            {
                Method method = pActivityClass.getDeclaredMethod("onRestoreInstanceState", Bundle.class);
                method.setAccessible(true);
                method.invoke(pActivityInstance, outState);
            }
            catch (Exception e)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onRestoreInstanceState method,err info " + e.toString());
            }
        }
        super.onRestoreInstanceState(outState);
    }

    /**
     * The delegate writes into outState first. super.onSaveInstanceState then adds the framework's
     * own state to that same Bundle.
     */
    public void onSaveInstanceState(Bundle outState)
    {
    	if ((pActivityClass != null) && (pActivityInstance != null)){
            try
            {
                Method method = pActivityClass.getDeclaredMethod("onSaveInstanceState", Bundle.class);
                method.setAccessible(true);
                method.invoke(pActivityInstance, outState);
            }
            catch (Exception e)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onSaveInstanceState method,err info " + e.toString());
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The superclass handles the result first. int.class is needed for the two primitive int
     * parameters so that the reflective lookup matches the delegate's signature.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "enter onActivityResult of MK RichPush");
        if ((pActivityClass != null) && (pActivityInstance != null)){
            try
            {
                Method method = pActivityClass.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(pActivityInstance, requestCode, resultCode, data);
            }
            catch (Exception e)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onActivityResult method,err info " + e.toString());
            }
        }
    }
    
    /**
     * Obtains the framework with this Activity as context and starts it, then loads the push
     * plugin by name. The plugin is loaded only when getPlugin reports it as absent, which avoids
     * loading it twice. This runs on every onCreate.
     */
    public void startMicroKernel()
    {
        try
        {
            mf = MicroKernelFramework.getInstance(this);
            mf.start();
            Log.d(TAG, "framework is running");
            if (mf.getPlugin(Const.PUSH_SDK) == null)
            {
                Log.d(TAG, "try to load " + Const.PUSH_SDK);
                mf.loadPlugin(Const.PUSH_SDK);
            }
        }
        catch (Exception e)
        {
            // Errors are logged only. The caller goes on to look up the delegate class either way.
            Log.d(TAG, "run into startMicroKernel error " + e.toString(), e);
        }
    }
}
