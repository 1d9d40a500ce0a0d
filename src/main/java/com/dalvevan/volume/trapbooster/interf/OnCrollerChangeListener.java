package com.dalvevan.volume.trapbooster.interf;

import com.dalvevan.volume.trapbooster.viewcustom.Croller;

/**
 * The callback interface you can use to check the what changes have been
 * made to your {@link Croller}. This let's you know if the {@link Croller} progress
 * has changed.
 */
public interface OnCrollerChangeListener {
    /**
     * Notification that the progress level has changed.
     *
     * @param aCroller  The Croller whose progress has changed
     * @param progress  The current progress level.
     */
    void onProgressChanged(Croller aCroller, int progress);

    /**
     * Notification that this Croller has started tracking the movement of users
     * touch.
     */
    void onStartTrackingTouch(Croller aCroller);

    /**
     * Notification that this Croller has stopped tracking the movement of users
     * touch.
     */
    void onStopTrackingTouch(Croller aCroller);
}
