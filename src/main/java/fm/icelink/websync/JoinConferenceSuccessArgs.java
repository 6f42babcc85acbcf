/*
 * Result given to a successful join, with the joined channel and a rejoin flag that only code in
 * this package can set.
 */
package fm.icelink.websync;

import fm.websync.BaseSuccessArgs;

/** Arguments for a join conference operation that succeeded. */
public class JoinConferenceSuccessArgs extends BaseSuccessArgs {

	/**
	 * Echoes the channel the join asked for, such as "/room1".
	 */
	String __conferenceChannel;
	/** Channel used for signal exchange. */
	public String getConferenceChannel() {
		return __conferenceChannel;
	}

	boolean __isRejoin;
	/** Whether the join follows a reconnect of the client. */
	public boolean getIsRejoin() {
		return __isRejoin;
	}
}
