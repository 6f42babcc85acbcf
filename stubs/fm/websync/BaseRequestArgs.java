// Stand-in for the fm.websync request args: the success and failure callbacks of one request.
package fm.websync;

import fm.SingleAction;

public class BaseRequestArgs<S extends BaseSuccessArgs, F extends BaseFailureArgs> extends BaseInputArgs {

	private SingleAction<S> _onSuccess;
	private SingleAction<F> _onFailure;

	public SingleAction<S> getOnSuccess() {
		return _onSuccess;
	}

	public void setOnSuccess(SingleAction<S> value) {
		_onSuccess = value;
	}

	public SingleAction<F> getOnFailure() {
		return _onFailure;
	}

	public void setOnFailure(SingleAction<F> value) {
		_onFailure = value;
	}
}
