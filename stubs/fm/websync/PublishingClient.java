// Stand-in for fm.websync.PublishingClient: another client's ID and the records it had bound.
package fm.websync;

import fm.Guid;

import java.util.HashMap;

public class PublishingClient {

	private final Guid _clientId;
	private final HashMap<String, Record> _boundRecords;

	public PublishingClient(Guid clientId, HashMap<String, Record> boundRecords) {
		_clientId = clientId;
		_boundRecords = boundRecords;
	}

	public Guid getClientId() {
		return _clientId;
	}

	public HashMap<String, Record> getBoundRecords() {
		return _boundRecords;
	}
}
