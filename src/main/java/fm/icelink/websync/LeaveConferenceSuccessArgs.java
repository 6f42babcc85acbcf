/*
 * Result given to a successful leave, with the left channel, such as "/room1"; only code in this
 * package sets it.
 */
package fm.icelink.websync;

import fm.websync.BaseSuccessArgs;

/** Arguments for a leave conference operation that succeeded. */
public class LeaveConferenceSuccessArgs extends BaseSuccessArgs {

	String __conferenceChannel;
	/** Channel used for signal exchange. */
	public String getConferenceChannel() {
		return __conferenceChannel;
	}
}
