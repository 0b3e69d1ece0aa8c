/*
 * Defines version 2.1 of a HIDL display-modes interface over HwBinder, covering the 2.0
 * display-mode calls and the base IBase calls. Clients get an instance from getService or
 * asInterface, which hand back the local Stub when one lives in the same process and otherwise a
 * Proxy. Each Proxy method writes an interface token and its arguments into an HwParcel, transacts
 * with a numeric code, checks the reply status and then reads the results. A service extends Stub,
 * whose onTransact switches on the same codes, checks the token, calls the subclass method and
 * writes the status followed by the results. For a call to reach its handler, the codes, token
 * strings and argument order must match on both sides.
 */
package vendor.portalrom.livedisplay.V2_1;

import android.hidl.base.V1_0.DebugInfo;
import android.os.HidlSupport;
import android.os.HwBinder;
import android.os.HwBlob;
import android.os.HwParcel;
import android.os.IHwBinder;
import android.os.IHwInterface;
import android.os.NativeHandle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import vendor.portalrom.livedisplay.V2_0.DisplayMode;

public interface IDisplayModes extends vendor.portalrom.livedisplay.V2_0.IDisplayModes {
    /**
     * Descriptor used in three places: the local lookup in asInterface, the service-manager lookup
     * in getService, and the first entry of Stub.interfaceChain.
     */
    public static final String kInterfaceName = "vendor.portalrom.livedisplay@2.1::IDisplayModes";

    /**
     * Returns the in-process object when the binder answers queryLocalInterface for this
     * descriptor. Otherwise it wraps the binder in a Proxy and keeps it only if the remote chain
     * lists this descriptor. A service whose chain holds only the 2.0 and IBase names therefore
     * yields null, as does a null binder or a RemoteException while reading the chain.
     */
    static IDisplayModes asInterface(IHwBinder binder) {
        if (binder == null) {
            return null;
        }
        // For a Stub this returns the Stub itself, so in-process callers skip all parcel traffic.
        IHwInterface ihi = binder.queryLocalInterface(kInterfaceName);
        if (ihi != null && (ihi instanceof IDisplayModes)) {
            return (IDisplayModes) ihi;
        }
        IDisplayModes modes = new Proxy(binder);
        try {
            // interfaceChain is a remote transaction, and any RemoteException it throws is caught
            // below, giving null.
            Iterator<String> it = modes.interfaceChain().iterator();
            while (it.hasNext()) {
                if (it.next().equals(kInterfaceName)) {
                    return modes;
                }
            }
        } catch (RemoteException e) {
        }
        return null;
    }

    /**
     * Goes back through the binder rather than casting the Java object, so the remote chain check
     * in asInterface still applies.
     */
    static IDisplayModes castFrom(IHwInterface ihi) {
        if (ihi == null) {
            return null;
        }
        return asInterface(ihi.asBinder());
    }

    IHwBinder asBinder();

    /**
     * Looks up the named instance of this interface and passes retry to HwBinder.getService unchanged.
     * The result is null when the service found does not list 2.1 in its chain.
     */
    static IDisplayModes getService(String serviceName, boolean retry) throws RemoteException {
        return asInterface(HwBinder.getService(kInterfaceName, serviceName, retry));
    }

    /**
     * Uses the instance name "default", which is the name a Stub must register under to be found
     * by this overload.
     */
    static IDisplayModes getService(boolean retry) throws RemoteException {
        return getService("default", retry);
    }

    @Deprecated
    static IDisplayModes getService(String serviceName) throws RemoteException {
        // Calls the HwBinder.getService form that takes no retry flag.
        return asInterface(HwBinder.getService(kInterfaceName, serviceName));
    }

    @Deprecated
    static IDisplayModes getService() throws RemoteException {
        return getService("default");
    }

    /**
     * The IBase methods are declared again here. Proxy sends them with the IBase token and the
     * large transaction codes matched in Stub.onTransact.
     */
    ArrayList<String> interfaceChain() throws RemoteException;

    void debug(NativeHandle fd, ArrayList<String> options) throws RemoteException;

    String interfaceDescriptor() throws RemoteException;

    ArrayList<byte[]> getHashChain() throws RemoteException;

