/*
 * Holds a color as hue (0 to 360) with saturation and value (0 to 1); toColor converts back with
 * full alpha, dropping the input's alpha.
 */
package iplay.visualplayer.model;

import android.graphics.Color;

public class HsvColor
{
    public float hue;
    public float saturation;
    public float value;
    public HsvColor(int argbColor){
        float[] hsv = new float[3];
        Color.colorToHSV(argbColor, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        value = hsv[2];
    }
    public int toColor(){
        float[] hsv = new float[]{hue,saturation,value};
        return Color.HSVToColor(hsv);
    }
}
