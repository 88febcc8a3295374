package unnamed;

/** The recorder's callback, handed on to the writer's factory. */
public interface EncoderCallback {
}
