// Stand-in for fm.websync.UnbindArgs: a request to unbind records.
package fm.websync;

public class UnbindArgs extends BaseRequestArgs<UnbindSuccessArgs, UnbindFailureArgs> {

	private final Record[] _records;

	public UnbindArgs(Record[] records) {
		_records = records;
	}

	public Record[] getRecords() {
		return _records;
	}
}
