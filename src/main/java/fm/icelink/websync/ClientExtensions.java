/*
 * Joins and leaves an IceLink conference through a WebSync client, and carries the conference's
 * signalling between peers over WebSync channels. joinConference sends one batch: a bind of a
 * record holding this client's instance id, and a subscribe to the conference channel plus a
 * per-instance channel. leaveConference batches the matching unsubscribe and unbind. The first
 * callback of each pair stores its result in a JoinState or LeaveState kept on the caller's args,
 * and the second decides the outcome and raises the caller's success, failure and complete
 * actions. After a join, the client and conference point at each other through dynamic values,
 * which the receive, link and remote-subscribe handlers use to route offers, answers and
 * candidates to each peer's own instance channel.
 */
package fm.icelink.websync;

import fm.AsyncException;
import fm.Global;
import fm.HashMapExtensions;
import fm.Log;
import fm.Serializer;
import fm.SingleAction;
import fm.StringExtensions;
import fm.icelink.Candidate;
import fm.icelink.Conference;
import fm.icelink.LinkCandidateArgs;
import fm.icelink.LinkOfferAnswerArgs;
import fm.icelink.OfferAnswer;
import fm.websync.BaseFailureArgs;
import fm.websync.BindArgs;
import fm.websync.BindFailureArgs;
import fm.websync.BindSuccessArgs;
import fm.websync.Client;
import fm.websync.PublishArgs;
import fm.websync.Record;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;
import fm.websync.UnbindArgs;
import fm.websync.UnbindFailureArgs;
import fm.websync.UnbindSuccessArgs;
import fm.websync.UnsubscribeArgs;
import fm.websync.UnsubscribeFailureArgs;
import fm.websync.UnsubscribeSuccessArgs;
import fm.websync.subscribers.ClientSubscribeArgs;
import fm.websync.subscribers.ClientUnsubscribeArgs;
import fm.websync.subscribers.SubscribeArgsExtensions;

/**
 * Holds only static members and is abstract, so it is used through its static methods and never
 * instantiated directly.
 */
public abstract class ClientExtensions
{
    /**
     * Dynamic-value key under which each bind, subscribe, unsubscribe and unbind request carries
     * the join or leave args that created it, so every callback can get back to those args and
     * their state.
     */
    private static String _argsKey;
    
    /**
     * Key of the dynamic value on a Conference that points back at the Client it joined through;
     * set on join success and cleared in unsubscribeCleanup.
     */
    private static String _clientKey;
    
    /**
     * Key of the dynamic value on a Conference holding the channel it was joined on; the link
     * handlers need it to build the peer's record key and instance channel.
     */
    private static String _conferenceChannelKey;
    
    /**
     * Prefix of every per-instance channel; getInstanceChannel appends the conference channel, a
     * slash and an instance id to it.
     */
    private static String _instanceChannelPrefix;
    
    /**
     * Key under which joinConference stores a fresh JoinState on the join args; each call, a retry
     * included, replaces the previous one.
     */
    private static String _joinStateKey = "fm.icelink.websync.joinState";
    
    /**
     * Key under which leaveConference stores a fresh LeaveState on the leave args, replaced on
     * each call in the same way.
     */
    private static String _leaveStateKey = "fm.icelink.websync.leaveState";
    
    /**
     * Publish tag that marks a message as a serialized offer or answer; onSubscribeReceive
     * dispatches on it.
     */
    private static String _offerAnswerTag;
    
    /**
     * Publish tag for serialized candidates; a received message whose tag matches neither this nor
     * the offer/answer tag is ignored.
     */
    private static String _candidateTag;
    
    /**
     * Returns the Client stored by setClient; the link handlers treat a null result as "not
     * joined" and do nothing.
     */
    private static Client getClient(Conference conference)
    {
        return (Client)conference.getDynamicValue(ClientExtensions._clientKey);
    }
    
    /**
     * Looks up the conference this client joined on the given channel, using a per-channel key so
     * one client can hold a conference for each channel; callers skip their work on a null result.
     */
    private static Conference getConference(Client client, String conferenceChannel)
    {
        return Global.tryCast(client.getDynamicValue(ClientExtensions.getConferenceKey(conferenceChannel)), Conference.class);
    }
    
    /**
     * Channel stored by setConferenceChannel on join success; the link handlers stop when it is
     * null.
     */
    private static String getConferenceChannel(Conference conference)
    {
        return (String)conference.getDynamicValue(ClientExtensions._conferenceChannelKey);
    }
    
    /**
     * Per-channel key on the Client; for channel "/room" the key is
     * "fm.icelink.websync.conference/room".
     */
    private static String getConferenceKey(String conferenceChannel)
    {
        return StringExtensions.concat("fm.icelink.websync.conference", conferenceChannel);
    }
    
    /**
     * Builds the channel one client instance listens on; for conference channel "/room" and
     * instance id "abc" the result is "/fm.icelink.websync.instance//room/abc", the channel
     * keeping its own leading slash after the prefix.
     */
    private static String getInstanceChannel(String conferenceChannel, String instanceId)
    {
        return StringExtensions.concat(ClientExtensions._instanceChannelPrefix, conferenceChannel, "/", instanceId);
    }
    
