/*
 * Stand-in for the RongCloud IM kit's OnReceiveMessageListener, which no registry serves.
 */
package io.rong.imkit;

import io.rong.imlib.model.Message;

public interface OnReceiveMessageListener {

    void onReceived(Message message, int left, boolean hasPackage, boolean offline);
}
