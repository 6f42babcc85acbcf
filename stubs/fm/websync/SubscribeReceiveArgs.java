// Stand-in for fm.websync.SubscribeReceiveArgs: data published on a subscribed channel.
package fm.websync;

public class SubscribeReceiveArgs extends BaseOutputArgs {

	private final String _tag;
	private final String _dataJson;
	private final PublishingClient _publishingClient;

	public SubscribeReceiveArgs(String tag, String dataJson, PublishingClient publishingClient) {
		_tag = tag;
		_dataJson = dataJson;
		_publishingClient = publishingClient;
	}

	public String getTag() {
		return _tag;
	}

	public String getDataJson() {
		return _dataJson;
	}

	public PublishingClient getPublishingClient() {
		return _publishingClient;
	}
}
