// Stand-in for fm.websync.UnsubscribeSuccessArgs: the channels left.
package fm.websync;

public class UnsubscribeSuccessArgs extends BaseSuccessArgs {

	private final String[] _channels;

	public UnsubscribeSuccessArgs(String[] channels) {
		_channels = channels;
	}

	public String[] getChannels() {
		return _channels;
	}
}
