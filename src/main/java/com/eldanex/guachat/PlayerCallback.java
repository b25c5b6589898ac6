/*
 * Receives a player slot's status codes, reset notices and the RtpMobilePlayer attached to it.
 */
package com.eldanex.guachat;

import com.eldanex.player.RtpMobilePlayer;

public interface PlayerCallback {
	void onStatusChanged(int status);
	void onPlayerReset();
	void onPlayerAttached(RtpMobilePlayer player);
}
