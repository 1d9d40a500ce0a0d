/*
 * Builds lists of image asset paths for ten named audio effects in three states (off, select and
 * unselect) through one shared, lazily created instance. Each getter makes a fresh list on each
 * call, so a caller can change its list without affecting other callers. Index 0 is classic, which
 * gives off/classic_off.png.
 */
package com.dalvevan.volume.trapbooster.datas;

import java.util.ArrayList;

public class DataEffect {
    /**
     * MAX_EFFECT bounds every loop, and a value above arrEffect's 10 entries makes the getters
     * throw ArrayIndexOutOfBoundsException.
     */
    private static int MAX_EFFECT = 10;
    private String[] arrEffect = {
            "classic", "dance", "flat", "folk", "heavy_metal", "hiphop",
            "jazz", "normal", "pop", "rock"
    };

    private static DataEffect sDataEffect;

    public static DataEffect getInstance() {
        if (sDataEffect == null) {
            sDataEffect = new DataEffect();
        }
        return sDataEffect;
    }

    public ArrayList<String> getDataEffectOff() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < MAX_EFFECT; i++) {
            arrayList.add("off/" + arrEffect[i] + "_off.png");
        }
        return arrayList;
    }

    public ArrayList<String> getDataEffectSelect() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < MAX_EFFECT; i++) {
            arrayList.add("select/" + arrEffect[i] + "_select.png");
        }
        return arrayList;
    }

    public ArrayList<String> getDataEffectUnselect() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < MAX_EFFECT; i++) {
            arrayList.add("unselect/" + arrEffect[i] + "_unselect.png");
        }
        return arrayList;
    }
}
