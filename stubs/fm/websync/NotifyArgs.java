// Stand-in for fm.websync.NotifyArgs: data sent to one client, by its client ID, under a tag.
package fm.websync;

import fm.Guid;

public class NotifyArgs extends BaseRequestArgs<NotifySuccessArgs, NotifyFailureArgs> {

	private final Guid _clientId;
	private final String _dataJson;
	private final String _tag;

	public NotifyArgs(Guid clientId, String dataJson, String tag) {
		_clientId = clientId;
		_dataJson = dataJson;
		_tag = tag;
	}

	public Guid getClientId() {
		return _clientId;
	}

	public String getDataJson() {
		return _dataJson;
	}

	public String getTag() {
		return _tag;
	}
}
