/*
 * Describes, per camera platform, three video parameter rules (resolution, bit rate, frame rate,
 * stream flag, mode) and picks the rule that best matches a reported setting. Each EDefinitionMode
 * constant holds its rule array. getVideoParamRule reads one rule by index. displayCurrDefinition
 * scans the array, first by distance in EResolution height and then, on ties, by distance in bit
 * rate. EResolution lookups go by ordinal, so the resolution argument is a position in
 * EResolution, not a pixel height.
 */
package com.zendevo.zendevo.entity;

public enum EDefinitionMode {

    /**
     * Every mode holds exactly three rules, listed in FHD, HD, SD order, so the valid indexes for
     * getVideoParamRule are 0 to 2.
     */
    Anba_200(new EVideoParamRule[]{
            EVideoParamRule.ANBA_200_FHD
            , EVideoParamRule.ANBA_200_HD
            , EVideoParamRule.ANBA_200_SD}),

    Anba_400(new EVideoParamRule[]{
            EVideoParamRule.ANBA_400_FHD
            , EVideoParamRule.ANBA_400_HD
            , EVideoParamRule.ANBA_400_SD}),

    HISI_3518C(new EVideoParamRule[]{
            EVideoParamRule.HISI_3518C_FHD
            , EVideoParamRule.HISI_3518C_HD
            , EVideoParamRule.HISI_3518C_SD}),

    HISI_3518A(new EVideoParamRule[]{
            EVideoParamRule.HISI_3518A_FHD
            , EVideoParamRule.HISI_3518A_HD
            , EVideoParamRule.HISI_3518C_SD}),

    HISI_3518E_200(new EVideoParamRule[]{
            EVideoParamRule.HISI_3518E_200_FHD
            , EVideoParamRule.HISI_3518E_200_HD
            , EVideoParamRule.HISI_3518E_200_SD}),


    HISI_3518E_200_1080(new EVideoParamRule[]{
            EVideoParamRule.HISI_3518E_V200_1080_FHD
            , EVideoParamRule.HISI_3518E_V200_1080_HD
            , EVideoParamRule.HISI_3518E_V200_1080_SD}),

    HISI_3518E_100(new EVideoParamRule[]{
            EVideoParamRule.HISI_3518E_100_FHD
            , EVideoParamRule.HISI_3518E_100_HD
            , EVideoParamRule.HISI_3518E_100_SD}),

    JZHENG(new EVideoParamRule[]{
            EVideoParamRule.JZHENG_FHD
            , EVideoParamRule.JZHENG_HD
            , EVideoParamRule.JZHENG_SD}),

    /**
     * Reuses the HISI_3518E_100 rule set for platforms without their own entry.
     */
    OTHER_PLATFORM(new EVideoParamRule[]{
            EVideoParamRule.HISI_3518E_100_FHD
            , EVideoParamRule.HISI_3518E_100_HD
            , EVideoParamRule.HISI_3518E_100_SD});


    /**
     * Set once by the constructor and read by both getVideoParamRule and displayCurrDefinition;
     * nothing in the enum writes to it afterwards.
     */
    private EVideoParamRule[] _currRules;

    EDefinitionMode(EVideoParamRule[] rules) {
        _currRules = rules;
    }

    public enum EVideoParamRule {


        /**
         * Arguments are resolution, bit rate, frame rate, the flag returned by getStreamType, and
         * the mode returned by getModeType; 1048576 equals 1024 × 1024, and 524288 and 262144 are
         * its half and quarter.
         */
        ANBA_200_FHD(EResolution.VIDEO_RESOLUTION_1080P, 1048576, 15, 0, 0),
        ANBA_200_HD(EResolution.VIDEO_RESOLUTION_720P, 524288, 15, 0, 1),
        ANBA_200_SD(EResolution.VIDEO_RESOLUTION_VGA, 262144, 15, 0, 2),

        ANBA_400_FHD(EResolution.VIDEO_RESOLUTION_QHD, 2097152, 15, 0, 0),
        ANBA_400_HD(EResolution.VIDEO_RESOLUTION_1080P, 1048576, 15, 0, 1),
        ANBA_400_SD(EResolution.VIDEO_RESOLUTION_720P, 524288, 15, 0, 2),

        HISI_3518C_FHD(EResolution.VIDEO_RESOLUTION_720P, 1048576, 15, 0, 1),
        HISI_3518C_HD(EResolution.VIDEO_RESOLUTION_720P, 524288, 15, 0, 2),
        HISI_3518C_SD(EResolution.VIDEO_RESOLUTION_VGA, 262144, 15, 1, 1),

        HISI_3518A_FHD(EResolution.VIDEO_RESOLUTION_960P, 1048576, 15, 0, 0),
        HISI_3518A_HD(EResolution.VIDEO_RESOLUTION_720P, 524288, 15, 0, 1),

        HISI_3518E_200_FHD(EResolution.VIDEO_RESOLUTION_720P, 1048576, 15, 0, 1),
        HISI_3518E_200_HD(EResolution.VIDEO_RESOLUTION_720P, 524288, 15, 0, 2),
        HISI_3518E_200_SD(EResolution.VIDEO_RESOLUTION_VGA, 262144, 10, 1, 1),

        HISI_3518E_100_FHD(EResolution.VIDEO_RESOLUTION_720P, 1048576, 15, 0, 1),
        HISI_3518E_100_HD(EResolution.VIDEO_RESOLUTION_720P, 524288, 15, 0, 2),
        HISI_3518E_100_SD(EResolution.VIDEO_RESOLUTION_QVGA, 102400, 10, 1, 1),

