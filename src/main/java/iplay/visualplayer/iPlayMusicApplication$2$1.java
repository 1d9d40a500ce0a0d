package iplay.visualplayer;

import iplay.visualplayer.listener.Callback2;

class iPlayMusicApplication$2$1 implements Callback2 {

    final iPlayMusicApplication$2 outer;

    iPlayMusicApplication$2$1(iPlayMusicApplication$2 owner)
    {
        super();
        outer = owner;
    }


    @Override
    public void onComplete() {
        // The sorter runs only after the scanner reports completion.
        outer.sorter.setCallback(new iPlayMusicApplication$2$1$1(this));
        iPlayMusicApplication.runLoader(outer.sorter);
    }
}
