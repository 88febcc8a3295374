/*
 * Static helpers that switch light status-bar and navigation-bar appearance on or off, each
 * passing only its own flag as the mask so other appearance bits keep their values.
 */
package unnamed;

import android.view.WindowInsetsController;

public abstract class WindowInsetsControllerUtil {
    public static void setLightStatusBars(WindowInsetsController controller) {
        // The second argument is a mask: only those bits change, so 0 clears them.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /**
     * Clearing the flag returns the bar to its default light icons on a dark background.
     */
    public static void clearLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /**
     * Setting the flag asks the system to draw dark navigation-bar icons, for use over a light
     * background.
     */
    public static void setLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
