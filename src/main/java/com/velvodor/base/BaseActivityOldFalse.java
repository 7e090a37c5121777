package com.velvodor.base;

import com.gyf.barlibrary.ImmersionBar;

/**
 * BaseActivityOld for a screen that draws a dark header under the status bar (the author page):
 * the status bar keeps light icons instead of dark ones.
 */
public class BaseActivityOldFalse extends BaseActivityOld {

    @Override
    public void initStatusbar() {
        // With false the status bar keeps light icons over the dark header.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }
}
