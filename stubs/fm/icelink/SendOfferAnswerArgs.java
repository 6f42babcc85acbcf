// Stand-in for fm.icelink.SendOfferAnswerArgs: an offer or answer and the peer it is for.
package fm.icelink;

public class SendOfferAnswerArgs {

	private final OfferAnswer _offerAnswer;
	private final String _peerId;

	public SendOfferAnswerArgs(OfferAnswer offerAnswer, String peerId) {
		_offerAnswer = offerAnswer;
		_peerId = peerId;
	}

	public OfferAnswer getOfferAnswer() {
		return _offerAnswer;
	}

	public String getPeerId() {
		return _peerId;
	}
}
