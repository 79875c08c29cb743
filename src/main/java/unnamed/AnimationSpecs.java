/*
 * Holds six damping and stiffness pairs as float constants and exposes each through a getter on
 * one shared instance. No method computes or changes a value, so a caller always reads the same
 * fixed pair for a given name.
 */
package unnamed;

public final class AnimationSpecs {
    /**
     * The constructor is private, so this field is the only instance and every getter call goes
     * through it.
     */
    public static final AnimationSpecs INSTANCE = new AnimationSpecs();
    /**
     * The pairs use damping of 0.9 or 1.0 and stiffness from 300 to 3800. LOW, MID and MIN share
     * damping 0.9 and differ only in stiffness. HIGH, MAX and TOP share 1.0.
     */
    private static final float DAMPING_LOW = 0.9f;
    private static final float STIFFNESS_LOW = 700.0f;
    private static final float DAMPING_HIGH = 1.0f;
    private static final float STIFFNESS_HIGH = 1600.0f;
    private static final float DAMPING_MID = 0.9f;
    private static final float STIFFNESS_MID = 1400.0f;
    private static final float DAMPING_MAX = 1.0f;
    private static final float STIFFNESS_MAX = 3800.0f;
    private static final float DAMPING_MIN = 0.9f;
    private static final float STIFFNESS_MIN = 300.0f;
    private static final float DAMPING_TOP = 1.0f;
    private static final float STIFFNESS_TOP = 800.0f;
    
    /**
     * Private, so no code outside the class can create a second holder of these constants.
     */
    private AnimationSpecs() {
    }
    
    public final float getDampingHigh() {
        return AnimationSpecs.DAMPING_HIGH;
    }
    
    public final float getStiffnessHigh() {
        return AnimationSpecs.STIFFNESS_HIGH;
    }
    
    public final float getDampingLow() {
        return AnimationSpecs.DAMPING_LOW;
    }
    
    public final float getStiffnessLow() {
        return AnimationSpecs.STIFFNESS_LOW;
    }
    
    public final float getDampingMax() {
        return AnimationSpecs.DAMPING_MAX;
    }
    
    public final float getStiffnessMax() {
        return AnimationSpecs.STIFFNESS_MAX;
    }
    
    public final float getDampingMid() {
        return AnimationSpecs.DAMPING_MID;
    }
    
    public final float getStiffnessMid() {
        return AnimationSpecs.STIFFNESS_MID;
    }
    
    public final float getDampingTop() {
        return AnimationSpecs.DAMPING_TOP;
    }
    
    public final float getStiffnessTop() {
        return AnimationSpecs.STIFFNESS_TOP;
    }
    
    public final float getDampingMin() {
        return AnimationSpecs.DAMPING_MIN;
    }
    
    public final float getStiffnessMin() {
        return AnimationSpecs.STIFFNESS_MIN;
    }
}
