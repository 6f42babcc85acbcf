package example;

import fm.icelink.Candidate;
import fm.icelink.Conference;
import fm.icelink.OfferAnswer;
import fm.icelink.SendCandidateArgs;
import fm.icelink.SendOfferAnswerArgs;
import fm.icelink.StartArgs;
import fm.icelink.StopArgs;
import fm.icelink.websync.ClientExtensions;
import fm.icelink.websync.JoinConferenceArgs;
import fm.icelink.websync.LeaveConferenceArgs;
import fm.icelink.websync.SignalProvider;
import fm.websync.Client;
import fm.websync.Server;

/**
 * Joins two clients of the in-memory stand-in server to one conference channel (the first
 * argument, "/room1" when none is given), shows the links and relayed signals, leaves, and then
 * exchanges an offer and a candidate through a SignalProvider on each client.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// A channel without a leading slash, such as "room1", makes both the join and the leave
		// report failure, as ClientExtensionsTest shows.
		String channel = args.length > 0 ? args[0] : "/room1";
		Server.start("memory://example");
		Client[] clients = { new Client("memory://example"), new Client("memory://example") };
		Conference[] conferences = { new Conference(), new Conference() };

		for (int i = 0; i < 2; i++) {
			// Declared inside the loop so each lambda captures its own effectively final name.
			String name = "client " + (i + 1);
			JoinConferenceArgs joinArgs = new JoinConferenceArgs(channel, conferences[i]);
			// By the time joinConference returns, this or the failure callback has already run;
			// the tests assert the events right after the call.
			joinArgs.setOnSuccess(e -> System.out.println(name + " (" + e.getClient().getClientId() + ") joined " + e.getConferenceChannel()));
			joinArgs.setOnFailure(e -> System.out.println(name + " could not join: " + e.getException().getMessage()));
			ClientExtensions.joinConference(clients[i], joinArgs);
		}
		for (int i = 0; i < 2; i++) {
			// The lambda cannot capture i, which the loop changes, so it takes this per-iteration
			// copy.
			int index = i;
			// With both joined, conference 1 shows client 2's ID with [answer v=0, candidate
			// candidate:1 1 udp 1 host], and conference 2 shows client 1's ID with [offer v=0,
			// candidate ...].
			conferences[i].getLinks().forEach((peerId, received) ->
				System.out.println("conference " + (index + 1) + " is linked to " + peerId + " and received " + received));
		}

		for (int i = 0; i < 2; i++) {
			String name = "client " + (i + 1);
			LeaveConferenceArgs leaveArgs = new LeaveConferenceArgs(channel);
			leaveArgs.setOnSuccess(e -> System.out.println(name + " left " + e.getConferenceChannel()));
			leaveArgs.setOnFailure(e -> System.out.println(name + " could not leave: " + e.getException().getMessage()));
			ClientExtensions.leaveConference(clients[i], leaveArgs);
			if (i == 0) {
				// Printed after client 1 leaves and before client 2 does: leaving also unlinks the
				// peer's conference, so this prints false.
				System.out.println("conference 2 is linked to client 1: " + conferences[1].getLinks().containsKey(clients[0].getClientId().toString()));
			}
		}

		// Signals reach only a started provider on the recipient client with the same conference
		// ID; a provider with another ID on that client raises nothing.
		SignalProvider[] providers = { new SignalProvider("conference1", clients[0]), new SignalProvider("conference1", clients[1]) };
		for (int i = 0; i < 2; i++) {
			String name = "provider of client " + (i + 1);
			providers[i].addOnOfferAnswer(e -> System.out.println(name + " raised " + e.getOfferAnswer() + " from " + e.getPeerId()));
			providers[i].addOnCandidate(e -> System.out.println(name + " raised " + e.getCandidate() + " from " + e.getPeerId()));
			StartArgs startArgs = new StartArgs();
			startArgs.setOnSuccess(e -> System.out.println(name + " started"));
			startArgs.setOnComplete(e -> System.out.println(name + " start complete"));
			// Starting an already started provider throws "Signal provider is already started."
			// and runs no callbacks.
			providers[i].start(startArgs);
		}
		// Peers are addressed by the recipient client's ID string; an ID that no client has is
		// only logged, not thrown.
		String peerId = clients[1].getClientId().toString();
		// Only provider 2 raises these, printing "offer v=0 from <client 1 ID>" and then the
		// candidate, in send order.
		providers[0].sendOfferAnswer(new SendOfferAnswerArgs(new OfferAnswer(true, "v=0"), peerId));
		providers[0].sendCandidate(new SendCandidateArgs(new Candidate("candidate:1 1 udp 1 host"), peerId));
		for (int i = 0; i < 2; i++) {
			String name = "provider of client " + (i + 1);
			StopArgs stopArgs = new StopArgs();
			stopArgs.setOnSuccess(e -> System.out.println(name + " stopped"));
			// Once stopped, a provider raises nothing, and a second stop throws "Signal provider
			// is already stopped."
			providers[i].stop(stopArgs);
		}
	}
}
