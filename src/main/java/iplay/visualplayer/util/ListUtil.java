package iplay.visualplayer.util;

import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.ArrayList;

public class ListUtil {

    /**
     * Adds the item unless the list already holds an equal one.
     */
    public static <T> void add(T item, ArrayList<T> list) {
        // Equality is by equals(), so each call scans the whole list; adding n items this way
        // costs O(n²).
        if (!list.contains(item))
            list.add(item);
    }

    public static int compare(int a, int b) {
        // Unlike a - b, this cannot overflow: compare(Integer.MIN_VALUE, 1) gives -1, where the
        // subtraction would wrap to a positive number.
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * Moves from by amount (0 to 1) of the way towards to.
     */
    public static float lerp(float from, float to, float amount) {
        // Amounts outside 0..1 extrapolate, e.g. lerp(10, 20, 0.25) = 12.5 and lerp(10, 20, 2) =
        // 30.
        return from + (to - from) * amount;
    }

    public static float clamp(float value, float min, float max) {
        // If min > max, the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Focuses the field of a shown dialog and opens the soft keyboard for it.
     */
    public static void showAndFocus(AlertDialog dialog, EditText input) {
        input.requestFocus();
        input.selectAll();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