        HISI_3518E_V200_1080_FHD(EResolution.VIDEO_RESOLUTION_1080P, 1048576, 20, 0, 0),
        HISI_3518E_V200_1080_HD(EResolution.VIDEO_RESOLUTION_720P, 524288, 15, 0, 1),
        HISI_3518E_V200_1080_SD(EResolution.VIDEO_RESOLUTION_VGA, 262144, 15, 0, 2),

        JZHENG_FHD(EResolution.VIDEO_RESOLUTION_1080P, 1572864, 25, 0, 0),
        JZHENG_HD(EResolution.VIDEO_RESOLUTION_720P, 1048576, 15, 0, 1),
        JZHENG_SD(EResolution.VIDEO_RESOLUTION_VGA, 524288, 15, 0, 2);

        private EResolution _resolution;
        private int _bitRate;
        private int _frameRate;
        private int _isMain;
        private int _mode;

        EVideoParamRule(EResolution resolution, int bitRate, int frameRate, int isMain, int mode) {
            this._bitRate = bitRate;
            this._frameRate = frameRate;
            this._resolution = resolution;
            this._isMain = isMain;
            this._mode = mode;
        }

        public int getBitRate() {
            return _bitRate;
        }

        /**
         * Distance between this rule's bit rate and a reported one, used for the tie-break in
         * displayCurrDefinition; 600000 against 524288 gives 75712.
         */
        int getBitRateAbse(int scaleValue) {
            return Math.abs(_bitRate - scaleValue);
        }

        public int getFrameRate() {
            return _frameRate;
        }

        public int getModeType() {
            return _mode;
        }

        public EResolution getResolution() {
            return _resolution;
        }

        public int getStreamType() {
            return _isMain;
        }
    }

    public enum EResolution {
        VIDEO_RESOLUTION_720P(720),
        VIDEO_RESOLUTION_VGA(480),
        VIDEO_RESOLUTION_QVGA(240),
        VIDEO_RESOLUTION_VGA_640_360(360),
        VIDEO_RESOLUTION_QVGA_320_180(180),
        VIDEO_RESOLUTION_QCIF(144),
        VIDEO_RESOLUTION_960P(960),
        VIDEO_RESOLUTION_1080P(1080),
        VIDEO_RESOLUTION_3M(1296),
        VIDEO_RESOLUTION_QHD(1440);

        private int _resolution;

        EResolution(int resolution) {
            _resolution = resolution;
        }

        /**
         * Looks up by ordinal rather than by the stored height: 0 yields VIDEO_RESOLUTION_720P and
         * 9 yields VIDEO_RESOLUTION_QHD, and any other value returns null. The receiver is not
         * used.
         */
        public EResolution getEResolution(int value) {
            for (EResolution tp : EResolution.values()) {
                if (tp.ordinal() == value) return tp;
            }

            return null;
        }


        /**
         * Height distance between this constant and the one at ordinal value; VGA (480) against
         * ordinal 0 (720P) gives 240. An unknown ordinal gives 0, which makes every rule look like
         * an exact match.
         */
        int getHdAbsValue(int value) {
            EResolution resol = getEResolution(value);
            if(resol != null)
                return Math.abs(_resolution - resol._resolution);
            else
                return 0;
        }

    }

    /**
     * Throws ArrayIndexOutOfBoundsException for any index outside 0 to 2.
     */
    public EVideoParamRule getVideoParamRule(int index) {
        return _currRules[index];
    }

    /**
     * Returns the index of the rule closest to the given EResolution ordinal, breaking ties by bit
     * rate. For Anba_200 and ordinal 0 (720P) the height distances are 360, 0 and 240, so index 1
     * is returned without the bit-rate pass.
     */
    public int displayCurrDefinition(int resolution, int bitRate) {
        int result = 0;
        int value = 0;
        int resultResl = 0;

        // count goes up on each tie with the current best distance and down by one when a strictly
        // closer rule replaces the best, so a value of at least 1 signals that the best distance
        // is shared.
        int count = 0;
        for (int i = 0; i < _currRules.length; ++i) {
            if (i == 0) {
                value = _currRules[i]._resolution.getHdAbsValue(resolution);
                result = i;
            } else {

                int newValue = _currRules[i]._resolution.getHdAbsValue(resolution);
                if (value == newValue)
                    count++;

                if (value > newValue) {
                    if (count > 0)
                        count--;
                    value = newValue;
                    result = i;
                }
            }
        }

         // Take HISI_3518C (720P, 720P, VGA) with ordinal 0 and bit rate 600000. The first two
         // rules tie at distance 0, and their bit-rate distances are 448576 and 75712, so index 1
         // wins. VGA is skipped because its height distance differs.
         if (count >= 1) {
             resultResl = result;

             // Several rules match the resolution equally: pick by closest bit rate, starting from the found rule
             for (int i = result; i < _currRules.length; ++ i) {
                 if (i == 0) {
                     value = _currRules[i].getBitRateAbse(bitRate);
                 } else {
                     int newValue = _currRules[i].getBitRateAbse(bitRate);
                     // Using <= lets a later rule win an equal bit-rate distance, and the height
                     // check limits candidates to rules tied with the first pass's pick.
                     if (newValue <= value && _currRules[i]._resolution.getHdAbsValue(resolution)
                             == _currRules[result]._resolution.getHdAbsValue(resolution)) {
                         value = newValue;
                         resultResl = i;
                     }
                 }
             }
         }else
             resultResl = result;

        return resultResl;
    }
}
