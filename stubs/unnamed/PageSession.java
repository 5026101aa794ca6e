// Stand-in for the Taboola SDK's page session (not served; its package was lost in decompiling).
package unnamed;

public interface PageSession {
    void clear();
}
