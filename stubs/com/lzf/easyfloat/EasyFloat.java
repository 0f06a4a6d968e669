/*
 * Small working replacement of EasyFloat, which no registry serves: a view floating over an
 * activity's content, placed by gravity and offset, that can be dragged and settles on a side.
 */
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class EasyFloat {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** The float itself: its setters build it, and it takes a touch over from its children once it moves beyond the touch slop. */
    public static class Builder extends FrameLayout {
        private final Activity mActivity;
        private final FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        /**
         * Dragging stays off until setDragEnable(true) is called in this stub, unlike EasyFloat,
         * where a float can be dragged by default.
         */
        private boolean mDragEnable;
        private SidePattern mSidePattern;
        private float mDownX, mDownY, mStartX, mStartY;
        private boolean mDragging;

        Builder(Activity activity) {
            super(activity);
            mActivity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            LayoutInflater.from(mActivity).inflate(layoutId, this, true);
            invokeView.invoke(this);
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            mDragEnable = dragEnable;
            return this;
        }

        public Builder setTag(String tag) {
            super.setTag(tag);
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            mSidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            mParams.gravity = gravity;
            setTranslationX(offsetX);
            setTranslationY(offsetY);
            return this;
        }

        /** Adds the float to the decor view, so that a later setContentView keeps it. */
        public void show() {
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(this, mParams);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return mDragEnable && drag(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (mDragEnable) {
                drag(ev);
            }
            return mDragEnable;
        }

        private boolean drag(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getRawX();
                    mDownY = ev.getRawY();
                    mStartX = getTranslationX();
                    mStartY = getTranslationY();
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - mDownX;
                    float dy = ev.getRawY() - mDownY;
                    mDragging = mDragging || Math.hypot(dx, dy) > ViewConfiguration.get(mActivity).getScaledTouchSlop();
                    if (mDragging) {
                        setTranslationX(mStartX + dx);
                        setTranslationY(mStartY + dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging && mSidePattern == SidePattern.RESULT_HORIZONTAL) {
                        View parent = (View) getParent();
                        boolean left = getLeft() + getTranslationX() + getWidth() / 2f < parent.getWidth() / 2f;
                        // The float jumps to the nearer side at once in this stub, unlike
                        // EasyFloat, which animates the move to the side.
                        setTranslationX(left ? -getLeft() : parent.getWidth() - getRight());
                    }
                    break;
            }
            return mDragging;
        }
    }
}
