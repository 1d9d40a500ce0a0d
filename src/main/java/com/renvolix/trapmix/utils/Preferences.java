/*
 * Persists two JSON lists with Gson in one private SharedPreferences file: recent items under
 * FAVORITES and playlists under PLAYLIST. Each change follows read, modify, write: a getter
 * decodes the stored array into a fresh ArrayList, an add or remove method edits it, and a save
 * method re-encodes the whole list and commits it synchronously. Recent items are matched by video
 * id and playlists by name.
 */
package com.renvolix.trapmix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.renvolix.trapmix.models.Item;
import com.renvolix.trapmix.models.Playlist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Preferences {
    public static final String PREFS_NAME = "TRAP_MUSIC";
    /**
     * Key under which the recent-items JSON array is stored.
     */
    public static final String FAVORITES = "favorite";
    private static final String PLAYLIST = "playlist";

    /**
     * Replaces the whole stored array rather than merging, and commit writes synchronously before
     * returning.
     */
    public void saveRecently(Context context, List<Item> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        editor.commit();
    }

    /**
     * Appends the item only if no stored entry has the same video id. For example, with stored ids
     * a and b, adding b leaves two entries and adding c makes three. An absent key yields null
     * from the getter, which starts a new list.
     */
    public void addRecently(Context context, Item item) {
        List<Item> favorites = getRecentlys(context);

        if (favorites == null)
            favorites = new ArrayList<Item>();
        if (favorites.size() > 0) {

            boolean exists = false;
            for (int i = 0; i < favorites.size(); i++) {
                if (item.getId().getVideoId().equals(favorites.get(i).getId().getVideoId())) {
                    exists = true;
                }
            }
            if (!exists) {
                favorites.add(item);
            }
        } else {
            favorites.add(item);
        }
        Log.e("addRecently: ", favorites.size() + "");
        saveRecently(context, favorites);
    }

    /**
     * Does nothing when no recent list was ever saved; otherwise it drops entries with the item's
     * video id and rewrites the list.
     */
    public void removeRecently(Context context, Item item) {
        ArrayList<Item> favorites = getRecentlys(context);
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                if (item.getId().getVideoId().equals(favorites.get(i).getId().getVideoId())) {
                    favorites.remove(i);
                }
            }
            saveRecently(context, favorites);
        }
    }

    /**
     * Drops playlists whose name equals the given one, then rewrites the stored array.
     */
    public void removePlayList(Context context, Playlist item) {
        ArrayList<Playlist> favorites = getPlayList(context);
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                if (item.getName().equals(favorites.get(i).getName())) {
                    favorites.remove(i);
                }
            }
            savePlayList(context, favorites);
        }
    }

    /**
     * Returns null when the key is absent, unlike getPlayList. The decoded array goes through
     * Arrays.asList, which is fixed-size, and then into a new ArrayList, so callers can add to and
     * remove from it.
     */
    public ArrayList<Item> getRecentlys(Context context) {
        SharedPreferences settings;
        List<Item> favorites;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            Item[] favoriteItems = gson.fromJson(jsonFavorites,
                    Item[].class);

            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<Item>(favorites);
        } else
            return null;

        return (ArrayList<Item>) favorites;
    }

    /**
     * Starts from an empty list, so an absent key returns an empty list rather than null.
     */
    public ArrayList<Playlist> getPlayList(Context context) {
        SharedPreferences settings;
        List<Playlist> favorites;
        favorites = new ArrayList<>();

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(PLAYLIST)) {
            String jsonFavorites = settings.getString(PLAYLIST, null);
            Gson gson = new Gson();
            Playlist[] favoriteItems = gson.fromJson(jsonFavorites,
                    Playlist[].class);

            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<Playlist>(favorites);
        }

        return (ArrayList<Playlist>) favorites;
    }

    /**
     * A new name is appended. A matching name instead merges: the new playlist's items are
     * appended to the stored one, using the last match's position. For example, stored Gym with 2
     * items plus added Gym with 3 gives Gym with 5, and duplicates are kept.
     */
    public void addPlayList(Context context, Playlist item) {
        List<Playlist> favorites = getPlayList(context);

        if (favorites == null)
            favorites = new ArrayList<Playlist>();
        if (favorites.size() > 0) {

            boolean exists = false;
            int position =0;
            for (int i = 0; i < favorites.size(); i++) {
                if (item.getName().equals(favorites.get(i).getName())) {
                    exists = true;
                    position =i;
                }
            }
            if (!exists) {
                favorites.add(item);
            } else {
                ArrayList<Item> list = new ArrayList<>();
                List<Item> itemList = favorites.get(position).getItem();
                itemList.addAll(item.getItem());
                Playlist playlist = favorites.get(position);
                playlist.setItem(itemList);
                favorites.set(position,playlist);
            }
        } else {
            favorites.add(item);
        }
        savePlayList(context, favorites);
    }

    /**
     * Overwrites the PLAYLIST entry with the full encoded list and commits it synchronously.
     */
    public void savePlayList(Context context, List<Playlist> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(PLAYLIST, jsonFavorites);

        editor.commit();
    }
}
