// Stand-in for fm.icelink.Candidate: an ICE candidate, as JSON through Gson.
package fm.icelink;

import com.google.gson.Gson;

public class Candidate {

	private String sdpCandidateAttribute;

	public Candidate(String sdpCandidateAttribute) {
		this.sdpCandidateAttribute = sdpCandidateAttribute;
	}

	public String toJson() {
		return new Gson().toJson(this);
	}

	public static Candidate fromJson(String json) {
		return new Gson().fromJson(json, Candidate.class);
	}

	@Override
	public String toString() {
		return "candidate " + sdpCandidateAttribute;
	}
}
