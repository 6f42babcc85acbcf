// Stand-in for fm.icelink.Conference, the media conference engine, which is not rebuilt: it keeps
// one link per peer ID with that peer's state and what the link received, and when a link needs
// signalling it raises a plain offer or answer and a candidate.
package fm.icelink;

import fm.Dynamic;
import fm.SingleAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Conference extends Dynamic {

	private final HashMap<String, Object> _peerStates = new HashMap<>();
	private final LinkedHashMap<String, List<Object>> _received = new LinkedHashMap<>();
	private final ArrayList<SingleAction<LinkOfferAnswerArgs>> _onLinkOfferAnswer = new ArrayList<>();
	private final ArrayList<SingleAction<LinkCandidateArgs>> _onLinkCandidate = new ArrayList<>();

	/** The linked peer IDs, each with the offers, answers and candidates its link received. */
	public Map<String, List<Object>> getLinks() {
		return Collections.unmodifiableMap(_received);
	}

	public void link(String peerId, Object peerState) {
		addLink(peerId, peerState);
		// This only records the peer and raises a fixed offer with SDP "v=0" and one fixed host
		// candidate, unlike IceLink's Conference, which builds its SDP and gathers candidates from
		// its media streams and the network.
		signal(peerId, new OfferAnswer(true, "v=0"));
	}

	public void receiveOfferAnswer(OfferAnswer offerAnswer, String peerId, Object peerState) {
		if (!_received.containsKey(peerId)) {
			addLink(peerId, peerState);
		}
		_received.get(peerId).add(offerAnswer);
		if (offerAnswer.getIsOffer()) {
			signal(peerId, new OfferAnswer(false, "v=0"));
		}
	}

	public void receiveCandidate(Candidate candidate, String peerId) {
		if (_received.containsKey(peerId)) {
			_received.get(peerId).add(candidate);
		}
	}

	public void unlink(String peerId, String reason) {
		_peerStates.remove(peerId);
		_received.remove(peerId);
	}

	public void unlinkAll(String reason) {
		_peerStates.clear();
		_received.clear();
	}

	private void addLink(String peerId, Object peerState) {
		_peerStates.put(peerId, peerState);
		_received.put(peerId, new ArrayList<>());
	}

	private void signal(String peerId, OfferAnswer offerAnswer) {
		Object peerState = _peerStates.get(peerId);
		for (SingleAction<LinkOfferAnswerArgs> handler : new ArrayList<>(_onLinkOfferAnswer)) {
			handler.invoke(new LinkOfferAnswerArgs(this, peerId, peerState, offerAnswer));
		}
		for (SingleAction<LinkCandidateArgs> handler : new ArrayList<>(_onLinkCandidate)) {
			handler.invoke(new LinkCandidateArgs(this, peerId, peerState, new Candidate("candidate:1 1 udp 1 host")));
		}
	}

	public void addOnLinkOfferAnswer(SingleAction<LinkOfferAnswerArgs> value) {
		_onLinkOfferAnswer.add(value);
	}

	public void removeOnLinkOfferAnswer(SingleAction<LinkOfferAnswerArgs> value) {
		_onLinkOfferAnswer.remove(value);
	}

	public void addOnLinkCandidate(SingleAction<LinkCandidateArgs> value) {
		_onLinkCandidate.add(value);
	}

	public void removeOnLinkCandidate(SingleAction<LinkCandidateArgs> value) {
		_onLinkCandidate.remove(value);
	}
}
