package unnamed;

/** The messaging plugin; MultiplexedHandler takes it without keeping it. */
public class MessagingPlugin {
}
