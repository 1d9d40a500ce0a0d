/*
 * Answers the Equalizer's default-parameter queries for level range, band level, preset count and
 * preset name from the tables here. When a preset is written, it also stores that preset's LEVELS
 * row as the levels of bands 0 to 4, so band levels read after choosing a preset return the row.
 * Parameters and values are read and written in native byte order.
 */
package com.dalvevan.volume.trapbooster.view;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Optional;

/**
 * What a phone's Equalizer has and Robolectric's lacks: a band level range of -1500..1500 mB and
 * the ten AOSP presets, each of which sets the five band levels.
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    static final String[] PRESETS = {"Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
    /**
     * Rows are indexed like PRESETS, with band 0 first. For example, Rock at index 9 sets 500,
     * 300, -100, 300 and 500.
     */
    static final short[][] LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {600, 0, 200, 400, 100},
            {0, 0, 0, 0, 0}, {300, 0, 0, 200, -100}, {400, 100, 900, 300, 0}, {500, 300, 0, 100, 300},
            {400, 200, -200, 200, 500}, {-100, 200, 500, 100, -200}, {500, 300, -100, 300, 500}};

    private static ByteBuffer shorts(int... values) {
        // The shorts are packed in native order. The buffer returned wraps the same bytes
        // positioned at zero, since the puts leave the position at the end.
        ByteBuffer b = ByteBuffer.allocate(2 * values.length).order(ByteOrder.nativeOrder());
        for (int v : values) {
            b.putShort((short) v);
        }
        return ByteBuffer.wrap(b.array());
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
        // Duplicating leaves the caller's buffer position and byte order untouched while this one
        // is read in native order.
        ByteBuffer p = param.duplicate().order(ByteOrder.nativeOrder());
        switch (p.getInt(0)) {
            case Equalizer.PARAM_LEVEL_RANGE: return Optional.of(shorts(-1500, 1500));
            // Every band reports 0 mB until something is written to it.
            case Equalizer.PARAM_BAND_LEVEL: return Optional.of(shorts(0)); // flat
            case Equalizer.PARAM_GET_NUM_OF_PRESETS: return Optional.of(shorts(PRESETS.length));
            // The preset index follows the 4-byte parameter id. Its name is returned in a 32-byte
            // array, cut or padded with zero bytes.
            case Equalizer.PARAM_GET_PRESET_NAME: return Optional.of(ByteBuffer.wrap(Arrays.copyOf(PRESETS[p.getInt(4)].getBytes(), 32)));
            default: return super.getDefaultParameter(param);
        }
    }

    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        // The preset write is stored first, and its status is what the caller gets back.
        int status = super.native_setParameter(psize, param, vsize, value);
        if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
            short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
            // Exactly five bands are written, matching the LEVELS row length. A preset outside 0
            // to 9 throws ArrayIndexOutOfBoundsException.
            for (int band = 0; band < 5; band++) {
                // The 8-byte key holds the band-level parameter id and then the band number, both
                // as ints.
                byte[] key = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array();
                super.native_setParameter(8, key, 2, shorts(LEVELS[preset][band]).array());
            }
        }
        return status;
    }
}