    void setHALInstrumentation() throws RemoteException;

    boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) throws RemoteException;

    void ping() throws RemoteException;

    DebugInfo getDebugInfo() throws RemoteException;

    void notifySyspropsChanged() throws RemoteException;

    boolean unlinkToDeath(IHwBinder.DeathRecipient recipient) throws RemoteException;

    /**
     * Client side over a remote binder. Each call builds fresh request and reply parcels, so
     * mRemote is the only state kept between calls.
     */
    public static final class Proxy implements IDisplayModes {
        private IHwBinder mRemote;

        public Proxy(IHwBinder remote) {
            // Fails at construction on a null binder instead of at the first transaction.
            this.mRemote = Objects.requireNonNull(remote);
        }

        public IHwBinder asBinder() {
            return this.mRemote;
        }

        /**
         * Costs a remote call. If that call fails, it falls back to fixed text rather than
         * throwing.
         */
        public String toString() {
            try {
                return interfaceDescriptor() + "@Proxy";
            } catch (RemoteException e) {
                return "[class or subclass of vendor.portalrom.livedisplay@2.1::IDisplayModes]@Proxy";
            }
        }

        public final boolean equals(Object other) {
            return HidlSupport.interfacesEqual(this, other);
        }

        /**
         * Hashes the binder, so two proxies over the same binder object hash alike, consistent
         * with the binder-based equals.
         */
        public final int hashCode() {
            return asBinder().hashCode();
        }

        /**
         * Uses transaction code 1 with flags 0, so the call waits for a reply. The reply parcel is
         * released on both the success path and the exception path, and the exception is rethrown
         * unchanged.
         */
        public ArrayList<DisplayMode> getDisplayModes() throws RemoteException {
            HwParcel hidl_request = new HwParcel();
            // Written with the 2.0 token because Stub case 1 enforces that descriptor; sending the
            // 2.1 name would make enforceInterface reject the request.
            hidl_request.writeInterfaceToken("vendor.portalrom.livedisplay@2.0::IDisplayModes");
            HwParcel hidl_reply2 = new HwParcel();
            try {
                this.mRemote.transact(1, hidl_request, hidl_reply2, 0);
                // Throws when the reply status is not success, before any result is read from the
                // parcel.
                hidl_reply2.verifySuccess();
                hidl_request.releaseTemporaryStorage();
                ArrayList<DisplayMode> _hidl_out_modes = DisplayMode.readVectorFromParcel(hidl_reply2);
                hidl_reply2.release();
                return _hidl_out_modes;
            } catch (Throwable th) {
                hidl_reply2.release();
                throw th;
            }
        }

        public DisplayMode getCurrentDisplayMode() throws RemoteException {
            HwParcel hidl_request = new HwParcel();
            hidl_request.writeInterfaceToken("vendor.portalrom.livedisplay@2.0::IDisplayModes");
            HwParcel hidl_reply2 = new HwParcel();
            try {
                this.mRemote.transact(2, hidl_request, hidl_reply2, 0);
                hidl_reply2.verifySuccess();
                hidl_request.releaseTemporaryStorage();
                // Fills an empty DisplayMode from the reply in the layout that Stub case 2 wrote
                // with writeToParcel.
                DisplayMode _hidl_out_mode = new DisplayMode();
                _hidl_out_mode.readFromParcel(hidl_reply2);
                hidl_reply2.release();
                return _hidl_out_mode;
            } catch (Throwable th) {
                hidl_reply2.release();
                throw th;
            }
        }

        public DisplayMode getDefaultDisplayMode() throws RemoteException {
            HwParcel hidl_request = new HwParcel();
            hidl_request.writeInterfaceToken("vendor.portalrom.livedisplay@2.0::IDisplayModes");
            HwParcel hidl_reply2 = new HwParcel();
            try {
                this.mRemote.transact(3, hidl_request, hidl_reply2, 0);
                hidl_reply2.verifySuccess();
                hidl_request.releaseTemporaryStorage();
                DisplayMode _hidl_out_mode = new DisplayMode();
                _hidl_out_mode.readFromParcel(hidl_reply2);
                hidl_reply2.release();
                return _hidl_out_mode;
            } catch (Throwable th) {
                hidl_reply2.release();
                throw th;
            }
        }

        /**
         * Stub case 4 reads the int and then the bool, so these two writes must stay in this
         * order.
         */
        public boolean setDisplayMode(int modeID, boolean makeDefault) throws RemoteException {
            HwParcel hidl_request = new HwParcel();
            hidl_request.writeInterfaceToken("vendor.portalrom.livedisplay@2.0::IDisplayModes");
            hidl_request.writeInt32(modeID);
            hidl_request.writeBool(makeDefault);
            HwParcel hidl_reply2 = new HwParcel();
            try {
                this.mRemote.transact(4, hidl_request, hidl_reply2, 0);
                hidl_reply2.verifySuccess();
                hidl_request.releaseTemporaryStorage();
                // Returns the service's boolean result, read after the status check.
                boolean _hidl_out_result = hidl_reply2.readBool();
                hidl_reply2.release();
                return _hidl_out_result;
            } catch (Throwable th) {
                hidl_reply2.release();
                throw th;
            }
        }

        public ArrayList<String> interfaceChain() throws RemoteException {
            HwParcel hidl_request = new HwParcel();
            hidl_request.writeInterfaceToken("android.hidl.base@1.0::IBase");
            HwParcel hidl_reply2 = new HwParcel();
            try {
                // Stub.onTransact matches this code to interfaceChain under the IBase token.
                this.mRemote.transact(256067662, hidl_request, hidl_reply2, 0);
                hidl_reply2.verifySuccess();
                hidl_request.releaseTemporaryStorage();
                ArrayList<String> _hidl_out_descriptors = hidl_reply2.readStringVector();
                hidl_reply2.release();
                return _hidl_out_descriptors;
            } catch (Throwable th) {
                hidl_reply2.release();
                throw th;
            }
        }

        /**
         * Returns no result, so a finally block is enough to release the reply.
         */
        public void debug(NativeHandle fd, ArrayList<String> options) throws RemoteException {
            HwParcel hidl_request = new HwParcel();
            hidl_request.writeInterfaceToken("android.hidl.base@1.0::IBase");
            hidl_request.writeNativeHandle(fd);
            hidl_request.writeStringVector(options);
            HwParcel hidl_reply2 = new HwParcel();
            try {
                this.mRemote.transact(256131655, hidl_request, hidl_reply2, 0);
                hidl_reply2.verifySuccess();
                hidl_request.releaseTemporaryStorage();
            } finally {
                hidl_reply2.release();
            }
        }

        public String interfaceDescriptor() throws RemoteException {
            HwParcel hidl_request = new HwParcel();
            hidl_request.writeInterfaceToken("android.hidl.base@1.0::IBase");
            HwParcel hidl_reply2 = new HwParcel();
            try {
                this.mRemote.transact(256136003, hidl_request, hidl_reply2, 0);
                hidl_reply2.verifySuccess();
                hidl_request.releaseTemporaryStorage();
                String _hidl_out_descriptor = hidl_reply2.readString();
                hidl_reply2.release();
                return _hidl_out_descriptor;
            } catch (Throwable th) {
                hidl_reply2.release();
                throw th;
            }
        }

        /**
         * Decodes a vector of 32-byte entries. A 16-byte header holds the element count at offset
         * 8 and points to a child buffer of count times 32 bytes. With a count of 3, the child
         * buffer is 96 bytes and the entries are copied from offsets 0, 32 and 64.
         */
        public ArrayList<byte[]> getHashChain() throws RemoteException {
            HwParcel hidl_request = new HwParcel();
            hidl_request.writeInterfaceToken("android.hidl.base@1.0::IBase");
            HwParcel hidl_reply2 = new HwParcel();
            try {
                this.mRemote.transact(256398152, hidl_request, hidl_reply2, 0);
                hidl_reply2.verifySuccess();
                hidl_request.releaseTemporaryStorage();
                ArrayList<byte[]> _hidl_out_hashchain = new ArrayList<>();
                HwBlob _hidl_blob = hidl_reply2.readBuffer(16);
                int _hidl_vec_size = _hidl_blob.getInt32(8);
                // The child buffer is found through the parent blob's handle at offset 0, which is
                // where Stub.onTransact places it with putBlob.
                HwBlob childBlob = hidl_reply2.readEmbeddedBuffer(_hidl_vec_size * 32, _hidl_blob.handle(), 0, true);
                _hidl_out_hashchain.clear();
                for (int _hidl_index_0 = 0; _hidl_index_0 < _hidl_vec_size; _hidl_index_0++) {
                    byte[] _hidl_vec_element = new byte[32];
                    childBlob.copyToInt8Array(((long) _hidl_index_0) * 32, _hidl_vec_element, 32);
                    _hidl_out_hashchain.add(_hidl_vec_element);
                }
                hidl_reply2.release();
                return _hidl_out_hashchain;
            } catch (Throwable th) {
                hidl_reply2.release();
                throw th;
            }
        }

        public void setHALInstrumentation() throws RemoteException {
            HwParcel hidl_request = new HwParcel();
            hidl_request.writeInterfaceToken("android.hidl.base@1.0::IBase");
            HwParcel hidl_reply2 = new HwParcel();
            try {
                // Sent with flag 1, a one-way call, so no status is verified and nothing is read.
                // Stub's matching case returns without sending a reply.
                this.mRemote.transact(256462420, hidl_request, hidl_reply2, 1);
                hidl_request.releaseTemporaryStorage();
            } finally {
                hidl_reply2.release();
            }
        }

        public boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) throws RemoteException {
            // Handled by the local binder object alone, with no transaction.
            return this.mRemote.linkToDeath(recipient, cookie);
        }

        public void ping() throws RemoteException {
            HwParcel hidl_request = new HwParcel();
            hidl_request.writeInterfaceToken("android.hidl.base@1.0::IBase");
            HwParcel hidl_reply2 = new HwParcel();
            try {
                this.mRemote.transact(256921159, hidl_request, hidl_reply2, 0);
                hidl_reply2.verifySuccess();
                hidl_request.releaseTemporaryStorage();
            } finally {
                hidl_reply2.release();
            }
        }

        public DebugInfo getDebugInfo() throws RemoteException {
            HwParcel hidl_request = new HwParcel();
            hidl_request.writeInterfaceToken("android.hidl.base@1.0::IBase");
            HwParcel hidl_reply2 = new HwParcel();
            try {
                this.mRemote.transact(257049926, hidl_request, hidl_reply2, 0);
                hidl_reply2.verifySuccess();
                hidl_request.releaseTemporaryStorage();
                // Fills a new DebugInfo from the reply written by Stub's getDebugInfo case.
                DebugInfo _hidl_out_info = new DebugInfo();
                _hidl_out_info.readFromParcel(hidl_reply2);
                hidl_reply2.release();
                return _hidl_out_info;
            } catch (Throwable th) {
                hidl_reply2.release();
                throw th;
            }
        }

        public void notifySyspropsChanged() throws RemoteException {
            HwParcel hidl_request = new HwParcel();
            hidl_request.writeInterfaceToken("android.hidl.base@1.0::IBase");
            HwParcel hidl_reply2 = new HwParcel();
            try {
                // Also one-way, like setHALInstrumentation, so only the request's temporary
                // storage and the reply are released.
                this.mRemote.transact(257120595, hidl_request, hidl_reply2, 1);
                hidl_request.releaseTemporaryStorage();
            } finally {
                hidl_reply2.release();
            }
        }

        public boolean unlinkToDeath(IHwBinder.DeathRecipient recipient) throws RemoteException {
            return this.mRemote.unlinkToDeath(recipient);
        }
    }

    /**
     * Base class for a service: a subclass supplies the 2.0 display-mode methods, and onTransact
     * routes incoming calls to them. Being an HwBinder, the Stub is its own binder.
     */
    public static abstract class Stub extends HwBinder implements IDisplayModes {
        public IHwBinder asBinder() {
            return this;
        }

        public final ArrayList<String> interfaceChain() {
            // Most derived descriptor first, which is what lets a remote asInterface accept this
            // object as 2.1. A new list is returned on each call.
            return new ArrayList<>(Arrays.asList(IDisplayModes.kInterfaceName, "vendor.portalrom.livedisplay@2.0::IDisplayModes", "android.hidl.base@1.0::IBase"));
        }

        /**
         * Does nothing unless a subclass overrides it; onTransact still replies with success.
         */
        public void debug(NativeHandle fd, ArrayList<String> options) {
        }

        public final String interfaceDescriptor() {
            return IDisplayModes.kInterfaceName;
        }

        public final ArrayList<byte[]> getHashChain() {
            // Three 32-byte entries, one per descriptor and in the same order as interfaceChain.
            // onTransact rejects any entry that is null or not exactly 32 bytes.
            return new ArrayList<>(Arrays.asList(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, new byte[]{89, 23, -88, -128, -64, 102, 94, 36, 95, -30, 111, 75, 55, -60, 111, 8, -14, -73, -17, 117, -95, -65, 50, 32, 79, -96, -50, 112, -1, -77, 80, 118}, new byte[]{-20, 127, -41, -98, -48, 45, -6, -123, -68, 73, -108, 38, -83, -82, 62, -66, 35, -17, 5, 36, -13, -51, 105, 87, 19, -109, 36, -72, 59, 24, -54, 76}));
        }

        public final void setHALInstrumentation() {
        }

        public final boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) {
            // Returns true without keeping the recipient or the cookie.
            return true;
        }

        public final void ping() {
        }

        public final DebugInfo getDebugInfo() {
            DebugInfo info = new DebugInfo();
            // The pid comes from HidlSupport.getPidIfSharable, and ptr and arch are set to zero.
            info.pid = HidlSupport.getPidIfSharable();
            info.ptr = 0;
            info.arch = 0;
            return info;
        }

        public final void notifySyspropsChanged() {
            HwBinder.enableInstrumentation();
        }

        public final boolean unlinkToDeath(IHwBinder.DeathRecipient recipient) {
            return true;
        }

        /**
         * Matches only the exact 2.1 descriptor, so a lookup under the 2.0 name returns null.
         */
        public IHwInterface queryLocalInterface(String descriptor) {
            if (IDisplayModes.kInterfaceName.equals(descriptor)) {
                return this;
            }
            return null;
        }

        public void registerAsService(String serviceName) throws RemoteException {
            // Registers this object under serviceName, which is the name getService looks up
            // alongside kInterfaceName.
            registerService(serviceName);
        }

        public String toString() {
            return interfaceDescriptor() + "@Stub";
        }

        /**
         * Each case first enforces the token the Proxy wrote, which throws before the method runs
         * if the token differs. It then calls the method and writes the status before any results.
         */
        public void onTransact(int _hidl_code, HwParcel hidl_request, HwParcel hidl_reply, int _hidl_flags) throws RemoteException {
            switch (_hidl_code) {
                case 1:
                    hidl_request.enforceInterface("vendor.portalrom.livedisplay@2.0::IDisplayModes");
                    ArrayList<DisplayMode> _hidl_out_modes = getDisplayModes();
                    // STATUS_SUCCESS is written before the payload, and the proxy checks it with
                    // verifySuccess before reading any results. This order must be kept in every
                    // case.
                    hidl_reply.writeStatus(HwParcel.STATUS_SUCCESS);
                    DisplayMode.writeVectorToParcel(hidl_reply, _hidl_out_modes);
                    hidl_reply.send();
                    return;
                case 2:
                    hidl_request.enforceInterface("vendor.portalrom.livedisplay@2.0::IDisplayModes");
                    DisplayMode _hidl_out_mode = getCurrentDisplayMode();
                    hidl_reply.writeStatus(HwParcel.STATUS_SUCCESS);
                    _hidl_out_mode.writeToParcel(hidl_reply);
                    hidl_reply.send();
                    return;
                case 3:
                    hidl_request.enforceInterface("vendor.portalrom.livedisplay@2.0::IDisplayModes");
                    DisplayMode _hidl_out_mode2 = getDefaultDisplayMode();
                    hidl_reply.writeStatus(HwParcel.STATUS_SUCCESS);
                    _hidl_out_mode2.writeToParcel(hidl_reply);
                    hidl_reply.send();
                    return;
                case 4:
                    hidl_request.enforceInterface("vendor.portalrom.livedisplay@2.0::IDisplayModes");
                    // Java evaluates these arguments left to right, so the int is read before the
                    // bool, matching the Proxy's write order.
                    boolean _hidl_out_result = setDisplayMode(hidl_request.readInt32(), hidl_request.readBool());
                    hidl_reply.writeStatus(HwParcel.STATUS_SUCCESS);
                    hidl_reply.writeBool(_hidl_out_result);
                    hidl_reply.send();
                    return;
                case 256067662:
                    hidl_request.enforceInterface("android.hidl.base@1.0::IBase");
                    ArrayList<String> _hidl_out_descriptors = interfaceChain();
                    hidl_reply.writeStatus(HwParcel.STATUS_SUCCESS);
                    hidl_reply.writeStringVector(_hidl_out_descriptors);
                    hidl_reply.send();
                    return;
                case 256131655:
                    hidl_request.enforceInterface("android.hidl.base@1.0::IBase");
                    debug(hidl_request.readNativeHandle(), hidl_request.readStringVector());
                    hidl_reply.writeStatus(HwParcel.STATUS_SUCCESS);
                    hidl_reply.send();
                    return;
                case 256136003:
                    hidl_request.enforceInterface("android.hidl.base@1.0::IBase");
                    String _hidl_out_descriptor = interfaceDescriptor();
                    hidl_reply.writeStatus(HwParcel.STATUS_SUCCESS);
                    hidl_reply.writeString(_hidl_out_descriptor);
                    hidl_reply.send();
                    return;
                case 256398152:
                    hidl_request.enforceInterface("android.hidl.base@1.0::IBase");
                    ArrayList<byte[]> _hidl_out_hashchain = getHashChain();
                    hidl_reply.writeStatus(HwParcel.STATUS_SUCCESS);
                    // Builds the same 16-byte header the Proxy decodes: a child pointer at offset
                    // 0, the count at offset 8 and a false flag at offset 12. Three entries need a
                    // 96-byte child blob.
                    HwBlob _hidl_blob = new HwBlob(16);
                    int _hidl_vec_size = _hidl_out_hashchain.size();
                    _hidl_blob.putInt32(8, _hidl_vec_size);
                    _hidl_blob.putBool(12, false);
                    HwBlob childBlob = new HwBlob(_hidl_vec_size * 32);
                    int _hidl_index_0 = 0;
                    while (_hidl_index_0 < _hidl_vec_size) {
                        long _hidl_array_offset_1 = ((long) _hidl_index_0) * 32;
                        byte[] _hidl_array_item_1 = _hidl_out_hashchain.get(_hidl_index_0);
                        // This exception is thrown after the success status has already been
                        // written, but before the reply is sent.
                        if (_hidl_array_item_1 == null || _hidl_array_item_1.length != 32) {
                            throw new IllegalArgumentException("Array element is not of the expected length");
                        }
                        childBlob.putInt8Array(_hidl_array_offset_1, _hidl_array_item_1);
                        _hidl_index_0++;
                    }
                    _hidl_blob.putBlob(0, childBlob);
                    hidl_reply.writeBuffer(_hidl_blob);
                    hidl_reply.send();
                    return;
                case 256462420:
                    hidl_request.enforceInterface("android.hidl.base@1.0::IBase");
                    // One-way call: the Proxy reads nothing, so no status or reply is sent.
                    setHALInstrumentation();
                    return;
                case 256921159:
                    hidl_request.enforceInterface("android.hidl.base@1.0::IBase");
                    ping();
                    hidl_reply.writeStatus(HwParcel.STATUS_SUCCESS);
                    hidl_reply.send();
                    return;
                case 257049926:
                    hidl_request.enforceInterface("android.hidl.base@1.0::IBase");
                    DebugInfo _hidl_out_info = getDebugInfo();
                    hidl_reply.writeStatus(HwParcel.STATUS_SUCCESS);
                    _hidl_out_info.writeToParcel(hidl_reply);
                    hidl_reply.send();
                    return;
                case 257120595:
                    hidl_request.enforceInterface("android.hidl.base@1.0::IBase");
                    // One-way like the case above, so it returns without writing a reply.
                    notifySyspropsChanged();
                    return;
                default:
                    // Unknown codes are ignored without writing a status or sending a reply.
                    return;
            }
        }
    }
}
