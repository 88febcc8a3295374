package unnamed;

import android.view.WindowInsetsController;

public abstract class WindowInsetsControllerUtil {
    public static void setLightStatusBars(WindowInsetsController obj) {
        // The second argument is a mask: only those bits change, so 0 clears them.
        obj.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearLightStatusBars(WindowInsetsController obj) {
        obj.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setLightNavigationBars(WindowInsetsController obj) {
        obj.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightNavigationBars(WindowInsetsController obj) {
        obj.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
