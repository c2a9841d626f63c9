// Stand-in for the Rong IM SDK: the base of every message type; a type names itself with
// @MessageTag and gives its body with encode().
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
