/*
 * Draws a draggable floating logo as its own application window through the WindowManager, using
 * one shared instance whose window manager, layout params, image and activity live in static
 * fields. Dragging moves the window by rewriting the layout params' x and y. Releasing snaps it to
 * the nearer side and starts a five-second countdown, whose finish sends a message to mHandler
 * that plays a left or right idle animation. Releasing with the view at an edge counts as a tap:
 * it removes the window and calls the SDK's mkCenter. showFloatView attaches only when the current
 * user's token is non-empty. removeFloatView clears the singleton, so the next getInstance builds
 * a new view.
 */
package com.mk.sdk.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mk.sdk.MKSDK;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.biz.MKBizUtils;

public class MKFloatView extends RelativeLayout {

    /**
     * Message code sent by TimeCount when its countdown ends.
     */
    private static final int IDLE_ANIMATION = 0x101;
    private static WindowManager mWindowManager;
    private static WindowManager.LayoutParams mLayoutParams;
    private static MKFloatView instance = null;
    private static ImageView mImageView;
    /**
     * Set only when the instance is first created, so later getInstance calls with another
     * activity keep measuring and animating against the first one.
     */
    private static Activity mActivity;

    private int measureWidth;
    private int measureHeight;

    /**
     * Screen position of the finger, with the status bar height subtracted from y.
     */
    private float xInScreen;
    private float yInScreen;
    /**
     * Touch offset inside the view from ACTION_DOWN; the window's top-left is the screen position
     * minus this offset.
     */
    private float xInView;
    private float yInView;

    private TimeCount mTimeCount;

    public MKFloatView(Context context) {
        this(context, null);
    }

    public MKFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MKFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static synchronized MKFloatView getInstance(Activity activity) {
        // The window manager is replaced on every call, even when the existing instance is
        // returned.
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (instance == null) {
            mActivity = activity;
            instance = new MKFloatView(activity);
        }
        return instance;
    }


    private void initView(Context context) {
        measureWidth = getWidth(context);
        measureHeight = getHeight(context);

        // Runs once for 5000 ms with 1000 ms ticks; isStart is set only from onTick and onFinish,
        // so it stays false until the first tick is delivered.
        mTimeCount = new TimeCount(5000, 1000);

        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // The window takes no key focus, and touches outside its bounds go to the windows behind
        // it.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // LEFT|TOP makes x and y offsets from the top-left corner, matching the coordinates
        // computed in updateViewPosition.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.width = dip2px(context, 35);
        mLayoutParams.height = dip2px(context, 47);
        mLayoutParams.x = 0;
        // Centres the window vertically; for example a 1920 px screen and a 141 px height give y =
        // 960 - 70 = 890.
        mLayoutParams.y = measureHeight / 2 - mLayoutParams.height / 2;

        mImageView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mLayoutParams.width, mLayoutParams.height);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setImageResource(MKResourceHelper.getResourcesByIdentifier(context, MKResourceHelper.ResourceType.DRAWABLE, "mk_floatlogo_icon"));
        mImageView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        addView(mImageView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Screen size is read again on each touch, so a change of orientation is picked up.
        measureWidth = getWidth(mActivity);
        measureHeight = getHeight(mActivity);

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Stops the idle animation and any pending countdown, so neither fires during a
                // drag.
                mImageView.clearAnimation();
                if (mTimeCount.isStart) {
                    mTimeCount.cancel();
                }
                xInView = event.getX();
                yInView = event.getY();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();

                break;

            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                updateViewPosition();
                break;

            case MotionEvent.ACTION_UP:

                // left is the view's left x. Releasing exactly at 0 or at the right edge counts as
                // a tap, whether or not the view was dragged. With a 1080 px screen and a 70 px
                // view, the right edge is 1010.
                float left = xInScreen - xInView;
                if (left == 0 || left == measureWidth - mLayoutParams.width) {
                    removeFloatView();
                    MKBizUtils.mkManagerLogE("点击悬浮");
                    MKSDK.getInstance().mkCenter();

                } else {
                    // Snaps to the nearer side: on a 1080 px screen a left of 540 or less sets x
                    // to 0, and a larger left sets x to 1080.
                    if (left <= (measureWidth) / 2) {
                        xInView = 0;
                        xInScreen = 0;
                    } else {
                        xInView = 0;
                        xInScreen = measureWidth;
                    }
                    updateViewPosition();
                    // Restarts the countdown, so the idle animation plays five seconds after the
                    // last release.
                    if (mTimeCount.isStart) {
                        mTimeCount.cancel();
                    }
                    mTimeCount.start();
                }
                break;

            default:
                break;
        }

