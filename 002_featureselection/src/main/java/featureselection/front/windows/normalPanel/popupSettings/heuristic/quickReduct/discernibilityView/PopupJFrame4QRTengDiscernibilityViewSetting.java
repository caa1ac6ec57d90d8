package featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.discernibilityView;

import featureSelection.repository.implement.support.calculation.discernibility.tengDiscernibilityView.DiscernibilityCalculation4TengDiscernibilityView;
import featureSelection.repository.implement.support.calculation.discernibility.tengDiscernibilityView.DiscernibilityCalculation4TengDiscernibilityView4LongValue;
import featureSelection.repository.implement.support.streamlineStrategy.universeStreamline.discernibilityView.Streamline4TengDiscernibilityView;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.discernibilityView.component.SignificantAttributeSeekingLoopProcedureContainer;

/**
 * Popup settings for Teng Discernibility View Heuristic Quick Reduct Procedure.
 *
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class PopupJFrame4QRTengDiscernibilityViewSetting extends AbstractPopupJFrameSetting {
    /**
     * Construction method.
     */
    public PopupJFrame4QRTengDiscernibilityViewSetting() {
        // No listener is attached, so each setting below is chosen on its own and no choice
        // changes another.
        super("Teng Discernibility View Heuristic Quick Reduct Procedure Settings", 700, 400, 1);
    }

    /**
     * The default settings:<br>
     * 1.Calculation Method.<br>
     * 2.Universe Streamline.<br>
     * 3.The procedure component to compute the discernibility degree of DIS(D/C).<br>
     * 4.The procedure component to do initializations.<br>
     * 5.Container of the procedure components which are essential to find Significant Attributes.
     */
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // "Calculation Method" is the only setting with more than one choice, and "Default" is
        // listed first. The other four offer a single item each, so the user cannot change them
        // until more items are added to these arrays. The third argument of each item is true for
        // all five settings here.
        return new AbstractSettingsItem[] {
                /** Settings for Calculation Methods */
                new SelectiveSettingsItem<>("Calculation Method", new ItemValue[] {
                        new ItemValue<>("Default", DiscernibilityCalculation4TengDiscernibilityView.class),
                        new ItemValue<>("Long Value", DiscernibilityCalculation4TengDiscernibilityView4LongValue.class) }, true),

                /** Settings for the streamline strategy towards the given universe */
                new SelectiveSettingsItem<>("Universe Streamline", new ItemValue[] {
                        new ItemValue<>("Streamline4TengDiscernibilityView", Streamline4TengDiscernibilityView.class) }, true),

                /** Settings for the procedure component to compute the discernibility degree of DIS(D/C) */
                new SelectiveSettingsItem<>("Compute Discernibility Degree of DIS(D/C)", new ItemValue[] {
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class) }, true),

                /** Settings for the procedure component to do initializations */
                new SelectiveSettingsItem<>("Initializations", new ItemValue[] {
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class) }, true),

                /** Settings for the procedure component to find Significant Attributes */
                new SelectiveSettingsItem<>("Sig loop", new ItemValue[] {
                        new ItemValue<>("SignificantAttributeSeekingLoopProcedureContainer", SignificantAttributeSeekingLoopProcedureContainer.class) }, true) };
    }
}
