/*
 * Holds int arrays of attribute ids as public static final fields, for views that read their
 * styled XML attributes, where an id's position in its array is the index the reader uses.
 * Twenty-three sets are assigned in the static initializer: most from literal ids, and three by
 * referring to generated R.styleable arrays. Five more are bound to R.styleable arrays where they
 * are declared.
 */
package com.zendevo.zendevo;

import com.espsmart2k.espsmart2k.R;

/**
 * Styleable attribute id sets.
 */
public final class AttrSetIds {
    /**
     * Each of these is a blank final that the static block below assigns exactly once. Adding,
     * removing or reordering an id shifts the index of every later entry for any reader that looks
     * up values by position.
     */
    public static final int[] attrSetA;
    public static final int[] attrSetB;
    public static final int[] attrSetC;
    public static final int[] attrSetD;
    public static final int[] attrSetE;
    public static final int[] attrSetF;
    public static final int[] attrSetG;
    public static final int[] attrSetH;
    public static final int[] attrSetI;
    public static final int[] attrSetJ;
    public static final int[] attrSetK;
    public static final int[] attrSetL;
    public static final int[] attrSetM;
    public static final int[] attrSetN;
    public static final int[] attrSetO;
    public static final int[] attrSetP;
    public static final int[] attrSetQ;
    public static final int[] attrSetR;
    public static final int[] attrSetS;
    public static final int[] attrSetT;
    public static final int[] attrSetU;
    public static final int[] attrSetV;
    public static final int[] attrSetW;
    // Sets declared in res/values/h15_extra.xml, in the index order their readers use.
    public static final int[] verticalMarqueeView = R.styleable.VerticalMarqueeView;
    public static final int[] liveVideoPtzOperView = R.styleable.LiveVideoPtzOperView;
    /** SeekbarTextView's attributes; index 0 is maxProgress. */
    public static final int[] seekbarTextViewAttrs = R.styleable.SeekbarTextView;
    public static final int[] progressUpgradeAttrs = R.styleable.ProgressUpgrade;
    public static final int[] addDeviceChoiceItem = R.styleable.AddDeviceChoiceItem;

    static {
        // Every literal array lists its ids in ascending numeric order, as generated styleable
        // arrays do. Keep that order when editing, because readers address entries by index.
        attrSetA = new int[]{2130969092, 2130969346};
        attrSetB = new int[]{2130968816, 2130968817, 2130968818, 2130968819};
        attrSetC = new int[]{2130968668, 2130968669, 2130968709, 2130968914, 2130968915, 2130969030, 2130969031, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969093, 2130969096, 2130969288, 2130969315, 2130969633};
        attrSetD = new int[]{2130969103};
        attrSetE = new int[]{2130969290, 2130969291, 2130969292, 2130969293};
        attrSetF = new int[]{2130969349, 2130969350, 2130969564, 2130969572};
        attrSetG = new int[]{2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369};
        attrSetH = new int[]{2130968813, 2130968815, 2130969016, 2130969374, 2130969375, 2130969445, 2130969448, 2130969477, 2130969510};
        attrSetI = new int[]{2130968697, 2130968812, 2130968971, 2130969212, 2130969485, 2130969599, 2130969632};
        attrSetJ = new int[]{2130969380};
        attrSetK = new int[]{2130969271};
        attrSetL = new int[]{2130969460, 2130969461};
        attrSetM = new int[]{2130968828, 2130969286, 2130969606, 2130969607};
        attrSetN = new int[]{2130969664};
        attrSetO = new int[]{2130968791, 2130969640};
        attrSetP = new int[]{2130968710, 2130969585};
        attrSetQ = new int[]{2130968729, 2130969344, 2130969482, 2130969647};
        // R, S and T take the generated arrays themselves rather than copies, so they share
        // element storage with R.styleable.
        attrSetR = R.styleable.VariableRadioButton2;
        attrSetS = R.styleable.VariableTextView;
        attrSetT = R.styleable.VariableTextView2;
        attrSetU = new int[]{2130969136};
        attrSetV = new int[]{2130968966, 2130969107, 2130969109, 2130969276, 2130969586, 2130969587};
        attrSetW = new int[]{2130969108};
    }
}
