/*
 * Declares a single callback that receives any result object together with an int tag.
 */
package com.dalvevan.volume.trapbooster.ads;

public interface Callback {
    void callBack(Object object, int type);
}
