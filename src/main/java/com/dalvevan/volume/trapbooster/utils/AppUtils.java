package com.dalvevan.volume.trapbooster.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Equalizer settings kept in SharedPreferencesUtil's file, plus small keyboard and font helpers.
 */
public class AppUtils {

    private static final String TAG_ON_OFF_EQUALIZER = "TAG_ON_OFF_EQUALIZER";
    private static final String TAG_ARRAY_EQUALIZER = "TAG_ARRAY_EQUALIZER";
    private static final String FONT_TEXT = "fonts/font_lato-regular.ttf";

    private static Typeface mTypeface;

    // The equalizer, bass boost and reverb are off until the user turns them on.
    public static boolean getOnOffEqualizer(Context context) {
        return SharedPreferencesUtil.isTagEnable(context, TAG_ON_OFF_EQUALIZER, false);
    }

    public static void setOnOffEqualizer(Context context, boolean isOn) {
        SharedPreferencesUtil.setTagEnable(context, TAG_ON_OFF_EQUALIZER, isOn);
    }

    // true once a curve has been saved with saveArray
    public static boolean getFirstRun(Context context) {
        return SharedPreferencesUtil.isFirstRun(context);
    }

    public static void setFirstRun(Context context, boolean value) {
        SharedPreferencesUtil.setFirstRun(context, value);
    }

    // The curve points are stored as one comma-separated string of percentages, e.g. "50,42,61".
    public static void saveArray(ArrayList<String> arrayList, Context context) {
        // Entries must not contain commas, since loadArray splits on them. An empty list is saved
        // as an empty string.
        SharedPreferencesUtil.setTagValueStr(context, TAG_ARRAY_EQUALIZER, TextUtils.join(",", arrayList));
    }

    public static ArrayList<String> loadArray(Context context) {
        String value = SharedPreferencesUtil.getTagValueStr(context, TAG_ARRAY_EQUALIZER);
        // An empty stored value gives an empty list. Splitting it would give a list holding one
        // empty string.
        if (value.length() == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }

    // The font is loaded once; the text view keeps its style (bold stays bold).
    public static void setTypefaceForTextView(TextView textView, Context context) {
        // The font stays cached for the life of the process. It is loaded from the assets of the
        // first context passed in.
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), FONT_TEXT);
        }
        Typeface current = textView.getTypeface();
        // A text view with no typeface gets NORMAL style.
        textView.setTypeface(mTypeface, current != null ? current.getStyle() : Typeface.NORMAL);
    }

    public static void showSoftKeyboard(Context context, View view) {
        // showSoftInput acts on the focused view, so the view takes focus first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
