/*
 * Builds an ExampleHal with the modes Standard, Vivid and Natural, registers it as "default" and
 * drives it through the Proxy that getService returns. It prints every mode, then the current and
 * default names before and after one setDisplayMode call.
 */
package vendor.portalrom.livedisplay;

import android.os.RemoteException;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vendor.portalrom.livedisplay.V2_0.DisplayMode;
import vendor.portalrom.livedisplay.V2_1.IDisplayModes;

/**
 * The library's example: a HAL serves its display modes as "default", and a client finds it and
 * changes the mode. Run it with: mvn -q test -Dtest=LiveDisplayExample
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDisplayExample {
    /** A HAL with three modes; setting one makes it current and, when asked, the default. */
    static class ExampleHal extends IDisplayModes.Stub {
        private final ArrayList<DisplayMode> modes = new ArrayList<>();
        private DisplayMode current;
        private DisplayMode defaultMode;

        ExampleHal() {
            // Each id is the list size before the add, so ids match positions: Standard 0, Vivid
            // 1, Natural 2.
            for (String name : new String[] {"Standard", "Vivid", "Natural"}) {
                DisplayMode mode = new DisplayMode();
                mode.id = modes.size();
                mode.name = name;
                modes.add(mode);
            }
            // Both start at Standard; setDisplayMode always moves current, and moves the default
            // only when makeDefault is set.
            current = defaultMode = modes.get(0);
        }

        public ArrayList<DisplayMode> getDisplayModes() {
            return modes;
        }

        public DisplayMode getCurrentDisplayMode() {
            return current;
        }

        public DisplayMode getDefaultDisplayMode() {
            return defaultMode;
        }

        /**
         * A linear search by id; an unknown id returns false and leaves current and default as
         * they were.
         */
        public boolean setDisplayMode(int modeID, boolean makeDefault) {
            for (DisplayMode mode : modes) {
                if (mode.id == modeID) {
                    current = mode;
                    if (makeDefault) {
                        defaultMode = mode;
                    }
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void run() throws RemoteException {
        new ExampleHal().registerAsService("default");

        IDisplayModes client = IDisplayModes.getService(true);
        System.out.println("client: " + client);
        for (DisplayMode mode : client.getDisplayModes()) {
            System.out.println("mode " + mode.id + ": " + mode.name);
        }
        printCurrentAndDefault(client);
        // Id 2 is Natural and makeDefault is true, so this prints true, and the next line shows
        // Natural for both where the earlier one showed Standard for both.
        System.out.println("setDisplayMode(2, true): " + client.setDisplayMode(2, true));
        printCurrentAndDefault(client);
    }

    private static void printCurrentAndDefault(IDisplayModes client) throws RemoteException {
        System.out.println("current: " + client.getCurrentDisplayMode().name
                + ", default: " + client.getDefaultDisplayMode().name);
    }
}
