/*
 * Three named modes: RELEASE, LOOP and STOP.
 */
package unnamed;

public enum ReleaseMode {
    RELEASE,
    LOOP,
    STOP
}
