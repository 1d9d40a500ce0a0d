/*
 * Holds an album's id, title, art URI, artists and songs, and loads its art through Picasso into
 * an ImageView or app widget RemoteViews. When there is no art URI it falls back to bundled
 * drawables, with a separate icon when isDefaultArt marks the "All Songs" album that each Artist
 * creates.
 */
package iplay.visualplayer.model;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.renvolix.trapmix.R;

import iplay.visualplayer.iPlayMusicApplication;
import iplay.visualplayer.util.ListUtil;

import java.util.ArrayList;

public class Album
{
	public long id;
	public Uri artUri;
	public String title = "";
	public ArrayList<Song> songs = new ArrayList<Song>();
	public ArrayList<Artist> artists;
	/**
	 * Set by the constructor, then recomputed from songs.size() by addSong.
	 */
	public int songCount;
	public boolean isDefaultArt = false;

	public Artist getArtist(){
		return artists.get(0);
	}

	public Album(long id_) {
		id = id_;
	}

	public Album(long id, String title, Uri artUri, ArrayList<Artist> artists, int songCount) {
		this.id = id;
		this.title = title;
		this.artUri = artUri;
		this.artists = artists;
		this.songCount = songCount;
	}

	public void loadArtInto(final Context context, ImageView imageView){
		Picasso picasso = Picasso.with(context);
		if(this.artUri != null){
			// The placeholder shows while loading and the error drawable replaces it if loading
			// fails; fit with centerCrop sizes and crops the image to the view's bounds.
			picasso.load(artUri).placeholder(R.drawable.ic_music_note_grey_a_54dp).error(iPlayMusicApplication.defaultIconRes).fit().centerCrop().into(imageView);
		}
		else{
			if (isDefaultArt) {
				imageView.setImageResource(R.drawable.ic_all_start_a_80dp);
			}
			else {
				imageView.setImageResource(R.drawable.ic_music_note_a_80dp);
			}
		}
	}

	public void loadArtIntoWidget(final Context context,final RemoteViews views,int viewId,int[] ids){
		Picasso picasso = Picasso.with(context);
		if(this.artUri != null){
			// Width 512 with height 0 keeps the aspect ratio, and onlyScaleDown leaves smaller
			// images at their own size.
			picasso.load(this.artUri).resize(512,0).onlyScaleDown().into(views,viewId,ids);
		}
		else{
			if(isDefaultArt){
				views.setImageViewResource(R.id.notificationAlbumArt,iPlayMusicApplication.placeholderIconRes);
			}
			else{
				views.setImageViewResource(R.id.notificationAlbumArt,iPlayMusicApplication.defaultIconRes);
			}
		}
	}

	public void addSong(Song song) {
		ListUtil.add(song, songs);
		songCount = songs.size();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Album) {
			// Only ids are compared, so every artist's "All Songs" album, built with id -1, equals
			// every other one.
			return this.id == ((Album) o).id;
		}
		return false;
	}
}
