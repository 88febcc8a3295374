package unnamed;

import android.view.WindowInsetsController;

public abstract class WindowInsetsControllerUtil {
    public static void setLightStatusBars(WindowInsetsController obj) {
        // The second argument is a mask: only those bits change, so 0 clears them. Bit 8 is light
        // status bars and bit 16 is light navigation bars.
        obj.setSystemBarsAppearance(8, 8);
    }

    public static void clearLightStatusBars(WindowInsetsController obj) {
        obj.setSystemBarsAppearance(0, 8);
    }

    public static void setLightNavigationBars(WindowInsetsController obj) {
        obj.setSystemBarsAppearance(16, 16);
    }

    public static void clearLightNavigationBars(WindowInsetsController obj) {
        obj.setSystemBarsAppearance(0, 16);
    }
}
