// Stand-in for fm.websync.Record: a keyed value, bound to a client, as JSON.
package fm.websync;

public class Record {

	private final String _key;
	private final String _valueJson;

	public Record(String key, String valueJson) {
		_key = key;
		_valueJson = valueJson;
	}

	public Record(String key) {
		this(key, null);
	}

	public String getKey() {
		return _key;
	}

	public String getValueJson() {
		return _valueJson;
	}
}
