// Stand-in for Android's HIDL runtime (libhidl's process id), which Robolectric leaves empty.
package hwbinder;

import android.os.HidlSupport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric's shadow, whose isHidlSupported stays, with this process's id. */
@Implements(HidlSupport.class)
public class ShadowHidlSupport extends org.robolectric.shadows.ShadowHidlSupport {
    @Implementation
    protected static int getPidIfSharable() {
        return (int) ProcessHandle.current().pid();
    }
}
