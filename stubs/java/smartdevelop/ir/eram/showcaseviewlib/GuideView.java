/*
 * Small stand-in for the showcase-view library, which no registry here serves: only the members
 * the app calls. show() lays the hint text over the activity's window just below the target view;
 * a tap on the hint removes it and tells the GuideListener.
 */
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends TextView {

    private final View targetView;
    private final GuideListener guideListener;
    private final ViewTreeObserver.OnGlobalLayoutListener placeUnderTarget = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (targetView == null) {
                return;
            }
            int[] location = new int[2];
            targetView.getLocationInWindow(location);
            setX(location[0]);
            setY(location[1] + targetView.getHeight());
        }
    };

    private GuideView(Builder builder) {
        super(builder.context);
        targetView = builder.targetView;
        guideListener = builder.guideListener;
        setText(builder.contentText);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#DD37474F"));
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        // Only selfView makes the hint dismissable in this stub: with any other DismissType, or
        // none, it stays on the window and the listener is never told. The library's GuideView
        // also dismisses on touches outside the hint, anywhere, or on the target, depending on the
        // type.
        if (builder.dismissType == DismissType.selfView) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void show() {
        ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decorView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(placeUnderTarget);
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.getViewTreeObserver().removeOnGlobalLayoutListener(placeUnderTarget);
        parent.removeView(this);
        if (guideListener != null) {
            guideListener.onDismiss(targetView);
        }
    }

    public static class Builder {
        private final Context context;
        private String contentText;
        private int contentTextSize = 14;
        private View targetView;
        private DismissType dismissType;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
