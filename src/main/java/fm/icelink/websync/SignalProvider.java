/*
 * Carries a conference's offer/answer and candidate signals over a WebSync client as notify
 * messages addressed to a peer's client ID. Outgoing signals are serialized to JSON and tagged
 * with a conference-specific tag. Incoming notifications reach processOnNotify through a handler
 * that start adds to the client and stop removes; they are parsed by tag and raised through the
 * base class. Start and stop guard their starting, started and stopping flags with _stateLock, and
 * report through the optional success and complete callbacks in their args.
 */
package fm.icelink.websync;

import fm.Log;
import fm.ParseAssistant;
import fm.SingleAction;
import fm.StringExtensions;
import fm.icelink.Candidate;
import fm.icelink.OfferAnswer;
import fm.icelink.ReceiveCandidateArgs;
import fm.icelink.ReceiveOfferAnswerArgs;
import fm.icelink.SendCandidateArgs;
import fm.icelink.SendOfferAnswerArgs;
import fm.icelink.StartArgs;
import fm.icelink.StartCompleteArgs;
import fm.icelink.StartSuccessArgs;
import fm.icelink.StopArgs;
import fm.icelink.StopCompleteArgs;
import fm.icelink.StopSuccessArgs;
import fm.websync.Client;
import fm.websync.NotifyArgs;
import fm.websync.NotifyFailureArgs;
import fm.websync.NotifyReceiveArgs;
import fm.websync.NotifySuccessArgs;
import fm.websync.NotifyingClient;

public class SignalProvider extends fm.icelink.SignalProvider {

	/**
	 * Set once in the constructor; every send and the handler registration use it.
	 */
	private Client _client;
	/** Client in use by the signal provider. */
	public Client getClient() {
		return _client;
	}
	

	/** Indicates if 'Start' has been successfully completed. */
	private boolean __isStarted;
	/** Indicates if 'Start' has been successfully completed. */
	public boolean getIsStarted() {
		return __isStarted;
	}
	

	/** Indicates if 'Start' is currently in progress. */
	private boolean __isStarting;
	/** Indicates if 'Start' is currently in progress. */
	public boolean getIsStarting() {
		return __isStarting;
	}
	

	/** Indicates if 'Stop' is currently in progress. */
	private boolean __isStopping;
	/** Indicates if 'Stop' is currently in progress. */
	public boolean getIsStopping() {
		return __isStopping;
	}
	

	/**
	 * Built from the conference ID in the constructor: ID "abc" gives "fm.icelink.offerAnswer-abc"
	 * and "fm.icelink.candidate-abc". A provider for another conference has different tags, so it
	 * drops these messages in processOnNotify.
	 */
	private String _offerAnswerTag;
	private String _candidateTag;

	private void processOnNotify(NotifyReceiveArgs e) throws Exception {

		NotifyingClient notifyingClient =  e.getNotifyingClient();
		// Notifications with no notifying client or no client ID are dropped. The ID's string form
		// becomes the peer ID in the raised args.
		if (notifyingClient != null && notifyingClient.getClientId().getHasValue()) {
			String peerId = notifyingClient.getClientId().toString();
			// The identity check matches when both references are the same string; otherwise
			// equals compares content, and the null check keeps a tagless message from throwing. A
			// tag that matches neither field falls through, and the message is dropped.
			if (e.getTag() == _offerAnswerTag || (e.getTag() != null && e.getTag().equals(_offerAnswerTag))) {
				super.raiseOfferAnswer(new ReceiveOfferAnswerArgs(OfferAnswer.fromJson(e.getDataJson()), peerId));
			} else if (e.getTag() == _candidateTag || (e.getTag() != null && e.getTag().equals(_candidateTag))) {
				super.raiseCandidate(new ReceiveCandidateArgs(Candidate.fromJson(e.getDataJson()), peerId));
			}
		}
	}

