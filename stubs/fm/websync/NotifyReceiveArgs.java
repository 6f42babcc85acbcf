// Stand-in for fm.websync.NotifyReceiveArgs: data another client sent to this one.
package fm.websync;

public class NotifyReceiveArgs extends BaseOutputArgs {

	private final String _tag;
	private final String _dataJson;
	private final NotifyingClient _notifyingClient;

	public NotifyReceiveArgs(String tag, String dataJson, NotifyingClient notifyingClient) {
		_tag = tag;
		_dataJson = dataJson;
		_notifyingClient = notifyingClient;
	}

	public String getTag() {
		return _tag;
	}

	public String getDataJson() {
		return _dataJson;
	}

	public NotifyingClient getNotifyingClient() {
		return _notifyingClient;
	}
}
