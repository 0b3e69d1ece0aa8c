/*
 * Declares the display-mode calls of version 2.0: listing the modes, reading the current and the
 * default one, and choosing one by id, each declared to throw RemoteException.
 */
package vendor.portalrom.livedisplay.V2_0;

import android.hidl.base.V1_0.IBase;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Version 2.0 of the display-mode interface: the four display-mode methods that 2.1 inherits.
 */
public interface IDisplayModes extends IBase {
    public static final String kInterfaceName = "vendor.portalrom.livedisplay@2.0::IDisplayModes";

    ArrayList<DisplayMode> getDisplayModes() throws RemoteException;

    DisplayMode getCurrentDisplayMode() throws RemoteException;

    DisplayMode getDefaultDisplayMode() throws RemoteException;

    boolean setDisplayMode(int modeID, boolean makeDefault) throws RemoteException;
}
