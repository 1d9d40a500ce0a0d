/*
 * Holds one entry of a mode list: a title, an int mode, and three URL strings for the effect's
 * off, unselected and selected looks. The five-argument constructor is the only constructor, so
 * every field is supplied at creation, though each setter can replace its field later.
 */
package com.dalvevan.volume.trapbooster.model;

public class ItemRecyclerViewListMode {

    private String urlEffectOff;

    private String urlEffectUnSelect;

    private String urlEffectSelect;

    /**
     * The accessors keep the m prefix in their names: getmTitle and setmTitle.
     */
    private String mTitle;

    private int mode;

    public ItemRecyclerViewListMode(String urlEffectOff, String urlEffectUnSelect, String urlEffectSelect, String mTitle, int mode) {
        this.urlEffectOff = urlEffectOff;
        this.urlEffectUnSelect = urlEffectUnSelect;
        this.urlEffectSelect = urlEffectSelect;
        this.mTitle = mTitle;
        this.mode = mode;
    }

    public String getUrlEffectOff() {
        return urlEffectOff;
    }

    public void setUrlEffectOff(String urlEffectOff) {
        this.urlEffectOff = urlEffectOff;
    }

    public String getUrlEffectUnSelect() {
        return urlEffectUnSelect;
    }

    public void setUrlEffectUnSelect(String urlEffectUnSelect) {
        this.urlEffectUnSelect = urlEffectUnSelect;
    }

    public String getUrlEffectSelect() {
        return urlEffectSelect;
    }

    public void setUrlEffectSelect(String urlEffectSelect) {
        this.urlEffectSelect = urlEffectSelect;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
