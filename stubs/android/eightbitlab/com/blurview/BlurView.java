/*
 * Stand-in for BlurView (eightbitlab.com.blurview), which no registry serves. No renderer can be
 * had here: the settings are kept and the overlay colour is drawn as the foreground, without blur.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {

    private ViewGroup rootView;
    private BlurAlgorithm blurAlgorithm;
    private boolean blurEnabled = true;
    private boolean blurAutoUpdate = true;
    private Drawable frameClearDrawable;
    private float blurRadius;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        this.rootView = rootView;
        blurAlgorithm = algorithm;
        return this;
    }

    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        blurAutoUpdate = enabled;
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        return this;
    }

    @Override
    public BlurViewFacade setOverlayColor(int overlayColor) {
        // The colour becomes the view's foreground and so replaces any foreground set before,
        // while BlurView paints the overlay itself over the blurred frame.
        setForeground(new ColorDrawable(overlayColor));
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        blurRadius = radius;
        return this;
    }
}
