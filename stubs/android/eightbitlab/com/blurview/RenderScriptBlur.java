/*
 * Stand-in for BlurView's RenderScript blur (eightbitlab.com.blurview), which no registry serves:
 * no renderer can be had here, so it names the algorithm only.
 */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context) {
    }
}
