// Stand-in for the Rong IM SDK: one message of a conversation, with its ids, sender, content and
// expansion (key/value pairs that can change after sending).
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import io.rong.imlib.MessageTag;

public class Message implements Parcelable {

    /**
     * Only these fields are carried in this stub, while the SDK's Message also has a message
     * direction, a sent status, a received status and an extra string.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private String uId;
    private String senderUserId;
    private String objectName;
    private MessageContent content;
    private long sentTime;
    private boolean canIncludeExpansion;
    private HashMap<String, String> expansion;

    public Message() {
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        if (content != null) {
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            message.objectName = tag == null ? null : tag.value();
        }
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public boolean getCanIncludeExpansion() {
        return canIncludeExpansion;
    }

    public void setCanIncludeExpansion(boolean canIncludeExpansion) {
        this.canIncludeExpansion = canIncludeExpansion;
    }

    public HashMap<String, String> getExpansion() {
        return expansion;
    }

    public void setExpansion(HashMap<String, String> expansion) {
        this.expansion = expansion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conversationType == null ? -1 : conversationType.ordinal());
        dest.writeString(targetId);
        dest.writeInt(messageId);
        dest.writeString(uId);
        dest.writeString(senderUserId);
        dest.writeString(objectName);
        dest.writeParcelable(content, flags);
        dest.writeLong(sentTime);
        dest.writeInt(canIncludeExpansion ? 1 : 0);
        dest.writeSerializable(expansion);
    }

    @SuppressWarnings("unchecked")
    protected Message(Parcel in) {
        int type = in.readInt();
        conversationType = type < 0 ? null : Conversation.ConversationType.values()[type];
        targetId = in.readString();
        messageId = in.readInt();
        uId = in.readString();
        senderUserId = in.readString();
        objectName = in.readString();
        content = in.readParcelable(Message.class.getClassLoader());
        sentTime = in.readLong();
        canIncludeExpansion = in.readInt() == 1;
        expansion = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
