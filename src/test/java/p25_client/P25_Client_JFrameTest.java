/*
 * Drives the frame through its public components and the same listeners the user would trigger,
 * with a loopback ServerSocket playing the repeater. Results are checked through the log text and
 * the field contents.
 */
package p25_client;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.*;
import java.net.*;
import java.util.Arrays;
import javax.swing.JTextField;
import org.junit.Test;

public class P25_Client_JFrameTest {

    @Test
    public void mainShowsTheWindow() throws Exception {
        Main.main(new String[0]);
        // An empty task waits until the work main queued on the event thread has run.
        EventQueue.invokeAndWait(() -> { });
        // get fails the test if no frame is visible.
        Frame shown = Arrays.stream(Frame.getFrames()).filter(Frame::isVisible).findFirst().get();
        assertTrue(shown instanceof P25_Client_JFrame);
        assertEquals("P25 Client", shown.getTitle());
        shown.dispose();
    }

    @Test
    public void fieldsKeepValidValuesAndRefuseOthers() {
        frame = new P25_Client_JFrame();
        enter(frame.unitField, "1002");
        // "0" is below the Unit ID minimum of 1, so the field falls back to the 1002 accepted just
        // before.
        leave(frame.unitField, "0");
        leave(frame.hostField, " ");
        // 70000 exceeds the talkgroup maximum of 65535; "G1" is not hex, so the NAC keeps 0x293.
        enter(frame.talkgroupField, "70000");
        leave(frame.nacField, "G1");
        assertEquals("Invalid Unit ID: 0\nInvalid Repeater host:  \nInvalid Talkgroup: 70000\nInvalid NAC (hex): G1\n",
                frame.logArea.getText());
        assertEquals("1002", frame.unitField.getText());
        assertEquals("localhost", frame.hostField.getText());
        assertEquals("100", frame.talkgroupField.getText());
        assertEquals("293", frame.nacField.getText());
    }

    @Test
    public void callsGoThroughTheRepeater() throws Exception {
        frame = new P25_Client_JFrame();
        // Port 0 picks a free port; the default host is localhost, which matches this loopback
        // address.
        try (ServerSocket repeater = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            enter(frame.portField, "" + repeater.getLocalPort());
            frame.connectButton.doClick();
            // The client's connect returns once the connection sits in the backlog, so accepting
            // after the click does not deadlock.
            Socket client = repeater.accept();
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
            PrintWriter out = new PrintWriter(client.getOutputStream(), true);
            frame.callButton.doClick();
            // The default settings, formatted by call.
            assertEquals("1 293 100 1001", in.readLine());
            // Wrong NAC, wrong talkgroup, a non-call, then a match. Lines are handled in order, so
            // seeing 2003 means the others were already dropped.
            out.println("1 294 100 2001\n1 293 101 2002\nnot a call\n1 293 100 2003");
            waitFor("Call from unit 2003 on talkgroup 100");
            frame.monitorCheckBox.doClick();
            // With Monitor on, 2004 is still dropped for its channel, while 2005 passes despite a
            // different NAC and talkgroup.
            out.println("2 293 100 2004\n1 294 101 2005");
            waitFor("Call from unit 2005 on talkgroup 101");
            assertFalse(frame.logArea.getText().matches("(?s).*unit 200[124].*"));
            frame.disconnectButton.doClick();
            // End of stream shows the client closed the socket.
            assertNull(in.readLine());
            assertTrue(frame.logArea.getText().endsWith("Monitor on\nCall from unit 2005 on talkgroup 101\nDisconnected\n"));
        }
        frame.clearButton.doClick();
        assertEquals("", frame.logArea.getText());
    }

    @Test
    public void callNeedsALink() throws Exception {
        frame = new P25_Client_JFrame();
        frame.callButton.doClick();
        // Binding and then closing yields a port that refuses the connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        enter(frame.portField, "" + closed.getLocalPort());
        frame.connectButton.doClick();
        // The Call click comes first and logs "Not connected", since no link exists yet.
        assertTrue(frame.logArea.getText().startsWith("Not connected\nCannot connect to localhost:"));
    }

    private static void enter(JTextField field, String text) {
        field.setText(text);
        // Fires the field's action listeners as Enter would.
        field.postActionEvent();
    }

    private static void leave(JTextField field, String text) {
        field.setText(text);
        // Calls focusLost directly, since a real focus change needs a shown, focused window.
        for (FocusListener listener : field.getFocusListeners()) {
            listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
    }

    private void waitFor(String text) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, because received lines pass through the
        // reader thread and then the event thread.
        for (int i = 0; i < 100 && !frame.logArea.getText().contains(text); i++) {
            Thread.sleep(50);
        }
        assertTrue(frame.logArea.getText(), frame.logArea.getText().contains(text));
    }

    private P25_Client_JFrame frame;
}
