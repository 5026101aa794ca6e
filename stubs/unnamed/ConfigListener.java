// Stand-in for the Taboola SDK's config listener (not served; its package was lost in decompiling).
package unnamed;

public interface ConfigListener {
    void onConfigReady();

    void onConfigFailed(String errorMessage);
}
