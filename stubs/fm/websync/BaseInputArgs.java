// Stand-in for fm.websync.BaseInputArgs: what every request names beside its own values.
package fm.websync;

import fm.Dynamic;

public class BaseInputArgs extends Dynamic {

	private String _requestUrl;
	private boolean _synchronous;
	private boolean _isRetry;

	/** The server to send to; null sends to the client's own. */
	public String getRequestUrl() {
		return _requestUrl;
	}

	public void setRequestUrl(String value) {
		_requestUrl = value;
	}

	public boolean getSynchronous() {
		return _synchronous;
	}

	/**
	 * The stub's Client never reads this flag and runs every request on the caller's thread, while
	 * in WebSync only a synchronous request blocks.
	 */
	public void setSynchronous(boolean value) {
		_synchronous = value;
	}

	public void setIsRetry(boolean value) {
		_isRetry = value;
	}
}
