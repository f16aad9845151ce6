// Stand-in for RongCloud IM (io.rong.imlib.model.MessageContent): the body of a message. Subclasses carry a
// @MessageTag, encode() themselves to bytes and are rebuilt from those bytes by a public (byte[]) constructor.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();

    /** Parcelled as its encoded bytes unless the subclass writes its own fields. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
