/*
 * Holds the process-wide music library and playback state in static fields, so any screen reads
 * them without an instance. onCreate opens the preferences and the SongDatabase, then init runs a
 * chain of cursor loaders: scanner, sorter, playlist reader, one extractor per playlist, fetcher,
 * then one downloader per genre in turn, each started from the previous one's callback. The chain
 * ends in markReady, which reloads the queue from the database, clears scanning, sets initialized
 * and calls the state listener. Playlist edits write to PlaylistStore before changing the
 * in-memory lists, and queue edits tell the database as well.
 */
package iplay.visualplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.renvolix.trapmix.R;

import iplay.visualplayer.adapter.PlaylistAdapter;
import iplay.visualplayer.model.Album;
import iplay.visualplayer.model.Artist;
import iplay.visualplayer.model.Folder;
import iplay.visualplayer.model.Genre;
import iplay.visualplayer.model.Song;
import iplay.visualplayer.data.PlaylistStore;
import iplay.visualplayer.data.SongDatabase;
import iplay.visualplayer.listener.CompletionCallback;
import iplay.visualplayer.listener.ChangeListener;
import iplay.visualplayer.listener.PlaylistChangeListener;
import iplay.visualplayer.listener.ProgressListener;
import iplay.visualplayer.loader.ContentReader;
import iplay.visualplayer.loader.CursorProvider;
import iplay.visualplayer.loader.Downloader;
import iplay.visualplayer.loader.Extractor;
import iplay.visualplayer.loader.Fetcher;
import iplay.visualplayer.loader.Scanner;
import iplay.visualplayer.loader.Sorter;
import iplay.visualplayer.services.PlayerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

public class iPlayMusicApplication extends Application {

    /**
     * Kept in registration order; setPlaylistListener removes any equal listener first, so each
     * appears once and bindPlaylistSongs calls them in that order.
     */
    private static ArrayList<PlaylistChangeListener> playlistListeners = new ArrayList<>();
    /**
     * Null until setAllSongs is called, so indexOfSong throws NullPointerException before the
     * library has been loaded.
     */
    private static ArrayList<Song> allSongs;
    private static ArrayList<Song> queue = new ArrayList<>();
    /**
     * Both stay null until their setters run; findAlbum with a non-negative id needs albums to be
     * set.
     */
    private static ArrayList<Artist> artists = null;
    private static ArrayList<Album> albums = null;
    static ArrayList<Genre> genres = null;
    static ArrayList<Folder> playlists = null;
    /**
     * shuffledQueue starts as a shallow copy of originalQueue and is refilled from it whenever
     * removeFromShuffled empties it.
     */
    private static ArrayList<Song> originalQueue = new ArrayList<>();
    private static ArrayList<Song> shuffledQueue = new ArrayList<>();
    private static ArrayList<Song> history = new ArrayList<>();
    public static String version = "0.0.0";
    /**
     * Set in the constructor, so it is available even before onCreate runs.
     */
    private static Context appContext;

    public iPlayMusicApplication() {
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences and the SongDatabase are created before init starts loading, because
        // markReady reads the queue from the database at the end of the chain.
        preferences = getSharedPreferences("xxxxxx", Context.MODE_PRIVATE);
        library = new SongDatabase(this);
        init(this);
    }

    /**
     * Uses Song.equals; returns -1 when the song is absent.
     */
    public static int indexOfSong(Song song) {
        return allSongs.indexOf(song);
    }


    public static Context getAppContext() {
        return appContext;
    }

    public static Album findAlbum(long albumId) {
        // Negative ids return null without a lookup; otherwise a probe Album built from the id is
        // matched through Album.equals, and null comes back when no album matches.
        if (albumId >= 0) {
            int index = albums.indexOf(new Album(albumId));
            if (index >= 0)
                return albums.get(index);
        }

        return null;
    }

    public static void setIndex(int index) {
        // Example: with currentIndex 3, setIndex(7) leaves lastIndex 3 and currentIndex 7.
        lastIndex = currentIndex;
        currentIndex = index;
    }

    public static void setFlag(int flag, boolean value) {
    }

