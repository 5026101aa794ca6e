// Stand-in for the Taboola SDK's configuration store (not served; TaboolaHomePage names it in the package unnamed).
package unnamed;

public interface ConfigManager {
    String getString(String key, String defaultValue);

    void setPublisherName(String publisherName);
}
