// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: only l(), which the app calls once
// its registration is ready to have the client start its token sync; here it only records that.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public boolean syncRequested;

    public void l() {
        syncRequested = true;
    }
}