	@Override
	public void sendCandidate(SendCandidateArgs args) throws Exception {

		// The peer ID is parsed as a GUID to address the remote client. The candidate goes out as
		// JSON under _candidateTag, which the receiving provider's processOnNotify routes to
		// raiseCandidate.
		NotifyArgs notifyArgs = new NotifyArgs(ParseAssistant.parseGuid(args.getPeerId()), args.getCandidate().toJson(), _candidateTag);
		{
			final SignalProvider successProvider = this;
			SingleAction<NotifySuccessArgs> onSuccess = new SingleAction<NotifySuccessArgs>() {

				public void invoke(NotifySuccessArgs e) {
					try {
						successProvider.sendCandidateSuccess(e);
					}
					catch (Exception ex) {
					}
				}
			};
			notifyArgs.setOnSuccess(onSuccess);
		}
		{
			final SignalProvider failureProvider = this;
			SingleAction<NotifyFailureArgs> onFailure = new SingleAction<NotifyFailureArgs>() {

				public void invoke(NotifyFailureArgs e) {
					try {
						failureProvider.sendCandidateFailure(e);
					}
					catch (Exception ex) {
					}
				}
			};
			notifyArgs.setOnFailure(onFailure);
		}

		// The send's outcome comes back through the two callbacks set above, and both only log it.
		getClient().notify(notifyArgs);
	}

	private void sendCandidateFailure(NotifyFailureArgs e) {
		Log.error(StringExtensions.format("Could not send candidate for conference '{0}' to remote WebSync client.", super.getConferenceId()), e.getException());
	}

	private void sendCandidateSuccess(NotifySuccessArgs e) {
		Log.debug(StringExtensions.format("Sent candidate for conference '{0}' to remote WebSync client.", super.getConferenceId()));
	}

	@Override
	public void sendOfferAnswer(SendOfferAnswerArgs args) throws Exception {

		// Built the same way as in sendCandidate, but under _offerAnswerTag, so the receiver calls
		// raiseOfferAnswer instead.
		NotifyArgs notifyArgs = new NotifyArgs(ParseAssistant.parseGuid(args.getPeerId()), args.getOfferAnswer().toJson(), _offerAnswerTag);
		{
			final SignalProvider successProvider = this;
			SingleAction<NotifySuccessArgs> onSuccess = new SingleAction<NotifySuccessArgs>() {

				public void invoke(NotifySuccessArgs e) {
					try {
						successProvider.sendOfferAnswerSuccess(e);
					}
					catch (Exception ex) {
					}
				}
			};
			notifyArgs.setOnSuccess(onSuccess);
		}
		{
			final SignalProvider failureProvider = this;
			SingleAction<NotifyFailureArgs> onFailure = new SingleAction<NotifyFailureArgs>() {

				public void invoke(NotifyFailureArgs e) {
					try {
						failureProvider.sendOfferAnswerFailure(e);
					}
					catch (Exception ex) {
					}
				}
			};
			notifyArgs.setOnFailure(onFailure);
		}

		getClient().notify(notifyArgs);
	}

	private void sendOfferAnswerFailure(NotifyFailureArgs e) {
		Log.error(StringExtensions.format("Could not send offer/answer for conference '{0}' to remote WebSync client.", super.getConferenceId()), e.getException());
	}

	private void sendOfferAnswerSuccess(NotifySuccessArgs e) {
		Log.debug(StringExtensions.format("Sent offer/answer for conference '{0}' to remote WebSync client.", super.getConferenceId()));
	}

	private SingleAction<NotifyReceiveArgs> _processOnNotifyEvent;

	private void setClient(Client value) {
		_client = value;
	}