    private static String getInstanceChannelFromArray(String[] channels)
    {
        for (String channel : channels)
        {
            if (channel.startsWith(ClientExtensions._instanceChannelPrefix))
                return channel;
        }
        return null;
    }
    
    /**
     * Key of the bound record that carries an instance id for one conference channel; the same key
     * is bound on join, unbound on leave, and read from a peer's bound records to address that
     * peer.
     */
    private static String getInstanceIdRecordKey(String conferenceChannel)
    {
        return StringExtensions.concat("fm.icelink.websync.instance", conferenceChannel);
    }
    
    /**
     * Validates the args, queues the bind and subscribe as one batch, and returns the same client.
     * The outcome arrives later through the args' success, failure and complete actions, not
     * through the return value or an exception.
     */
    public static Client joinConference(Client client, JoinConferenceArgs joinArgs)
            throws Exception 
    {
        // Both checks throw before any state is written or any request is queued.
        if (StringExtensions.isNullOrEmpty(joinArgs.getConferenceChannel()))
            throw new Exception("Conference channel cannot be null.");
        if (joinArgs.getConference() == null)
            throw new Exception("Conference cannot be null.");
        // The instance id is both bound as a record and built into the instance channel, so a peer
        // that reads the record can publish straight to this instance.
        String instanceId = client.getInstanceId().toString();
        // A fresh state for each call, so a retry does not see the previous attempt's bind and
        // subscribe results.
        joinArgs.setDynamicValue(ClientExtensions._joinStateKey, new JoinState());
        // The bind is queued ahead of the subscribe in this batch because onSubscribeSuccess reads
        // the bind's result from the JoinState.
        client.startBatch();
        // The record value is the instance id serialized as a JSON string; onLinkCandidate and
        // onLinkOfferAnswer deserialize it from the peer's bound records.
        BindArgs bindArgs = new BindArgs(new Record[]{new Record(ClientExtensions.getInstanceIdRecordKey(joinArgs.getConferenceChannel()), Serializer.serializeString(instanceId))});
        bindArgs.setRequestUrl(joinArgs.getRequestUrl());
        bindArgs.setSynchronous(joinArgs.getSynchronous());
        bindArgs.setOnSuccess(__getOnBindSuccessAction());
        bindArgs.setOnFailure(__getOnBindFailureAction());
        bindArgs.setDynamicProperties(joinArgs.getDynamicProperties());
        // Each request carries the caller's dynamic properties plus a link back to joinArgs under
        // _argsKey, which every callback below reads.
        bindArgs.setDynamicValue(ClientExtensions._argsKey, joinArgs);
        bindArgs.copyExtensions(joinArgs);
        client.bind(bindArgs);
        // Subscribes to two channels: the shared conference channel, where remote clients are seen
        // joining and leaving, and this instance's own channel, where peers publish offers,
        // answers and candidates addressed to it.
        SubscribeArgs subscribeArgs = new SubscribeArgs(new String[]{joinArgs.getConferenceChannel(), ClientExtensions.getInstanceChannel(joinArgs.getConferenceChannel(), instanceId)});
        subscribeArgs.setRequestUrl(joinArgs.getRequestUrl());
        subscribeArgs.setSynchronous(joinArgs.getSynchronous());
        subscribeArgs.setOnSuccess(__getOnSubscribeSuccessAction());
        subscribeArgs.setOnFailure(__getOnSubscribeFailureAction());
        subscribeArgs.setOnReceive(__getOnSubscribeReceiveAction());
        subscribeArgs.setDynamicProperties(joinArgs.getDynamicProperties());
        // The client-subscribe and client-unsubscribe actions report other clients joining or
        // leaving these channels; they drive conference.link and conference.unlink.
        SubscribeArgsExtensions.setOnClientSubscribe(subscribeArgs, __getOnClientSubscribeAction());
        SubscribeArgsExtensions.setOnClientUnsubscribe(subscribeArgs, __getOnClientUnsubscribeAction());
        subscribeArgs.setDynamicValue(ClientExtensions._argsKey, joinArgs);
        subscribeArgs.copyExtensions(joinArgs);
        client.subscribe(subscribeArgs);
        client.endBatch();
        return client;
    }
    
