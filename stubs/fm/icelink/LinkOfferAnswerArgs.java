// Stand-in for fm.icelink.LinkOfferAnswerArgs: an offer or answer a link has for its peer.
package fm.icelink;

public class LinkOfferAnswerArgs extends BaseLinkArgs {

	private final OfferAnswer _offerAnswer;

	public LinkOfferAnswerArgs(Conference conference, String peerId, Object peerState, OfferAnswer offerAnswer) {
		super(conference, peerId, peerState);
		_offerAnswer = offerAnswer;
	}

	public OfferAnswer getOfferAnswer() {
		return _offerAnswer;
	}
}
