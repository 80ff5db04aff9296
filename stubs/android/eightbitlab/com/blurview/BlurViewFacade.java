/*
 * Stand-in for BlurView's settings chain (eightbitlab.com.blurview), which no registry serves.
 */
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {

    BlurViewFacade setBlurEnabled(boolean enabled);

    BlurViewFacade setBlurAutoUpdate(boolean enabled);

    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setOverlayColor(int overlayColor);

    BlurViewFacade setBlurRadius(float radius);
}
