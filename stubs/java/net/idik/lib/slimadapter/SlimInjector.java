// Stand-in for net.idik:slimadapter's SlimInjector (the library is not served here): binds one data item to its row.
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public interface SlimInjector<T> {
    void onInject(T data, IViewInjector injector);
}
