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

/**
 * Hosts an activity loaded by name through reflection and forwards lifecycle and input callbacks
 * to it. If loading fails, the fields stay null and every callback only runs the Activity
 * superclass.
 */
public class RichPushActivity extends Activity{

    public static final String TAG = "PushMicrokernel"; 
    
    public static final String CLASS_NAME = "com.huawei.android.pushselfshow.richpush.RichPushActivity";
    
    private MicroKernelFramework mf;
    
    private Class<?> pActivityClass;
    private Object pActivityInstance;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            // Starts the framework and loads PUSH_SDK before CLASS_NAME is resolved. Its errors
            // are logged inside, so the lookup below still runs.
            startMicroKernel();
            Log.i(TAG, "run push MK RichPushActivity");
            pActivityClass = Class.forName(CLASS_NAME);
            // Requires a public no-arg constructor. A failure here leaves pActivityInstance null,
            // which switches off all forwarding.
            Constructor localConstructor = pActivityClass.getConstructor(new Class[0]);
            
            pActivityInstance = localConstructor.newInstance(new Object[0]);
            // getDeclaredMethod sees only methods declared on CLASS_NAME itself, not inherited
            // ones. setAccessible lets non-public ones be called. If this or a later step throws,
            // pActivityInstance is already set, so the callbacks below are still forwarded to a
            // partly set-up instance.
            Method m_setActivity = pActivityClass.getDeclaredMethod("setActivity", Activity.class);
            m_setActivity.setAccessible(true);
            Log.d(TAG, "call setActivity in RichPush!");
            //把当前上下文传递过去
            m_setActivity.invoke(pActivityInstance, this);  
            
            // setActivity must run before the delegate's onCreate so the instance already holds
            // this host activity.
            Method m_onCreate = pActivityClass.getDeclaredMethod("onCreate", Bundle.class);
            m_onCreate.setAccessible(true);
            //到了就把activity的生命周期也要保持一致
            m_onCreate.invoke(pActivityInstance, savedInstanceState);
        }
        catch (Exception localException)
        {
            Log.e(TAG, localException.toString(), localException);
        }
        // Runs after the delegate's onCreate, and also when reflection failed, because Android
        // requires super.onCreate to be called.
        super.onCreate(savedInstanceState);
    }

    protected void onDestroy()
    {
        Log.d(TAG, "enter onDestroy of RichPush");
        // In each lifecycle callback, super runs first and the delegate second. A missing method
        // or an exception thrown inside the delegate is only logged.
        super.onDestroy();
        if ((pActivityClass != null) && (pActivityInstance != null)) {
            try
            {
                Method localMethod = pActivityClass.getDeclaredMethod("onDestroy");
                localMethod.setAccessible(true);
                localMethod.invoke(pActivityInstance, new Object[0]);
            }
            catch (Exception localException)
            {
                // Also reached through InvocationTargetException when the delegate's own onDestroy
                // throws. Nothing is rethrown.
                Log.d(TAG, pActivityClass.getName() + " doesn't has onDestroy method,err info " + localException.toString());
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
                Method localMethod = pActivityClass.getDeclaredMethod("onStart");
                localMethod.setAccessible(true);
                localMethod.invoke(pActivityInstance, new Object[0]);
            }
            catch (Exception localException)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onStart method,err info " + localException.toString());
                return;
            }
        }
    }

    protected void onResume()
    {
        Log.d(TAG, "enter onResume of MK RichPush");
        super.onResume();

        
        if ((pActivityClass != null) && (pActivityInstance != null)){
            try
            {
                Method localMethod = pActivityClass.getDeclaredMethod("onResume");
                localMethod.setAccessible(true);
                localMethod.invoke(pActivityInstance, new Object[0]);
            }
            catch (Exception localException)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onResume method,err info " + localException.toString());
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
                Method localMethod = pActivityClass.getDeclaredMethod("onRestart");
                localMethod.setAccessible(true);
                localMethod.invoke(pActivityInstance, new Object[0]);
            }
            catch (Exception localException)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onRestart method,err info " + localException.toString());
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
                Method localMethod = pActivityClass.getDeclaredMethod("onPause");
                localMethod.setAccessible(true);
                localMethod.invoke(pActivityInstance, new Object[0]);
            }
            catch (Exception localException)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onPause method,err info " + localException.toString());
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
                Method localMethod = pActivityClass.getDeclaredMethod("onStop");
                localMethod.setAccessible(true);
                localMethod.invoke(pActivityInstance, new Object[0]);
            }
            catch (Exception localException)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onStop method,err info " + localException.toString());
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
                // Integer.TYPE matches a primitive int parameter. Integer.class would not find the
                // method.
                Method localMethod = pActivityClass.getDeclaredMethod("onKeyDown", new Class[] { Integer.TYPE, KeyEvent.class });
                localMethod.setAccessible(true);
                if (Boolean.TRUE.equals(localMethod.invoke(pActivityInstance, new Object[] { Integer.valueOf(keyCode), event })))
                    return true;
            }
            catch (Exception localException)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onKeyDown method,err info " + localException.toString());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if ((pActivityClass != null) && (pActivityInstance != null)){
            try
            {
                Method localMethod = pActivityClass.getDeclaredMethod("onConfigurationChanged", new Class[] { Configuration.class });
                localMethod.setAccessible(true);
                localMethod.invoke(pActivityInstance, new Object[] { newConfig });
            }
            catch (Exception localException)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onConfigurationChanged method,err info " + localException.toString());
            }
        }
    }

    public void onRestoreInstanceState(Bundle outState)
    {
        // The delegate restores its state before the superclass does.
        if ((pActivityClass != null) && (pActivityInstance != null)) {
        	try
            {
                Method localMethod = pActivityClass.getDeclaredMethod("onRestoreInstanceState", new Class[] { Bundle.class });
                localMethod.setAccessible(true);
                localMethod.invoke(pActivityInstance, new Object[] { outState });
            }
            catch (Exception localException)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onRestoreInstanceState method,err info " + localException.toString());
            }
        }
        super.onRestoreInstanceState(outState);
    }

    public void onSaveInstanceState(Bundle outState)
    {
    	// The delegate writes into outState before the superclass saves its own state.
    	if ((pActivityClass != null) && (pActivityInstance != null)){
            try
            {
                Method localMethod = pActivityClass.getDeclaredMethod("onSaveInstanceState", new Class[] { Bundle.class });
                localMethod.setAccessible(true);
                localMethod.invoke(pActivityInstance, new Object[] { outState });
            }
            catch (Exception localException)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onSaveInstanceState method,err info " + localException.toString());
            }
        }
        super.onSaveInstanceState(outState);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "enter onActivityResult of MK RichPush");
        if ((pActivityClass != null) && (pActivityInstance != null)){
            try
            {
                Method localMethod = pActivityClass.getDeclaredMethod("onActivityResult", new Class[] { Integer.TYPE, Integer.TYPE, Intent.class });
                localMethod.setAccessible(true);
                localMethod.invoke(pActivityInstance, new Object[] { Integer.valueOf(requestCode), Integer.valueOf(resultCode), data });
            }
            catch (Exception localException)
            {
                Log.d(TAG, pActivityClass.getName() + " doesn't has onActivityResult method,err info " + localException.toString());
            }
        }
    }
    
    /**
     * Loads PUSH_SDK only when getPlugin returns null, so a repeated onCreate does not load it
     * again. Failures are logged, never thrown.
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
            Log.d(TAG, "run into startMicroKernel error " + e.toString(), e);
        }
    }
}