    /**
     * Mirrors joinConference: validates the channel, stores a fresh LeaveState, and batches the
     * unsubscribe of both channels with the unbind of the instance record. Unlike a join, no
     * conference is required in the args. The result is reported only through the leave args'
     * actions.
     */
    public static Client leaveConference(Client client, LeaveConferenceArgs leaveArgs)
            throws Exception 
    {
        if (StringExtensions.isNullOrEmpty(leaveArgs.getConferenceChannel()))
            throw new Exception("conferenceChannel cannot be null.");
        String instanceId = client.getInstanceId().toString();
        leaveArgs.setDynamicValue(ClientExtensions._leaveStateKey, new LeaveState());
        client.startBatch();
        // The unsubscribe is queued before the unbind in the same batch. onUnbindSuccess reads the
        // unsubscribe result, so keep this order.
        UnsubscribeArgs unsubscribeArgs = new UnsubscribeArgs(new String[]{leaveArgs.getConferenceChannel(), ClientExtensions.getInstanceChannel(leaveArgs.getConferenceChannel(), instanceId)});
        unsubscribeArgs.setRequestUrl(leaveArgs.getRequestUrl());
        unsubscribeArgs.setSynchronous(leaveArgs.getSynchronous());
        unsubscribeArgs.setOnSuccess(__getOnUnsubscribeSuccessAction());
        unsubscribeArgs.setOnFailure(__getOnUnsubscribeFailureAction());
        unsubscribeArgs.setDynamicProperties(leaveArgs.getDynamicProperties());
        unsubscribeArgs.setDynamicValue(ClientExtensions._argsKey, leaveArgs);
        unsubscribeArgs.copyExtensions(leaveArgs);
        client.unsubscribe(unsubscribeArgs);
        // The unbind record carries only the key, which names the same record bound by
        // joinConference for this channel.
        UnbindArgs unbindArgs = new UnbindArgs(new Record[]{new Record(ClientExtensions.getInstanceIdRecordKey(leaveArgs.getConferenceChannel()))});
        unbindArgs.setRequestUrl(leaveArgs.getRequestUrl());
        unbindArgs.setSynchronous(leaveArgs.getSynchronous());
        unbindArgs.setOnSuccess(__getOnUnbindSuccessAction());
        unbindArgs.setOnFailure(__getOnUnbindFailureAction());
        unbindArgs.setDynamicProperties(leaveArgs.getDynamicProperties());
        unbindArgs.setDynamicValue(ClientExtensions._argsKey, leaveArgs);
        unbindArgs.copyExtensions(leaveArgs);
        client.unbind(unbindArgs);
        client.endBatch();
        return client;
    }
    
    /**
     * Only records the bind failure; the join outcome is decided in the subscribe callbacks later
     * in the same batch.
     */
    private static void onBindFailure(BindFailureArgs e)
    {
        JoinConferenceArgs joinArgs = (JoinConferenceArgs)e.getDynamicValue(ClientExtensions._argsKey);
        ((JoinState)joinArgs.getDynamicValue(ClientExtensions._joinStateKey)).updateBindFailure(e);
    }
    
    /**
     * Records the bind result for onSubscribeSuccess to check; raises nothing itself.
     */
    private static void onBindSuccess(BindSuccessArgs e)
    {
        JoinConferenceArgs joinArgs = (JoinConferenceArgs)e.getDynamicValue(ClientExtensions._argsKey);
        ((JoinState)joinArgs.getDynamicValue(ClientExtensions._joinStateKey)).updateBindSuccess(e);
    }
    
    /**
     * When another client subscribes to the conference channel, links the conference to it by its
     * client id and passes its bound records, which hold its instance id record for this channel.
     * Before this client's join has stored the mapping, the lookup is null and nothing happens.
     */
    private static void onClientSubscribe(ClientSubscribeArgs e)
            throws Exception 
    {
        JoinConferenceArgs joinArgs = (JoinConferenceArgs)e.getDynamicValue(ClientExtensions._argsKey);
        Conference conference = ClientExtensions.getConference(e.getClient(), joinArgs.getConferenceChannel());
        if (conference != null)
            conference.link(e.getSubscribedClient().getClientId().toString(), e.getSubscribedClient().getBoundRecords());
    }
    
    /**
     * Unlinks a remote client that left, keyed by the same client id used when linking; nothing
     * happens before the mapping exists.
     */
    private static void onClientUnsubscribe(ClientUnsubscribeArgs e)
            throws Exception 
    {
        JoinConferenceArgs joinArgs = (JoinConferenceArgs)e.getDynamicValue(ClientExtensions._argsKey);
        Conference conference = ClientExtensions.getConference(e.getClient(), joinArgs.getConferenceChannel());
        if (conference != null)
            conference.unlink(e.getUnsubscribedClient().getClientId().toString(), "Remote client unsubscribed.");
    }
    
    /**
     * Sends a local candidate to the peer of a link: reads the peer's bound instance id record for
     * this conference's channel and publishes the candidate JSON to that peer's instance channel
     * under the candidate tag. A missing client, channel or peer record drops the candidate
     * without any report.
     */
    private static void onLinkCandidate(LinkCandidateArgs e)
            throws Exception 
    {
        Client client = ClientExtensions.getClient(e.getConference());
        if (client != null)
        {
            String conferenceChannel = ClientExtensions.getConferenceChannel(e.getConference());
            if (conferenceChannel != null)
            {
                // For channel "/room" the record key is "fm.icelink.websync.instance/room"; a peer
                // that bound instance id "abc" is then reached on
                // "/fm.icelink.websync.instance//room/abc".
                Record record = HashMapExtensions.getItem(BaseLinkArgsExtensions.getPeerClient(e).getBoundRecords()).get(ClientExtensions.getInstanceIdRecordKey(conferenceChannel));
                if (record != null)
                {
                    String instanceId = Serializer.deserializeString(record.getValueJson());
                    client.publish(new PublishArgs(ClientExtensions.getInstanceChannel(conferenceChannel, instanceId), e.getCandidate().toJson(), ClientExtensions._candidateTag));
                }
            }
        }
    }
    
