package iplay.visualplayer.listener;

/**
 * Told when a step has finished, e.g. a loader of the start-up chain.
 */
public interface CompletionCallback {
    /**
     * CursorProvider.finish calls this after resetting the loader, when its cursor is already
     * closed.
     */
    void onComplete();
}
