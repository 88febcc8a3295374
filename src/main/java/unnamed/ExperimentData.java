package unnamed;

/** Experiment data sent with an event. */
public abstract class ExperimentData {
}