    /**
     * Same route as onLinkCandidate, for an offer or answer, published under the offer/answer tag.
     */
    private static void onLinkOfferAnswer(LinkOfferAnswerArgs e)
            throws Exception 
    {
        Client client = ClientExtensions.getClient(e.getConference());
        if (client != null)
        {
            String conferenceChannel = ClientExtensions.getConferenceChannel(e.getConference());
            if (conferenceChannel != null)
            {
                Record record = HashMapExtensions.getItem(BaseLinkArgsExtensions.getPeerClient(e).getBoundRecords()).get(ClientExtensions.getInstanceIdRecordKey(conferenceChannel));
                if (record != null)
                {
                    String instanceId = Serializer.deserializeString(record.getValueJson());
                    client.publish(new PublishArgs(ClientExtensions.getInstanceChannel(conferenceChannel, instanceId), e.getOfferAnswer().toJson(), ClientExtensions._offerAnswerTag));
                }
            }
        }
    }
    
    private static void onSubscribeFailure(SubscribeFailureArgs e)
            throws Exception 
    {
        JoinConferenceArgs joinArgs = (JoinConferenceArgs)e.getDynamicValue(ClientExtensions._argsKey);
        JoinState state = (JoinState)joinArgs.getDynamicValue(ClientExtensions._joinStateKey);
        // isRejoin comes from the subscribe args, so a failed resubscribe is reported to the
        // caller as a failed rejoin.
        state.updateSubscribeFailure(e);
        // A failed subscribe fails the join, whether the bind succeeded or not. A bound record
        // stays until a retry binds it again or a leave unbinds it.
        ClientExtensions.raiseJoinFailure(joinArgs, e, e.getIsResubscribe());
    }
    
    /**
     * Dispatches each published message on the subscribed channels to the conference by its tag,
     * naming the sender by client id; an offer or answer also passes the sender's bound records.
     */
    private static void onSubscribeReceive(SubscribeReceiveArgs e)
            throws Exception 
    {
        JoinConferenceArgs joinArgs = (JoinConferenceArgs)e.getDynamicValue(ClientExtensions._argsKey);
        Conference conference = ClientExtensions.getConference(e.getClient(), joinArgs.getConferenceChannel());
        if (conference != null)
        {
            String tag = e.getTag();
            // The null branch compares references; both tags are set in the static block, so a
            // null tag matches neither and the message is ignored, as is any unknown tag.
            if (tag == null ? tag == ClientExtensions._offerAnswerTag : tag.equals(ClientExtensions._offerAnswerTag))
                conference.receiveOfferAnswer(OfferAnswer.fromJson(e.getDataJson()), e.getPublishingClient().getClientId().toString(), e.getPublishingClient().getBoundRecords());
            else 
            {
                if (tag == null ? tag == ClientExtensions._candidateTag : tag.equals(ClientExtensions._candidateTag))
                    conference.receiveCandidate(Candidate.fromJson(e.getDataJson()), e.getPublishingClient().getClientId().toString());
            }
        }
    }
    
    private static void onSubscribeSuccess(SubscribeSuccessArgs e)
            throws Exception 
    {
        JoinConferenceArgs joinArgs = (JoinConferenceArgs)e.getDynamicValue(ClientExtensions._argsKey);
        JoinState state = (JoinState)joinArgs.getDynamicValue(ClientExtensions._joinStateKey);
        state.updateSubscribeSuccess(e);
        // This check expects the bind result to already be in the JoinState. joinConference queues
        // the bind ahead of the subscribe in the same batch; keep that order if either step moves.
        // Mixed outcome, where the subscribe succeeded but the bind did not: the join fails with
        // the bind's failure, before any mapping below is written.
        if (!state.getBindSuccess())
        {
            // Uses the bind's stored failure args, so the caller sees the bind's exception and
            // retry flag rather than the subscribe's.
            ClientExtensions.raiseJoinFailure(joinArgs, state.getBindFailureArgs(), e.getIsResubscribe());
            return;
        }
        // Until these three mappings exist, onSubscribeReceive, onClientSubscribe and the link
        // handlers look up a null conference or client and do nothing.
        ClientExtensions.setConferenceChannel(joinArgs.getConference(), joinArgs.getConferenceChannel());
        // Conference and client point at each other: the receive and remote-subscribe handlers
        // start from the client, the link handlers from the conference.
        ClientExtensions.setClient(joinArgs.getConference(), e.getClient());
        ClientExtensions.setConference(e.getClient(), joinArgs.getConferenceChannel(), joinArgs.getConference());
        // Raised only after the mappings exist, so the caller's success action sees a conference
        // that can already send and receive signalling.
        ClientExtensions.raiseJoinSuccess(joinArgs, e);
    }
    
    private static void onUnbindFailure(UnbindFailureArgs e)
            throws Exception 
    {
        LeaveConferenceArgs leaveArgs = (LeaveConferenceArgs)e.getDynamicValue(ClientExtensions._argsKey);
        LeaveState state = (LeaveState)leaveArgs.getDynamicValue(ClientExtensions._leaveStateKey);
        // The leave outcome is decided here on the unbind result: a failed unbind fails the leave,
        // whether the unsubscribe succeeded or not.
        state.updateUnbindFailure(e);
        // Reports the unbind's own failure args; the unsubscribe result stored in the LeaveState
        // is not consulted on this path.
        ClientExtensions.raiseLeaveFailure(leaveArgs, e);
    }
    
