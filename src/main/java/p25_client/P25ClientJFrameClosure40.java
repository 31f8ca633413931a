package p25_client;

final class P25ClientJFrameClosure40 implements Runnable {

    public void run() {
        new P25_Client_JFrame().setVisible(true);
    }
}
