/*
 * Callbacks that tell an item click apart from an icon click.
 */
package com.renvolix.trapmix.inters;

import android.view.View;

import com.renvolix.trapmix.models.Item;

public interface IOnItemClicked {
    void OnClicked(View view, Item item);

    void OnIconClicked(View view, Item item);
}
