// Stand-in for fm.icelink.SendCandidateArgs: a candidate and the peer it is for.
package fm.icelink;

public class SendCandidateArgs {

	private final Candidate _candidate;
	private final String _peerId;

	public SendCandidateArgs(Candidate candidate, String peerId) {
		_candidate = candidate;
		_peerId = peerId;
	}

	public Candidate getCandidate() {
		return _candidate;
	}

	public String getPeerId() {
		return _peerId;
	}
}
