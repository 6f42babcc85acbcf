// Stand-in for fm.websync.BindArgs: a request to bind records.
package fm.websync;

public class BindArgs extends BaseRequestArgs<BindSuccessArgs, BindFailureArgs> {

	private final Record[] _records;

	public BindArgs(Record[] records) {
		_records = records;
	}

	public Record[] getRecords() {
		return _records;
	}
}
