package fm.icelink.websync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fm.Guid;
import fm.icelink.Candidate;
import fm.icelink.OfferAnswer;
import fm.icelink.SendCandidateArgs;
import fm.icelink.SendOfferAnswerArgs;
import fm.icelink.StartArgs;
import fm.icelink.StopArgs;
import fm.websync.Client;
import fm.websync.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class SignalProviderTest {

	private final List<String> events = new ArrayList<>();
	private final Client client1;
	private final Client client2;

	/**
	 * JUnit makes a new instance for each test, so this constructor acts like a per-test setup and
	 * gives each test new clients.
	 */
	SignalProviderTest() {
		Server.start("memory://test");
		client1 = new Client("memory://test");
		client2 = new Client("memory://test");
	}

	private SignalProvider start(String conferenceId, Client client) throws Exception {
		SignalProvider provider = new SignalProvider(conferenceId, client);
		provider.addOnOfferAnswer(e -> events.add(conferenceId + " " + e.getOfferAnswer() + " from " + e.getPeerId()));
		provider.addOnCandidate(e -> events.add(conferenceId + " " + e.getCandidate() + " from " + e.getPeerId()));
		provider.start(new StartArgs());
		return provider;
	}

	private void send(SignalProvider provider, String peerId) throws Exception {
		provider.sendOfferAnswer(new SendOfferAnswerArgs(new OfferAnswer(true, "v=0"), peerId));
		provider.sendCandidate(new SendCandidateArgs(new Candidate("c1"), peerId));
	}

	@Test
	void startAndStopRunCallbacksAndRejectRepeats() throws Exception {
		SignalProvider provider = new SignalProvider("conf", client1);
		StartArgs startArgs = new StartArgs();
		// A dynamic value set on the args comes back on the success and completion results, as
		// "start success start" shows.
		startArgs.setDynamicValue("key", "start");
		startArgs.setOnSuccess(e -> events.add("start success " + e.getDynamicValue("key")));
		startArgs.setOnComplete(e -> events.add("start complete " + e.getDynamicValue("key")));
		provider.start(startArgs);
		// The second start throws without running the callbacks again; the events hold only one
		// start pair.
		assertEquals("Signal provider is already started.", assertThrows(Exception.class, () -> provider.start(startArgs)).getMessage());

		StopArgs stopArgs = new StopArgs();
		stopArgs.setDynamicValue("key", "stop");
		stopArgs.setOnSuccess(e -> events.add("stop success " + e.getDynamicValue("key")));
		stopArgs.setOnComplete(e -> events.add("stop complete " + e.getDynamicValue("key")));
		provider.stop(stopArgs);
		assertEquals("Signal provider is already stopped.", assertThrows(Exception.class, () -> provider.stop(stopArgs)).getMessage());
		// Success comes before completion, for start and for stop.
		assertEquals(List.of("start success start", "start complete start", "stop success stop", "stop complete stop"), events);
	}

	@Test
	void sentSignalsAreRaisedByThePeersProviderOfTheSameConference() throws Exception {
		SignalProvider sender = start("conf", client1);
		SignalProvider receiver = start("conf", client2);
		// A started provider on the same client under "other" must raise nothing for "conf"
		// signals.
		start("other", client2);
		String senderId = client1.getClientId().toString();
		send(sender, client2.getClientId().toString());
		// The receiver raises the signals with the sender's client ID as the peer ID, in send
		// order.
		assertEquals(List.of("conf offer v=0 from " + senderId, "conf candidate c1 from " + senderId), events);

		events.clear();
		receiver.stop(new StopArgs());
		send(sender, client2.getClientId().toString());
		// After the receiver stops, client 2's "other" provider still raises nothing, so the
		// events stay empty.
		assertEquals(List.of(), events);
	}

	@Test
	void sendToUnknownClientLogsTheFailure() throws Exception {
		List<String> logged = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage() + " " + (record.getThrown() != null));
			}
			public void flush() {
			}
			public void close() {
			}
		};
		// The handler is attached to the "fm" logger and removed in finally so it cannot catch
		// records from other tests.
		Logger.getLogger("fm").addHandler(handler);
		try {
			// A fresh GUID matches no connected client. Each send logs its failure with the
			// exception attached, and nothing is thrown to the caller.
			send(start("conf", client1), Guid.newGuid().toString());
		} finally {
			Logger.getLogger("fm").removeHandler(handler);
		}
		assertEquals(List.of("Could not send offer/answer for conference 'conf' to remote WebSync client. true",
				"Could not send candidate for conference 'conf' to remote WebSync client. true"), logged);
	}
}
