package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's token source, which is not served and cannot run here:
 * it hands out one random token per process, as a device would keep one token.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
