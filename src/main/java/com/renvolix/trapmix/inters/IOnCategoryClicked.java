/*
 * Callback contract reporting a click on a view, with no payload.
 */
package com.renvolix.trapmix.inters;

import android.view.View;

public interface IOnCategoryClicked {
    void OnClicked(View view);
}
