// Stand-in for Android's HIDL runtime (libhwbinder and hwservicemanager), which Robolectric leaves
// empty. Nothing here starts a service later, so getService's retry is ignored.
package hwbinder;

import android.hidl.base.V1_0.IBase;
import android.os.HwBinder;
import android.os.HwParcel;
import android.os.HwRemoteBinder;
import android.os.IHwBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/** Transactions run the object's onTransact; the service manager keeps objects by descriptor and name. */
@Implements(HwBinder.class)
public class ShadowHwBinder {
    /** IBase's interfaceChain call, which the service manager asks of each object it registers. */
    private static final int INTERFACE_CHAIN = 256067662;

    private static final Map<String, HwBinder> services = new HashMap<>();

    @RealObject
    private HwBinder realObject;

    @Implementation
    protected void transact(int code, HwParcel request, HwParcel reply, int flags) throws RemoteException {
        realObject.onTransact(code, request, reply, flags);
    }

    @Implementation
    protected void registerService(String serviceName) throws RemoteException {
        HwParcel request = new HwParcel();
        request.writeInterfaceToken(IBase.kInterfaceName);
        HwParcel reply = new HwParcel();
        realObject.transact(INTERFACE_CHAIN, request, reply, 0);
        reply.verifySuccess();
        for (String descriptor : reply.readStringVector()) {
            services.put(descriptor + "/" + serviceName, realObject);
        }
    }

    @Implementation
    protected static IHwBinder getService(String iface, String serviceName, boolean retry) throws RemoteException {
        HwBinder service = services.get(iface + "/" + serviceName);
        if (service == null) {
            throw new NoSuchElementException(iface + "/" + serviceName + " is not registered");
        }
        HwRemoteBinder remote = new HwRemoteBinder();
        ShadowHwRemoteBinder shadow = Shadow.extract(remote);
        shadow.target = service;
        return remote;
    }
}
