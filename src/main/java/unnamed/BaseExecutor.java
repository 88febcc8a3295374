package unnamed;

/** An executor the app hands work to. */
public interface BaseExecutor {
}
