/*
 * Callbacks for the start, progress, completion and clearing of a drawn pattern.
 */
package com.lanrevex.finance.view.patternLock;

import java.util.List;

public interface PatternLockListener {
    public void onPatternStart();
    public void onPatternProgress(List<PatternLockView.Dot> progressPattern);
    public void onPatternComplete();
    public void onPatternCleared(List<PatternLockView.Dot> clearPattern);
}
