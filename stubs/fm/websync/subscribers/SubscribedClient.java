// Stand-in for fm.websync.subscribers.SubscribedClient: the client that a presence event is about.
package fm.websync.subscribers;

import fm.Guid;
import fm.websync.PublishingClient;
import fm.websync.Record;

import java.util.HashMap;

public class SubscribedClient extends PublishingClient {

	public SubscribedClient(Guid clientId, HashMap<String, Record> boundRecords) {
		super(clientId, boundRecords);
	}
}
