package unnamed;

/** The installation component, which gives the installation id as a task. */
public interface ComponentProvider extends TaskSource {
}
