/*
 * Steps a menu item through a fixed sequence of icon and tint pairs: nextIndex advances and wraps,
 * and applyIcon shows the chosen entry.
 */
package iplay.visualplayer.model;

import android.graphics.PorterDuff;
import android.view.MenuItem;

/*
 * Cycles between an array of IconTints
 */

public class MenuIconCycler
{
    public IconTint[] items;
    public MenuIconCycler(IconTint[] items){
        this.items = items;
    }

    public static class IconTint{
        public int iconRes;
        public int tint;
        public IconTint(int iconRes,int tint){
            this.iconRes = iconRes;
            this.tint = tint;
        }
    }

    public int nextIndex(int currentIndex){
        int nextIndex = currentIndex+1;
        // Example: with 3 items, index 2 gives 0, and any index at or past the end restarts at 0.
        if(nextIndex >= items.length){
            return 0;
        }
        return nextIndex;
    }

    public void applyIcon(MenuItem item, int index){
        item.setIcon(items[index].iconRes);
        // MULTIPLY multiplies icon pixels by the tint, so a white icon takes the tint color.
        item.getIcon().setColorFilter(items[index].tint, PorterDuff.Mode.MULTIPLY);
    }
}
