package iplay.visualplayer;

import iplay.visualplayer.listener.Callback2;
import iplay.visualplayer.loader.Extractor;

/**
 * Runs after the sorter step completes.
 */
class iPlayMusicApplication$2$1$1$1 implements Callback2 {

    final iPlayMusicApplication$2$1$1 parent;

    iPlayMusicApplication$2$1$1$1(iPlayMusicApplication$2$1$1 owner)
    {
        parent = owner;

    }

    @Override
    public void onComplete() {
        // Extractors for all playlists are started together, without waiting for each to finish,
        // before the fetcher runs.
        for(int i = 0; i < iPlayMusicApplication.playlists.size(); ++i)
            iPlayMusicApplication.runLoader(new Extractor(parent.outer.outer.context,
                    iPlayMusicApplication.playlists.get(i).id));

        parent.outer.outer.fetcher.setCallback(new iPlayMusicApplication$2$1$1$1$1(this));
        iPlayMusicApplication.runLoader(parent.outer.outer.fetcher);
    }
}
