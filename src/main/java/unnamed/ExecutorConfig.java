package unnamed;

/** Default settings of the installation API client. */
public final class ExecutorConfig {
    public static final ExecutorConfig DEFAULT = new ExecutorConfig();
}
