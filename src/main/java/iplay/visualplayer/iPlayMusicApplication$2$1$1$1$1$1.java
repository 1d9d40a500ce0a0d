package iplay.visualplayer;

import iplay.visualplayer.listener.Callback2;
import iplay.visualplayer.loader.Downloader;

/**
 * Link in the downloader chain that holds the next Downloader to run.
 */
class iPlayMusicApplication$2$1$1$1$1$1 implements Callback2 {

    final iPlayMusicApplication$2$1$1$1$1 outer;

    final Downloader downloader;

    iPlayMusicApplication$2$1$1$1$1$1(iPlayMusicApplication$2$1$1$1$1 owner, Downloader downloader1)
    {
        outer = owner;
        downloader = downloader1;

    }


    @Override
    public void onComplete() {
        iPlayMusicApplication.runLoader(downloader);
    }
}
