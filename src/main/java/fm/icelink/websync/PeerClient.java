package fm.icelink.websync;

import fm.Guid;
import fm.websync.Record;

import java.util.HashMap;

/**
 * Pairs a remote client's ID with the records it has bound. Both the constructor and the setter
 * keep the given map reference as is.
 */
public class PeerClient {

	private HashMap<String, Record> _boundRecords;
	/** Records bound by a remote WebSync client. */
	public HashMap<String, Record> getBoundRecords() {
		return _boundRecords;
	}
	/** Records bound by a remote WebSync client. */
	public void setBoundRecords(HashMap<String, Record> value) {
		_boundRecords = value;
	}
	

	private Guid _clientId;
	/** ID of a remote WebSync client. */
	public Guid getClientId() {
		return _clientId;
	}
	/** ID of a remote WebSync client. */
	public void setClientId(Guid value) {
		_clientId = value;
	}
	

	public PeerClient(Guid clientId, HashMap<String, Record> boundRecords) {
		setClientId(clientId);
		setBoundRecords(boundRecords);
	}
}
