package unnamed;

/** Default settings of the installation API client. */
public final class ExecutorConfig2 {
    public static final ExecutorConfig2 DEFAULT = new ExecutorConfig2();
}
