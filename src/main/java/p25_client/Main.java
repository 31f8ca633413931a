/*
 * Entry point that hands the command-line arguments unchanged to P25_Client_JFrame.main.
 */
package p25_client;

public class Main {
    public static void main(String[] args) {
        P25_Client_JFrame.main(args);
    }
}
