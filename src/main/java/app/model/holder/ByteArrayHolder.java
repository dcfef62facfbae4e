/*
 * Wraps a byte array, stored and returned as the same reference.
 */
package app.model.holder;

public final class ByteArrayHolder {
    public final byte[] payload;

    public ByteArrayHolder(byte[] data) {
        this.payload = data;
    }

    public final byte[] getPayload() {
        return this.payload;
    }
}
