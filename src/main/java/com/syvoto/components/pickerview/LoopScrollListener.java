/*
 * Callback that reports the position of the newly selected wheel item.
 */
package com.syvoto.components.pickerview;

public interface LoopScrollListener {
    void onItemSelect(int item);
}
