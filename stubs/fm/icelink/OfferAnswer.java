// Stand-in for fm.icelink.OfferAnswer: an SDP offer or answer, as JSON through Gson.
package fm.icelink;

import com.google.gson.Gson;

public class OfferAnswer {

	private boolean isOffer;
	private String sdpMessage;

	public OfferAnswer(boolean isOffer, String sdpMessage) {
		this.isOffer = isOffer;
		this.sdpMessage = sdpMessage;
	}

	public boolean getIsOffer() {
		return isOffer;
	}

	public String toJson() {
		return new Gson().toJson(this);
	}

	public static OfferAnswer fromJson(String json) {
		return new Gson().fromJson(json, OfferAnswer.class);
	}

	@Override
	public String toString() {
		return (isOffer ? "offer " : "answer ") + sdpMessage;
	}
}
