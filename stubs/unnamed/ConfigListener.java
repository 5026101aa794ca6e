// Stand-in for the Taboola SDK's config listener (not served; TaboolaHomePage names it in the package unnamed).
package unnamed;

public interface ConfigListener {
    void onConfigReady();

    void onConfigFailed(String errorMessage);
}
