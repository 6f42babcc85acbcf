// Stand-in for fm.websync.PublishArgs: data published to a channel under a tag.
package fm.websync;

public class PublishArgs extends BaseRequestArgs<BaseSuccessArgs, BaseFailureArgs> {

	private final String _channel;
	private final String _dataJson;
	private final String _tag;

	public PublishArgs(String channel, String dataJson, String tag) {
		_channel = channel;
		_dataJson = dataJson;
		_tag = tag;
	}

	public String getChannel() {
		return _channel;
	}

	public String getDataJson() {
		return _dataJson;
	}

	public String getTag() {
		return _tag;
	}
}
