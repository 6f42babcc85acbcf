// Stand-in for fm.websync.BaseFailureArgs: the exception of a failed request, and whether to retry.
package fm.websync;

public class BaseFailureArgs extends BaseOutputArgs {

	private Exception _exception;
	private boolean _retry;

	public Exception getException() {
		return _exception;
	}

	public void setException(Exception value) {
		_exception = value;
	}

	public boolean getRetry() {
		return _retry;
	}

	public void setRetry(boolean value) {
		_retry = value;
	}
}
