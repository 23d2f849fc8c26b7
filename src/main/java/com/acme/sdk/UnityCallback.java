package com.acme.sdk;

import com.unity3d.player.UnityPlayer;

/**
 * Made by the game's scripts with the name of the game object that answers; Send hands a message
 * to one of that object's methods.
 */
public class UnityCallback {
    private final String gameObject;

    public UnityCallback(String gameObject) {
        this.gameObject = gameObject;
    }

    public void Send(String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
