/*
 * Stand-in for the maker's switch view (not served): told when the user flips the switch.
 */
package com.u1city.androidframe.view.switchview;

public interface OnToggleListener {
    void onToggle(boolean on);
}