    private static void onUnbindSuccess(UnbindSuccessArgs e)
            throws Exception 
    {
        LeaveConferenceArgs leaveArgs = (LeaveConferenceArgs)e.getDynamicValue(ClientExtensions._argsKey);
        LeaveState state = (LeaveState)leaveArgs.getDynamicValue(ClientExtensions._leaveStateKey);
        state.updateUnbindSuccess(e);
        // Mixed outcome, where the unbind succeeded but the unsubscribe did not: the leave fails
        // with the unsubscribe's failure.
        if (!state.getUnsubscribeSuccess())
        {
            ClientExtensions.raiseLeaveFailure(leaveArgs, state.getUnsubscribeFailureArgs());
            return;
        }
        // Both requests succeeded, so success is raised with the unbind's args.
        ClientExtensions.raiseLeaveSuccess(leaveArgs, e);
    }
    
    /**
     * Only records the unsubscribe failure; the leave outcome waits for the unbind callback later
     * in the same batch.
     */
    private static void onUnsubscribeFailure(UnsubscribeFailureArgs e)
    {
        LeaveConferenceArgs leaveArgs = (LeaveConferenceArgs)e.getDynamicValue(ClientExtensions._argsKey);
        ((LeaveState)leaveArgs.getDynamicValue(ClientExtensions._leaveStateKey)).updateUnsubscribeFailure(e);
    }
    
    /**
     * Records the unsubscribe result for onUnbindSuccess to check; raises nothing itself.
     */
    private static void onUnsubscribeSuccess(UnsubscribeSuccessArgs e)
    {
        LeaveConferenceArgs leaveArgs = (LeaveConferenceArgs)e.getDynamicValue(ClientExtensions._argsKey);
        ((LeaveState)leaveArgs.getDynamicValue(ClientExtensions._leaveStateKey)).updateUnsubscribeSuccess(e);
    }
    
    /**
     * Raises onFailure, then onComplete, then repeats the whole join if asked. The retry flag
     * starts from the underlying failure's getRetry() and the onFailure action may change it; with
     * no onFailure action, retry stays false.
     */
    private static void raiseJoinFailure(JoinConferenceArgs joinArgs, BaseFailureArgs e, boolean isRejoin)
            throws Exception 
    {
        boolean retry = false;
        SingleAction<JoinConferenceFailureArgs> onFailure = joinArgs.getOnFailure();
        if (onFailure != null)
        {
            JoinConferenceFailureArgs failure = new JoinConferenceFailureArgs();
            failure.__conferenceChannel = joinArgs.getConferenceChannel();
            failure.__isRejoin = isRejoin;
            // The handler may overwrite this; the value read back after invoke decides whether the
            // join is retried.
            failure.setRetry(e.getRetry());
            failure.setClient(e.getClient());
            failure.setException(e.getException());
            failure.setTimestamp(e.getTimestamp());
            failure.setDynamicProperties(joinArgs.getDynamicProperties());
            failure.copyExtensions(e);
            try 
            {
                onFailure.invoke(failure);
            }
            catch (Exception exception)
            {
                // An exception from the caller's action goes to the client's unhandled-exception
                // hook first; only when that returns false is it handed to
                // AsyncException.asyncThrow, labelled with the stage it came from.
                if (!e.getClient().raiseUnhandledException(exception))
                    AsyncException.asyncThrow(exception, "Client -> Join -> OnFailure");
            }
            retry = failure.getRetry();
        }
        SingleAction<JoinConferenceCompleteArgs> onComplete = joinArgs.getOnComplete();
        if (onComplete != null)
        {
            JoinConferenceCompleteArgs completeArgs = new JoinConferenceCompleteArgs();
            completeArgs.__isRejoin = isRejoin;
            completeArgs.setClient(e.getClient());
            completeArgs.setTimestamp(e.getTimestamp());
            completeArgs.setDynamicProperties(joinArgs.getDynamicProperties());
            completeArgs.copyExtensions(e);
            try 
            {
                onComplete.invoke(completeArgs);
            }
            catch (Exception exception)
            {
                if (!e.getClient().raiseUnhandledException(exception))
                    AsyncException.asyncThrow(exception, "Client -> Join -> OnComplete");
            }
        }
        // The retry reuses the same args with isRetry set, so joinConference stores a fresh
        // JoinState and sends a new batch; onComplete has already run for the failed attempt.
        if (retry)
        {
            joinArgs.setIsRetry(true);
            ClientExtensions.joinConference(e.getClient(), joinArgs);
        }
    }
    
