// Stand-in for Android's HIDL runtime (libhwbinder's parcel), which Robolectric leaves empty.
package hwbinder;

import android.os.HwBlob;
import android.os.HwParcel;
import android.os.NativeHandle;
import android.os.RemoteException;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Values come back in the order written; a read of another kind than the next value fails. */
@Implements(HwParcel.class)
public class ShadowHwParcel {
    private record Value(String kind, Object value) {}

    private final ArrayDeque<Value> values = new ArrayDeque<>();
    /** The blobs read from this parcel by handle, so that their embedded buffers can be read. */
    private final Map<Long, HwBlob> readBlobs = new HashMap<>();

    private void write(String kind, Object value) {
        values.add(new Value(kind, value));
    }

    /**
     * Each value carries a kind, and reading a different kind throws IllegalArgumentException;
     * Android's HwParcel holds raw bytes and checks no kinds.
     */
    private Object read(String kind) {
        Value next = values.poll();
        if (next == null || !next.kind().equals(kind)) {
            throw new IllegalArgumentException("expected " + kind + ", parcel holds " + (next == null ? "nothing" : next.kind()));
        }
        return next.value();
    }

    @Implementation
    protected void writeInterfaceToken(String token) {
        write("token", token);
    }

    @Implementation
    protected void enforceInterface(String token) {
        Object written = read("token");
        if (!token.equals(written)) {
            throw new SecurityException("interface token " + written + " is not " + token);
        }
    }

    @Implementation
    protected void writeStatus(int status) {
        write("status", status);
    }

    @Implementation
    protected void verifySuccess() throws RemoteException {
        Value next = values.poll();
        if (next == null || !next.kind().equals("status") || (int) next.value() != HwParcel.STATUS_SUCCESS) {
            throw new RemoteException("transaction failed: " + (next == null ? "no reply" : next.kind() + " " + next.value()));
        }
    }

    @Implementation
    protected void writeBool(boolean value) {
        write("bool", value);
    }

    @Implementation
    protected boolean readBool() {
        return (boolean) read("bool");
    }

    @Implementation
    protected void writeInt32(int value) {
        write("int32", value);
    }

    @Implementation
    protected int readInt32() {
        return (int) read("int32");
    }

    @Implementation
    protected void writeString(String value) {
        write("string", value);
    }

    @Implementation
    protected String readString() {
        return (String) read("string");
    }

    @Implementation
    protected void writeNativeHandle(NativeHandle handle) {
        write("handle", handle);
    }

    @Implementation
    protected NativeHandle readNativeHandle() {
        return (NativeHandle) read("handle");
    }

    @Implementation
    protected void writeStringVector(String[] value) {
        write("strings", value);
    }

    @Implementation
    protected String[] readStringVectorAsArray() {
        return (String[]) read("strings");
    }

    @Implementation
    protected void writeBuffer(HwBlob blob) {
        write("buffer", blob);
    }

    @Implementation
    protected HwBlob readBuffer(long size) {
        return remember((HwBlob) read("buffer"), size);
    }

    @Implementation
    protected HwBlob readEmbeddedBuffer(long size, long parentHandle, long offset, boolean nullable) {
        HwBlob parent = readBlobs.get(parentHandle);
        if (parent == null) {
            throw new IllegalArgumentException("no buffer with handle " + parentHandle + " was read");
        }
        HwBlob child = ShadowHwBlob.of(parent).children.get(offset);
        if (child == null && nullable) {
            return null;
        }
        if (child == null) {
            throw new IllegalArgumentException("no buffer at offset " + offset);
        }
        return remember(child, size);
    }

    private HwBlob remember(HwBlob blob, long size) {
        ShadowHwBlob shadow = ShadowHwBlob.of(blob);
        if (shadow.buffer.capacity() != size) {
            throw new IllegalArgumentException("buffer of " + shadow.buffer.capacity() + " bytes read as " + size);
        }
        readBlobs.put(shadow.handle, blob);
        return blob;
    }
}
