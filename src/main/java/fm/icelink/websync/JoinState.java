/*
 * Records the outcome of a bind operation and a subscribe operation so both can be read back
 * later. Each update method sets one success flag and stores the matching argument object. Bind
 * and subscribe are tracked separately, and the private setters make the update methods the only
 * way to change state.
 */
package fm.icelink.websync;

import fm.websync.BindFailureArgs;
import fm.websync.BindSuccessArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeSuccessArgs;

class JoinState {

	private BindFailureArgs _bindFailureArgs;
	public BindFailureArgs getBindFailureArgs() {
		return _bindFailureArgs;
	}
	private void setBindFailureArgs(BindFailureArgs value) {
		_bindFailureArgs = value;
	}
	

	/**
	 * False both before any update and after a failure. The args fields tell these cases apart
	 * only when the update was given a non-null argument.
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
	

	public JoinState() {
	}

	/**
	 * Success args stored by an earlier updateBindSuccess are kept. After a success and then a
	 * failure, both args fields are set, and getBindSuccess tells which came last.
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
	 * The same rule applies as for bind: only the flag is overwritten on both paths, and the
	 * previous success args remain readable.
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
