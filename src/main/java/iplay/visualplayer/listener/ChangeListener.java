package iplay.visualplayer.listener;

/**
 * Told when the queue has changed.
 */
public interface ChangeListener {
    /**
     * No argument says what changed, so a listener reads the queue again.
     */
    void onChanged();
}
