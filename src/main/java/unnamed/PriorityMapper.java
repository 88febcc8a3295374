/*
 * Checks that a stored priority is 0, 1 or 2 and returns it boxed; any other value, negatives
 * included, throws IllegalArgumentException.
 */
package unnamed;

/** Stored priority values: 0 default, 1 very low, 2 highest. */
public final class PriorityMapper {
    private PriorityMapper() {
    }

    public static Integer fromValue(int value) {
        if (value < 0 || value > 2) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return value;
    }
}
