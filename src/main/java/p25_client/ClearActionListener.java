/*
 * Forwards each action event it receives to the static P25_Client_JFrame.clearActionPerformed,
 * along with the frame given at construction.
 */
package p25_client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {

    ClearActionListener(P25_Client_JFrame aThat) {
        frame = aThat;
    }

    public void actionPerformed(ActionEvent evt) {
        P25_Client_JFrame.clearActionPerformed(frame, evt);
    }

    private final P25_Client_JFrame frame;
}
