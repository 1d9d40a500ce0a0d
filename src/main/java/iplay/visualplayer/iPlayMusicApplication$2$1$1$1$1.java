package iplay.visualplayer;

import iplay.visualplayer.listener.Callback2;
import iplay.visualplayer.loader.Downloader;

/**
 * Runs when the fetcher finishes and chains one Downloader per folder in list order.
 */
class iPlayMusicApplication$2$1$1$1$1 implements Callback2 {

    final iPlayMusicApplication$2$1$1$1 parent;

    iPlayMusicApplication$2$1$1$1$1(iPlayMusicApplication$2$1$1$1 owner)
    {
        parent = owner;

    }

    @Override
    public void onComplete() {
        // With no folders there is nothing to download, so the shared flag is set straight away.
        if (iPlayMusicApplication.folders.isEmpty()) {
            this.parent.parent.outer.outer.done.set(true);
            iPlayMusicApplication.notifyReady();
        } else {
            Downloader d = new Downloader(parent.parent.outer.outer.context, iPlayMusicApplication.folders.get(0).id);
            Downloader prev = d;
            // Link each loader to the next one through its callback
            for(int i = 0; ++i < iPlayMusicApplication.folders.size();) {
                Downloader current = new Downloader(parent.parent.outer.outer.context,
                        iPlayMusicApplication.folders.get(i).id);

                // Each downloader but the last is linked to the next one; the last link gets the
                // $2 callback instead.
                if(i + 1 < iPlayMusicApplication.folders.size()) {
                    prev.setCallback(new iPlayMusicApplication$2$1$1$1$1$1(this, current));
                    prev = current;
                } else {
                    prev.setCallback(new iPlayMusicApplication$2$1$1$1$1$2(this, current));
                }
            }
            // A single downloader is also the last one.
            if (iPlayMusicApplication.folders.size() == 1)
                d.setCallback(new iPlayMusicApplication$2$1$1$1$1$2(this, null));
            // Only the head is started, and later downloaders are expected to start through the
            // callbacks.
            iPlayMusicApplication.runLoader(d);
        }
    }
}
