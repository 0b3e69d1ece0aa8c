/*
 * Before each test a RecordingHal is registered as "default" and reached through
 * IDisplayModes.getService. Every call therefore travels from a client Proxy through a remote
 * binder into Stub.onTransact and back, carried by the shadow parcel. The HAL serves its modes
 * list and stores what setDisplayMode, debug and onTransact receive, and tests read those fields
 * after a call to see what crossed. RawService answers every code with one fixed status and string
 * list, which gives a service that fails or that lacks 2.1.
 */
package vendor.portalrom.livedisplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.hidl.base.V1_0.IBase;
import android.os.HwBinder;
import android.os.HwParcel;
import android.os.IHwBinder;
import android.os.IHwInterface;
import android.os.NativeHandle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vendor.portalrom.livedisplay.V2_0.DisplayMode;
import vendor.portalrom.livedisplay.V2_1.IDisplayModes;

/** Each job through a registered HAL and a client that reaches it over the Proxy and the parcel. */
@RunWith(RobolectricTestRunner.class)
public class IDisplayModesTest {
    /** The transaction flag of a one-way call. */
    private static final int ONE_WAY = 1;

    /** A HAL that serves the modes it is given and records what its callers send. */
    static class RecordingHal extends IDisplayModes.Stub {
        /**
         * Index 0 is served as the current mode and index 1 as the default, so those two getters
         * throw IndexOutOfBoundsException while fewer modes are held.
         */
        final ArrayList<DisplayMode> modes = new ArrayList<>();
        boolean answer = true;
        int setId;
        boolean setMakeDefault;
        /**
         * -1 marks that no transaction has arrived yet, so a leftover value cannot pass for the
         * one-way flag.
         */
        int lastFlags = -1;
        NativeHandle debugHandle;
        ArrayList<String> debugOptions;

        public ArrayList<DisplayMode> getDisplayModes() {
            return modes;
        }

        public DisplayMode getCurrentDisplayMode() {
            return modes.get(0);
        }

        public DisplayMode getDefaultDisplayMode() {
            return modes.get(1);
        }

        public boolean setDisplayMode(int modeID, boolean makeDefault) {
            setId = modeID;
            setMakeDefault = makeDefault;
            return answer;
        }

        public void debug(NativeHandle fd, ArrayList<String> options) {
            debugHandle = fd;
            debugOptions = options;
        }

        /**
         * Records the flags of every incoming call, then lets the Stub handle it as usual.
         */
        public void onTransact(int code, HwParcel request, HwParcel reply, int flags) throws RemoteException {
            lastFlags = flags;
            super.onTransact(code, request, reply, flags);
        }
    }

    /** A service that answers every call with the given status and, on success, the given chain. */
    static class RawService extends HwBinder {
        private final int status;
        private final ArrayList<String> chain;

        RawService(int status, String... chain) {
            this.status = status;
            this.chain = new ArrayList<>(Arrays.asList(chain));
        }

        /**
         * Every code gets the same reply, the interfaceChain query included; with a failing status
         * the reply's verifySuccess throws RemoteException before the strings are read.
         */
        public void onTransact(int code, HwParcel request, HwParcel reply, int flags) {
            reply.writeStatus(status);
            reply.writeStringVector(chain);
        }

        /**
         * Returning null leaves no local object to find, so asInterface cannot hand back this
         * object itself the way it does for hal.
         */
        public IHwInterface queryLocalInterface(String descriptor) {
            return null;
        }

        public boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) {
            return false;
        }

