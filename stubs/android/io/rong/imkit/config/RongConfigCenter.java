/*
 * Stand-in for the RongCloud IM kit's RongConfigCenter, which no registry serves.
 */
package io.rong.imkit.config;

public class RongConfigCenter {

    private static final FeatureConfig FEATURE_CONFIG = new FeatureConfig();

    public static FeatureConfig featureConfig() {
        return FEATURE_CONFIG;
    }
}
