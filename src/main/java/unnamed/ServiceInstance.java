package unnamed;

/** A service found in a ServiceRegistry. */
public interface ServiceInstance {
}
