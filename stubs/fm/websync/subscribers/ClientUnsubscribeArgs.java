// Stand-in for fm.websync.subscribers.ClientUnsubscribeArgs: another client unsubscribed from a
// channel that this client is on.
package fm.websync.subscribers;

import fm.websync.BaseOutputArgs;

public class ClientUnsubscribeArgs extends BaseOutputArgs {

	private final SubscribedClient _unsubscribedClient;

	public ClientUnsubscribeArgs(SubscribedClient unsubscribedClient) {
		_unsubscribedClient = unsubscribedClient;
	}

	public SubscribedClient getUnsubscribedClient() {
		return _unsubscribedClient;
	}
}
