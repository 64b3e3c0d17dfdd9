/*
 * Receives Firebase instance ID token refreshes, logs each new token under the tag
 * MyFirebaseIIDService, and passes it to sendTokenToServer.
 */
package era.soft.criclive.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

        sendTokenToServer(refreshedToken);
    }

    // Intentionally empty: the token is not forwarded anywhere.
    private void sendTokenToServer(String token) {
    }


}
