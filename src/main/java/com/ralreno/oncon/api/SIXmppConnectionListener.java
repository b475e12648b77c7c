package com.ralreno.oncon.api;

/**
 * Connection state changes: 0 connected, 1 not connected, 2 connecting.
 */
public interface SIXmppConnectionListener {
	void loginStatusChanged(int status);
}
