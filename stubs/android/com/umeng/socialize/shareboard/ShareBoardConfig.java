/*
 * Stand-in for Umeng share's board settings, which no registry serves. The system chooser has no
 * indicator, so the setting is not kept.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public void setIndicatorVisibility(boolean visible) {
    }
}
