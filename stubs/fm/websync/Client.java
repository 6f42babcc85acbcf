// Stand-in for fm.websync.Client: a messaging client whose requests go to the in-memory Server
// that their request URL names (the args' own, else the client's). Callbacks run synchronously,
// on the caller's thread.
package fm.websync;

import fm.Dynamic;
import fm.Guid;
import fm.SingleAction;

import java.util.ArrayList;

public class Client extends Dynamic {

	/** One request's work on its server; it returns what runs after the request's onSuccess. */
	interface Request {
		Runnable send(Server server) throws Exception;
	}

	private final String _requestUrl;
	private final Guid _instanceId = Guid.newGuid();
	private Guid _clientId;
	private ArrayList<Runnable> _batch;
	private final ArrayList<SingleAction<UnsubscribeSuccessArgs>> _onUnsubscribeSuccess = new ArrayList<>();
	private final ArrayList<SingleAction<NotifyReceiveArgs>> _onNotify = new ArrayList<>();
	private final ArrayList<SingleAction<Exception>> _onUnhandledException = new ArrayList<>();

	/** Creates a client of the server at the request URL, which gives it its client ID when it runs. */
	public Client(String requestUrl) {
		_requestUrl = requestUrl;
		// Unlike the WebSync client, which gets its client ID from a connect request, this stub
		// takes one here. A client made before Server.start at its URL keeps a null ID.
		Server server = Server.find(requestUrl);
		if (server != null) {
			_clientId = server.connect(this);
		}
	}

	public Guid getClientId() {
		return _clientId;
	}

	public Guid getInstanceId() {
		return _instanceId;
	}

	/** Holds back the requests made until endBatch. */
	public void startBatch() {
		if (_batch == null) {
			_batch = new ArrayList<>();
		}
	}

	/** Sends the requests held back since startBatch, in the order made. */
	public void endBatch() {
		ArrayList<Runnable> batch = _batch;
		_batch = null;
		if (batch != null) {
			for (Runnable send : batch) {
				send.run();
			}
		}
	}

	public void bind(BindArgs args) {
		send(args, new BindSuccessArgs(), new BindFailureArgs(), server -> {
			server.bind(this, args.getRecords());
			return null;
		});
	}

	public void unbind(UnbindArgs args) {
		send(args, new UnbindSuccessArgs(), new UnbindFailureArgs(), server -> {
			server.unbind(this, args.getRecords());
			return null;
		});
	}

	public void subscribe(SubscribeArgs args) {
		send(args, new SubscribeSuccessArgs(), new SubscribeFailureArgs(), server -> server.subscribe(this, args));
	}

	public void unsubscribe(UnsubscribeArgs args) {
		UnsubscribeSuccessArgs success = new UnsubscribeSuccessArgs(args.getChannels());
		send(args, success, new UnsubscribeFailureArgs(), server -> {
			server.unsubscribe(this, args.getChannels());
			return () -> {
				for (SingleAction<UnsubscribeSuccessArgs> handler : new ArrayList<>(_onUnsubscribeSuccess)) {
					handler.invoke(success);
				}
				server.tellSubscribers(this, args.getChannels(), false);
			};
		});
	}

	public void publish(PublishArgs args) {
		send(args, new BaseSuccessArgs(), new BaseFailureArgs(), server -> {
			server.publish(this, args);
			return null;
		});
	}

	public void notify(NotifyArgs args) {
		send(args, new NotifySuccessArgs(), new NotifyFailureArgs(), server -> {
			server.notify(this, args);
			return null;
		});
	}

	private <S extends BaseSuccessArgs, F extends BaseFailureArgs> void send(BaseRequestArgs<S, F> args, S success, F failure, Request request) {
		Runnable send = () -> {
			String requestUrl = args.getRequestUrl() == null ? _requestUrl : args.getRequestUrl();
			Server server = Server.find(requestUrl);
			Runnable then;
			try {
				if (server == null) {
					throw new Exception("No server is running at '" + requestUrl + "'.");
				}
				then = request.send(server);
			} catch (Exception exception) {
				failure.setException(exception);
				Server.output(failure, this, args);
				if (args.getOnFailure() != null) {
					args.getOnFailure().invoke(failure);
				}
				return;
			}
			Server.output(success, this, args);
			if (args.getOnSuccess() != null) {
				args.getOnSuccess().invoke(success);
			}
			if (then != null) {
				then.run();
			}
		};
		if (_batch != null) {
			_batch.add(send);
		} else {
			send.run();
		}
	}

	void receiveNotify(NotifyReceiveArgs args) {
		for (SingleAction<NotifyReceiveArgs> handler : new ArrayList<>(_onNotify)) {
			handler.invoke(args);
		}
	}

	public void addOnNotify(SingleAction<NotifyReceiveArgs> value) {
		_onNotify.add(value);
	}

	public void removeOnNotify(SingleAction<NotifyReceiveArgs> value) {
		_onNotify.remove(value);
	}

	public void addOnUnsubscribeSuccess(SingleAction<UnsubscribeSuccessArgs> value) {
		_onUnsubscribeSuccess.add(value);
	}

	public void removeOnUnsubscribeSuccess(SingleAction<UnsubscribeSuccessArgs> value) {
		_onUnsubscribeSuccess.remove(value);
	}

	public void addOnUnhandledException(SingleAction<Exception> value) {
		_onUnhandledException.add(value);
	}

	/** Hands the exception to the handlers; returns whether there was one to take it. */
	public boolean raiseUnhandledException(Exception exception) {
		for (SingleAction<Exception> handler : new ArrayList<>(_onUnhandledException)) {
			handler.invoke(exception);
		}
		return !_onUnhandledException.isEmpty();
	}
}
