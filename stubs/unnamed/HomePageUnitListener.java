// Stand-in for the Taboola SDK's home-page unit listener (not served; TaboolaHomePage names it in the package unnamed).
package unnamed;

public interface HomePageUnitListener {
}
