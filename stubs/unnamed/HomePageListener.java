// Stand-in for the Taboola SDK's publisher home-page listener (not served; TaboolaHomePage names it in the package unnamed).
package unnamed;

public interface HomePageListener {
    void onHomePageStatus(boolean ready);

    /** True when the publisher handled the click itself. */
    boolean onItemClick(String clickId, String organicUrl, String thumbnailOrVideoUrl, boolean isOrganic, String placementName);
}
