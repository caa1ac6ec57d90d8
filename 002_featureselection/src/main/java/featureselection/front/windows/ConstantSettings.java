/*
 * Holds fixed values shared by the window classes: a default font, pixel sizes for the main frame
 * and its pop-up and settings windows, filename tails for optimiser settings, and the display
 * strings that name each calculation and algorithm. The int and String fields are compile-time
 * constants, so Java inlines them into classes that use them. Changing one needs those classes
 * recompiled.
 */
package featureselection.front.windows;

import java.awt.Font;

public class ConstantSettings {

    /**
     * Bold, size 15. If this font family is not installed, AWT falls back to a default logical
     * font, so text widths can differ between machines.
     */
    public static final Font DEFAULT_FONT = new Font("微软雅黑", Font.BOLD, 15);

    /**
     * Used by ApplicationSwingFrame's setBounds; the frame cannot be resized, so these fix its
     * final size.
     */
    public static final int PROGRAM_WINDOW_WIDTH = 900;
    public static final int PROGRAM_WINDOW_HEIGHT = 650;

    //Common
    public static final int CONFIG_WINDOW_WIDTH = 400;
    /**
     * Shared 400 by 300 pixel size for configuration windows.
     */
    public static final int CONFIG_WINDOW_HEIGHT = 300;

    //Quick Reduction
    public static final int POP_QR_ACC_WINDIW_WIDTH = 700;
    /**
     * Each pop-up has its own width and height pair. Most are 700 by 550; the IP-REC pair is 750
     * by 600.
     */
    public static final int POP_QR_ACC_WINDIW_HEIGHT = 550;
    public static final int POP_QR_CT_WINDIW_WIDTH = 700;
    public static final int POP_QR_CT_WINDIW_HEIGHT = 550;
    public static final int POP_QR_S_REC_WINDIW_WIDTH = 700;
    public static final int POP_QR_S_REC_WINDIW_HEIGHT = 550;
    public static final int POP_QR_ID_REC_WINDIW_WIDTH = 700;
    public static final int POP_QR_ID_REC_WINDIW_HEIGHT = 550;
    public static final int POP_QR_IP_REC_WINDIW_WIDTH = 750;
    public static final int POP_QR_IP_REC_WINDIW_HEIGHT = 600;
    public static final int POP_QR_I_NEC_WINDIW_WIDTH = 700;
    public static final int POP_QR_I_NEC_WINDIW_HEIGHT = 550;
    public static final int POP_QR_DEPENDENCY_CALCULATION_WINDIW_WIDTH = 700;
    public static final int POP_QR_DEPENDENCY_CALCULATION_WINDIW_HEIGHT = 550;
    public static final int POP_QR_LIU_ROUGH_SET_WINDIW_WIDTH = 700;
    public static final int POP_QR_LIU_ROUGH_SET_WINDIW_HEIGHT = 550;
    // Traditional methods
    public static final int POP_QR_CLASSIC_WINDIW_WIDTH = 700;
    public static final int POP_QR_CLASSIC_WINDIW_HEIGHT = 550;
    // Semi-Supervised Rep.
    public static final int POP_QR_SEMI_SUPERVISED_REP_WINDIW_WIDTH = 700;
    public static final int POP_QR_SEMI_SUPERVISED_REP_WINDIW_HEIGHT = 550;
    // Discernibility View
    public static final int POP_QR_DISCERNIBILITY_VIEW_WINDIW_WIDTH = 700;
    /**
     * From here down to the optimiser section the pop-ups are 700 by 400, shorter than the 550 of
     * the earlier ones.
     */
    public static final int POP_QR_DISCERNIBILITY_VIEW_WINDIW_HEIGHT = 400;
    // Sample Selection
    public static final int POP_QR_SAMPLE_SELECTION_WINDIW_WIDTH = 700;
    public static final int POP_QR_SAMPLE_SELECTION_WINDIW_HEIGHT = 400;

    public static final int POP_QR_LIANG_GIARC_WINDIW_WIDTH = 700;
    public static final int POP_QR_LIANG_GIARC_WINDIW_HEIGHT = 400;

    public static final int POP_QR_TOLERANCE_CLASS_PR_WINDIW_WIDTH = 700;
    public static final int POP_QR_TOLERANCE_CLASS_PR_WINDIW_HEIGHT = 400;

    // Dynamic Improved Discernibility Set
    public static final int POP_QR_XIE_DIDS_WINDIW_WIDTH = 700;
    public static final int POP_QR_XIE_DIDS_WINDIW_HEIGHT = 400;


    //Optimal Reduction
    //Common
    public static final int OPT_GA_SETTINGS_WINDOW_WIDTH = 900;
    /**
     * Each optimiser's main settings window is 900 by 600, as wide as the main frame and 50 pixels
     * shorter.
     */
    public static final int OPT_GA_SETTINGS_WINDOW_HEIGHT = 600;
    /**
     * Nested settings pairs are 750 wide. DYNAMIC variants are 200 high and IN_TURN variants 100
     * high, and PSO and IHS repeat this pattern.
     */
    public static final int OPT_GA_IP_REC_DYNAMIC_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_GA_IP_REC_DYNAMIC_SETTINGS_WINDOW_HEIGHT = 200;
    public static final int OPT_GA_IP_REC_IN_TURN_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_GA_IP_REC_IN_TURN_SETTINGS_WINDOW_HEIGHT = 100;
    public static final int OPT_GA_IP_NEC_DYNAMIC_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_GA_IP_NEC_DYNAMIC_SETTINGS_WINDOW_HEIGHT = 200;
    public static final int OPT_GA_IP_NEC_IN_TURN_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_GA_IP_NEC_IN_TURN_SETTINGS_WINDOW_HEIGHT = 100;