    /**
     * Starts the library load (SongsStep chain) when the media store may be read.
     */
    public static void init(Context c) {
        // Without read access to storage nothing loads and scanning stays false; since init is
        // public, a caller can run it again once access is granted.
        if (c.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            return;
        scanning = true;
        // Shared by every step of the chain and set to true only by the step that finishes it.
        final AtomicBoolean done = new AtomicBoolean(false);
        // Calling onComplete directly is how the first step starts: it attaches the next step to
        // the scanner and runs the scanner's loader.
        new SongsStep(new Scanner(c), new Sorter(c), new ContentReader(c), c, new Fetcher(c), done).onComplete();
    }

    public static void setAllSongs(ArrayList<Song> songs) {
        allSongs = songs;
    }

    public static void setArtists(ArrayList<Artist> a) {
        artists = a;
    }

    public static void setAlbums(ArrayList<Album> a) {
        albums = a;
    }

    public static void bindPlaylist(Context context, Folder folder, int index, int size) {

    }

    public static void bindPlaylistSong(Context context, Folder folder, Song song) {
        bindPlaylistSongs(context, folder, song, false);
    }

    /**
     * Adds the song to (true) or removes it from (false) the playlist, in the store and in memory,
     * and tells the playlist listeners.
     */
    public static void bindPlaylistSongs(Context context, Folder folder, Song song, boolean addOrRemove) {
        // The position is found first so it serves both as the duplicate check and as the index
        // reported to listeners: an added song reports its new last slot (3 in a list of 3), a
        // removed one the slot it had.
        int index = folder.songs.indexOf(song);
        if (addOrRemove) {
            if (index >= 0)
                return;
            // The store is written before the in-memory list, for both add and remove.
            PlaylistStore.addSong(context, folder, song);
            folder.songs.add(song);
            index = folder.songs.size() - 1;
        } else {
            // Removing a song the playlist lacks, like adding one it already has, returns without
            // touching the store or the listeners.
            if (index < 0)
                return;
            PlaylistStore.removeSong(context, folder, song);
            folder.songs.remove(index);
        }
        for (PlaylistChangeListener l : playlistListeners)
            l.onPlaylistChanged(folder, song, index);
    }

    public static void bindPlaylistList(Context context, Folder folder, ArrayList<Song> songs, boolean addOrRemove) {
    }

    public static void setupContext(Context context, boolean fullscreen) {

    }

    public static void setGenres(ArrayList<Genre> f) {
        genres = f;
    }

    public static void setPlaylists(ArrayList<Folder> p) {
        playlists = p;
    }

    public static void setSongFlag(Song song, boolean flag) {

    }

    public static void setChangeListener(ChangeListener changeListener) {

    }

    public static void setVersion(String serverVersion) {

    }

    public static void setQueueList(ArrayList<Song> songs) {
    }

    public static void setStateListener(CompletionCallback listener) {
        stateListener = listener;
    }

    public static boolean canStart(Activity activity, Intent intent) {
        return true;
    }

    public static boolean canPlay(Context context, int index, boolean createHistory) {

        return true;
    }

    public static boolean addToPlaylist(Context context, Folder f, PlaylistAdapter adapter) {
        // Uses Folder.equals; a playlist already in the list gives false and nothing is written.
        if (getPlaylists().contains(f))
            return false;

        // The id returned by the store is set on the folder before it joins the sorted list, and
        // the adapter is handed that same list object.
        f.id = PlaylistStore.createPlaylist(context, f);
        getPlaylists().add(f);
        Collections.sort(getPlaylists());

        if (adapter != null) {
            adapter.setItems(getPlaylists());
        }
        return true;
    }

    private static ProgressListener progressListener;

    public static boolean renamePlaylist(Context context, Folder f, String name, PlaylistAdapter adapter) {
        // A probe with id -1 checks whether another playlist has the new name (Folder equality
        // compares names); the playlist itself may keep its name or change only its case.
        int taken = getPlaylists().indexOf(new Folder(-1, name));
        // Example: renaming to a name another folder already has returns false; if the match is f
        // itself the rename goes ahead.
        if (taken >= 0 && getPlaylists().get(taken) != f)
            return false;

        // The store is renamed before the field, and the list is re-sorted because the new name
        // can change the folder's place.
        PlaylistStore.renamePlaylist(context, f, name);
        f.name = name;
        Collections.sort(getPlaylists());
        if (adapter != null) {
            adapter.setItems(getPlaylists());
        }

        return true;
    }

    public static boolean queueSong(Context context, Song song) {
        // Passes the song's position in allSongs, -1 when absent, on to canPlay and returns its
        // answer.
        return canPlay(context, indexOfSong(song), true);
    }

    public static Folder findPlaylist(long id) {
        // Negative ids give null at once; otherwise a probe Folder with that id and no name is
        // matched through Folder.equals.
        if (id >= 0) {
            int index = playlists.indexOf(new Folder(id, null));
            if (index >= 0)
                return playlists.get(index);
        }

        return null;
    }

    public static ArrayList<Song> getAllSongs() {
        return allSongs;
    }

    public static void removePlaylist(Context context, Folder p, PlaylistAdapter adapter) {
        // Deleted from the store first, then from the shared list and, if an adapter is given,
        // from its items before it redraws.
        PlaylistStore.deletePlaylist(context, p);
        getPlaylists().remove(p);
        if (adapter != null) {
            adapter.getItems().remove(p);
            adapter.refresh();
        }
    }

    public static void playSong(Song song) {
        // A song not in allSongs sets the index to -1, after which getCurrentSong returns null.
        setIndex(indexOfSong(song));
    }

    public static void setProgressListener(ProgressListener l) {
        progressListener = l;
    }

    private static ProgressListener scanListener;

    public static void setScanListener(ProgressListener l) {
    }

    private static CompletionCallback stateListener;

    /**
     * Replaces the listener registered under the same tag.
     */
    public static void setPlaylistListener(PlaylistChangeListener l) {
        // Removing before adding keeps one copy of an equal listener and moves it to the end of
        // the calling order.
        playlistListeners.remove(l);
        playlistListeners.add(l);
    }

    private static void loadCursor(final CursorProvider provider) {
        // Each call creates a new loader with id 0 from the provider and hands its cursor back to
        // the provider's handleCursor; the method returns as soon as loading starts, so later work
        // has to hang off the provider's callback.
        Loader<Cursor> loader = provider.onCreateLoader(0, null);
        loader.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {
            @Override
            public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
                provider.handleCursor(loader, data);
            }
        });
        loader.startLoading();
    }

    // Package-level entry points for the loader callback classes
    static void runLoader(CursorProvider provider) {
        loadCursor(provider);
    }

    static ArrayList<Album> albumList() {
        return albums;
    }

    static ArrayList<Song> songList() {
        return allSongs;
    }

    static void notifyReady() {
        markReady();
    }

    public static int defaultIconRes = R.drawable.ic_music_note_a_80dp;
    public static int placeholderIconRes = R.drawable.ic_all_start_a_80dp;

    /**
     * An index into allSongs, not into the queue; -1 means no current song.
     */
    private static int currentIndex = -1;
    public static int lastIndex = -1;

    public static void setQueue(ArrayList<Song> songs) {
        // Stores the given list itself rather than a copy, then tells the database and the change
        // listener.
        queue = songs;
        library.onQueueSet();

        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static void addToQueue(Song song) {
        // Null or already-queued songs are ignored.
        if (song != null && !queue.contains(song)) {
            queue.add(song);
            // The queue is re-sorted by title after every add, so its order is alphabetical rather
            // than the order songs were added; a null title makes the sort throw.
            Collections.sort(queue, new Comparator<Song>() {
                @Override
                public int compare(Song song, Song song2) {
                    return song.title.compareTo(song2.title);
                }
            });
            library.onSongAdded(song);
            if (changeListener != null) {
                changeListener.onChanged();
            }

        }
    }

    public static void setOriginalQueue(ArrayList<Song> q) {
        // The original list is kept as given; shuffledQueue becomes a new list holding the same
        // songs.
        originalQueue = q;
        shuffledQueue = (ArrayList<Song>) originalQueue.clone();
        library.onOriginalQueueSet();
    }

    public static ArrayList<Song> getQueue() {
        return queue;
    }

    public static boolean removeFromQueue(Song s) {
        // A null song returns false without telling the database or the listener.
        if (s == null) return false;

        // The database is told before the removal, even when the song turns out not to be in the
        // queue.
        library.onSongRemoved(s);

        boolean removed = queue.remove(s);
        if (changeListener != null) {
            changeListener.onChanged();
        }
        return removed;
    }

    public static ArrayList<Song> getOriginalQueue() {
        return originalQueue;
    }

    public static void addToHistory(Song s) {
        // Only a repeat of the last entry, compared by identity, is skipped. Example: history [a,
        // b]; adding b leaves it unchanged, adding a gives [a, b, a].
        if (!history.isEmpty() && history.get(history.size() - 1) == s) {

        } else {
            history.add(s);
        }
    }

    public static Song getCurrentSong() {
        if (getCurrentIndex() < 0) return null;
        // currentIndex indexes allSongs, so this is the library song, which need not be in the
        // queue.
        return allSongs.get(getCurrentIndex());
    }

    public static void removeFromShuffled(Song s) {
        shuffledQueue.remove(s);
        // Once every song has been removed the list is refilled from originalQueue. Example:
        // original [a, b]; removing a and then b leaves [a, b] again.
        if (shuffledQueue.isEmpty()) {
            shuffledQueue = (ArrayList<Song>) originalQueue.clone();
        }
    }

    public static ArrayList<Song> getShuffledQueue() {
        return shuffledQueue;
    }

    public static ArrayList<Song> getHistory() {
        return history;
    }

    public static int getCurrentPosition() {
        // Position of the current song in originalQueue, or -1 when there is no current song or it
        // is not in that list.
        return originalQueue.indexOf(getCurrentSong());
    }

    public static ArrayList<Artist> getArtists() {
        return artists;
    }

    public static ArrayList<Album> getAlbums() {
        return albums;
    }

    public static ArrayList<Genre> getGenres() {
        return genres;
    }

    public static ArrayList<Folder> getPlaylists() {
        return playlists;
    }

    public static boolean repeatEnabled, shuffleEnabled, playing;

    private static ChangeListener changeListener;
    public static Bitmap defaultArt;
    public static boolean initialized;

    public static SharedPreferences preferences;
    public static SongDatabase library;

    private static void markReady() {
        // The favourites stored by an earlier run come back into the queue.
        queue = library.readQueue();
        // Final step of startup: after the queue is reloaded, scanning is cleared and initialized
        // set before the state listener is called, so the listener sees both flags in their final
        // state.
        scanning = false;
        initialized = true;
        if (stateListener != null)
            stateListener.onComplete();
    }

    public static Intent serviceIntent;
    public static PlayerService playerService = null;
    /**
     * playerService is set when the binding connects and reset to null on disconnect, so readers
     * must check it for null.
     */
    public static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must be a PlayerService.PlayerBinder or the cast throws
            // ClassCastException.
            playerService = ((PlayerService.PlayerBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            playerService = null;
        }
    };
    /**
     * True from the moment init passes its permission check until markReady runs.
     */
    public static boolean scanning = false;

    /**
     * First step of the startup chain: scanner, then sorter, extractors, fetcher and genre
     * downloaders, each started from the previous step's callback.
     */
    static final class SongsStep implements CompletionCallback {

        /**
         * The loaders and context are kept here so that later steps reach them through their chain
         * of outer references.
         */
        final Scanner scanner;
        final Sorter sorter;
        final ContentReader reader;
        final Context context;
        final Fetcher fetcher;
        final AtomicBoolean done;

        SongsStep(Scanner scanner, Sorter sorter, ContentReader reader, Context context, Fetcher fetcher, AtomicBoolean done)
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
            // The callback is set before the loader starts so the scanner's completion leads to
            // AlbumsStep; later steps follow the same order.
            scanner.setCallback(new AlbumsStep(this));
            iPlayMusicApplication.runLoader(scanner);
        }
    }

    static class AlbumsStep implements CompletionCallback {

        final SongsStep outer;

        AlbumsStep(SongsStep owner)
        {
            super();
            outer = owner;
        }


        @Override
        public void onComplete() {
            outer.sorter.setCallback(new PlaylistsStep(this));
            iPlayMusicApplication.runLoader(outer.sorter);
        }
    }

    static class PlaylistsStep implements CompletionCallback {

        final AlbumsStep outer;

        PlaylistsStep(AlbumsStep owner) {
            super();
            outer = owner;
        }


        @Override
        public void onComplete() {
            // The playlists are read next; their songs and the genres follow in GenresStep.
            outer.outer.reader.setCallback(new GenresStep(this));
            iPlayMusicApplication.runLoader(outer.outer.reader);
        }
    }

    /**
     * Callback attached to the playlist reader in the startup chain.
     */
    static class GenresStep implements CompletionCallback {

        final PlaylistsStep parent;

        GenresStep(PlaylistsStep owner)
        {
            parent = owner;

        }

        @Override
        public void onComplete() {
            // One Extractor per playlist is started, all at once and without waiting for any of
            // them; playlists must be non-null by now.
            for(int i = 0; i < iPlayMusicApplication.playlists.size(); ++i)
                iPlayMusicApplication.runLoader(new Extractor(parent.outer.outer.context,
                        iPlayMusicApplication.playlists.get(i).id));

            // The fetcher starts right after the extractors are launched, so it is not held back
            // until they finish.
            parent.outer.outer.fetcher.setCallback(new GenreSongsStep(this));
            iPlayMusicApplication.runLoader(parent.outer.outer.fetcher);
        }
    }

    /**
     * Runs when the fetcher finishes and chains one Downloader per genre in list order.
     */
    static class GenreSongsStep implements CompletionCallback {

        final GenresStep parent;

        GenreSongsStep(GenresStep owner)
        {
            parent = owner;

        }

        @Override
        public void onComplete() {
            // With no genres there is nothing to download, so the shared flag is set straight away.
            if (iPlayMusicApplication.genres.isEmpty()) {
                this.parent.parent.outer.outer.done.set(true);
                iPlayMusicApplication.notifyReady();
            } else {
                // Worked example with three genres: d is for genre 0; at i = 1, d gets a
                // NextGenreSongs that runs the genre 1 downloader; at i = 2, that downloader gets
                // a LastGenreSongs holding the genre 2 one. With two genres d gets the
                // LastGenreSongs directly.
                Downloader d = new Downloader(parent.parent.outer.outer.context, iPlayMusicApplication.genres.get(0).id);
                Downloader prev = d;
                // Link each loader to the next one through its callback
                for(int i = 0; ++i < iPlayMusicApplication.genres.size();) {
                    // The loop starts at index 1 because ++i runs before the first test; genre 0
                    // already has d.
                    Downloader current = new Downloader(parent.parent.outer.outer.context,
                            iPlayMusicApplication.genres.get(i).id);

                    // Each downloader but the last is linked to the next one; the last link gets the
                    // LastGenreSongs callback instead.
                    if(i + 1 < iPlayMusicApplication.genres.size()) {
                        prev.setCallback(new NextGenreSongs(this, current));
                        prev = current;
                    } else {
                        prev.setCallback(new LastGenreSongs(this, current));
                    }
                }
                // A single downloader is also the last one.
                if (iPlayMusicApplication.genres.size() == 1)
                    d.setCallback(new LastGenreSongs(this, null));
                // Only the first downloader is started here; each later one starts from its
                // predecessor's callback, so downloads run one after another.
                iPlayMusicApplication.runLoader(d);
            }
        }
    }

    /**
     * Links one downloader to the next: when the previous one completes it starts the stored one,
     * whose own callback was set when the chain was built.
     */
    static class NextGenreSongs implements CompletionCallback {

        final GenreSongsStep outer;

        final Downloader downloader;

        NextGenreSongs(GenreSongsStep owner, Downloader downloader1)
        {
            outer = owner;
            downloader = downloader1;

        }


        @Override
        public void onComplete() {
            iPlayMusicApplication.runLoader(downloader);
        }
    }

    /**
     * Last link of the downloader chain: runs the last Downloader with a link holding none, and that
     * link, once it has finished, sets the shared flag and reports the library ready.
     */
    static class LastGenreSongs implements CompletionCallback {

        final GenreSongsStep outer;

        final Downloader last;

        LastGenreSongs(GenreSongsStep owner, Downloader last)
        {
            outer = owner;
            this.last = last;
        }

        @Override
        public void onComplete() {
            if (last != null) {
                // The last downloader gets a link holding none, so its completion takes the else
                // branch below.
                last.setCallback(new LastGenreSongs(outer, null));
                iPlayMusicApplication.runLoader(last);
            } else {
                outer.parent.parent.outer.outer.done.set(true);
                iPlayMusicApplication.notifyReady();
            }
        }
    }

    /**
     * A playlist listener that ignores every change; the type string is only passed on to
     * PlaylistChangeListener.
     */
    static final class NoOpPlaylistListener extends PlaylistChangeListener {

        @Override
        public void onPlaylistChanged(Folder newPlaylist, Song song, int index) {
        }

        NoOpPlaylistListener(String type)
        {
            super(type);
        }
    }
}
