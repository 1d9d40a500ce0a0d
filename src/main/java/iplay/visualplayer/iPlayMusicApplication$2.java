package iplay.visualplayer;

import android.content.Context;

import iplay.visualplayer.listener.Callback2;
import iplay.visualplayer.loader.ContentReader;
import iplay.visualplayer.loader.Fetcher;
import iplay.visualplayer.loader.Scanner;
import iplay.visualplayer.loader.Sorter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * First step of the startup chain: scanner, then sorter, extractors, fetcher and folder
 * downloaders, each started from the previous step's callback.
 */
final class iPlayMusicApplication$2 implements Callback2 {

    final Scanner scanner;
    final Sorter sorter;
    final ContentReader reader;
    final Context context;
    final Fetcher fetcher;
    /**
     * Shared flag that the chain sets once it is finished.
     */
    final AtomicBoolean done;

    iPlayMusicApplication$2(Scanner scanner, Sorter sorter, ContentReader reader, Context context, Fetcher fetcher, AtomicBoolean done)
    {
        this.scanner = scanner;
        this.sorter = sorter;
        this.reader = reader;
        this.context = context;
        this.fetcher = fetcher;
        this.done = done;

    }


    @Override
    public void onComplete() {
        scanner.setCallback(new iPlayMusicApplication$2$1(this));
        iPlayMusicApplication.runLoader(scanner);
    }
}
