/*
 * Stand-in for the event-statistics SDK (com.lambda.event), which can't be had here: the player.
 */
package com.lambda.event;

public class UserInfo {
    final String userId;
    final String isNewUser;

    public UserInfo(String userId, String isNewUser) {
        this.userId = userId;
        this.isNewUser = isNewUser;
    }
}
