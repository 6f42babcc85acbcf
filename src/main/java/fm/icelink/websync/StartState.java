/*
 * Records the outcome of a bind operation and a subscribe operation for later inspection. Each
 * update method sets one success flag and stores the argument object it was given. Bind and
 * subscribe are tracked separately, and the private setters leave the four update methods as the
 * only writers.
 */
package fm.icelink.websync;

import fm.websync.BindFailureArgs;
import fm.websync.BindSuccessArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeSuccessArgs;

class StartState {

	private BindFailureArgs _bindFailureArgs;
	public BindFailureArgs getBindFailureArgs() {
		return _bindFailureArgs;
	}
	private void setBindFailureArgs(BindFailureArgs value) {
		_bindFailureArgs = value;
	}
	

	/**
	 * False until updateBindSuccess runs, and again after updateBindFailure. The args fields show
	 * which case applies only when non-null arguments were passed.
	 */
	private boolean _bindSuccess;
	public boolean getBindSuccess() {
		return _bindSuccess;
	}
	private void setBindSuccess(boolean value) {
		_bindSuccess = value;
	}
	

	private BindSuccessArgs _bindSuccessArgs;
	public BindSuccessArgs getBindSuccessArgs() {
		return _bindSuccessArgs;
	}
	private void setBindSuccessArgs(BindSuccessArgs value) {
		_bindSuccessArgs = value;
	}
	

	private SubscribeFailureArgs _subscribeFailureArgs;
	public SubscribeFailureArgs getSubscribeFailureArgs() {
		return _subscribeFailureArgs;
	}
	private void setSubscribeFailureArgs(SubscribeFailureArgs value) {
		_subscribeFailureArgs = value;
	}
	

	private boolean _subscribeSuccess;
	public boolean getSubscribeSuccess() {
		return _subscribeSuccess;
	}
	private void setSubscribeSuccess(boolean value) {
		_subscribeSuccess = value;
	}
	

	private SubscribeSuccessArgs _subscribeSuccessArgs;
	public SubscribeSuccessArgs getSubscribeSuccessArgs() {
		return _subscribeSuccessArgs;
	}
	private void setSubscribeSuccessArgs(SubscribeSuccessArgs value) {
		_subscribeSuccessArgs = value;
	}
	

	public StartState() {
	}

	/**
	 * The bind success args from an earlier update are left as they are. After a success and then
	 * a failure, both args fields are set, and this flag shows the latest outcome.
	 */
	public void updateBindFailure(BindFailureArgs bindFailureArgs) {
		setBindSuccess(false);
		setBindFailureArgs(bindFailureArgs);
	}

	public void updateBindSuccess(BindSuccessArgs bindSuccessArgs) {
		setBindSuccess(true);
		setBindSuccessArgs(bindSuccessArgs);
	}

	/**
	 * Like bind, only the flag and this one args field change, so the previous subscribe success
	 * args stay readable.
	 */
	public void updateSubscribeFailure(SubscribeFailureArgs subscribeFailureArgs) {
		setSubscribeSuccess(false);
		setSubscribeFailureArgs(subscribeFailureArgs);
	}

	public void updateSubscribeSuccess(SubscribeSuccessArgs subscribeSuccessArgs) {
		setSubscribeSuccess(true);
		setSubscribeSuccessArgs(subscribeSuccessArgs);
	}
}