        return false;
    }

    /**
     * Only reports progress through isStart and signals the end through mHandler.
     */
    private class TimeCount extends CountDownTimer {

        boolean isStart = false;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mHandler.sendEmptyMessage(IDLE_ANIMATION);
            isStart = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isStart = true;
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IDLE_ANIMATION:
                    // Skips the animation once the view has been removed from the window.
                    if (getParent() != null && mImageView != null) {
                        Animation animation;
                        // Picks the side with the same half-width split as the snap, so a view
                        // snapped to x = 1080 on a 1080 px screen gets the right-side animation.
                        if (xInScreen - xInView > getWidth(mActivity) / 2) {
                            animation = AnimationUtils.loadAnimation(mActivity, MKResourceHelper.getResourcesByIdentifier(mActivity, MKResourceHelper.ResourceType.ANIM, "mk_float_right_anim"));
                        } else {
                            animation = AnimationUtils.loadAnimation(mActivity, MKResourceHelper.getResourcesByIdentifier(mActivity, MKResourceHelper.ResourceType.ANIM, "mk_float_left_anim"));
                        }
                        mImageView.setAnimation(animation);
                        mImageView.startAnimation(animation);
                    }
                    break;
                default:
                    break;

            }
        }
    };

    public void showFloatView() {
        MKBizUtils.mkManagerLogE("显示悬浮窗");
        if (!MKSDK.getInstance().getCurrentUser().getToken().isEmpty()) {
            // Adds the view when it is detached and only updates its layout otherwise, so repeated
            // calls do not add it twice.
            if (getParent() == null) {
                mWindowManager.addView(this, mLayoutParams);
            } else {
                mWindowManager.updateViewLayout(this, mLayoutParams);
            }

            if (mTimeCount.isStart) {
                mTimeCount.cancel();
            }
            mTimeCount.start();
        }
    }

    public void removeFloatView() {
        MKBizUtils.mkManagerLogE("移除悬浮窗");

        if (getParent() != null) {
            mWindowManager.removeViewImmediate(this);
            // The singleton is cleared only when the view was actually attached.
            instance = null;
        }
        if (mTimeCount.isStart) {
            mTimeCount.cancel();
        }
    }


    /**
     * Converts the sizes from dp and attaches the view if needed, but neither checks the token nor
     * starts the countdown; the inner image keeps its original size.
     */
    public void setFloatViewSize(Context context, int width, int height) {
        if (mLayoutParams != null) {
            mLayoutParams.width = dip2px(context, width);
            mLayoutParams.height = dip2px(context, height);
            if (getParent() == null) {
                mWindowManager.addView(this, mLayoutParams);
            } else {
                mWindowManager.updateViewLayout(this, mLayoutParams);
            }
        }
    }


    /**
     * Called on every move and after a snap; each call pushes the new params to the window
     * manager.
     */
    private void updateViewPosition() {
        mLayoutParams.x = (int) (xInScreen - xInView);
        mLayoutParams.y = (int) (yInScreen - yInView);
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    private float getStatusBarHeight(){
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is used as the status bar height.
        return frame.top;
    }

    private int getWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    private int getHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    private int dip2px(Context ctx, int dpValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 35 dp at density 3 gives 105.5,
        // which becomes 105.
        return (int) (dpValue * scale + 0.5f);
    }

}
