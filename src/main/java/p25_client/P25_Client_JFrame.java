/*
 * Swing window that edits a radio client's settings, links to a repeater over a line-based TCP
 * text protocol, sends calls and logs the calls it hears. Each text field is checked when editing
 * ends: a valid entry replaces the matching setting, and an invalid one is logged and the field
 * reverts to the previous value. Connect keeps the socket's output in link and reads its input on
 * a background thread. That thread posts each received line to the event thread for receive, so
 * the settings and the log are read there. Call writes one line holding channel, NAC, talkgroup
 * and unit; Disconnect closes the link.
 */
package p25_client;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.*;
import java.io.*;
import java.net.Socket;
import javax.swing.*;

/** The main window: the radio's settings, its repeater link and the log. */
public class P25_Client_JFrame extends JFrame {

    public P25_Client_JFrame() {
        super("P25 Client");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // Zero rows with two columns lets the grid grow by one row per label and field pair.
        JPanel settings = new JPanel(new GridLayout(0, 2));
        addField(settings, "Repeater host", hostField, new HostActionListener(this), new HostFocusListener(this));
        addField(settings, "Repeater port", portField, new PortActionListener(this), new PortFocusListener(this));
        addField(settings, "Unit ID", unitField, new UnitActionListener(this), new UnitFocusListener(this));
        addField(settings, "Talkgroup", talkgroupField, new TalkgroupActionListener(this), new TalkgroupFocusListener(this));
        addField(settings, "NAC (hex)", nacField, new NacActionListener(this), new NacFocusListener(this));
        addField(settings, "Channel", channelField, new ChannelActionListener(this), new ChannelFocusListener(this));
        settings.add(monitorCheckBox);
        monitorCheckBox.addItemListener(new MonitorItemListener(this));
        JPanel buttons = new JPanel();
        addButton(buttons, connectButton, new ConnectActionListener(this));
        addButton(buttons, callButton, new CallActionListener(this));
        addButton(buttons, disconnectButton, new DisconnectActionListener(this));
        addButton(buttons, clearButton, new ClearActionListener(this));
        logArea.setEditable(false);
        add(settings, BorderLayout.NORTH);
        add(new JScrollPane(logArea), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public static void main(String[] args) {
        // Builds nothing here; it only queues a ShowFrame onto the event dispatch thread.
        EventQueue.invokeLater(new ShowFrame());
    }

    private static void addField(JPanel panel, String label, JTextField field, ActionListener enter, FocusListener leave) {
        // The label doubles as the component name, which check puts into its "Invalid ..." log
        // lines.
        field.setName(label);
        field.addActionListener(enter);
        field.addFocusListener(leave);
        panel.add(new JLabel(label));
        panel.add(field);
    }

    private static void addButton(JPanel panel, JButton button, ActionListener click) {
        button.addActionListener(click);
        panel.add(button);
    }

    static void hostActionPerformed(P25_Client_JFrame frame, ActionEvent evt) {
        // Enter and focus loss both lead to hostChanged, so the host is checked however editing
        // ends; the other field handlers pair up the same way.
        frame.hostChanged();
    }

    static void hostFocusLost(P25_Client_JFrame frame, FocusEvent evt) {
        frame.hostChanged();
    }

    static void portActionPerformed(P25_Client_JFrame frame, ActionEvent evt) {
        frame.portChanged();
    }

    static void portFocusLost(P25_Client_JFrame frame, FocusEvent evt) {
        frame.portChanged();
    }

    static void monitorItemStateChanged(P25_Client_JFrame frame, ItemEvent evt) {
        // receive reads the checkbox on every line, so the change applies from the next received
        // line.
        frame.log(evt.getStateChange() == ItemEvent.SELECTED ? "Monitor on" : "Monitor off");
    }

    static void connectActionPerformed(P25_Client_JFrame frame, ActionEvent evt) {
        frame.connect();
    }

    static void unitActionPerformed(P25_Client_JFrame frame, ActionEvent evt) {
        frame.unitChanged();
    }

    static void unitFocusLost(P25_Client_JFrame frame, FocusEvent evt) {
        frame.unitChanged();
    }

    static void talkgroupActionPerformed(P25_Client_JFrame frame, ActionEvent evt) {
        frame.talkgroupChanged();
    }

    static void talkgroupFocusLost(P25_Client_JFrame frame, FocusEvent evt) {
        frame.talkgroupChanged();
    }

    static void nacActionPerformed(P25_Client_JFrame frame, ActionEvent evt) {
        frame.nacChanged();
    }

    static void nacFocusLost(P25_Client_JFrame frame, FocusEvent evt) {
        frame.nacChanged();
    }

    static void channelActionPerformed(P25_Client_JFrame frame, ActionEvent evt) {
        frame.channelChanged();
    }

    static void channelFocusLost(P25_Client_JFrame frame, FocusEvent evt) {
        frame.channelChanged();
    }

    static void callActionPerformed(P25_Client_JFrame frame, ActionEvent evt) {
        frame.call();
    }

    static void disconnectActionPerformed(P25_Client_JFrame frame, ActionEvent evt) {
        frame.disconnect();
    }

    static void clearActionPerformed(P25_Client_JFrame frame, ActionEvent evt) {
        // Clears only the log; the settings and the link are kept.
        frame.logArea.setText("");
    }

    private void hostChanged() {
        // Whitespace-only text is refused and the previous host is written back. An accepted host
        // is stored trimmed, while the field keeps what was typed.
        if (hostField.getText().trim().isEmpty()) {
            log("Invalid Repeater host: " + hostField.getText());
            hostField.setText(host);
        } else {
            host = hostField.getText().trim();
        }
    }

    private void portChanged() {
        port = check(portField, port, 1, 65535, 10);
    }

    private void unitChanged() {
        unitId = check(unitField, unitId, 1, 16777215, 10);
    }

    private void talkgroupChanged() {
        talkgroup = check(talkgroupField, talkgroup, 1, 65535, 10);
    }

    private void nacChanged() {
        // Parsed in radix 16, so the range 0 to 0xFFF allows at most three hex digits.
        nac = check(nacField, nac, 0, 0xFFF, 16);
    }

    private void channelChanged() {
        channel = check(channelField, channel, 1, 4095, 10);
    }

    /** Returns the field's number when it is in range, else logs it and returns the last value. */
    private int check(JTextField field, int last, int min, int max, int radix) {
        int value;
        try {
            value = Integer.parseInt(field.getText(), radix);
        } catch (NumberFormatException e) {
            // -1 lies below every minimum used here (0 or 1), so unparsable text takes the
            // out-of-range path.
            value = -1;
        }
        if (value < min || value > max) {
            log("Invalid " + field.getName() + ": " + field.getText());
            value = last;
        }
        // Rewrites the field in canonical form, e.g. NAC "0ff" becomes "FF" and port "080" becomes
        // "80". After a rejection, the previous value is shown again.
        field.setText(Integer.toString(value, radix).toUpperCase());
        return value;
    }

    private void connect() {
        // Closes any earlier link first, so at most one link is kept and its reader thread ends.
        disconnect();
        try {
            Socket socket = new Socket(host, port);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // Autoflush makes each printf in call go out at once.
            link = new PrintWriter(socket.getOutputStream(), true);
            // One reader thread per connection; it stops when disconnect closes the socket.
            new Thread(() -> read(in)).start();
            log("Connected to " + host + ":" + port);
        } catch (IOException e) {
            // The link stays null here, so a later Call logs "Not connected".
            log("Cannot connect to " + host + ":" + port + ": " + e.getMessage());
        }
    }

    private void read(BufferedReader in) {
        try {
            // Lines are posted in arrival order, and receive runs on the event thread along with
            // the other handlers.
            in.lines().forEach(line -> EventQueue.invokeLater(() -> receive(line)));
        } catch (UncheckedIOException e) {
            // the link was closed
        }
    }

    private void receive(String line) {
        // Fields are channel, hex NAC, decimal talkgroup and unit, split on runs of spaces. With
        // the defaults, "1 293 100 2003" matches and is logged, while "1 294 100 2001" differs in
        // NAC and is dropped unless Monitor is on.
        String[] call = line.trim().split(" +");
        try {
            int callTalkgroup = Integer.parseInt(call[2]);
            boolean ours = Integer.parseInt(call[1], 16) == nac && callTalkgroup == talkgroup;
            // The channel must always match; Monitor relaxes only the NAC and talkgroup test.
            if (Integer.parseInt(call[0]) == channel && (ours || monitorCheckBox.isSelected())) {
                log("Call from unit " + Integer.parseInt(call[3]) + " on talkgroup " + callTalkgroup);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // not a call: skipped
        }
    }

    private void call() {
        if (link == null) {
            log("Not connected");
            return;
        }
        // %03X pads the NAC to three uppercase hex digits, e.g. 0x5 gives "005", which receive's
        // radix-16 parse reads back.
        link.printf("%d %03X %d %d%n", channel, nac, talkgroup, unitId);
        log("Calling talkgroup " + talkgroup);
    }

    private void disconnect() {
        if (link != null) {
            link.close(); // closes the socket too
            // Null means no link, so call refuses and a second disconnect does nothing.
            link = null;
            log("Disconnected");
        }
    }

    private void log(String line) {
        logArea.append(line + "\n");
    }

    /**
     * These starting settings also seed the text fields below.
     */
    private String host = "localhost";
    private int port = 5525;
    private int unitId = 1001;
    private int talkgroup = 100;
    private int nac = 0x293;
    private int channel = 1;
    private PrintWriter link;
    final JTextField hostField = new JTextField(host);
    final JTextField portField = new JTextField(Integer.toString(port));
    final JTextField unitField = new JTextField(Integer.toString(unitId));
    final JTextField talkgroupField = new JTextField(Integer.toString(talkgroup));
    /**
     * toHexString gives lowercase text; check rewrites it in uppercase the first time the field is
     * validated.
     */
    final JTextField nacField = new JTextField(Integer.toHexString(nac));
    final JTextField channelField = new JTextField(Integer.toString(channel));
    final JCheckBox monitorCheckBox = new JCheckBox("Monitor");
    final JButton connectButton = new JButton("Connect");
    final JButton callButton = new JButton("Call");
    final JButton disconnectButton = new JButton("Disconnect");
    final JButton clearButton = new JButton("Clear");
    final JTextArea logArea = new JTextArea(12, 40);
}
