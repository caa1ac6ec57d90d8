/*
 * Groups reducts by attribute set, recording for each distinct set the names of the algorithms
 * that produced it.
 */
package featureselection.front.web.entity.serviceEntity;

import basic.model.IntArrayKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class DatasetReductsInfo {

    public Map<IntArrayKey, Collection<String>> reducts = new HashMap<>();

    // Thread-unsafe
    public void addReduct(Collection<Integer> reduct, String algorithmName){

        // Sorting first means the same attributes given in any order yield one identical array,
        // e.g. {3,1} and {1,3} both become [1,3].
        int[] reductArray = reduct.stream().sorted().mapToInt(v->v).toArray();
        IntArrayKey key = new IntArrayKey(reductArray);

        Collection<String> algorithms = reducts.get(key);

        if(algorithms == null){
            reducts.put(key, algorithms = new LinkedList<>());
        }

        algorithms.add(algorithmName);
    }

    public Map<IntArrayKey, Collection<String>> getReducts() {
        return reducts;
    }
}
