/*
 * Declares the settings popup titled for the I-NEC heuristic quick reduct procedure as a fixed
 * list of selectable items. Each item offers one or more labelled ItemValue choices whose values
 * are Class objects. These cover the positive-region calculation, the significant-attribute
 * comparer and the procedure component or container for each step. The class keeps no state of its
 * own. The constructor hands fixed arguments to AbstractPopupJFrameSetting, and settingsItems
 * supplies the content.
 */
package featureselection.front.windows.incompleteDataPanel.popupSettings.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance;

import javax.swing.JFrame;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.impl.siginficantAttributeComparing.SignificantAttributeComparing4FeatureSignificanceNGroupSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.impl.siginficantAttributeComparing.SignificantAttributeComparing4FeatureSignificanceOnly;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4INEC;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.SearchStrategy;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.component.core.ImprovedCoreProcedureContainer4INEC;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.component.inspect.InspectionProcedureContainer4INEC;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.component.significantAttributeSeeking.SignificantAttributeSeekingLoopProcedureContainer4Static;

/**
 * Only the constructor and settingsItems are defined here; all other window behaviour is
 * inherited.
 */
public class PopupJFrame4QRINECSetting extends AbstractPopupJFrameSetting {

    /**
     * Passes the title, the numbers 700 and 550, and JFrame.HIDE_ON_CLOSE, the Swing constant for
     * hiding instead of disposing.
     */
    public PopupJFrame4QRINECSetting() {
        super("I-NEC Heuristic Quick Reduct Procedure Settings", 700, 550,
                JFrame.HIDE_ON_CLOSE);
    }

    /**
     * Builds a new array on every call with eight items in this order: Calculation Method,
     * Significant attribute comparing, Initiate, Initiate Tolerance Equivalence Classes, Get Core,
     * Sig loop, Inspection and Return result. Only the comparing item has two choices, feature
     * significance alone or significance with group size. Each other item has exactly one. The
     * last constructor argument is false for Get Core and Inspection and true for the other six.
     */
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // The Calculation Method label comes from two nested appendAfter calls. The first is on
        // SearchStrategy.HASH with "[I-NEC]" and a space, and the second is on
        // FeatureMeasurement.POSITIVE_REGION with that result and a space. Calling intern() on a
        // literal returns the pooled instance the literal already is. Initiate Tolerance
        // Equivalence Classes and Return result share both the label and the class
        // TimeCountedProcedureComponent, so only the item name tells those two steps apart.
        return new AbstractSettingsItem[] {
                new SelectiveSettingsItem<Class>(
                        "Calculation Method",
                        new ItemValue[] {
                                new ItemValue<>(
                                        FeatureMeasurement.POSITIVE_REGION
                                                .appendAfter(SearchStrategy.HASH.appendAfter(
                                                        "[I-NEC]",
                                                        " ".intern()),
                                                " ".intern()),
                                        PositiveRegionCalculation4INEC.class
                                ),
                        },
                        true
                ),
                new SelectiveSettingsItem<Class>(
                        "Significant attribute comparing",
                        new ItemValue[] {
                                new ItemValue<>("Feature Sig. only",
                                        SignificantAttributeComparing4FeatureSignificanceOnly.class),
                                new ItemValue<>("Feature Sig. & Group size",
                                        SignificantAttributeComparing4FeatureSignificanceNGroupSize.class),
                        },
                        true
                ),
                new SelectiveSettingsItem<Class>(
                        "Initiate",
                        new ItemValue[] {
                                new ItemValue<>("ProcedureComponent".intern(),
                                        ProcedureComponent.class),
                        },
                        true
                ),
                new SelectiveSettingsItem<Class>(
                        "Initiate Tolerance Equivalence Classes",
                        new ItemValue[] {
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class),
                        },
                        true
                ),
                new SelectiveSettingsItem<Class>(
                        "Get Core",
                        new ItemValue[] {
                                new ItemValue<>("ImprovedCoreProcedureContainer".intern(),
                                        ImprovedCoreProcedureContainer4INEC.class),
                        },
                        false
                ),
                new SelectiveSettingsItem<Class>(
                        "Sig loop",
                        new ItemValue[] {
                                new ItemValue<>("SignificantAttributeSeekingLoopProcedureContainer".intern(),
                                        SignificantAttributeSeekingLoopProcedureContainer4Static.class),
                        },
                        true
                ),
                new SelectiveSettingsItem<Class>(
                        "Inspection",
                        new ItemValue[] {
                                new ItemValue<>("ReductInspectionProcedureContainer".intern(),
                                        InspectionProcedureContainer4INEC.class),
                        },
                        false
                ),
                new SelectiveSettingsItem<Class>(
                        "Return result",
                        new ItemValue[] {
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class),
                        },
                        true
                ),
        };
    }
}