        public boolean unlinkToDeath(IHwBinder.DeathRecipient recipient) {
            return false;
        }
    }

    /**
     * A fresh HAL per test; the shadow service map is static, so registering as "default" replaces
     * the previous test's entry.
     */
    private final RecordingHal hal = new RecordingHal();
    private IDisplayModes client;

    private static DisplayMode mode(int id, String name) {
        DisplayMode mode = new DisplayMode();
        mode.id = id;
        mode.name = name;
        return mode;
    }

    @Before
    public void registerAndConnect() throws RemoteException {
        // This name is 6 chars but 12 UTF-8 bytes (four 2-byte letters, a space and a 3-byte
        // symbol), so DisplayMode must read a 13-byte character buffer, and the shadow parcel
        // rejects any other size.
        hal.modes.add(mode(3, "Ночь ☾"));
        hal.modes.add(mode(7, "Vivid"));
        hal.registerAsService("default");
        // The result is a Proxy whose calls reach hal only through parcels, even within one
        // process.
        client = IDisplayModes.getService("default", true);
    }

    @Test
    public void servesTheDisplayModesThroughAProxy() throws RemoteException {
        assertTrue(client instanceof IDisplayModes.Proxy);
        ArrayList<DisplayMode> modes = client.getDisplayModes();
        assertEquals(2, modes.size());
        assertEquals(3, modes.get(0).id);
        assertEquals("Ночь ☾", modes.get(0).name);
        assertEquals(7, modes.get(1).id);
        assertEquals("Vivid", modes.get(1).name);

        // The client keeps no copy: once the HAL's list is emptied, the next call sends a
        // zero-length vector and returns an empty list.
        hal.modes.clear();
        assertTrue(client.getDisplayModes().isEmpty());
    }

    @Test
    public void readsTheCurrentAndTheDefaultMode() throws RemoteException {
        DisplayMode current = client.getCurrentDisplayMode();
        assertEquals(3, current.id);
        assertEquals("Ночь ☾", current.name);
        DisplayMode defaultMode = client.getDefaultDisplayMode();
        assertEquals(7, defaultMode.id);
        assertEquals("Vivid", defaultMode.name);
    }

    @Test
    public void setDisplayModeCarriesTheIdTheDefaultFlagAndTheAnswer() throws RemoteException {
        assertTrue(client.setDisplayMode(7, true));
        assertEquals(7, hal.setId);
        assertTrue(hal.setMakeDefault);

        // A refusal and a negative id both pass through unchanged, one in each direction.
        hal.answer = false;
        assertFalse(client.setDisplayMode(-2, false));
        assertEquals(-2, hal.setId);
        assertFalse(hal.setMakeDefault);
    }

    @Test
    public void everyFormOfGetServiceFindsTheRegisteredService() throws RemoteException {
        // Without a name the "default" instance is asked for; the retry flag changes nothing
        // because the shadow ignores it, and an unknown name throws NoSuchElementException.
        assertEquals(client, IDisplayModes.getService(false));
        assertEquals(client, IDisplayModes.getService("default"));
        assertEquals(client, IDisplayModes.getService());
        assertThrows(NoSuchElementException.class, () -> IDisplayModes.getService("unregistered", false));
    }

    @Test
    public void asInterfaceAndCastFromKeepOnlyServicesOf21() throws RemoteException {
        assertNull(IDisplayModes.asInterface(null));
        assertNull(IDisplayModes.castFrom(null));
        // A local Stub comes back as itself, with no Proxy around it.
        assertSame(hal, IDisplayModes.asInterface(hal));
        assertSame(hal, IDisplayModes.castFrom(hal));

        // Status 0 passes registerService's success check, and the chain registers this binder
        // under 2.0 and IBase only.
        new RawService(0, "vendor.portalrom.livedisplay@2.0::IDisplayModes", IBase.kInterfaceName).registerService("old");
        IHwBinder old = HwBinder.getService("vendor.portalrom.livedisplay@2.0::IDisplayModes", "old");
        // Both asInterface and castFrom give null for a binder whose chain stops at 2.0.
        assertNull(IDisplayModes.asInterface(old));
        assertNull(IDisplayModes.castFrom(() -> old));
        // Not registered under 2.1 at all.
        assertThrows(NoSuchElementException.class, () -> IDisplayModes.getService("old", false));
    }

    @Test
    public void answersAboutItself() throws RemoteException {
        // The most derived interface comes first: 2.1, then 2.0, then IBase.
        assertEquals(List.of(IDisplayModes.kInterfaceName, "vendor.portalrom.livedisplay@2.0::IDisplayModes",
                IBase.kInterfaceName), client.interfaceChain());
        assertEquals(IDisplayModes.kInterfaceName, client.interfaceDescriptor());

        // Compared element by element because byte[] equality is identity; the client's chain must
        // match what the local HAL reports.
        ArrayList<byte[]> hashes = client.getHashChain();
        ArrayList<byte[]> expected = hal.getHashChain();
        assertEquals(3, hashes.size());
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(expected.get(i), hashes.get(i));
        }

        assertEquals(hal.getDebugInfo(), client.getDebugInfo());
        // The pid comes from the shadow HidlSupport, which returns this JVM's process id.
        assertEquals(ProcessHandle.current().pid(), client.getDebugInfo().pid);
        client.ping();
    }

    @Test
    public void aFailedReplyThrowsAndAnotherInterfaceTokenIsRefused() throws RemoteException {
        // Every reply from this binder carries status -1, so each call fails at the status check,
        // including the chain query behind asInterface, which gives null rather than throwing.
        IDisplayModes.Proxy failing = new IDisplayModes.Proxy(new RawService(-1));
        assertThrows(RemoteException.class, failing::ping);
        assertThrows(RemoteException.class, failing::getCurrentDisplayMode);
        assertNull(IDisplayModes.asInterface(failing.asBinder()));

        // A code-1 request carrying IBase's token instead of 2.1's is refused by the Stub's token
        // check with SecurityException.
        HwParcel request = new HwParcel();
        request.writeInterfaceToken(IBase.kInterfaceName);
        assertThrows(SecurityException.class, () -> client.asBinder().transact(1, request, new HwParcel(), 0));
    }

    @Test
    public void oneWayNoticesAwaitNoReply() throws RemoteException {
        client.setHALInstrumentation();
        assertEquals(ONE_WAY, hal.lastFlags);
        // Reset between calls so that the second assertion sees only notifySyspropsChanged's
        // flags.
        hal.lastFlags = -1;
        client.notifySyspropsChanged();
        assertEquals(ONE_WAY, hal.lastFlags);
    }

    @Test
    public void debugDeliversTheHandleAndTheOptions() throws RemoteException {
        // The shadow parcel carries the handle object itself, so the HAL sees the very same
        // instance.
        NativeHandle handle = new NativeHandle();
        client.debug(handle, new ArrayList<>(List.of("--verbose", "modes")));
        assertSame(handle, hal.debugHandle);
        assertEquals(List.of("--verbose", "modes"), hal.debugOptions);
    }

    @Test
    public void watchesTheServiceDeathThroughAClient() throws RemoteException {
        IHwBinder.DeathRecipient recipient = cookie -> { };
        assertTrue(client.linkToDeath(recipient, 42));
        assertTrue(client.unlinkToDeath(recipient));
        // The first unlink removed the recipient, so a second unlink reports false.
        assertFalse(client.unlinkToDeath(recipient));
    }

    @Test
    public void comparesAndNamesClients() throws RemoteException {
        // A second Proxy is a separate object yet equal, because both remote binders point at the
        // same served HwBinder; hashCode follows that target's identity.
        IDisplayModes again = IDisplayModes.getService(true);
        assertEquals(client, again);
        assertEquals(client.hashCode(), again.hashCode());

        new RecordingHal().registerAsService("other");
        assertNotEquals(client, IDisplayModes.getService("other", true));

        // toString is the descriptor the service reports plus "@Proxy"; when that query fails, the
        // bracketed fallback is used instead.
        assertEquals(IDisplayModes.kInterfaceName + "@Proxy", client.toString());
        assertEquals("[class or subclass of vendor.portalrom.livedisplay@2.1::IDisplayModes]@Proxy",
                new IDisplayModes.Proxy(new RawService(-1)).toString());
        assertThrows(NullPointerException.class, () -> new IDisplayModes.Proxy(null));
    }
}
