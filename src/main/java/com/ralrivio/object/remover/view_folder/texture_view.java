/*
 * A TextureView whose size during layout is worked out by a texture_video helper instead of the
 * default measuring. Each constructor creates the helper. setVideoSize feeds it the video
 * dimensions and requests a new layout, and onMeasure hands the parent's specs to the helper and
 * applies its result. The helper's mode and rotation are never set here, so it measures with its
 * defaults.
 */
package com.ralrivio.object.remover.view_folder;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

@TargetApi(14)

public class texture_view extends TextureView{
    private texture_video texture_video;

    public texture_view(Context context) {
        super(context);
        initView(context);
    }

    public texture_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public texture_view(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(21)
    public texture_view(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        texture_video=new texture_video(this);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this subclass's name instead of TextureView's to accessibility services.
        event.setClassName(texture_view.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(texture_view.class.getName());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        texture_video.mSetSize(widthMeasureSpec,heightMeasureSpec);
        // onMeasure must call setMeasuredDimension. The helper's getters reflect the specs only
        // because mSetSize ran just before.
        setMeasuredDimension(texture_video.getMeasuredWidth(), texture_video.getMeasuredHeight());
    }

    public View getView() {
        return this;
    }
       public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are ignored, keeping the previous size and layout.
        if (videoWidth > 0 && videoHeight > 0) {
            texture_video.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }
}
