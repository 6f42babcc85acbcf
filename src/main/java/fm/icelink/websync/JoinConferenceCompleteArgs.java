/*
 * Result given to a join's completion callback; its rejoin flag has no setter, so only code in
 * this package fills it.
 */
package fm.icelink.websync;

import fm.websync.BaseCompleteArgs;

/** Arguments for a join conference operation that completed. */
public class JoinConferenceCompleteArgs extends BaseCompleteArgs {

	boolean __isRejoin;
	/** Whether the join follows a reconnect of the client. */
	public boolean getIsRejoin() {
		return __isRejoin;
	}
}
