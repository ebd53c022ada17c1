/*
 * Static helpers that animate screen changes in two ways: the Activity methods hand a pair of
 * enter and exit animation resources to overridePendingTransition, and the View methods build an
 * alpha, scale or translate animation (or a set of them), attach it with setAnimation and then
 * usually change the view's visibility. No state is kept between calls; each call builds new
 * Animation objects. The Activity helpers only affect the transition the system is about to run,
 * so they belong directly after startActivity or finish.
 */
package com.zentaFen.wz.sc.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.zentaFen.wz.sc.R;

/**
 * Activity动画Util
 */
public class DisplayAnimUtils {
    
    /**
     * 从右侧动画
     * <br>enterIn:从右向左进入
     * <br>exitGone:从左向右退出
     * @param activity
     */
    public static void slideInRight(Activity activity){
        // overridePendingTransition takes the entering screen's animation first and the leaving
        // screen's second, so here the new screen plays slide_in_right and the old one
        // slide_out_left.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 在右侧动画
     * <br>enterIn:从左向右进入
     * <br>exitGone:从右向左退出
     * @param activity
     */
    public static void slideOutRight(Activity activity){
        // The pair is swapped relative to slideInRight: the entering screen uses slide_in_left and
        // the leaving one slide_out_right.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    /**
     * 在顶部动画
     * <br>enterIn:top_in +  bottom_out
     * <br>exitGone:bottom_in +  top_out
     * @param activity
     */
    public static void slideInTop(Activity activity){
        // Uses the same resource pair as slideOutBottom, so these two calls produce identical
        // transitions.
        activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
    }
    
    /**
     * 着顶部离开的动画
     * <br>enterIn:bottom_in +  top_out
     * <br>exitGone:top_in +  bottom_out
     * @param activity
     */
    public static void slideOutTop(Activity activity){
        // Uses the same resource pair as slideInBottom; changing either resource changes both
        // helpers.
        activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
    }
    /**
     * @param activity
     * <br>enterIn:bottom_in +  top_out
     * <br>exitGone:top_in +  bottom_out
     */
    public static void slideInBottom(Activity activity){
        activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
    }
    
    /**
     *  enterIn:top_in +  bottom_out
     * <br>exitGone:bottom_in +  top_out
     * @param activity
     */
    public static void slideOutBottom(Activity activity){
        activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
    }
    
    /**
     * 标准动画(通过Activity退出)
     * <br>enterIn:标准进入
     * <br>exitGone:标准退出
     * @param activity
     */
    public static void activityExit(Activity activity){
        activity.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }
    
    /**
     * 对话框动画
     * <br>enterIn:对话框进入
     * <br>exitGone:对话框退出
     * @param activity
     */
    public static void dialogExit(Activity activity){
        activity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }
    
    /**
     * 渐变显示VIEW(Alpha渐变:0.1-->1)
     * 
     * @param view
     * 
     */
    public static void graduallyShow(View view) {
        // Acts only when the view is INVISIBLE or GONE, so calling it on a shown view does not
        // replay the fade; the alpha starts at 0.1, not 0, so the view is faintly present from the
        // first frame.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            AlphaAnimation am = new AlphaAnimation(0.1f, 1f);
            am.setDuration(600);
            // The animation has no start time set, so it begins on the first frame drawn after
            // this call; the switch to VISIBLE on the next line is what makes the view draw again.
            view.setAnimation(am);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 渐变隐藏VIEW(Alpha渐变:1-->0.1)
     * 
     * @param view
     * 
     */
    public static void graduallyHide(View view) {
        // Mirror guard of graduallyShow: only a VISIBLE view is faded, so hiding an INVISIBLE or
        // GONE view does nothing and leaves its visibility as it is.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            AlphaAnimation am = new AlphaAnimation(1f, 0.1f);
            am.setDuration(600);
            view.setAnimation(am);
            // GONE rather than INVISIBLE, so the view also stops taking layout space, and it does
            // so at once rather than when the 600 ms fade ends.
            view.setVisibility(View.GONE);
        }
    }

    
    
    public static void graduallyZoomIn(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            // Scales both axes from 0 to 1 about the view's centre: RELATIVE_TO_SELF with 0.5 puts
            // the pivot at half the width and half the height, so a 200 by 100 view grows out of
            // the point (100, 50).
            Animation am = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF,
                    0.5f , ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            am.setDuration(300);
            view.setAnimation(am);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void graduallyZoomOut(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // Reverse of graduallyZoomIn: shrinks from full size to 0 toward the same centre pivot
            // in 300 ms, and like graduallyHide it only acts on a VISIBLE view and leaves it GONE.
            Animation am = new ScaleAnimation(1f, 0f, 1f , 0f, ScaleAnimation.RELATIVE_TO_SELF,
                    0.5f , ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            am.setDuration(300);
            view.setAnimation(am);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 闪光灯效果(在显示的VIEW上效果比较理想)
     * 
     * @param view
     * 
     */
    public static void shineEffect(View view) {
        // Unlike the fade helpers there is no visibility guard: the effect runs on any non-null
        // view and always leaves it VISIBLE.
        if (view != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(.5f, 1f);
            alphaAnimation.setDuration(1000);
            // One repeat means the 0.5-to-1 fade is requested to play twice, 1000 ms each time.
            alphaAnimation.setRepeatCount(1);

            // Grows the view by 1 percent on each axis, over half the time of one alpha pass.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.01f, 1f, 1.01f, 0.5f,
                    0.5f);
            scaleAnimation.setDuration(500);

            AnimationSet set = new AnimationSet(false);// false 表示AnimationSet内的动画不共用
            set.addAnimation(alphaAnimation);
            set.addAnimation(scaleAnimation);
            // Any animation still set on the view is dropped first so the new set replaces it
            // instead of competing with it.
            view.clearAnimation();
            view.setAnimation(set);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 左侧移入底部导航条
     * 
     * @param view
     */
    public static void shiftedBottomBar(View view) {
        if (view != null) {
            // X runs from minus one parent width to the view's own position, so in a
            // 1080-pixel-wide parent the view starts 1080 pixels left of where it is laid out; Y
            // stays at 0 throughout.
            Animation am = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            am.setDuration(1000);
            // The accelerating interpolator makes the slide start slowly and move fastest at the
            // end of the 1000 ms.
            am.setInterpolator(new AccelerateInterpolator());
            view.setAnimation(am);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右侧移入
     * 
     * @param view
     */
    public static void rightIn(View view) {
        // X starts one parent width to the right and ends at the view's own position; visibility
        // is not touched, so the caller must make the view visible for the slide to be seen.
        if (view != null) {
            TranslateAnimation am = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            am.setDuration(500);
            view.setAnimation(am);
        }
    }

    /**
     * 右侧移出
     * 
     * @param view
     */
    public static void rightOut(View view) {
        // Moves from the view's position to one parent width to the right; the view is not hidden
        // and no fill-after is set, so when the 500 ms end it is drawn back in place unless the
        // caller hides it.
        if (view != null) {
            TranslateAnimation am = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            am.setDuration(500);
            view.setAnimation(am);
        }
    }

    /**
     * 左侧移入
     * 
     * @param view
     */
    public static void leftIn(View view) {
        // Same slide as rightIn but starting at minus one parent width, and without the
        // interpolator and visibility change that shiftedBottomBar adds.
        if (view != null) {
            TranslateAnimation am = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            am.setDuration(500);
            view.setAnimation(am);
        }
    }

    /**
     * 左侧移出
     * 
     * @param view
     */
    public static void leftOut(View view) {
        // Leaves toward minus one parent width; like rightOut it keeps the view's visibility, so
        // hiding it is up to the caller.
        if (view != null) {
            TranslateAnimation am = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, -1f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            am.setDuration(500);
            view.setAnimation(am);
        }
    }

    /**
     * 顶部移入
     * 
     * @param view
     */
    public static void topIn(View view) {
        // Delegates with a 500 ms default, the same default topOut, bottomIn and bottomOut use.
        topIn(view, 500);
    }

    /**
     * 顶部移入
     * 
     * @param view
     * @param durationMillis
     *            动画时间
     */
    public static void topIn(View view, long durationMillis) {
        if (view != null) {
            // Only Y moves: from minus one parent height down to the view's own position, so with
            // a parent 800 pixels tall the view starts 800 pixels higher.
            TranslateAnimation am = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f);
            // durationMillis goes straight to setDuration, which throws IllegalArgumentException
            // for a negative value.
            am.setDuration(durationMillis);
            view.setAnimation(am);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 顶部移出
     * 
     * @param view
     */
    public static void topOut(View view) {
        topOut(view, 500);
    }

    /**
     * 顶部移出
     * 
     * @param view
     * @param durationMillis
     *            动画时间
     * 
     */
    public static void topOut(View view, long durationMillis) {
        if (view != null) {
            // Y goes from the view's position up by one parent height, and the view is set GONE
            // right after the animation is attached.
            TranslateAnimation am = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, -1f);
            am.setDuration(durationMillis);
            view.setAnimation(am);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 底部移入
     * 
     * @param view
     */
    public static void bottomIn(View view) {
        bottomIn(view, 500);
    }

    /**
     * 底部移入
     * 
     * @param view
     * @param durationMillis
     *            动画时间
     * 
     */
    public static void bottomIn(View view, long durationMillis) {
        if (view != null) {
            // Starts one parent height below its own position and slides up into place; the view
            // is then made VISIBLE so the slide is drawn.
            TranslateAnimation am = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f);
            am.setDuration(durationMillis);
            view.setAnimation(am);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 底部移出
     * 
     * @param view
     */
    public static void bottomOut(View view) {
        bottomOut(view, 500);
    }

    /**
     * 底部移出
     * 
     * @param view
     * @param durationMillis
     *            动画时间
     * 
     */
    public static void bottomOut(View view, long durationMillis) {
        if (view != null) {
            // Slides down by one parent height while the view is set GONE.
            TranslateAnimation am = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, 1f);
            am.setDuration(durationMillis);
            view.setAnimation(am);
            view.setVisibility(View.GONE);
        }
    }
    
    /**
     * 显示 注释 动画
     * @param view
     */
    public static void popAnnotation(View view) {
        // Only a view that is not yet VISIBLE pops in, and both parts start from half: opacity 0.5
        // and half size.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 1f);
            alphaAnim.setDuration(500);
            
            // Pivot x is half the view's width and pivot y its full height, so the view grows from
            // the middle of its bottom edge: a 200 by 100 view scales about the point (100, 100).
            ScaleAnimation scaleAnim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 
                    0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1);
            scaleAnim.setDuration(500);
            
            // With true the two parts share one interpolator, and setDuration on the set is pushed
            // down to its children, so the set's 500 ms governs even if the parts' own durations
            // are changed.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(alphaAnim);
            set.addAnimation(scaleAnim);
            set.setDuration(500);
            
            view.setAnimation(set);
            view.setVisibility(View.VISIBLE);
        }
    }
    
    
    /**
     * 隐藏 注释 动画
     * @param view
     */
    public static void dismissAnotation(View view) {
        // Reverse of popAnnotation: fades fully to 0 while shrinking to half size toward the same
        // bottom-centre pivot, and leaves the view GONE.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0f);
            alphaAnim.setDuration(500);
            
            ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 
                    0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1);
            scaleAnim.setDuration(500);
            
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(alphaAnim);
            set.addAnimation(scaleAnim);
            set.setDuration(500);
            
            view.setAnimation(set);
            view.setVisibility(View.GONE);
        }
    }
    
}
