// Stand-in for the Rong IM SDK: the IM client. There is no IM server here; the client keeps a small
// in-process state instead: the connected user, the messages this process sent and the
// conversations they belong to. Results come back on the main thread, as the SDK gives them.
// - connect(token): the IM server maps a token to the user it was issued for; here the token names
//   its user directly (the user id is the token text). An empty token is refused.
// - sendMessage: the message gets a message id, a uId, the sender and the time, is stored, and the
//   callback hears onAttached and then onSuccess. Nothing is delivered to anyone.
// - updateMessageExpansion changes the stored message's expansion; the expansion listener only hears
//   changes made by the other side, which never come here.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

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

    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private String currentUserId;
    private int lastMessageId;
    private MessageExpansionListener expansionListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        final boolean refused = token == null || token.trim().isEmpty();
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = refused ? null : token;
        }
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
        if (message == null || message.getTargetId() == null || message.getConversationType() == null) {
            if (callback != null) {
                onMain(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            }
            return;
        }
        synchronized (this) {
            message.setMessageId(++lastMessageId);
            message.setUId(UUID.randomUUID().toString());
            message.setSenderUserId(currentUserId);
            message.setSentTime(System.currentTimeMillis());
            messages.add(message);
            String key = key(message.getConversationType(), message.getTargetId());
            Conversation conversation = conversations.remove(key);
            if (conversation == null) {
                conversation = Conversation.obtain(message.getConversationType(), message.getTargetId(), null);
            }
            conversation.setSentTime(message.getSentTime());
            conversations.put(key, conversation);
        }
        if (callback != null) {
            callback.onAttached(message);
            onMain(() -> callback.onSuccess(message));
        }
    }

    /**
     * The conversations of the given types (all when none are given), newest first.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Conversation conversation : conversations.values()) {
                if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                    Conversation copy = Conversation.obtain(conversation.getConversationType(),
                            conversation.getTargetId(), conversation.getConversationTitle());
                    copy.setSentTime(conversation.getSentTime());
                    list.add(0, copy);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /**
     * The messages of a conversation older than oldestMessageId (-1: from the newest), newest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<>();
        synchronized (this) {
            for (int i = messages.size() - 1; i >= 0 && list.size() < count; i--) {
                Message m = messages.get(i);
                if (m.getConversationType() == type && m.getTargetId().equals(targetId)
                        && (oldestMessageId < 0 || m.getMessageId() < oldestMessageId)) {
                    list.add(m);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   final ResultCallback<Boolean> callback) {
        final boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
        }
        if (callback != null) {
            onMain(() -> callback.onSuccess(removed));
        }
    }

    public synchronized void setMessageExpansionListener(MessageExpansionListener listener) {
        this.expansionListener = listener;
    }

    public void updateMessageExpansion(Map<String, String> expansion, String messageUId,
                                       final OperationCallback callback) {
        Message found = null;
        synchronized (this) {
            for (Message m : messages) {
                if (m.getUId().equals(messageUId)) {
                    found = m;
                    break;
                }
            }
            if (found != null && found.getCanIncludeExpansion() && expansion != null) {
                HashMap<String, String> merged = found.getExpansion() == null
                        ? new HashMap<>() : new HashMap<>(found.getExpansion());
                merged.putAll(expansion);
                found.setExpansion(merged);
            }
        }
        if (callback == null) {
            return;
        }
        if (found == null || !found.getCanIncludeExpansion() || expansion == null) {
            onMain(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
        } else {
            onMain(callback::onSuccess);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    /** Runs on the main thread later, as the SDK answers. */
    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