    /**
     * Attaches the shared link handlers to the conference and the cleanup handler to the client
     * before notifying the caller, then raises onSuccess and onComplete, each guarded like the
     * failure path.
     */
    private static void raiseJoinSuccess(JoinConferenceArgs joinArgs, SubscribeSuccessArgs e)
            throws Exception 
    {
        joinArgs.getConference().addOnLinkCandidate(ClientExtensions._onLinkCandidateEvent);
        joinArgs.getConference().addOnLinkOfferAnswer(ClientExtensions._onLinkOfferAnswerEvent);
        // This cleanup handler is what later undoes the join when the conference channel is
        // unsubscribed.
        e.getClient().addOnUnsubscribeSuccess(ClientExtensions._unsubscribeCleanupEvent);
        SingleAction<JoinConferenceSuccessArgs> onSuccess = joinArgs.getOnSuccess();
        if (onSuccess != null)
        {
            JoinConferenceSuccessArgs success = new JoinConferenceSuccessArgs();
            success.__conferenceChannel = joinArgs.getConferenceChannel();
            success.__isRejoin = e.getIsResubscribe();
            success.setClient(e.getClient());
            success.setTimestamp(e.getTimestamp());
            success.setDynamicProperties(e.getDynamicProperties());
            success.copyExtensions(e);
            try 
            {
                onSuccess.invoke(success);
            }
            catch (Exception exception)
            {
                if (!e.getClient().raiseUnhandledException(exception))
                    AsyncException.asyncThrow(exception, "Client -> Join -> OnSuccess");
            }
        }
        SingleAction<JoinConferenceCompleteArgs> onComplete = joinArgs.getOnComplete();
        if (onComplete != null)
        {
            JoinConferenceCompleteArgs completeArgs = new JoinConferenceCompleteArgs();
            completeArgs.__isRejoin = e.getIsResubscribe();
            completeArgs.setClient(e.getClient());
            completeArgs.setTimestamp(e.getTimestamp());
            completeArgs.setDynamicProperties(joinArgs.getDynamicProperties());
            completeArgs.copyExtensions(e);
            try 
            {
                onComplete.invoke(completeArgs);
            }
            catch (Exception exception)
            {
                if (!e.getClient().raiseUnhandledException(exception))
                    AsyncException.asyncThrow(exception, "Client -> Join -> OnComplete");
            }
        }
    }
    
    /**
     * Same sequence as raiseJoinFailure for a leave: onFailure may set retry, onComplete runs, and
     * a requested retry calls leaveConference again with isRetry set and a fresh LeaveState.
     */
    private static void raiseLeaveFailure(LeaveConferenceArgs leaveArgs, BaseFailureArgs e)
            throws Exception 
    {
        boolean retry = false;
        SingleAction<LeaveConferenceFailureArgs> onFailure = leaveArgs.getOnFailure();
        if (onFailure != null)
        {
            LeaveConferenceFailureArgs failure = new LeaveConferenceFailureArgs();
            failure.__conferenceChannel = leaveArgs.getConferenceChannel();
            failure.setRetry(e.getRetry());
            failure.setClient(e.getClient());
            failure.setException(e.getException());
            failure.setTimestamp(e.getTimestamp());
            failure.setDynamicProperties(leaveArgs.getDynamicProperties());
            failure.copyExtensions(e);
            try 
            {
                onFailure.invoke(failure);
            }
            catch (Exception exception)
            {
                if (!e.getClient().raiseUnhandledException(exception))
                    AsyncException.asyncThrow(exception, "Client -> Leave -> OnFailure");
            }
            retry = failure.getRetry();
        }
        SingleAction<LeaveConferenceCompleteArgs> onComplete = leaveArgs.getOnComplete();
        if (onComplete != null)
        {
            LeaveConferenceCompleteArgs completeArgs = new LeaveConferenceCompleteArgs();
            completeArgs.setClient(e.getClient());
            completeArgs.setTimestamp(e.getTimestamp());
            completeArgs.setDynamicProperties(leaveArgs.getDynamicProperties());
            completeArgs.copyExtensions(e);
            try 
            {
                onComplete.invoke(completeArgs);
            }
            catch (Exception exception)
            {
                if (!e.getClient().raiseUnhandledException(exception))
                    AsyncException.asyncThrow(exception, "Client -> Leave -> OnComplete");
            }
        }
        if (retry)
        {
            leaveArgs.setIsRetry(true);
            ClientExtensions.leaveConference(e.getClient(), leaveArgs);
        }
    }
    
    /**
     * Raises onSuccess and onComplete with the unbind's client and timestamp. No mappings are
     * removed here; that is left to unsubscribeCleanup, which runs from the client's
     * unsubscribe-success event.
     */
    private static void raiseLeaveSuccess(LeaveConferenceArgs leaveArgs, UnbindSuccessArgs e)
            throws Exception 
    {
        SingleAction<LeaveConferenceSuccessArgs> onSuccess = leaveArgs.getOnSuccess();
        if (onSuccess != null)
        {
            LeaveConferenceSuccessArgs success = new LeaveConferenceSuccessArgs();
            success.__conferenceChannel = leaveArgs.getConferenceChannel();
            success.setClient(e.getClient());
            success.setTimestamp(e.getTimestamp());
            success.setDynamicProperties(leaveArgs.getDynamicProperties());
            success.copyExtensions(e);
            try 
            {
                onSuccess.invoke(success);
            }
            catch (Exception exception)
            {
                if (!e.getClient().raiseUnhandledException(exception))
                    AsyncException.asyncThrow(exception, "Client -> Leave -> OnSuccess");
            }
        }
        SingleAction<LeaveConferenceCompleteArgs> onComplete = leaveArgs.getOnComplete();
        if (onComplete != null)
        {
            LeaveConferenceCompleteArgs completeArgs = new LeaveConferenceCompleteArgs();
            completeArgs.setClient(e.getClient());
            completeArgs.setTimestamp(e.getTimestamp());
            completeArgs.setDynamicProperties(leaveArgs.getDynamicProperties());
            completeArgs.copyExtensions(e);
            try 
            {
                onComplete.invoke(completeArgs);
            }
            catch (Exception exception)
            {
                if (!e.getClient().raiseUnhandledException(exception))
                    AsyncException.asyncThrow(exception, "Client -> Leave -> OnComplete");
            }
        }
    }
    