	/**
	 * Creates an instance of SignalProvider.
	 * @param conferenceId ID of the conference.
	 * @param client Underlying WebSync client.
	 */
	public SignalProvider(String conferenceId, Client client) throws Exception {

		super(conferenceId);
		__isStarted = false;
		__isStarting = false;
		__isStopping = false;
		_stateLock = new Object();

		setClient(client);

		_offerAnswerTag = StringExtensions.concat("fm.icelink.offerAnswer-", super.getConferenceId());
		_candidateTag = StringExtensions.concat("fm.icelink.candidate-", super.getConferenceId());

		final SignalProvider signalProvider = this;
		// Built once and kept in a field so that stop passes removeOnNotify the same instance that
		// start passed to addOnNotify.
		_processOnNotifyEvent = new SingleAction<NotifyReceiveArgs>() {

			public void invoke(NotifyReceiveArgs e) {
				try {
					signalProvider.processOnNotify(e);
				}
				catch (Exception ex) {
					// Any exception while handling a notification, including a JSON parse error,
					// is logged here, and the message is lost.
					Log.error(StringExtensions.format("Could not receive message for conference '{0}' from remote WebSync client.", signalProvider.getConferenceId()), ex);
				}
			}
		};
	}

	private Object _stateLock;

	public void start(StartArgs startArgs) throws Exception {

		// The checks and the setting of __isStarting happen under one lock. Two concurrent start
		// calls therefore cannot both pass: the second sees the starting flag and throws.
		synchronized(_stateLock) {
			if (getIsStopping()) {
				throw new Exception("Signal provider is currently stopping.");
			}
			else if (getIsStarting()) {
				throw new Exception("Signal provider is already starting.");
			}
			else if (getIsStarted()) {
				throw new Exception("Signal provider is already started.");
			}

			__isStarting = true;
		}

		// The lock is released while the handler is added. Meanwhile __isStarting makes any
		// concurrent start or stop throw.
		getClient().addOnNotify(_processOnNotifyEvent);

		synchronized (_stateLock) {
			__isStarting = false;
			__isStarted = true;
		}

		// The callbacks run on the calling thread after the flags show started, onSuccess before
		// onComplete. Each receives this provider and the caller's dynamic properties, and a null
		// callback is skipped.
		if (startArgs.getOnSuccess() != null) {
			StartSuccessArgs startSuccessArgs = new StartSuccessArgs();
			startSuccessArgs.setSignalProvider(this);
			startSuccessArgs.setDynamicProperties(startArgs.getDynamicProperties());
			startArgs.getOnSuccess().invoke(startSuccessArgs);
		}
		if (startArgs.getOnComplete() != null) {
			StartCompleteArgs startCompleteArgs = new StartCompleteArgs();
			startCompleteArgs.setSignalProvider(this);
			startCompleteArgs.setDynamicProperties(startArgs.getDynamicProperties());
			startArgs.getOnComplete().invoke(startCompleteArgs);
		}
	}

	public void stop(StopArgs stopArgs) throws Exception {

		// Stop is accepted only from the fully started state; while starting, while stopping, or
		// when not started, it throws.
		synchronized(_stateLock) {
			if (getIsStarting()) {
				throw new Exception("Signal provider is currently starting.");
			}
			else if (getIsStopping()) {
				throw new Exception("Signal provider is already stopping.");
			}
			else if (!getIsStarted()) {
				throw new Exception("Signal provider is already stopped.");
			}

			__isStopping = true;
		}

		// Removing the handler stops new notifications from reaching processOnNotify. The send
		// methods do not check the started flag.
		getClient().removeOnNotify(_processOnNotifyEvent);

		synchronized (_stateLock) {
			__isStopping = false;
			__isStarted = false;
		}

		// As in start, onSuccess runs before onComplete. Both run after the flags are cleared, so
		// a callback may call start again.
		if (stopArgs.getOnSuccess() != null) {
			StopSuccessArgs stopSuccessArgs = new StopSuccessArgs();
			stopSuccessArgs.setSignalProvider(this);
			stopSuccessArgs.setDynamicProperties(stopArgs.getDynamicProperties());
			stopArgs.getOnSuccess().invoke(stopSuccessArgs);
		}
		if (stopArgs.getOnComplete() != null) {
			StopCompleteArgs stopCompleteArgs = new StopCompleteArgs();
			stopCompleteArgs.setSignalProvider(this);
			stopCompleteArgs.setDynamicProperties(stopArgs.getDynamicProperties());
			stopArgs.getOnComplete().invoke(stopCompleteArgs);
		}
	}
}
