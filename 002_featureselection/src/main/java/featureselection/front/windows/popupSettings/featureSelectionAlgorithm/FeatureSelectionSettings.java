/*
 * String constants only, with no state or behavior: bracketed labels for the feature selection
 * algorithm variants, and, in nested holder classes, the names of setting items for the IP-REC and
 * IP-NEC variants.
 */
package featureselection.front.windows.popupSettings.featureSelectionAlgorithm;

public class FeatureSelectionSettings {
    /**
     * Each prefix is a literal tag, the bracketed short name of one algorithm variant.
     */
    public static final String PREFIX_CLASSIC = "[Classic]";
    public static final String PREFIX_ACC = "[ACC]";
    public static final String PREFIX_CT = "[CT]";

    public static final String PREFIX_IDC = "[IDC]";
    public static final String PREFIX_HDC = "[HDC]";
    public static final String PREFIX_DDC = "[DDC]";

    public static final String PREFIX_LIU_ROUGH_SET = "[Liu-RoughSet]";
    public static final String PREFIX_SEMI_SUPERVISED_REP_ROUGH_SET =
            "[Semi-supervised Rep.]";

    /**
     * These labels pair a bracketed tag with a bracketed mode, so "[IP-REC] (Dynamic)" and
     * "[IP-REC] (In-turn)" share the leading text "[IP-REC]", which equals IPREC.PREFIX_IP_REC.
     */
    public static final String PREFIX_REC_S_REC = "[S-REC] (Realtime-counting)";
    public static final String PREFIX_REC_IP_REC_DYNAMIC = "[IP-REC] (Dynamic)";
    public static final String PREFIX_REC_IP_REC_IN_TURN = "[IP-REC] (In-turn)";
    public static final String PREFIX_REC_IP_NEC_DYNAMIC = "[IP-NEC] (Dynamic)";
    public static final String PREFIX_REC_IP_NEC_IN_TURN = "[IP-NEC] (In-turn)";
    public static final String PREFIX_REC_I_NEC = "[I-NEC]";

    public static final String PREFIX_TOLERANCE_CLASS_PR = "[TCPR]";

    public static final String PREFIX_XIE_DIDS = "[DIDS]";

    /**
     * The nested classes only group constants under a path such as
     * RoughEquivalentClassBased.IPREC.PREFIX_IP_REC; neither has instance members.
     */
    public static class RoughEquivalentClassBased {
        public static class IPREC {
            // 区分IP-REC与IP-NEC与RoughEquivalentClassBased的Setting
            public static final String PREFIX_IP_REC = "[IP-REC]";
            public static final String PREFIX_IP_NEC = "[IP-NEC]";



            // 设定项 - - - - - - - - - - - - - - - - - - - - -
            public static final String SETTING_CORE_CAPACITY_CALCULATOR = "Attribute Group Capacity Calculator 4 Core";
            /**
             * The core and inspect calculator names differ only in their last word, which keeps
             * them distinct as keys.
             */
            public static final String SETTING_INSPECT_CAPACITY_CALCULATOR = "Attribute Group Capacity Calculator 4 Inspect";

            /**
             * Names for the processor, calculator and factor used in attribute-group partitioning;
             * each string is distinct from the others.
             */
            public static final String SETTING_PROCESSOR_4_PARTITION = "Attribute Group processor 4 partition";
            public static final String SETTING_CALCULATOR_4_PARTITION = "Attribute Group calculator 4 partition";
            public static final String SETTING_PARTITION_FACTOR = "Attribute Group Partition Factor";
        }
    }
}