    /**
     * Stores the reverse link that getClient reads.
     */
    private static void setClient(Conference conference, Client client)
    {
        conference.setDynamicValue(ClientExtensions._clientKey, client);
    }
    
    /**
     * Stored under the per-channel key, so the same client can hold a different conference on each
     * channel.
     */
    private static void setConference(Client client, String conferenceChannel, Conference conference)
    {
        client.setDynamicValue(ClientExtensions.getConferenceKey(conferenceChannel), conference);
    }
    
    private static void setConferenceChannel(Conference conference, String conferenceChannel)
    {
        conference.setDynamicValue(ClientExtensions._conferenceChannelKey, conferenceChannel);
    }
    
    /**
     * The unset methods reverse the three setters and are called only from unsubscribeCleanup.
     */
    private static void unsetClient(Conference conference)
    {
        conference.unsetDynamicValue(ClientExtensions._clientKey);
    }
    
    private static void unsetConference(Client client, String conferenceChannel)
    {
        client.unsetDynamicValue(ClientExtensions.getConferenceKey(conferenceChannel));
    }
    
    private static void unsetConferenceChannel(Conference conference)
    {
        conference.unsetDynamicValue(ClientExtensions._conferenceChannelKey);
    }
    
    /**
     * Runs on an unsubscribe success of a client that has joined. Each unsubscribed channel that
     * maps to a conference has its link handlers removed, its links dropped and both directions of
     * the mapping cleared; the instance channel maps to no conference and is passed over.
     */
    private static void unsubscribeCleanup(UnsubscribeSuccessArgs e)
            throws Exception 
    {
        for (String channel : e.getChannels())
        {
            Conference conference = ClientExtensions.getConference(e.getClient(), channel);
            if (conference != null)
            {
                // Removal passes the same static instances that raiseJoinSuccess added.
                conference.removeOnLinkCandidate(ClientExtensions._onLinkCandidateEvent);
                conference.removeOnLinkOfferAnswer(ClientExtensions._onLinkOfferAnswerEvent);
                conference.unlinkAll("Local client unsubscribed.");
                ClientExtensions.unsetConference(e.getClient(), channel);
                ClientExtensions.unsetClient(conference);
                ClientExtensions.unsetConferenceChannel(conference);
                e.getClient().removeOnUnsubscribeSuccess(ClientExtensions._unsubscribeCleanupEvent);
            }
        }
    }
    
    /**
     * Single shared instance, built in the static block, so the add in raiseJoinSuccess and the
     * remove in unsubscribeCleanup pass the same object.
     */
    private static SingleAction<UnsubscribeSuccessArgs> _unsubscribeCleanupEvent;
    
