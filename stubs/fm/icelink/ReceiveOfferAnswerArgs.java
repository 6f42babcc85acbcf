// Stand-in for fm.icelink.ReceiveOfferAnswerArgs: an offer or answer and the peer it is from.
package fm.icelink;

public class ReceiveOfferAnswerArgs {

	private final OfferAnswer _offerAnswer;
	private final String _peerId;

	public ReceiveOfferAnswerArgs(OfferAnswer offerAnswer, String peerId) {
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
