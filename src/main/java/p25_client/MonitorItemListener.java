/*
 * Forwards each item state change, selection or deselection alike, to
 * P25_Client_JFrame.monitorItemStateChanged with the frame given at construction.
 */
package p25_client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MonitorItemListener implements ItemListener {

    MonitorItemListener(P25_Client_JFrame aThat) {
        frame = aThat;
    }

    public void itemStateChanged(ItemEvent evt) {
        P25_Client_JFrame.monitorItemStateChanged(frame, evt);
    }

    private final P25_Client_JFrame frame;
}
