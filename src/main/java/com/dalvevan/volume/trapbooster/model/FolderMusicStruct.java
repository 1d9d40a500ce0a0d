/*
 * A mutable pair of a folder name and the number of songs in it, with plain accessors and no
 * checks on either value.
 */
package com.dalvevan.volume.trapbooster.model;

public class FolderMusicStruct {

    private String nameFolder;

    private int numberSongOfFolder;

    public String getNameFolder() {
        return nameFolder;
    }

    public void setNameFolder(String nameFolder) {
        this.nameFolder = nameFolder;
    }

    public int getNumberSongOfFolder() {
        return numberSongOfFolder;
    }

    public void setNumberSongOfFolder(int numberSongOfFolder) {
        this.numberSongOfFolder = numberSongOfFolder;
    }
}
