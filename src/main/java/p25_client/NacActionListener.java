/*
 * Forwards each action event it receives to the static P25_Client_JFrame.nacActionPerformed, along
 * with the frame given at construction.
 */
package p25_client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NacActionListener implements ActionListener {

    NacActionListener(P25_Client_JFrame aThat) {
        frame = aThat;
    }

    public void actionPerformed(ActionEvent evt) {
        P25_Client_JFrame.nacActionPerformed(frame, evt);
    }

    private final P25_Client_JFrame frame;
}
