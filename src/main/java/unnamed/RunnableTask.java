package unnamed;

/** A task posted to a TaskRunner. */
public interface RunnableTask extends Runnable {
}
