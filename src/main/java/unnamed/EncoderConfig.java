/*
 * Collects what a JsonEncoder is built from: encoders for objects and values keyed by exact class,
 * a fallback for classes with no encoder, and whether null fields are skipped.
 */
package unnamed;

import java.util.Map;

/** The encoders a JsonEncoder uses, by the class they encode. */
public final class EncoderConfig {
    public final Map<Class<?>, ObjectEncoder> objectEncoders;
    public final Map<Class<?>, ObjectEncoder> valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    /**
     * When this is true, JsonEncoder.write drops any field whose value is null instead of writing
     * null.
     */
    public final boolean ignoreNullValues;

    public EncoderConfig(Map<Class<?>, ObjectEncoder> objectEncoders, Map<Class<?>, ObjectEncoder> valueEncoders, ObjectEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
