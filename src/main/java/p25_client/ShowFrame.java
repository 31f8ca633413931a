/*
 * Runnable that builds a fresh P25_Client_JFrame and makes it visible on every call to run.
 */
package p25_client;

final class ShowFrame implements Runnable {

    public void run() {
        new P25_Client_JFrame().setVisible(true);
    }
}
