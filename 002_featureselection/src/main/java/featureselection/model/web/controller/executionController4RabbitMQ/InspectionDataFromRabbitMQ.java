/*
 * Holds one inspection request's settings and target map as decoded from a message, with Lombok
 * generating the other accessors. Target keys arrive as bracketed integer-list strings, and the
 * hand-written getter parses each one into an IntArrayKey. It builds a new map on every call and
 * leaves the stored map untouched.
 */
package featureselection.model.web.controller.executionController4RabbitMQ;

import basic.model.IntArrayKey;
import lombok.Data;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * the inspection data received from RabbitMQ.
 *
 */

@Data
public class InspectionDataFromRabbitMQ {

    private String serviceClass;
    private String featureImportanceCalculationClass;
    private Number sigDeviation;
    private String inspectComponent;
    private int partIndex;
    private Map<String, Collection<int[]>> inspectTargets;
    
    private Collection<int[]> inspectDataSpace;

    /**
     * Each call builds a fresh map, so inspectTargets must already be set; a key that fails to
     * parse raises NumberFormatException from Integer.valueOf.
     */
    public Map<IntArrayKey, Collection<int[]>> getInspectTargets(){
        Map<IntArrayKey, Collection<int[]>> targets = new HashMap<>(inspectTargets.size());
        Iterator<Map.Entry<String, Collection<int[]>>> entryIterator = inspectTargets.entrySet().iterator();
        while(entryIterator.hasNext()){
            Map.Entry<String, Collection<int[]>> entry = entryIterator.next();
            targets.put(new IntArrayKey(string2IntArray(entry.getKey())), entry.getValue());
        }
        return targets;
    }

    /**
     * One leading "[" and one trailing "]" are optional; e.g. "[1, 2,3]" becomes "1, 2,3", then
     * splits and trims to {1, 2, 3}, while "[]" or "" yields an empty array.
     */
    private static int[] string2IntArray(String str){
        if (str.startsWith("[")) str = str.substring(1);
        if (str.endsWith("]")) {
            str = str.substring(0, str.length() - 1);
        }
        if (str.length() > 0) {
            String[] data = str.split(",");
            int[] ints = new int[data.length];
            for (int i = 0; i < ints.length; i++) {
                ints[i] = Integer.valueOf(data[i].trim());
            }
            return ints;
        } else {
            return new int[]{};
        }
    }
}
