// Stand-in for fm.websync.SubscribeArgs: a request to join channels and receive what is published
// on them.
package fm.websync;

import fm.SingleAction;

public class SubscribeArgs extends BaseRequestArgs<SubscribeSuccessArgs, SubscribeFailureArgs> {

	private final String[] _channels;
	private SingleAction<SubscribeReceiveArgs> _onReceive;

	public SubscribeArgs(String[] channels) {
		_channels = channels;
	}

	public String[] getChannels() {
		return _channels;
	}

	public SingleAction<SubscribeReceiveArgs> getOnReceive() {
		return _onReceive;
	}

	public void setOnReceive(SingleAction<SubscribeReceiveArgs> value) {
		_onReceive = value;
	}
}
