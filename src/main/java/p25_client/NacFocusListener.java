/*
 * Passes only focus-lost events to P25_Client_JFrame.nacFocusLost with its stored frame;
 * FocusAdapter leaves focus-gained doing nothing.
 */
package p25_client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NacFocusListener extends FocusAdapter {

    NacFocusListener(P25_Client_JFrame aThat) {
        frame = aThat;
    }

    @Override
    public void focusLost(FocusEvent evt) {
        P25_Client_JFrame.nacFocusLost(frame, evt);
    }

    private final P25_Client_JFrame frame;
}
