/*
 * Result given to a failed leave, with the channel it named, set only by code in this package
 * since there is no setter.
 */
package fm.icelink.websync;

import fm.websync.BaseFailureArgs;

/** Arguments for a leave conference operation that failed. */
public class LeaveConferenceFailureArgs extends BaseFailureArgs {

	String __conferenceChannel;
	/** Channel used for signal exchange. */
	public String getConferenceChannel() {
		return __conferenceChannel;
	}
}
