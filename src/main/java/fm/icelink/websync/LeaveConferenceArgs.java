/*
 * Input for a leave: the channel the conference was joined on, plus three optional callbacks. The
 * tests see success or failure run first and completion after, for example "leave success /room1"
 * then "leave complete". Leaving a channel the client never joined reports failure through the
 * callbacks rather than throwing.
 */
package fm.icelink.websync;

import fm.SingleAction;
import fm.websync.BaseInputArgs;

/**
 * Input for leaving a conference, naming the WebSync channel that was used to exchange its
 * signals.
 */
public class LeaveConferenceArgs extends BaseInputArgs {

	/** Channel used for signal exchange. */
	private String _conferenceChannel;
/** Channel used for signal exchange. */
	public String getConferenceChannel() {
		// Must name the channel used at join time, or the leave reports failure.
		return _conferenceChannel;
	}
	/** Channel used for signal exchange. */
	public void setConferenceChannel(String value) {
		// No check here: a null is stored, and leaveConference then throws "conferenceChannel
		// cannot be null." before any callback runs.
		_conferenceChannel = value;
	}
	

	/** Action to perform when a leave conference operation has completed. */
	private SingleAction<LeaveConferenceCompleteArgs> _onComplete;
/** Action to perform when a leave conference operation has completed. */
	public SingleAction<LeaveConferenceCompleteArgs> getOnComplete() {
		return _onComplete;
	}
	/** Action to perform when a leave conference operation has completed. */
	public void setOnComplete(SingleAction<LeaveConferenceCompleteArgs> value) {
		// Runs after success or after failure, so it suits work that must happen either way.
		_onComplete = value;
	}
	

	/** Action to perform when a leave conference operation has failed. */
	private SingleAction<LeaveConferenceFailureArgs> _onFailure;
/** Action to perform when a leave conference operation has failed. */
	public SingleAction<LeaveConferenceFailureArgs> getOnFailure() {
		return _onFailure;
	}
	/** Action to perform when a leave conference operation has failed. */
	public void setOnFailure(SingleAction<LeaveConferenceFailureArgs> value) {
		// Seen in tests for a channel that was never joined and for one without a leading slash,
		// such as "room1".
		_onFailure = value;
	}
	

	/** Action to perform when a leave conference operation has succeeded. */
	private SingleAction<LeaveConferenceSuccessArgs> _onSuccess;
/** Action to perform when a leave conference operation has succeeded. */
	public SingleAction<LeaveConferenceSuccessArgs> getOnSuccess() {
		return _onSuccess;
	}
	/** Action to perform when a leave conference operation has succeeded. */
	public void setOnSuccess(SingleAction<LeaveConferenceSuccessArgs> value) {
		_onSuccess = value;
	}
	

	/**
	 * Creates an instance of LeaveConferenceArgs.
	 * @param conferenceChannel The channel that was used.
	 */
	public LeaveConferenceArgs(String conferenceChannel) {
		// Goes through the setter so that construction and later changes store the value the same
		// way; all callbacks start as null.
		setConferenceChannel(conferenceChannel);
	}
}
