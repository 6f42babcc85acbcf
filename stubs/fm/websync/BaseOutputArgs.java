// Stand-in for fm.websync.BaseOutputArgs: what every result, receive and presence args carries.
package fm.websync;

import fm.Dynamic;

import java.util.Date;

public class BaseOutputArgs extends Dynamic {

	private Client _client;
	private Date _timestamp;

	public Client getClient() {
		return _client;
	}

	public void setClient(Client value) {
		_client = value;
	}

	public Date getTimestamp() {
		return _timestamp;
	}

	public void setTimestamp(Date value) {
		_timestamp = value;
	}
}
