// Stand-in for net.idik:slimadapter's IViewInjector (the library is not served here): acts on the views of one row.
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

public interface IViewInjector {

    <T extends View> T findViewById(int id);

    IViewInjector text(int id, CharSequence text);

    IViewInjector clicked(int id, View.OnClickListener listener);

    <V extends View> IViewInjector with(int id, Action<V> action);

    interface Action<V extends View> {
        void action(V view);
    }
}
