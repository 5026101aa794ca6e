// Stand-in for the Taboola SDK's home-page controller (not served; its package was lost in decompiling).
package unnamed;

public interface HomePageController {
    void addStateListener(StateListener listener);

    void removeStateListener(StateListener listener);

    interface StateListener {
    }
}
