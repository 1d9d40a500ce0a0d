/*
 * Turns a millisecond count into display text, kept in text beside the raw value in millis;
 * negative inputs get a placeholder.
 */
package iplay.visualplayer.model;

public class TimeFormatter
{
    public String text;
    public int millis;
    public TimeFormatter(int timeInMillis){
        millis=timeInMillis;
        if(timeInMillis < 0){
            this.text = "- : --";
            return;
        }
        // Hours appear only when nonzero, and then minutes are padded, e.g. 3725000 ms gives
        // "1:02:05" and 65000 gives "1:05".
        int hr = timeInMillis / 3600000;
        timeInMillis -= hr * 3600000;
        int min = timeInMillis / 60000;
        timeInMillis -= min * 60000;
        // Leftover milliseconds are dropped, so 1999 ms shows "0:01".
        int sec = timeInMillis / 1000;
        String str = "";
        if (hr > 0) { str += hr + ":"; }
        str += (hr > 0 && min < 10 ? "0" : "") + min + ":";
        // Seconds below 10 get a leading zero, so 5000 ms shows "0:05".
        str += (""+sec).length() < 2 ? "0" : "";
        str += sec;
        this.text = str;
    }
}
