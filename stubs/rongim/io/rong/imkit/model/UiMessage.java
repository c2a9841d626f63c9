// Stand-in for the Rong IM SDK: a message as a row of the message list shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UiMessage {

    private final Message message;
    private String extra;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
