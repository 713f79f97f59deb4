/*
 * Lets older callers keep their chained dialog setup while CustomDialog's builder does the work.
 * Each alias forwards to one core setter (layout, gravity, cancelable, cancel on outside touch,
 * full width or full screen, window animation), and that setter calls the parent's method and
 * returns this Builder, so the chain keeps its type. create() ends the chain with the parent's
 * build().
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * The older generation's dialog builder: {@link CustomDialog.DialogBuilder} under the names its
 * callers chain (layout, position, cancel switches, full width and height, window animation).
 * Positions are CustomDialog's: 0 centre, 1 bottom, 2 top, 3 right, 4 left.
 */
public class DialogBuilder {

    public static class Builder extends CustomDialog.DialogBuilder {

        /**
         * The context is cast to Activity, so building from a context that is not an Activity,
         * such as an application context, throws ClassCastException here.
         */
        public Builder(Context context, int theme) {
            super((Activity) context, theme);
        }

        /**
         * Overridden only to narrow the return type to Builder, so a chain that starts with the
         * layout can still reach the aliases declared here.
         */
        @Override
        public Builder setLayout(int layoutRes) {
            super.setLayout(layoutRes);
            return this;
        }

        public Builder setContentView(int layoutRes) {
            return setLayout(layoutRes);
        }

        public Builder setLayoutId(int layoutRes) {
            return setLayout(layoutRes);
        }

        public Builder layout(int layoutRes) {
            return setLayout(layoutRes);
        }

        /**
         * The same narrowing; gravityType takes CustomDialog's position codes, e.g. setShowType(1)
         * arrives here as setGravity(1), which is bottom.
         */
        @Override
        public Builder setGravity(int gravityType) {
            super.setGravity(gravityType);
            return this;
        }

        public Builder gravity(int gravityType) {
            return setGravity(gravityType);
        }

        public Builder setPosition(int gravityType) {
            return setGravity(gravityType);
        }

        public Builder setShowType(int gravityType) {
            return setGravity(gravityType);
        }

        public Builder setMode(int gravityType) {
            return setGravity(gravityType);
        }

        public Builder type(int gravityType) {
            return setGravity(gravityType);
        }

        public Builder setCancelable(boolean cancelable) {
            setCancelable2(cancelable);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            setCanceledOnTouchOutside2(canceledOnTouchOutside);
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            return setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        public Builder setOutsideCancelable(boolean canceledOnTouchOutside) {
            return setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        /**
         * Only setWidthFromParent is switched here; setFullScreen passes the same flag to
         * setHeightFromParent too, so isFullScreen(false) also turns full width off.
         */
        public Builder setFullWidth(boolean fullWidth) {
            setWidthFromParent(fullWidth);
            return this;
        }

        public Builder isFullWidth(boolean fullWidth) {
            return setFullWidth(fullWidth);
        }

        public Builder isFullScreen(boolean fullScreen) {
            return setFullScreen(fullScreen);
        }

        public Builder setFullScreen(boolean fullScreen) {
            setWidthFromParent(fullScreen);
            setHeightFromParent(fullScreen);
            return this;
        }

        /**
         * All four animation names end here and pass the style resource on to the parent's
         * setWindowAnimations2.
         */
        public Builder setAnimationStyle(int animationRes) {
            setWindowAnimations2(animationRes);
            return this;
        }

        public Builder setAnimation(int animationRes) {
            return setAnimationStyle(animationRes);
        }

        public Builder setWindowAnimations(int animationRes) {
            return setAnimationStyle(animationRes);
        }

        public Builder windowAnimations(int animationRes) {
            return setAnimationStyle(animationRes);
        }

        /** A dialog's window dims what is behind it already; this keeps that. */
        public Builder setDimBehind(boolean dimBehind) {
            return this;
        }

        /**
         * The CustomDialog comes from the parent's build() with whatever the chain set; the
         * aliases add no state of their own.
         */
        public CustomDialog create() {
            return build();
        }
    }
}
