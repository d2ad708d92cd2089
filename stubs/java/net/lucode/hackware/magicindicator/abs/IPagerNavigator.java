package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for MagicIndicator's navigator contract: the view inside a MagicIndicator, fed the pager's events.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
