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
    }
}
