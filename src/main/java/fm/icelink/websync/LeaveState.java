/*
 * Records the outcome of an unbind operation and an unsubscribe operation so both can be read back
 * later. Each update method sets one success flag and stores the matching argument object. The two
 * operations are tracked separately, and the private setters make the four update methods the only
 * way to change state.
 */
package fm.icelink.websync;

import fm.websync.UnbindFailureArgs;
import fm.websync.UnbindSuccessArgs;
import fm.websync.UnsubscribeFailureArgs;
import fm.websync.UnsubscribeSuccessArgs;

class LeaveState {

	private UnbindFailureArgs _unbindFailureArgs;
	public UnbindFailureArgs getUnbindFailureArgs() {
		return _unbindFailureArgs;
	}
	private void setUnbindFailureArgs(UnbindFailureArgs value) {
		_unbindFailureArgs = value;
	}

	/**
	 * False both before any update and after a failure. The args fields tell these apart only when
	 * a non-null argument was passed to the update.
	 */
	private boolean _unbindSuccess;
	public boolean getUnbindSuccess() {
		return _unbindSuccess;
	}
	private void setUnbindSuccess(boolean value) {
		_unbindSuccess = value;
	}

	private UnbindSuccessArgs _unbindSuccessArgs;
	public UnbindSuccessArgs getUnbindSuccessArgs() {
		return _unbindSuccessArgs;
	}
	private void setUnbindSuccessArgs(UnbindSuccessArgs value) {
		_unbindSuccessArgs = value;
	}

	private UnsubscribeFailureArgs _unsubscribeFailureArgs;
	public UnsubscribeFailureArgs getUnsubscribeFailureArgs() {
		return _unsubscribeFailureArgs;
	}
	private void setUnsubscribeFailureArgs(UnsubscribeFailureArgs value) {
		_unsubscribeFailureArgs = value;
	}

	private boolean _unsubscribeSuccess;
	public boolean getUnsubscribeSuccess() {
		return _unsubscribeSuccess;
	}
	private void setUnsubscribeSuccess(boolean value) {
		_unsubscribeSuccess = value;
	}

	private UnsubscribeSuccessArgs _unsubscribeSuccessArgs;
	public UnsubscribeSuccessArgs getUnsubscribeSuccessArgs() {
		return _unsubscribeSuccessArgs;
	}
	private void setUnsubscribeSuccessArgs(UnsubscribeSuccessArgs value) {
		_unsubscribeSuccessArgs = value;
	}

	public LeaveState() {
	}

	/**
	 * Only the flag and the failure args change here. Args from an earlier updateUnbindSuccess
	 * stay set, so both args fields can be non-null at once, and the flag decides which applies.
	 */
	public void updateUnbindFailure(UnbindFailureArgs unbindFailureArgs) {
		setUnbindSuccess(false);
		setUnbindFailureArgs(unbindFailureArgs);
	}

	public void updateUnbindSuccess(UnbindSuccessArgs unbindSuccessArgs) {
		setUnbindSuccess(true);
		setUnbindSuccessArgs(unbindSuccessArgs);
	}

	/**
	 * Follows the same rule as unbind: the flag reflects the most recent update, and the other
	 * outcome's args are left in place.
	 */
	public void updateUnsubscribeFailure(UnsubscribeFailureArgs unsubscribeFailureArgs) {
		setUnsubscribeSuccess(false);
		setUnsubscribeFailureArgs(unsubscribeFailureArgs);
	}

	public void updateUnsubscribeSuccess(UnsubscribeSuccessArgs unsubscribeSuccessArgs) {
		setUnsubscribeSuccess(true);
		setUnsubscribeSuccessArgs(unsubscribeSuccessArgs);
	}
}
