// Stand-in for fm.websync.subscribers.SubscribeArgsExtensions: the presence actions of a
// subscribe, kept as dynamic values of its args.
package fm.websync.subscribers;

import fm.SingleAction;
import fm.websync.SubscribeArgs;

public class SubscribeArgsExtensions {

	private static final String _onClientSubscribeKey = "fm.websync.subscribers.onClientSubscribe";
	private static final String _onClientUnsubscribeKey = "fm.websync.subscribers.onClientUnsubscribe";

	public static void setOnClientSubscribe(SubscribeArgs args, SingleAction<ClientSubscribeArgs> value) {
		args.setDynamicValue(_onClientSubscribeKey, value);
	}

	@SuppressWarnings("unchecked")
	public static SingleAction<ClientSubscribeArgs> getOnClientSubscribe(SubscribeArgs args) {
		return (SingleAction<ClientSubscribeArgs>) args.getDynamicValue(_onClientSubscribeKey);
	}

	public static void setOnClientUnsubscribe(SubscribeArgs args, SingleAction<ClientUnsubscribeArgs> value) {
		args.setDynamicValue(_onClientUnsubscribeKey, value);
	}

	@SuppressWarnings("unchecked")
	public static SingleAction<ClientUnsubscribeArgs> getOnClientUnsubscribe(SubscribeArgs args) {
		return (SingleAction<ClientUnsubscribeArgs>) args.getDynamicValue(_onClientUnsubscribeKey);
	}
}
