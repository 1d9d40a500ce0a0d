/*
 * Callback with no arguments and no data, tied to video playback.
 */
package com.renvolix.trapmix.services;

public interface IOnPlayvideo {
    void onPlay();
}
