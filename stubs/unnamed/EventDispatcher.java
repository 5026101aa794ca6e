// Stand-in for the Taboola SDK's event dispatcher (not served; TaboolaHomePage names it in the package unnamed).
package unnamed;

public interface EventDispatcher {
}
