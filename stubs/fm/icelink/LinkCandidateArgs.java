// Stand-in for fm.icelink.LinkCandidateArgs: a candidate a link has for its peer.
package fm.icelink;

public class LinkCandidateArgs extends BaseLinkArgs {

	private final Candidate _candidate;

	public LinkCandidateArgs(Conference conference, String peerId, Object peerState, Candidate candidate) {
		super(conference, peerId, peerState);
		_candidate = candidate;
	}

	public Candidate getCandidate() {
		return _candidate;
	}
}
