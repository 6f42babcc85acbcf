// Stand-in for the messaging server, in memory: clients created with the same request URL reach
// the same running server, which keeps each channel's subscribers and each client's bound records.
package fm.websync;

import fm.Dynamic;
import fm.Guid;
import fm.NullableGuid;
import fm.SingleAction;
import fm.websync.subscribers.ClientSubscribeArgs;
import fm.websync.subscribers.ClientUnsubscribeArgs;
import fm.websync.subscribers.SubscribeArgsExtensions;
import fm.websync.subscribers.SubscribedClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Delivers each publish by calling the subscribers' receive actions directly, on the publisher's
 * thread and before publish returns, all inside the calling process; a real WebSync server runs
 * apart from its clients and reaches them over the network, so they receive its messages
 * asynchronously.
 */
public class Server {

	private static final HashMap<String, Server> _running = new HashMap<>();

	private final HashMap<Guid, Client> _clients = new HashMap<>();
	private final HashMap<Client, HashMap<String, Record>> _boundRecords = new HashMap<>();
	private final HashMap<String, LinkedHashMap<Client, SubscribeArgs>> _subscribers = new HashMap<>();

	/** Starts a server at the request URL, in place of any that ran there. */
	public static Server start(String requestUrl) {
		Server server = new Server();
		_running.put(requestUrl, server);
		return server;
	}

	static Server find(String requestUrl) {
		return _running.get(requestUrl);
	}

	/** Fills in what every output args carries: the client, a timestamp and the request's dynamic properties. */
	static <T extends BaseOutputArgs> T output(T args, Client client, Dynamic request) {
		args.setClient(client);
		args.setTimestamp(new Date());
		args.setDynamicProperties(request.getDynamicProperties());
		return args;
	}

	Guid connect(Client client) {
		Guid clientId = Guid.newGuid();
		_clients.put(clientId, client);
		_boundRecords.put(client, new HashMap<>());
		return clientId;
	}

	void bind(Client client, Record[] records) {
		for (Record record : records) {
			_boundRecords.get(client).put(record.getKey(), record);
		}
	}

	void unbind(Client client, Record[] records) throws Exception {
		HashMap<String, Record> bound = _boundRecords.get(client);
		for (Record record : records) {
			if (!bound.containsKey(record.getKey())) {
				throw new Exception("No record is bound under '" + record.getKey() + "'.");
			}
		}
		for (Record record : records) {
			bound.remove(record.getKey());
		}
	}

	Runnable subscribe(Client client, SubscribeArgs args) throws Exception {
		for (String channel : args.getChannels()) {
			if (!channel.startsWith("/")) {
				throw new Exception("The channel '" + channel + "' does not start with '/'.");
			}
		}
		for (String channel : args.getChannels()) {
			_subscribers.computeIfAbsent(channel, c -> new LinkedHashMap<>()).put(client, args);
		}
		return () -> tellSubscribers(client, args.getChannels(), true);
	}

	void unsubscribe(Client client, String[] channels) throws Exception {
		for (String channel : channels) {
			if (!subscribers(channel).containsKey(client)) {
				throw new Exception("The client is not subscribed to '" + channel + "'.");
			}
		}
		for (String channel : channels) {
			_subscribers.get(channel).remove(client);
		}
	}

	/** Tells the channels' other subscribers that the client subscribed or unsubscribed. */
	void tellSubscribers(Client client, String[] channels, boolean subscribed) {
		SubscribedClient subscribedClient = peer(client);
		for (String channel : channels) {
			for (Map.Entry<Client, SubscribeArgs> subscriber : new ArrayList<>(subscribers(channel).entrySet())) {
				if (subscriber.getKey() == client) {
					continue;
				}
				if (subscribed) {
					SingleAction<ClientSubscribeArgs> action = SubscribeArgsExtensions.getOnClientSubscribe(subscriber.getValue());
					if (action != null) {
						action.invoke(output(new ClientSubscribeArgs(subscribedClient), subscriber.getKey(), subscriber.getValue()));
					}
				} else {
					SingleAction<ClientUnsubscribeArgs> action = SubscribeArgsExtensions.getOnClientUnsubscribe(subscriber.getValue());
					if (action != null) {
						action.invoke(output(new ClientUnsubscribeArgs(subscribedClient), subscriber.getKey(), subscriber.getValue()));
					}
				}
			}
		}
	}

	void publish(Client client, PublishArgs args) {
		PublishingClient publishingClient = peer(client);
		for (Map.Entry<Client, SubscribeArgs> subscriber : new ArrayList<>(subscribers(args.getChannel()).entrySet())) {
			SingleAction<SubscribeReceiveArgs> onReceive = subscriber.getValue().getOnReceive();
			if (onReceive != null) {
				onReceive.invoke(output(new SubscribeReceiveArgs(args.getTag(), args.getDataJson(), publishingClient), subscriber.getKey(), subscriber.getValue()));
			}
		}
	}

	void notify(Client client, NotifyArgs args) throws Exception {
		Client target = _clients.get(args.getClientId());
		if (target == null) {
			throw new Exception("No client has the ID '" + args.getClientId() + "'.");
		}
		target.receiveNotify(output(new NotifyReceiveArgs(args.getTag(), args.getDataJson(), new NotifyingClient(new NullableGuid(client.getClientId()))), target, args));
	}

	private LinkedHashMap<Client, SubscribeArgs> subscribers(String channel) {
		return _subscribers.getOrDefault(channel, new LinkedHashMap<>());
	}

	private SubscribedClient peer(Client client) {
		return new SubscribedClient(client.getClientId(), new HashMap<>(_boundRecords.get(client)));
	}
}
