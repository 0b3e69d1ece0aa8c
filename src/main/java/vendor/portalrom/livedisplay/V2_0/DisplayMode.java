package vendor.portalrom.livedisplay.V2_0;

import android.os.HwBlob;
import android.os.HwParcel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The HIDL struct { int32 id; string name; }: 24 bytes, id at offset 0 and name as a hidl_string at
 * offset 8, whose characters travel in an embedded buffer.
 */
public final class DisplayMode {
    public int id = 0;
    public String name = new String();

    public final void readFromParcel(HwParcel parcel) {
        HwBlob blob = parcel.readBuffer(24);
        readEmbeddedFromParcel(parcel, blob, 0);
    }

    public static final ArrayList<DisplayMode> readVectorFromParcel(HwParcel parcel) {
        ArrayList<DisplayMode> _hidl_vec = new ArrayList<>();
        HwBlob _hidl_blob = parcel.readBuffer(16);
        int _hidl_vec_size = _hidl_blob.getInt32(8);
        // The elements follow in an embedded buffer of count * 24 bytes, referenced at offset 0.
        HwBlob childBlob = parcel.readEmbeddedBuffer(_hidl_vec_size * 24, _hidl_blob.handle(), 0, true);
        _hidl_vec.clear();
        for (int _hidl_index_0 = 0; _hidl_index_0 < _hidl_vec_size; _hidl_index_0++) {
            DisplayMode _hidl_vec_element = new DisplayMode();
            _hidl_vec_element.readEmbeddedFromParcel(parcel, childBlob, ((long) _hidl_index_0) * 24);
            _hidl_vec.add(_hidl_vec_element);
        }
        return _hidl_vec;
    }

    public final void readEmbeddedFromParcel(HwParcel parcel, HwBlob _hidl_blob, long _hidl_offset) {
        this.id = _hidl_blob.getInt32(_hidl_offset + 0);
        this.name = _hidl_blob.getString(_hidl_offset + 8);
        // The string's characters are a buffer of their own: the UTF-8 bytes and a closing NUL.
        parcel.readEmbeddedBuffer(this.name.getBytes(StandardCharsets.UTF_8).length + 1, _hidl_blob.handle(), _hidl_offset + 8 + 0, false);
    }

    public final void writeToParcel(HwParcel parcel) {
        HwBlob _hidl_blob = new HwBlob(24);
        writeEmbeddedToBlob(_hidl_blob, 0);
        parcel.writeBuffer(_hidl_blob);
    }

    public static final void writeVectorToParcel(HwParcel parcel, ArrayList<DisplayMode> _hidl_vec) {
        // A 16-byte vector header: the child buffer at offset 0, the count at 8 and false at 12.
        HwBlob _hidl_blob = new HwBlob(16);
        int _hidl_vec_size = _hidl_vec.size();
        _hidl_blob.putInt32(8, _hidl_vec_size);
        _hidl_blob.putBool(12, false);
        HwBlob childBlob = new HwBlob(_hidl_vec_size * 24);
        for (int _hidl_index_0 = 0; _hidl_index_0 < _hidl_vec_size; _hidl_index_0++) {
            _hidl_vec.get(_hidl_index_0).writeEmbeddedToBlob(childBlob, ((long) _hidl_index_0) * 24);
        }
        _hidl_blob.putBlob(0, childBlob);
        parcel.writeBuffer(_hidl_blob);
    }

    public final void writeEmbeddedToBlob(HwBlob _hidl_blob, long _hidl_offset) {
        _hidl_blob.putInt32(_hidl_offset + 0, this.id);
        _hidl_blob.putString(_hidl_offset + 8, this.name);
    }
}
