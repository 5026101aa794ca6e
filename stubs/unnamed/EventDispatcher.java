// Stand-in for the Taboola SDK's event dispatcher (not served; its package was lost in decompiling).
package unnamed;

public interface EventDispatcher {
}
