package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for a tab strip's indicator contract (a View drawn over the titles), fed the pager's events.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
