// Stand-in for the Taboola SDK's home-page controller (not served; TaboolaHomePage names it in the package unnamed).
package unnamed;

public interface HomePageController {
    void addStateListener(StateListener listener);

    void removeStateListener(StateListener listener);

    interface StateListener {
    }
}
