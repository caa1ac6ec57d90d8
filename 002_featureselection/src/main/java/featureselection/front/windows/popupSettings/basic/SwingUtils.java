/*
 * Builds an ItemListener that keeps a group of combo boxes in step: when an item is selected, each
 * box in the map other than featureSelectionCB is switched to a matching entry. The first pass
 * picks, in each box, the first item that starts with the selected text. If any box found no
 * prefix match, a second pass splits the selected text on spaces and picks, in each unmatched box,
 * the first item containing any of those words. If that also fails, the box falls back to index 0.
 */
package featureselection.front.windows.popupSettings.basic;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JComboBox;

public class SwingUtils
{
    public static final ItemListener getOptimizationSettingsJComboBoxItemListener(Map<String, JComboBox<String>> comboBoxMap,
                                                                                  final JComboBox<String> featureSelectionCB)
    {
        return e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                // Records boxes matched by prefix; the early return compares its size with the map
                // size minus one, which equals all the other boxes only when featureSelectionCB is
                // itself in the map.
                Collection<JComboBox<String>> autoSelectedSet = Collections.synchronizedSet(new HashSet<>(comboBoxMap.size() - 1));
                // The cast assumes the boxes hold String items, as their type declares.
                final String prefix = (String) e.getItem();
                comboBoxMap.values().stream().forEach(otherCB -> {
                    if (!featureSelectionCB.equals(otherCB)) {
                        for (int i = 0; i < otherCB.getItemCount(); i++) {
                            String text = otherCB.getItemAt(i);
                            if (text != null && text.startsWith(prefix)) {
                                otherCB.setSelectedIndex(i);
                                autoSelectedSet.add(otherCB);
                                // This return exits the lambda for the current box only, so the
                                // first matching item wins and the stream moves on to the next
                                // box.
                                return;
                            }
                        }
                    }
                });
                // 其余下拉框均已按前缀选中时，无需再按关键字匹配
                if (autoSelectedSet.size() == comboBoxMap.size() - 1) return;
                // Splitting on a single space turns "PSO IP-REC" into ["PSO", "IP-REC"].
                String[] keys = prefix.split(" ".intern());
                comboBoxMap.values().stream().forEach(otherCB -> {
                    if (!featureSelectionCB.equals(otherCB) && !autoSelectedSet.contains(otherCB)) {
                        for (int i = 0; i < otherCB.getItemCount(); i++) {
                            String text = otherCB.getItemAt(i);
                            if (text != null) {
                                // Item order ranks above key order: with keys ["A", "B"] and items
                                // ["xB", "xA"], index 0 is chosen because "xB" is checked first.
                                for(String key:keys){
                                    if (text.contains(key)) {
                                        otherCB.setSelectedIndex(i);
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached only when no item in this box contains any key, so the box
                        // resets to its first item.
                        otherCB.setSelectedIndex(0);
                    }
                });
            }
        };
    }
}
