// Stand-in for Android's HIDL runtime (libhwbinder's remote references), which Robolectric leaves
// empty.
package hwbinder;

import android.os.HwBinder;
import android.os.HwParcel;
import android.os.HwRemoteBinder;
import android.os.IHwBinder;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** A reference to a served object: calls reach it, and two references to one object are equal. */
@Implements(HwRemoteBinder.class)
public class ShadowHwRemoteBinder {
    HwBinder target;
    private final Set<IHwBinder.DeathRecipient> recipients = new HashSet<>();

    @Implementation
    protected void transact(int code, HwParcel request, HwParcel reply, int flags) throws RemoteException {
        target.transact(code, request, reply, flags);
    }

    @Implementation
    protected boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) {
        recipients.add(recipient);
        return true;
    }

    @Implementation
    protected boolean unlinkToDeath(IHwBinder.DeathRecipient recipient) {
        return recipients.remove(recipient);
    }

    @Implementation
    public boolean equals(Object other) {
        return other instanceof HwRemoteBinder
                && ((ShadowHwRemoteBinder) Shadow.extract(other)).target == target;
    }

    @Implementation
    public int hashCode() {
        return System.identityHashCode(target);
    }
}
