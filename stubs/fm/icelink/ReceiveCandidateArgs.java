// Stand-in for fm.icelink.ReceiveCandidateArgs: a candidate and the peer it is from.
package fm.icelink;

public class ReceiveCandidateArgs {

	private final Candidate _candidate;
	private final String _peerId;

	public ReceiveCandidateArgs(Candidate candidate, String peerId) {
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
