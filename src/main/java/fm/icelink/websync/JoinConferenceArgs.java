package fm.icelink.websync;

import fm.SingleAction;
import fm.icelink.Conference;
import fm.websync.BaseInputArgs;

/**
 * Input for joining a conference, naming the conference and the WebSync channel used to exchange
 * its signals.
 */
public class JoinConferenceArgs extends BaseInputArgs {

	/** Conference to join. */
	private Conference _conference;
/** Conference to join. */
	public Conference getConference() {
		return _conference;
	}
	/** Conference to join. */
	public void setConference(Conference value) {
		_conference = value;
	}
	

	/** Channel to use for signal exchange. */
	private String _conferenceChannel;
/** Channel to use for signal exchange. */
	public String getConferenceChannel() {
		return _conferenceChannel;
	}
	/** Channel to use for signal exchange. */
	public void setConferenceChannel(String value) {
		_conferenceChannel = value;
	}
	

	/** Action to perform when a join conference operation has completed. */
	private SingleAction<JoinConferenceCompleteArgs> _onComplete;
/** Action to perform when a join conference operation has completed. */
	public SingleAction<JoinConferenceCompleteArgs> getOnComplete() {
		return _onComplete;
	}
	/** Action to perform when a join conference operation has completed. */
	public void setOnComplete(SingleAction<JoinConferenceCompleteArgs> value) {
		_onComplete = value;
	}
	

	/** Action to perform when a join conference operation has failed. */
	private SingleAction<JoinConferenceFailureArgs> _onFailure;
/** Action to perform when a join conference operation has failed. */
	public SingleAction<JoinConferenceFailureArgs> getOnFailure() {
		return _onFailure;
	}
	/** Action to perform when a join conference operation has failed. */
	public void setOnFailure(SingleAction<JoinConferenceFailureArgs> value) {
		_onFailure = value;
	}
	

	/** Action to perform when a join conference operation has succeeded. */
	private SingleAction<JoinConferenceSuccessArgs> _onSuccess;
/** Action to perform when a join conference operation has succeeded. */
	public SingleAction<JoinConferenceSuccessArgs> getOnSuccess() {
		return _onSuccess;
	}
	/** Action to perform when a join conference operation has succeeded. */
	public void setOnSuccess(SingleAction<JoinConferenceSuccessArgs> value) {
		_onSuccess = value;
	}
	

	/**
	 * Only code in this package can read or set the rejoin flag. It defaults to false.
	 */
	private boolean _rejoin;
	boolean getRejoin() {
		return _rejoin;
	}
	void setRejoin(boolean value) {
		_rejoin = value;
	}

	/**
	 * Creates an instance of JoinConferenceArgs.
	 * @param conferenceChannel The channel to use.
	 * @param conference The conference to join.
	 */
	public JoinConferenceArgs(String conferenceChannel, Conference conference) {
		setConferenceChannel(conferenceChannel);
		setConference(conference);
	}
}
