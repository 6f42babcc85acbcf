// Stand-in for fm.websync.NotifyingClient: the ID of the client that sent a notify.
package fm.websync;

import fm.NullableGuid;

public class NotifyingClient {

	private final NullableGuid _clientId;

	public NotifyingClient(NullableGuid clientId) {
		_clientId = clientId;
	}

	public NullableGuid getClientId() {
		return _clientId;
	}
}
