/*
 * Describes the settings popup for a semi-supervised representative quick-reduct run. It hands a
 * title and fixed numeric arguments to the abstract popup base and supplies the list of setting
 * items the popup shows. These are one calculation-method choice, two free-text threshold inputs
 * that start as "auto", and six stage choices that each offer a single procedure component class.
 * Together they let the popup record which class handles each step of the run.
 */
package featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.semisupervisedRepresentative;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.model.alg.semisupervisedRepresentative.calculationPack.SemisupervisedRepresentativeCalculations4EntropyBased;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.InputSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.semisupervisedRepresentative.component.DirectedAcyclicGraphConstruction;
import tester.impl.heuristic.quickReduct.semisupervisedRepresentative.component.RelevantFeatureSelectProcedureContainer;
import tester.impl.heuristic.quickReduct.semisupervisedRepresentative.component.RepresentativeFeatureSelection;

/**
 * <b>PopupBox setting of QR with Semi-supervised Representative .</b>
 */
public class PopupJFrame4QRSemisupervisedRepresentativeSetting extends AbstractPopupJFrameSetting {

    /**Feature relevance threshold.*/
    public static final String FEATURE_RELEVANCE_THRESHOLD = "Feature Relevance threshold(α)";

    /**Trade-off threshold.*/
    public static final String TRADE_OFF = "Trade-off(β)";

    /**
     * Instantiates a new popup J frame 4 qr semi-supervised representative setting.
     */
    public PopupJFrame4QRSemisupervisedRepresentativeSetting() {
        super("Semi-supervised Representative Heuristic Quick Reduct Procedure Settings", 700, 550, 1);
    }

    /**
     * Builds and returns a new array on every call, so nothing is shared between popups. Items
     * appear in this order: calculation method, the α and β inputs, then the stages in run order.
     * Those stages are pre-initialisation, decision entropy, irrelevant-feature removal, relevance
     * sorting, DAG construction and representative selection.
     */
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Every SelectiveSettingsItem here holds exactly one ItemValue, so each has a single
        // option. That option pairs the interned simple class name with the class itself. Decision
        // entropy and relevance sorting both map to TimeCountedProcedureComponent. The two
        // InputSettingsItems take the public label constants as their names, so those strings must
        // stay in step with anything that reads the entered values by label.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>(
                        "Calculation Method",
                        new ItemValue[]{
                                new ItemValue<>("Entropy based", SemisupervisedRepresentativeCalculations4EntropyBased.class)
                        },
                        true
                ),
                new InputSettingsItem(
                        FEATURE_RELEVANCE_THRESHOLD,
                        "auto",
                        true
                ),
                new InputSettingsItem(
                        TRADE_OFF,
                        "auto",
                        true
                ),
                new SelectiveSettingsItem<>(
                        "Pre-initialization",
                        new ItemValue[]{
                                new ItemValue<>("ProcedureComponent".intern(), ProcedureComponent.class),
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        "Decision entropy calculation",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class),
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        "Irrelevant Feature Removal",
                        new ItemValue[]{
                                new ItemValue<>("RelevantFeatureSelectProcedureContainer".intern(), RelevantFeatureSelectProcedureContainer.class),
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        "F1-Relevance based feature sorting",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class),
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        "DAG Construction",
                        new ItemValue[]{
                                new ItemValue<>("DirectedAcyclicGraphConstruction".intern(), DirectedAcyclicGraphConstruction.class),
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        "Representatives Selection",
                        new ItemValue[]{
                                new ItemValue<>("RepresentativeFeatureSelection".intern(), RepresentativeFeatureSelection.class),
                        },
                        true
                ),
        };
    }
}
