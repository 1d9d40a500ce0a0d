package iplay.visualplayer;

import iplay.visualplayer.listener.Callback2;
import iplay.visualplayer.loader.Downloader;

/**
 * Last link of the downloader chain: runs the last Downloader with a link holding none, and that
 * link, once it has finished, sets the shared flag and reports the library ready.
 */
class iPlayMusicApplication$2$1$1$1$1$2 implements Callback2 {

    final iPlayMusicApplication$2$1$1$1$1 outer;

    final Downloader last;

    iPlayMusicApplication$2$1$1$1$1$2(iPlayMusicApplication$2$1$1$1$1 owner, Downloader last)
    {
        outer = owner;
        this.last = last;
    }

    @Override
    public void onComplete() {
        if (last != null) {
            last.setCallback(new iPlayMusicApplication$2$1$1$1$1$2(outer, null));
            iPlayMusicApplication.runLoader(last);
        } else {
            outer.parent.parent.outer.outer.done.set(true);
            iPlayMusicApplication.notifyReady();
        }
    }
}
