package unnamed;

/** The request body of one upload; its registered ObjectEncoder writes its content. */
public class LogBatch {
}