    public static final int OPT_PSO_SETTINGS_WINDOW_WIDTH = 900;
    public static final int OPT_PSO_SETTINGS_WINDOW_HEIGHT = 600;
    public static final int OPT_PSO_IP_REC_DYNAMIC_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_PSO_IP_REC_DYNAMIC_SETTINGS_WINDOW_HEIGHT = 200;
    public static final int OPT_PSO_IP_REC_IN_TURN_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_PSO_IP_REC_IN_TURN_SETTINGS_WINDOW_HEIGHT = 100;
    public static final int OPT_PSO_IP_NEC_DYNAMIC_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_PSO_IP_NEC_DYNAMIC_SETTINGS_WINDOW_HEIGHT = 200;
    public static final int OPT_PSO_IP_NEC_IN_TURN_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_PSO_IP_NEC_IN_TURN_SETTINGS_WINDOW_HEIGHT = 100;

    /**
     * The FSA optimiser has a single nested REC pair, at 750 by 200, instead of the four variants
     * the others have.
     */
    public static final int OPT_FSA_SETTINGS_WINDOW_WIDTH = 900;
    public static final int OPT_FSA_SETTINGS_WINDOW_HEIGHT = 600;
    public static final int OPT_FSA_IP_REC_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_FSA_IP_REC_SETTINGS_WINDOW_HEIGHT = 200;

    public static final int OPT_IHS_SETTINGS_WINDOW_WIDTH = 900;
    public static final int OPT_IHS_SETTINGS_WINDOW_HEIGHT = 600;
    public static final int OPT_IHS_IP_REC_DYNAMIC_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_IHS_IP_REC_DYNAMIC_SETTINGS_WINDOW_HEIGHT = 200;
    public static final int OPT_IHS_IP_REC_IN_TURN_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_IHS_IP_REC_IN_TURN_SETTINGS_WINDOW_HEIGHT = 100;
    public static final int OPT_IHS_IP_NEC_DYNAMIC_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_IHS_IP_NEC_DYNAMIC_SETTINGS_WINDOW_HEIGHT = 200;
    public static final int OPT_IHS_IP_NEC_IN_TURN_SETTINGS_WINDOW_WIDTH = 750;
    public static final int OPT_IHS_IP_NEC_IN_TURN_SETTINGS_WINDOW_HEIGHT = 100;

    /**
     * One distinct tail per optimiser, all lowercase with no leading dot.
     */
    public static final String FILE_TAIL_GA_SETTINGS = "gasettings";
    public static final String FILE_TAIL_PSO_SETTINGS = "psosettings";
    public static final String FILE_TAIL_FSA_SETTINGS = "fsasettings";
    public static final String FILE_TAIL_IHS_SETTINGS = "ihssettings";





    /**
     * Plain strings, so any code matching them must use identical spelling and case, e.g. "inCon"
     * with a capital C.
     */
    public static final String ALG_CAL_INCONSISTENCY = "inCon";
    public static final String ALG_CAL_SCE = "SCE";
    public static final String ALG_CAL_LCE = "LCE";
    public static final String ALG_CAL_CCE = "CCE";

    /**
     * All eighteen values in this group are distinct. Several contain hyphens, spaces or a dot,
     * e.g. "Semi-supervised Rep.".
     */
    public static final String ALG_ACC = "ACC";
    public static final String ALG_CT = "CT";
    public static final String ALG_ID_REC = "ID-REC";
    public static final String ALG_IP_REC = "IP-REC";
    public static final String ALG_S_REC = "S-REC";
    public static final String ALG_IP_NEC = "IP-NEC";
    public static final String ALG_I_NEC = "I-NEC";
    public static final String ALG_DEPENDENCY = "Dependency";
    public static final String ALG_CLASSIC = "Classic";
    public static final String ALG_LIU_QUICK_HASH = "QuickHash";
    public static final String ALG_LIU_ROUGH_SET = "RoughSet";
    public static final String ALG_SEMI_SUPERVISED_REP = "Semi-supervised Rep.";
    public static final String ALG_TENG_DISCERNIBILITY_VIEW = "Discernibility View";
    public static final String ALG_SAMPLE_SELECTION = "Sample Selection";
    public static final String ALG_ACTIVE_SAMPLE_SELECTION = "Active Sample Selection";
    public static final String ALG_LIANG_GIARC = "Liang GIARC";
    public static final String ALG_TOLERANCE_CLASS_PR = "TCPR";
    public static final String ALG_XIE_DIDS = "DIDS";


    /**
     * Optimiser names; "HarmonySearch+" ends with a plus sign.
     */
    public static final String ALG_OPT_GA = "Genetic";
    public static final String ALG_OPT_PSO = "ParticleSwarm";
    public static final String ALG_OPT_FSA = "ArtificialFishSwarm";
    public static final String ALG_OPT_IHS = "HarmonySearch+";


    /**
     * Each is an optimiser name followed by a bracketed variant, e.g. "Genetic" plus "(IP-NEC)".
     * They are written out literally, so changing ALG_OPT_GA does not change them.
     */
    public static final String ALG_GA_ASIT_K_DAS = "Genetic(AsitKDas)";
    public static final String ALG_GA_IP_NEC = "Genetic(IP-NEC)";
    public static final String ALG_PSO_ASIT_K_DAS = "ParticleSwarm(AsitKDas)";
    public static final String ALG_PSO_IP_NEC = "ParticleSwarm(IP-NEC)";
    public static final String ALG_IHS_ASIT_K_DAS = "HarmonySearch+(AsitKDas)";
    public static final String ALG_IHS_IP_NEC = "HarmonySearch+(IP-NEC)";


    /**
     * Default name text for a zip archive; it contains a space and no extension.
     */
    public static final String DEFAULT_ZIP_NAME = "Reduction Records";


}
