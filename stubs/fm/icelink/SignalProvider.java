// Stand-in for fm.icelink.SignalProvider: the base of the providers that carry a conference's
// offers, answers and candidates between peers; it raises what they receive to the added handlers.
package fm.icelink;

import fm.SingleAction;

import java.util.ArrayList;

public abstract class SignalProvider {

	private final String _conferenceId;
	private final ArrayList<SingleAction<ReceiveOfferAnswerArgs>> _onOfferAnswer = new ArrayList<>();
	private final ArrayList<SingleAction<ReceiveCandidateArgs>> _onCandidate = new ArrayList<>();

	public SignalProvider(String conferenceId) {
		_conferenceId = conferenceId;
	}

	public String getConferenceId() {
		return _conferenceId;
	}

	public void addOnOfferAnswer(SingleAction<ReceiveOfferAnswerArgs> value) {
		_onOfferAnswer.add(value);
	}

	public void addOnCandidate(SingleAction<ReceiveCandidateArgs> value) {
		_onCandidate.add(value);
	}

	protected void raiseOfferAnswer(ReceiveOfferAnswerArgs args) {
		for (SingleAction<ReceiveOfferAnswerArgs> handler : new ArrayList<>(_onOfferAnswer)) {
			handler.invoke(args);
		}
	}

	protected void raiseCandidate(ReceiveCandidateArgs args) {
		for (SingleAction<ReceiveCandidateArgs> handler : new ArrayList<>(_onCandidate)) {
			handler.invoke(args);
		}
	}

	public abstract void start(StartArgs startArgs) throws Exception;

	public abstract void stop(StopArgs stopArgs) throws Exception;

	public abstract void sendOfferAnswer(SendOfferAnswerArgs args) throws Exception;

	public abstract void sendCandidate(SendCandidateArgs args) throws Exception;
}
