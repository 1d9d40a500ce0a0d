/*
 * A 2D vector held as a sin (vertical) and cos (horizontal) pair, built from components or an
 * angle, with x and y fields for a touch point. scale, add and rotate change it in place, so its
 * length can differ from 1; rotate keeps the current length.
 */
package iplay.visualplayer.model;

public class UnitVector
{
    public double sin,cos;
    // the point, when the vector holds a touch position
    public float x,y;
    public UnitVector(){
        this(0,0);
    }
    public UnitVector(double sin_,double cos_){
        sin = sin_;
        cos = cos_;
    }
    public UnitVector(double angleRadians){
        sin = Math.sin(angleRadians);
        cos = Math.cos(angleRadians);
    }
    // creates the vector which is half way between vec1 and vec2
    public static UnitVector midpoint(UnitVector vec1,UnitVector vec2){
        // Averages the components, so angles 0 and pi/2 give (0.5, 0.5), whose length is about
        // 0.707.
        double m_sin = (vec2.sin-vec1.sin)/2 + vec1.sin;
        double m_cos = (vec2.cos-vec1.cos)/2 + vec1.cos;
        return new UnitVector(m_sin,m_cos);
    }
    public double angle(){
        // atan2 returns radians between -pi and pi, with sin as the vertical part.
        return Math.atan2(sin,cos);
    }
    public void rotate(float dA){
        double a = dA;
        double currentAngle = this.angle();
        // Rebuilds the vector at the new angle, then restores the length; (sin 0, cos 2) rotated
        // by pi/2 becomes about (sin 2, cos 0).
        UnitVector rotated = new UnitVector(currentAngle + a);
        rotated.scale(this.length());
        sin = rotated.sin;
        cos = rotated.cos;
    }
    public void scale(double scale){
        sin *= scale;
        cos *= scale;
    }
    public void add(UnitVector src){
        sin += src.sin;
        cos += src.cos;
    }
    public double length(){
        return Math.sqrt((sin*sin) + (cos*cos));
    }
    public UnitVector copy(){
        // Only sin and cos are copied; x and y start at 0 in the copy.
        return new UnitVector(sin,cos);
    }
}
