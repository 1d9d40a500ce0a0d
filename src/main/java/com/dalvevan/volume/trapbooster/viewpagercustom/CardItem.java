package com.dalvevan.volume.trapbooster.viewpagercustom;

import com.dalvevan.volume.trapbooster.model.ItemMoreApp;

/**
 * One page of the store pager: up to three apps. The second and third may be null on the last
 * page.
 */
public class CardItem {

    private ItemMoreApp mItemOne;
    private ItemMoreApp mItemTwo;
    private ItemMoreApp mItemThree;

    /**
     * The adapter skips null items, so a page holds only the tiles it was given.
     */
    public CardItem(ItemMoreApp itemOne, ItemMoreApp itemTwo, ItemMoreApp itemThree) {
        mItemOne = itemOne;
        mItemTwo = itemTwo;
        mItemThree = itemThree;
    }

    public ItemMoreApp getItemOne() {
        return mItemOne;
    }

    public ItemMoreApp getItemTwo() {
        return mItemTwo;
    }

    public ItemMoreApp getItemThree() {
        return mItemThree;
    }
}
