// Stand-in for the Rong IM SDK: the IM client. There is no IM server here; the client keeps the
// messages of every user in this process instead, so a message one user sends is in the
// receiver's conversations once the receiver connects (the tests and the start command sign in as
// one user after the other). Results come back on the main thread, as the SDK gives them.
// - connect(token): the IM server maps a token to the user it was issued for; here the token names
//   its user directly (the user id is the token text). An empty token is refused.
// - sendMessage: the message gets a message id, a uId, the sender and the time, and is kept as the
//   IM server keeps it: its content encoded (MessageContent.encode) under its @MessageTag name. The
//   callback hears onAttached and then onSuccess.
// - a reader gets each message with its content decoded again through the type registered for its
//   name (registerMessageType, the kit's text message built in), and the target set to the other
//   side of the conversation, as the receiving device sees it.
// - updateMessageExpansion changes the kept message's expansion; the expansion listener only hears
//   changes made by the other side while this user is connected, which never happen here.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.rong.message.TextMessage;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0);

        private final int value;

        DatabaseOpenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface MessageExpansionListener {
        void onMessageExpansionUpdate(Map<String, String> expansion, Message message);

        void onMessageExpansionRemove(List<String> keyArray, Message message);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    /** A message as the IM server keeps it: who sent it to whom, and its encoded content. */
    private static final class Kept {
        int messageId;
        String uId;
        Conversation.ConversationType type;
        String senderId;
        String targetId;
        String objectName;
        byte[] body;
        long sentTime;
        boolean canIncludeExpansion;
        HashMap<String, String> expansion;
    }

    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();

    static {
        TYPES.put(tagOf(TextMessage.class), TextMessage.class);
    }

    private final List<Kept> messages = new ArrayList<>();
    /** Per user, the conversations they removed and when: older messages stay out of their list. */
    private final Map<String, Long> removed = new HashMap<>();
    private String currentUserId;
    private int lastMessageId;
    private MessageExpansionListener expansionListener;
    private final List<Runnable> changeListeners = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The message types the app defines; each needs a constructor taking the encoded bytes. */
    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        synchronized (TYPES) {
            for (Class<? extends MessageContent> type : types) {
                TYPES.put(tagOf(type), type);
            }
        }
    }

    public static void connect(final String token, final ConnectCallback callback) {
        final boolean refused = token == null || token.trim().isEmpty();
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = refused ? null : token;
        }
        INSTANCE.changed();
        if (callback == null) {
            return;
        }
        onMain(() -> {
            if (refused) {
                callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            } else {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(token);
            }
        });
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized void logout() {
        currentUserId = null;
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        String tag = message == null || message.getContent() == null ? null : tagOf(message.getContent().getClass());
        byte[] body = tag == null ? null : message.getContent().encode();
        if (body == null || message.getTargetId() == null || message.getConversationType() == null
                || getCurrentUserId() == null) {
            if (callback != null) {
                onMain(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            }
            return;
        }
        synchronized (this) {
            Kept kept = new Kept();
            kept.messageId = ++lastMessageId;
            kept.uId = UUID.randomUUID().toString();
            kept.type = message.getConversationType();
            kept.senderId = currentUserId;
            kept.targetId = message.getTargetId();
            kept.objectName = tag;
            kept.body = body;
            kept.sentTime = System.currentTimeMillis();
            kept.canIncludeExpansion = message.getCanIncludeExpansion();
            kept.expansion = message.getExpansion() == null ? null : new HashMap<>(message.getExpansion());
            messages.add(kept);
            message.setMessageId(kept.messageId);
            message.setUId(kept.uId);
            message.setSenderUserId(kept.senderId);
            message.setSentTime(kept.sentTime);
        }
        changed();
        if (callback != null) {
            callback.onAttached(message);
            onMain(() -> callback.onSuccess(message));
        }
    }

    /**
     * The connected user's conversations of the given types (all when none are given), newest first,
     * each with its latest message.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        Map<String, Conversation> byTarget = new LinkedHashMap<>();
        synchronized (this) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Kept kept : messages) {
                String other = otherSide(kept);
                if (other == null || !wanted.isEmpty() && !wanted.contains(kept.type)) {
                    continue;
                }
                Message latest = readable(kept);
                if (latest == null) {
                    continue;
                }
                Conversation conversation = Conversation.obtain(kept.type, other, null);
                conversation.setSentTime(kept.sentTime);
                conversation.setLatestMessage(latest.getContent());
                byTarget.remove(key(kept.type, other));
                byTarget.put(key(kept.type, other), conversation);
            }
        }
        List<Conversation> list = new ArrayList<>(byTarget.values());
        Collections.reverse(list);
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /**
     * The messages between the connected user and targetId older than oldestMessageId (-1: from the
     * newest), newest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<>();
        synchronized (this) {
            for (int i = messages.size() - 1; i >= 0 && list.size() < count; i--) {
                Kept kept = messages.get(i);
                if (kept.type == type && targetId.equals(otherSide(kept))
                        && (oldestMessageId < 0 || kept.messageId < oldestMessageId)) {
                    Message m = readable(kept);
                    if (m != null) {
                        list.add(m);
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   final ResultCallback<Boolean> callback) {
        synchronized (this) {
            removed.put(currentUserId + "/" + key(type, targetId), System.currentTimeMillis());
        }
        if (callback != null) {
            onMain(() -> callback.onSuccess(true));
        }
    }

    public synchronized void setMessageExpansionListener(MessageExpansionListener listener) {
        this.expansionListener = listener;
    }

    public void updateMessageExpansion(Map<String, String> expansion, String messageUId,
                                       final OperationCallback callback) {
        Kept found = null;
        synchronized (this) {
            for (Kept kept : messages) {
                if (kept.uId.equals(messageUId)) {
                    found = kept;
                }
            }
            if (found != null && found.canIncludeExpansion && expansion != null) {
                if (found.expansion == null) {
                    found.expansion = new HashMap<>();
                }
                found.expansion.putAll(expansion);
            }
        }
        if (callback == null) {
            return;
        }
        if (found == null || !found.canIncludeExpansion || expansion == null) {
            onMain(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
        } else {
            onMain(callback::onSuccess);
        }
    }

    /** The other side of a kept message for the connected user, or null when it is not theirs. */
    private String otherSide(Kept kept) {
        if (currentUserId == null) {
            return null;
        }
        if (currentUserId.equals(kept.senderId)) {
            return kept.targetId;
        }
        return currentUserId.equals(kept.targetId) ? kept.senderId : null;
    }

    /** Hears each connection and each message sent, as the kit's lists do to show them. */
    public synchronized void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public synchronized void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void changed() {
        List<Runnable> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(changeListeners);
        }
        for (Runnable listener : listeners) {
            onMain(listener);
        }
    }

    /** The kept message as the connected user's device has it, or null when they removed it. */
    private Message readable(Kept kept) {
        String other = otherSide(kept);
        Long removedAt = removed.get(currentUserId + "/" + key(kept.type, other));
        if (removedAt != null && kept.sentTime <= removedAt) {
            return null;
        }
        Message m = Message.obtain(other, kept.type, decode(kept.objectName, kept.body));
        m.setMessageId(kept.messageId);
        m.setUId(kept.uId);
        m.setSenderUserId(kept.senderId);
        m.setSentTime(kept.sentTime);
        m.setCanIncludeExpansion(kept.canIncludeExpansion);
        m.setExpansion(kept.expansion == null ? null : new HashMap<>(kept.expansion));
        return m;
    }

    private static MessageContent decode(String objectName, byte[] body) {
        Class<? extends MessageContent> type;
        synchronized (TYPES) {
            type = TYPES.get(objectName);
        }
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) body.clone());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(objectName + " cannot be decoded", e);
        }
    }

    private static String tagOf(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    /** Runs on the main thread later, as the SDK answers. */
    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
