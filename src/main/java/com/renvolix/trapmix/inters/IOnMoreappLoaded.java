/*
 * Callback with no arguments, invoked to signal that loading has finished.
 */
package com.renvolix.trapmix.inters;

public interface IOnMoreappLoaded {
    void onMoreAppLoaded();
}
