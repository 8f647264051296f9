/*
 * Carries one connectivity flag, set at construction and publicly mutable.
 */
package com.soldetia.app.bean;

public class NetworkChangeEvent {

    public boolean isConnected;

    public NetworkChangeEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
