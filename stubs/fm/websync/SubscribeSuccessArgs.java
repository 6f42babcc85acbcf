// Stand-in for fm.websync.SubscribeSuccessArgs.
package fm.websync;

public class SubscribeSuccessArgs extends BaseSuccessArgs {

	/** The stand-in never reconnects, so no subscribe is a resubscribe. */
	public boolean getIsResubscribe() {
		return false;
	}
}
