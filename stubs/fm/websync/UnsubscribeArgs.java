// Stand-in for fm.websync.UnsubscribeArgs: a request to leave channels.
package fm.websync;

public class UnsubscribeArgs extends BaseRequestArgs<UnsubscribeSuccessArgs, UnsubscribeFailureArgs> {

	private final String[] _channels;

	public UnsubscribeArgs(String[] channels) {
		_channels = channels;
	}

	public String[] getChannels() {
		return _channels;
	}
}
