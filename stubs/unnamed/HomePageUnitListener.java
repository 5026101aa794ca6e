// Stand-in for the Taboola SDK's home-page unit listener (not served; its package was lost in decompiling).
package unnamed;

public interface HomePageUnitListener {
}
