// Stand-in for fm.websync.subscribers.ClientSubscribeArgs: another client subscribed to a channel
// that this client is on.
package fm.websync.subscribers;

import fm.websync.BaseOutputArgs;

public class ClientSubscribeArgs extends BaseOutputArgs {

	private final SubscribedClient _subscribedClient;

	public ClientSubscribeArgs(SubscribedClient subscribedClient) {
		_subscribedClient = subscribedClient;
	}

	public SubscribedClient getSubscribedClient() {
		return _subscribedClient;
	}
}
