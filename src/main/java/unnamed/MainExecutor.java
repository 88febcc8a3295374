/*
 * Declares no members of its own and only inherits BaseExecutor's contract.
 */
package unnamed;

public interface MainExecutor extends BaseExecutor {
}
