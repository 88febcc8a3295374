/*
 * Looks up a service instance by its class and reports whether one is registered.
 */
package unnamed;

public interface ServiceRegistry {
    ServiceInstance getService(Class serviceClass);

    boolean hasService(Class serviceClass);
}
