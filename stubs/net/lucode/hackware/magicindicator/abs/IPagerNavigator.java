// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here: what a
// MagicIndicator drives.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /** Called once the navigator has been placed in its MagicIndicator. */
    void onAttachToMagicIndicator();
}
