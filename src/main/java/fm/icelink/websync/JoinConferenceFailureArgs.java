/*
 * Result given to a failed join, with the requested channel and a rejoin flag that have no
 * setters, so only code in this package fills them.
 */
package fm.icelink.websync;

import fm.websync.BaseFailureArgs;

/** Arguments for a join conference operation that failed. */
public class JoinConferenceFailureArgs extends BaseFailureArgs {

	/**
	 * Filled even on failure: a join to "room1" reports "room1" here.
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
