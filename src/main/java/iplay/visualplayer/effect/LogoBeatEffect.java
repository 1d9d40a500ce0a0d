package iplay.visualplayer.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.common.EffectFactory;

/**
 * Draws the song's logo (EffectFactory.bitmap) in the middle of the area, on a halo in the key
 * colour that grows with the beat of the low frequencies. With scale-beat on the logo grows too.
 */
public class LogoBeatEffect extends Effect {
    private final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint logoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF logoRect = new RectF();
    private boolean scaleBeat = true;
    private float sizeLogo = 1f;
    private float sensitivity = 0.5f;
    // 0 (silence) to 1 (full beat), smoothed between frames
    private float beat = 0;

    public LogoBeatEffect() {
        haloPaint.setColor(Color.WHITE);
    }

    public void setKeyCol(int color) {
        haloPaint.setColor(color);
    }

    public void setScaleBeat(boolean scaleBeat) {
        this.scaleBeat = scaleBeat;
    }

    /**
     * 1 makes the logo half the shorter side of the area.
     */
    public void setSizeLogo(float sizeLogo) {
        this.sizeLogo = sizeLogo;
    }

    /**
     * 0 to 1: how strongly the halo (and logo) answer the music.
     */
    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    @Override
    public void draw(int x, int y, int width, int height, Canvas c, byte[] fft) {
        // fft holds the DC and Nyquist parts, then (real, imaginary) pairs: bands 1 to 8 are the bass
        int bands = Math.min(8, fft.length / 2 - 1);
        float level = 0;
        for (int k = 1; k <= bands; k++)
            level += (float) Math.hypot(fft[2 * k], fft[2 * k + 1]);
        // Average magnitude over 128: bands averaging 64 give 0.5.
        level = bands > 0 ? level / bands / 128f : 0;
        // At sensitivity 0.5 the level is doubled, so a level of 0.5 already reaches the cap of 1.
        float target = Math.min(1f, level * sensitivity * 4f);
        // jumps up on a hit and falls back slowly
        beat = target > beat ? target : beat * 0.85f + target * 0.15f;

        // With sizeLogo 1 on a 400x300 area the radius is 75, a logo 150 wide. At full beat the
        // halo reaches 150.
        float cx = x + width / 2f;
        float cy = y + height / 2f;
        float radius = Math.min(width, height) / 4f * sizeLogo;
        c.drawCircle(cx, cy, radius * (1 + beat), haloPaint);

        Bitmap logo = EffectFactory.bitmap;
        if (logo != null) {
            // At most 1.5 times the radius, so the logo stays inside the halo (at most twice).
            float r = scaleBeat ? radius * (1 + beat / 2) : radius;
            logoRect.set(cx - r, cy - r, cx + r, cy + r);
            c.drawBitmap(logo, null, logoRect, logoPaint);
        }
    }

    @Override
    public void reset() {
        beat = 0;
    }
}
