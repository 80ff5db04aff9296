/*
 * Stand-in for the RongCloud IM kit's FeatureConfig, which no registry serves: the image engine
 * the kit's screens use.
 */
package io.rong.imkit.config;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imkit.KitImageEngine;

public class FeatureConfig {

    private KitImageEngine kitImageEngine = new GlideKitImageEngine();

    public void setKitImageEngine(KitImageEngine engine) {
        kitImageEngine = engine;
    }

    public KitImageEngine getKitImageEngine() {
        return kitImageEngine;
    }
}
