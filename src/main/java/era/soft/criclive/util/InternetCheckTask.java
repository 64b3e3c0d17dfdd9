/*
 * Checks network reachability off the main thread. doInBackground calls isOnline and stores the
 * outcome in the connected field; onPostExecute then passes that field to the BooleanListener on
 * the UI thread. The target host and port come from system properties, with defaults.
 */
package era.soft.criclive.util;

import android.os.AsyncTask;

import era.soft.criclive.api.BooleanListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class InternetCheckTask extends AsyncTask {
    boolean connected;
    BooleanListener listener;

    public InternetCheckTask(BooleanListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only if a TCP connection to the criclive.check.host and criclive.check.port
     * properties opens within 1500 ms. Any IOException, timeouts included, gives false. The call
     * blocks, which is why the task runs it from doInBackground.
     */
    public static boolean isOnline() {
        try {
            Socket sock = new Socket();
            InetSocketAddress socketAddress = new InetSocketAddress(System.getProperty("criclive.check.host", "127.0.0.1"), Integer.getInteger("criclive.check.port", 18089));
            sock.connect(socketAddress, 1500);
            sock.close();

        } catch (IOException e) { return false; }
        return true;
    }

    /**
     * Ignores its arguments and returns null; the check's outcome travels through the connected
     * field instead of the return value.
     */
    protected String checkConnection(String... networkURL) {
        connected = isOnline();
        return null;
    }

    /**
     * Reads the connected field written in the background step. AsyncTask makes that write visible
     * here.
     */
    protected void handleResult(String result) {
        listener.onChanged(connected);
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return checkConnection();
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((String) o);
    }
}
