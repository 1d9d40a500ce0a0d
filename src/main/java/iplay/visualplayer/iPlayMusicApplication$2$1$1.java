package iplay.visualplayer;

import iplay.visualplayer.listener.Callback2;

/**
 * Callback attached to the sorter in the startup chain.
 */
class iPlayMusicApplication$2$1$1 implements Callback2 {

    final iPlayMusicApplication$2$1 outer;

    iPlayMusicApplication$2$1$1(iPlayMusicApplication$2$1 owner) {
        super();
        outer = owner;
    }


    @Override
    public void onComplete() {
        // The playlists are read next; their songs and the genres follow in $2$1$1$1.
        outer.outer.reader.setCallback(new iPlayMusicApplication$2$1$1$1(this));
        iPlayMusicApplication.runLoader(outer.outer.reader);
    }
}
