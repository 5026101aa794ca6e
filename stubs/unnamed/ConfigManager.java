// Stand-in for the Taboola SDK's configuration store (not served; its package was lost in decompiling).
package unnamed;

public interface ConfigManager {
    String getString(String key, String defaultValue);

    void setPublisherName(String publisherName);
}
