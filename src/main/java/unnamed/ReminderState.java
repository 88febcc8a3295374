/*
 * Holds one compiled pattern of 1 to 64 ASCII letters, digits, underscores or hyphens, built once
 * per instance.
 */
package unnamed;

import java.util.regex.Pattern;

/** Rules for reminder tokens, which become notification tags and dranovan-reminder://<token> hosts. */
public final class ReminderState {
    public final Pattern tokenPattern = Pattern.compile("[A-Za-z0-9_-]{1,64}");
}
