package com.teldetro.gamesdk.connect;

/**
 * Told of user info changes by NofUserInfoManager.
 */
public interface NofUserInfoChangeListener {
    // infoType: 1 phone bound, 2 real name bound, 3 saved account changed (extras u, p)
    void onUserInfoChanged(int infoType, String... extras);
}
