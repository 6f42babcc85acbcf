// Stand-in for the fm.icelink start and stop result args: the signal provider they are about.
package fm.icelink;

import fm.Dynamic;

public class BaseSignalProviderOutputArgs extends Dynamic {

	private SignalProvider _signalProvider;

	public SignalProvider getSignalProvider() {
		return _signalProvider;
	}

	public void setSignalProvider(SignalProvider value) {
		_signalProvider = value;
	}
}
