// Stand-in for the Taboola SDK's page session (not served; TaboolaHomePage names it in the package unnamed).
package unnamed;

public interface PageSession {
    void clear();
}
