// Stand-in for the fm.icelink start and stop args: the success and complete callbacks.
package fm.icelink;

import fm.Dynamic;
import fm.SingleAction;

public class BaseSignalProviderArgs<S, C> extends Dynamic {

	private SingleAction<S> _onSuccess;
	private SingleAction<C> _onComplete;

	public SingleAction<S> getOnSuccess() {
		return _onSuccess;
	}

	public void setOnSuccess(SingleAction<S> value) {
		_onSuccess = value;
	}

	public SingleAction<C> getOnComplete() {
		return _onComplete;
	}

	public void setOnComplete(SingleAction<C> value) {
		_onComplete = value;
	}
}
