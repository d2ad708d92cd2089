package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for a tab title's contract: told when it is selected or deselected, and how far it has entered
 * (0 to 1, becoming the current tab) or left while the pager scrolls.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
