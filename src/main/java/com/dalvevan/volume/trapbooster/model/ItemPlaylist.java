/*
 * Describes one playlist entry: its name, its song count and whether it may be deleted.
 */
package com.dalvevan.volume.trapbooster.model;

public class ItemPlaylist {
    private String namePlaylist;
    private int countSong;
    /**
     * The accessors for this flag are isCanDelete and setCanDelete. The no-argument constructor
     * leaves it false, the count 0 and the name null.
     */
    private boolean isCanDelete;

    public ItemPlaylist() {
    }

    public ItemPlaylist(String namePlaylist, int countSong, boolean isCanDelete) {
        this.namePlaylist = namePlaylist;
        this.countSong = countSong;
        this.isCanDelete = isCanDelete;
    }

    public String getNamePlaylist() {
        return namePlaylist;
    }

    public void setNamePlaylist(String namePlaylist) {
        this.namePlaylist = namePlaylist;
    }

    public int getCountSong() {
        return countSong;
    }

    public void setCountSong(int countSong) {
        this.countSong = countSong;
    }

    public boolean isCanDelete() {
        return isCanDelete;
    }

    public void setCanDelete(boolean canDelete) {
        isCanDelete = canDelete;
    }
}