    /**
     * Adapts unsubscribeCleanup to a SingleAction; an exception ends the cleanup loop for that
     * event, leaving later channels' mappings in place.
     */
    private static SingleAction<UnsubscribeSuccessArgs> __getUnsubscribeCleanupEvent()
    {
        return new SingleAction<UnsubscribeSuccessArgs>()
            {
                @Override
                public void invoke(UnsubscribeSuccessArgs e)
                {
                    try 
                    {
                        ClientExtensions.unsubscribeCleanup(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    /**
     * Shared candidate handler instance added to each joined conference and removed by the same
     * reference in unsubscribeCleanup.
     */
    private static SingleAction<LinkCandidateArgs> _onLinkCandidateEvent;
    
    private static SingleAction<LinkCandidateArgs> __getOnLinkCandidateEvent()
    {
        return new SingleAction<LinkCandidateArgs>()
            {
                @Override
                public void invoke(LinkCandidateArgs e)
                {
                    try 
                    {
                        ClientExtensions.onLinkCandidate(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    /**
     * Shared offer/answer handler instance, added and removed by reference in the same way as the
     * candidate handler.
     */
    private static SingleAction<LinkOfferAnswerArgs> _onLinkOfferAnswerEvent;
    
    private static SingleAction<LinkOfferAnswerArgs> __getOnLinkOfferAnswerEvent()
    {
        return new SingleAction<LinkOfferAnswerArgs>()
            {
                @Override
                public void invoke(LinkOfferAnswerArgs e)
                {
                    try 
                    {
                        ClientExtensions.onLinkOfferAnswer(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    /**
     * Unlike the three event fields, wrappers like this one are built anew on each joinConference
     * call and wired straight into that call's request args.
     */
    private static SingleAction<ClientUnsubscribeArgs> __getOnClientUnsubscribeAction()
    {
        return new SingleAction<ClientUnsubscribeArgs>()
            {
                @Override
                public void invoke(ClientUnsubscribeArgs e)
                {
                    try 
                    {
                        ClientExtensions.onClientUnsubscribe(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    private static SingleAction<ClientSubscribeArgs> __getOnClientSubscribeAction()
    {
        return new SingleAction<ClientSubscribeArgs>()
            {
                @Override
                public void invoke(ClientSubscribeArgs e)
                {
                    try 
                    {
                        ClientExtensions.onClientSubscribe(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    /**
     * Wraps onSubscribeReceive; an exception ends the handling of that one message only.
     */
    private static SingleAction<SubscribeReceiveArgs> __getOnSubscribeReceiveAction()
    {
        return new SingleAction<SubscribeReceiveArgs>()
            {
                @Override
                public void invoke(SubscribeReceiveArgs e)
                {
                    try 
                    {
                        ClientExtensions.onSubscribeReceive(e);
                    }
                    catch (Exception exception)
                    {
                        // A message that cannot be handled, such as one that fails to parse, is
                        // logged and lost.
                        Log.error("Could not receive message from remote WebSync client.", exception);
                    }
                }
            };
    }
    
    /**
     * A retry started from raiseJoinFailure runs inside this wrapper, so any exception from that
     * nested joinConference call ends here.
     */
    private static SingleAction<SubscribeFailureArgs> __getOnSubscribeFailureAction()
    {
        return new SingleAction<SubscribeFailureArgs>()
            {
                @Override
                public void invoke(SubscribeFailureArgs e)
                {
                    try 
                    {
                        ClientExtensions.onSubscribeFailure(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    /**
     * Any exception from onSubscribeSuccess, such as one thrown while storing the mappings, ends
     * here and leaves the join with no success or failure raised.
     */
    private static SingleAction<SubscribeSuccessArgs> __getOnSubscribeSuccessAction()
    {
        return new SingleAction<SubscribeSuccessArgs>()
            {
                @Override
                public void invoke(SubscribeSuccessArgs e)
                {
                    try 
                    {
                        ClientExtensions.onSubscribeSuccess(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    /**
     * A leave retry started from raiseLeaveFailure runs inside this wrapper, so any exception from
     * that nested leaveConference call ends here.
     */
    private static SingleAction<UnbindFailureArgs> __getOnUnbindFailureAction()
    {
        return new SingleAction<UnbindFailureArgs>()
            {
                @Override
                public void invoke(UnbindFailureArgs e)
                {
                    try 
                    {
                        ClientExtensions.onUnbindFailure(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    /**
     * Any exception from onUnbindSuccess, such as one from a leave retry, ends here.
     */
    private static SingleAction<UnbindSuccessArgs> __getOnUnbindSuccessAction()
    {
        return new SingleAction<UnbindSuccessArgs>()
            {
                @Override
                public void invoke(UnbindSuccessArgs e)
                {
                    try 
                    {
                        ClientExtensions.onUnbindSuccess(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    private static SingleAction<UnsubscribeFailureArgs> __getOnUnsubscribeFailureAction()
    {
        return new SingleAction<UnsubscribeFailureArgs>()
            {
                @Override
                public void invoke(UnsubscribeFailureArgs e)
                {
                    try 
                    {
                        ClientExtensions.onUnsubscribeFailure(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    private static SingleAction<UnsubscribeSuccessArgs> __getOnUnsubscribeSuccessAction()
    {
        return new SingleAction<UnsubscribeSuccessArgs>()
            {
                @Override
                public void invoke(UnsubscribeSuccessArgs e)
                {
                    try 
                    {
                        ClientExtensions.onUnsubscribeSuccess(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    /**
     * Wraps onBindSuccess; the bind callbacks only update the JoinState.
     */
    private static SingleAction<BindSuccessArgs> __getOnBindSuccessAction()
    {
        return new SingleAction<BindSuccessArgs>()
            {
                @Override
                public void invoke(BindSuccessArgs e)
                {
                    try 
                    {
                        ClientExtensions.onBindSuccess(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    private static SingleAction<BindFailureArgs> __getOnBindFailureAction()
    {
        return new SingleAction<BindFailureArgs>()
            {
                @Override
                public void invoke(BindFailureArgs e)
                {
                    try 
                    {
                        ClientExtensions.onBindFailure(e);
                    }
                    catch (Exception exception)
                    {
                        // Handler errors are ignored.
                    }
                }
            };
    }
    
    /**
     * Runs once when the class loads, setting the remaining keys and tags before any method can
     * use them and building the three shared handlers for the life of the class.
     */
    static
    {
        ClientExtensions._argsKey = "fm.icelink.websync.args";
        ClientExtensions._clientKey = "fm.icelink.websync.client";
        ClientExtensions._conferenceChannelKey = "fm.icelink.websync.conferenceChannel";
        ClientExtensions._instanceChannelPrefix = "/fm.icelink.websync.instance/";
        ClientExtensions._offerAnswerTag = "fm.icelink.websync.offeranswer";
        ClientExtensions._candidateTag = "fm.icelink.websync.candidate";
        ClientExtensions._onLinkOfferAnswerEvent = __getOnLinkOfferAnswerEvent();
        ClientExtensions._onLinkCandidateEvent = __getOnLinkCandidateEvent();
        ClientExtensions._unsubscribeCleanupEvent = __getUnsubscribeCleanupEvent();
    }
}
