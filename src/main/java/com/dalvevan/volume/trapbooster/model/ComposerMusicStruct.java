/*
 * A mutable pair of a composer name and that composer's song count, read and written only through
 * plain getters and setters with no checks.
 */
package com.dalvevan.volume.trapbooster.model;

public class ComposerMusicStruct {

    private String nameComposer;

    private int numberSongOfComposer;

    public String getNameComposer() {
        return nameComposer;
    }

    public void setNameComposer(String nameComposer) {
        this.nameComposer = nameComposer;
    }

    public int getNumberSongOfComposer() {
        return numberSongOfComposer;
    }

    public void setNumberSongOfComposer(int numberSongOfComposer) {
        this.numberSongOfComposer = numberSongOfComposer;
    }
}
