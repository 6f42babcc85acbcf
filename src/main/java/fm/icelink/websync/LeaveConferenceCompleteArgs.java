package fm.icelink.websync;

import fm.websync.BaseCompleteArgs;

/** Arguments for a leave conference operation that completed. */
public class LeaveConferenceCompleteArgs extends BaseCompleteArgs {
}
