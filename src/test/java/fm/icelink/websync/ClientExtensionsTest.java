package fm.icelink.websync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fm.Serializer;
import fm.icelink.Conference;
import fm.websync.Client;
import fm.websync.Record;
import fm.websync.Server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientExtensionsTest {

	private final List<String> events = new ArrayList<>();
	private Client client1;
	private Client client2;
	private final Conference conference1 = new Conference();
	private final Conference conference2 = new Conference();
	/**
	 * Not final so that a test can switch to a channel that fails, such as "room1", before the
	 * helpers run.
	 */
	private String channel = "/room1";

	/**
	 * Runs before every test, so each test gets new clients on a started server.
	 */
	@BeforeEach
	void startServer() {
		Server.start("memory://test");
		client1 = new Client("memory://test");
		client2 = new Client("memory://test");
	}

	private JoinConferenceArgs join(Client client, Conference conference, String requestUrl) throws Exception {
		JoinConferenceArgs joinArgs = new JoinConferenceArgs(channel, conference);
		joinArgs.setRequestUrl(requestUrl);
		joinArgs.setOnSuccess(e -> events.add("join success " + e.getConferenceChannel()));
		// Records whether the failure carried an exception; every expected failure shows "true".
		joinArgs.setOnFailure(e -> events.add("join failure " + e.getConferenceChannel() + " " + (e.getException() != null)));
		joinArgs.setOnComplete(e -> events.add("join complete"));
		ClientExtensions.joinConference(client, joinArgs);
		return joinArgs;
	}

	private void leave(Client client) throws Exception {
		LeaveConferenceArgs leaveArgs = new LeaveConferenceArgs(channel);
		leaveArgs.setOnSuccess(e -> events.add("leave success " + e.getConferenceChannel()));
		leaveArgs.setOnFailure(e -> events.add("leave failure " + e.getConferenceChannel()));
		leaveArgs.setOnComplete(e -> events.add("leave complete"));
		ClientExtensions.leaveConference(client, leaveArgs);
	}

	private void joinBoth() throws Exception {
		join(client1, conference1, null);
		join(client2, conference2, null);
	}

	@Test
	void joinReportsSuccessThenComplete() throws Exception {
		joinBoth();
		// Each join's success and completion finish before the second join starts, so the two
		// pairs never interleave.
		assertEquals(List.of("join success /room1", "join complete", "join success /room1", "join complete"), events);
	}

	@Test
	void joinedConferencesLinkAndRelayOverInstanceChannels() throws Exception {
		joinBoth();
		Map<String, List<Object>> links1 = conference1.getLinks();
		Map<String, List<Object>> links2 = conference2.getLinks();
		// Conference 1 linked to client 2 and received its answer and candidate; conference 2
		// received the offer in the other direction.
		assertEquals("[answer v=0, candidate candidate:1 1 udp 1 host]", String.valueOf(links1.get(client2.getClientId().toString())));
		assertEquals("[offer v=0, candidate candidate:1 1 udp 1 host]", String.valueOf(links2.get(client1.getClientId().toString())));

		leave(client1);
		// Client 1's leave also removes client 1's link from its peer's conference.
		assertTrue(links2.isEmpty());
	}

	@Test
	void leaveReportsSuccessAndDetachesTheConference() throws Exception {
		joinBoth();
		// Drops the join events so that only the leave's callbacks are compared.
		events.clear();
		leave(client2);
		assertEquals(List.of("leave success /room1", "leave complete"), events);
		// Leaving clears all the links of the leaving client's own conference as well.
		assertTrue(conference2.getLinks().isEmpty());

		HashMap<String, Record> client1Records = new HashMap<>();
		// Peer state is a record map holding client 1's instance ID as a JSON string under the
		// channel's key.
		client1Records.put("fm.icelink.websync.instance/room1", new Record("fm.icelink.websync.instance/room1", Serializer.serializeString(client1.getInstanceId().toString())));
		conference2.link(client1.getClientId().toString(), client1Records);
		// Linking conference 2 by hand after the leave no longer reaches conference 1, which shows
		// the leave detached conference 2 from signalling.
		assertTrue(conference1.getLinks().isEmpty());
	}

	@Test
	void joinAndLeaveRejectMissingChannelOrConference() {
		// Bad input throws at once instead of reaching onFailure; an empty channel gets the null
		// message.
		Exception noChannel = assertThrows(Exception.class, () -> ClientExtensions.joinConference(client1, new JoinConferenceArgs("", conference1)));
		assertEquals("Conference channel cannot be null.", noChannel.getMessage());
		Exception noConference = assertThrows(Exception.class, () -> ClientExtensions.joinConference(client1, new JoinConferenceArgs("/room1", null)));
		assertEquals("Conference cannot be null.", noConference.getMessage());
		// Leave's message names the parameter, unlike join's messages.
		Exception noLeaveChannel = assertThrows(Exception.class, () -> ClientExtensions.leaveConference(client1, new LeaveConferenceArgs(null)));
		assertEquals("conferenceChannel cannot be null.", noLeaveChannel.getMessage());
	}

	@Test
	void joinWithoutServerFailsThenRetries() throws Exception {
		JoinConferenceArgs joinArgs = join(client1, conference1, "memory://nowhere");
		// A request URL with no server behind it gives failure with an exception, then completion.
		assertEquals(List.of("join failure /room1 true", "join complete"), events);

		events.clear();
		joinArgs.setOnFailure(e -> {
			joinArgs.setRequestUrl(null);
			// Clearing the URL before asking for a retry sends the second attempt to the client's
			// own server.
			e.setRetry(true);
		});
		// Sets the failing URL again so the first attempt fails. Because the new failure handler
		// records nothing, the events show that attempt's "join complete" before the retry's
		// success and completion.
		joinArgs.setRequestUrl("memory://nowhere");
		ClientExtensions.joinConference(client1, joinArgs);
		assertEquals(List.of("join complete", "join success /room1", "join complete"), events);
	}

	@Test
	void leavingUnjoinedChannelFails() throws Exception {
		leave(client1);
		// Leaving without a join reports failure through the callbacks and throws nothing.
		assertEquals(List.of("leave failure /room1", "leave complete"), events);
	}

	@Test
	void joinAndLeaveWithOneOfTwoStepsFailedReportFailure() throws Exception {
		channel = "room1";
		join(client1, conference1, null);
		leave(client1);
		// Both steps report failure for this channel, each followed by completion; the join
		// failure carries an exception.
		assertEquals(List.of("join failure room1 true", "join complete", "leave failure room1", "leave complete"), events);
	}
}
