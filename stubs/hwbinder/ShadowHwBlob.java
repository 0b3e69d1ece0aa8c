// Stand-in for Android's HIDL runtime (libhwbinder's buffers), which Robolectric leaves empty.
package hwbinder;

import android.os.HwBlob;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * A little-endian buffer of the constructor's size. A child buffer (putBlob, or a string's
 * characters) is kept by the offset of its reference, where its handle is written as a pointer.
 */
@Implements(HwBlob.class)
public class ShadowHwBlob {
    private static final AtomicLong nextHandle = new AtomicLong(1);

    final long handle = nextHandle.getAndIncrement();
    final Map<Long, HwBlob> children = new HashMap<>();
    ByteBuffer buffer;

    static ShadowHwBlob of(HwBlob blob) {
        return Shadow.extract(blob);
    }

    @Implementation
    protected void native_setup(int size) {
        buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Implementation
    protected long handle() {
        return handle;
    }

    @Implementation
    protected void putInt32(long offset, int value) {
        buffer.putInt(Math.toIntExact(offset), value);
    }

    @Implementation
    protected int getInt32(long offset) {
        return buffer.getInt(Math.toIntExact(offset));
    }

    @Implementation
    protected void putInt64(long offset, long value) {
        buffer.putLong(Math.toIntExact(offset), value);
    }

    @Implementation
    protected long getInt64(long offset) {
        return buffer.getLong(Math.toIntExact(offset));
    }

    @Implementation
    protected void putBool(long offset, boolean value) {
        buffer.put(Math.toIntExact(offset), (byte) (value ? 1 : 0));
    }

    @Implementation
    protected void putInt8Array(long offset, byte[] array) {
        buffer.put(Math.toIntExact(offset), array);
    }

    @Implementation
    protected void copyToInt8Array(long offset, byte[] array, int size) {
        buffer.get(Math.toIntExact(offset), array, 0, size);
    }

    @Implementation
    protected void putBlob(long offset, HwBlob child) {
        putInt64(offset, of(child).handle);
        children.put(offset, child);
    }

    /** A hidl_string: the characters' buffer (UTF-8 and a closing NUL) at offset, the length at offset + 8. */
    @Implementation
    protected void putString(long offset, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        HwBlob characters = new HwBlob(bytes.length + 1);
        of(characters).buffer.put(0, bytes);
        putInt32(offset + 8, bytes.length);
        putBlob(offset, characters);
    }

    @Implementation
    protected String getString(long offset) {
        byte[] bytes = new byte[getInt32(offset + 8)];
        of(children.get(offset)).buffer.get(0, bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
