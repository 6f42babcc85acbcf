package fm.icelink.websync;

import fm.Guid;
import fm.icelink.BaseLinkArgs;

import java.util.HashMap;

public abstract class BaseLinkArgsExtensions {

	public static PeerClient getPeerClient(BaseLinkArgs baseLinkArgs) {
		// The raw cast only satisfies the generic type; the map's entries are not checked.
		return new PeerClient(new Guid(baseLinkArgs.getPeerId()), (HashMap) baseLinkArgs.getPeerState());
	}
}
