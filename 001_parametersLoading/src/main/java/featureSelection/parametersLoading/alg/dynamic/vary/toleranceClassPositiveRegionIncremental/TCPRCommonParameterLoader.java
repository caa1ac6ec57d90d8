/*
 * Turns a JSON description of changed samples into two parallel collections: the samples as they
 * were and the samples they become. getChangeFromNToUniverseInstances uses each JSON key as a list
 * index, so it expects the list that sortUniverseInstancesByNum returns, and it falls back to a
 * scan when the indexed sample does not match. formatJsonData reorders every JSON row so the
 * decision value comes first, matching the layout of getAttributeValues.
 */
package featureSelection.parametersLoading.alg.dynamic.vary.toleranceClassPositiveRegionIncremental;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import featureSelection.repository.frame.model.universe.MissingValueUniverseInstance;
import featureSelection.repository.frame.model.universe.UniverseInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class TCPRCommonParameterLoader {
    /**
     * An ArrayList is returned as is, so a sort reorders the caller's own list; any other list is
     * copied first, and null yields an empty list.
     */
    public List<UniverseInstance> sortUniverseInstancesByNum(List<UniverseInstance> universeInstances){
        if (!(universeInstances instanceof ArrayList))
            universeInstances = universeInstances == null ? new ArrayList<>() : new ArrayList<>(universeInstances);

        // The check passes only when numbers rise by exactly one, e.g. 3,4,5; a gap such as 3,5
        // also triggers a sort, which leaves an already ascending list in the same order.
        boolean sorted = true;
        for (int i = 1; i < universeInstances.size(); i++)
            if (universeInstances.get(i - 1).getNum() + 1 != universeInstances.get(i).getNum()) {// sorting is needed
                sorted = false;
                break;
            }

        if (!sorted)
            Collections.sort(universeInstances, (ins1, ins2) -> ins1.getNum() - ins2.getNum());

        return universeInstances;
    }

    /**
     * 解析 json 对象，得到 {@link UniverseInstance} 集合变化前的值和变化后的值，形成两个列表
     *
     * @param varyInfo json 对象，有如下特征：
     * 最外层是 map，其 key 可以解析为 int 类型，表示变化的样本在原样本集合中的位置（索引位置）；
     * 其 value 也是一个 map，表示此样本变化的前后内容（从而用于后续生成 {@link MissingValueUniverseInstance} 实例），
     * 此 map 有如下特征：
     * key 只能是 original 和 altered ，意义也一目了然；
     * value 都是 array 类型；
     * @return 长度为 2 的 array ，其 [0] 是变化样本未变化时的样本（由 varyInfo 中的 original 定位得到）的集合，
     * 其 [1] 是对应地变化后的样本集合
     */
    public Collection<UniverseInstance>[] getChangeFromNToUniverseInstances(List<UniverseInstance> sortedOriginalUniverseInstances,
                                                                            JSONObject varyInfo){
        // Both lists grow in the same loop step, so position i in each describes the same change.
        Collection<UniverseInstance> changeFromInstances = new ArrayList<>(varyInfo.size()),
                changeToInstances = new ArrayList<>(varyInfo.size());

        // 记录已匹配过的样本编号，防止同一原样本被重复匹配
        Collection<Integer> varyHistory = new HashSet<>(varyInfo.size());

        for (String key : varyInfo.keySet()) {
            JSONObject info = varyInfo.getJSONObject(key);
            JSONArray remoteOriginalData = info.getJSONArray("original"),
                    remoteAlteredData = info.getJSONArray("altered");

            int[] fromData = formatJsonData(remoteOriginalData);
            UniverseInstance foundOriginal = null;

            // A key that is not an integer throws NumberFormatException, and an index outside the
            // list throws IndexOutOfBoundsException.
            Integer num = Integer.valueOf(key);
            UniverseInstance originalData = sortedOriginalUniverseInstances.get(num);
            // The indexed sample is tried first; if its values differ or it was already matched,
            // the first unmatched sample with equal values is taken, so two keys with identical
            // original rows map to two distinct samples.
            if (!varyHistory.contains(originalData.getNum()) && Arrays.equals(fromData, originalData.getAttributeValues()))
                foundOriginal = originalData;
            else
                for (UniverseInstance candidate : sortedOriginalUniverseInstances)
                    if (!varyHistory.contains(candidate.getNum()) && Arrays.equals(fromData, candidate.getAttributeValues())) {
                        foundOriginal = candidate;
                        break;
                    }

            if (foundOriginal == null)
                throw new IllegalStateException(
                        "Fail to find un-repeated original UniverseInstance with data: " + Arrays.toString(fromData)
                );

            int[] toData = formatJsonData(remoteAlteredData);
            // A -1 anywhere in the altered row selects MissingValueUniverseInstance over the plain
            // type.
            boolean missingValue = Arrays.stream(toData).anyMatch((v) -> v == -1);

            UniverseInstance alteredUniverseInstance = missingValue ? new MissingValueUniverseInstance(toData) :
                    new UniverseInstance(toData);

            changeFromInstances.add(foundOriginal);
            varyHistory.add(foundOriginal.getNum());

            changeToInstances.add(alteredUniverseInstance);
        }

        return new Collection[]{changeFromInstances, changeToInstances};
    }

    /**
     * 解析 json 数组所表示的 {@link UniverseInstance} 形式，得到可以作为其参数的数组。
     * 是的，关键在于迁移值的抽取。
     *
     * @param jsonArray json 数组，形同 { 0, 2, 3, 1, d }
     * @return UniverseInstance 的内容数组。即 [1] .. [n-1]  表示条件属性值，而 [0] 表示决策属性值。
     */
    private static int[] formatJsonData(JSONArray jsonArray) {
        // Moves the last element to index 0 and shifts the rest right by one, e.g. [0, 2, 3, 1, 5]
        // becomes [5, 0, 2, 3, 1]; the array needs at least one element.
        int[] dataArray = new int[jsonArray.size()];

        dataArray[0] = jsonArray.getIntValue(jsonArray.size() - 1);

        for (int i = 1; i < jsonArray.size(); i++)
            dataArray[i] = jsonArray.getIntValue(i - 1);

        return dataArray;
    }
}
