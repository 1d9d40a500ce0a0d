package iplay.visualplayer.listener;

/**
 * Listener type kept by iPlayMusicApplication for scan/load progress; nothing reports to it yet.
 */
public interface ProgressListener {
}
