/*
 * Turns a JSON description of changed samples into a DynamicUpdateInfoPack that records which
 * condition attribute values of which samples change, and to what. The original samples are
 * ordered by number with sortUniverseInstancesByNum so each JSON key can serve as a list index.
 * generateDynamicUpdateInfoPack matches each key's original row to a sample not yet used, compares
 * it value by value with the altered row and registers only the differing values on the pack.
 * formatJsonData moves the decision value to the front so rows compare directly with
 * getAttributeValues.
 */
package featureSelection.parametersLoading.alg.dynamic.vary.xieDynamicIncompleteDSReduction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.xieDynamicIncompleteDSReduction.DynamicIncompleteDecisionSystemReductionAlgorithm;
import featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction.DynamicUpdateInfoPack;
import featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction.DynamicUpdateStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class XieDIDSCommonParameterLoader {
    /**
     * An ArrayList is returned and possibly sorted in place; other lists are copied, null gives an
     * empty list, and sorting happens only when numbers do not rise by exactly one.
     */
    public List<UniverseInstance> sortUniverseInstancesByNum(List<UniverseInstance> universeInstances){
        if (!(universeInstances instanceof ArrayList))
            universeInstances = universeInstances == null ? new ArrayList<>() : new ArrayList<>(universeInstances);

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
     * 解析 json 对象，得到 {@link UniverseInstance} 集合变化前的值和变化后的值，并以其形成一个 {@link DynamicUpdateInfoPack}
     *
     * @param varyInfo json 对象，有如下特征：
     * 最外层是 map，其 key 可以解析为 int 类型，表示变化的样本在原样本集合中的位置（索引位置）；
     * 其 value 也是一个 map，表示此样本变化的前后内容，
     * 此 map 有如下特征：
     * key 只能是 original 和 altered ，意义也一目了然；
     * value 都是 array 类型；
     * @return 记录了所有样本属性值变化的 {@link DynamicUpdateInfoPack}
     */
    public DynamicUpdateInfoPack generateDynamicUpdateInfoPack(List<UniverseInstance> sortedOriginalUniverseInstances,
                                                                            JSONObject varyInfo,
                                                                            int[] attributes, Collection<Integer> previousReduct,
                                                                            DynamicUpdateStrategy updateStrategy){
        // The pack starts from what generatePreviousInfoPack builds out of the ordered samples,
        // attributes and previous reduct; the loop below adds the alterations on top of it.
        DynamicUpdateInfoPack updateInfo =
                new DynamicUpdateInfoPack(updateStrategy,
                        DynamicIncompleteDecisionSystemReductionAlgorithm.Dynamic.generatePreviousInfoPack
                                (sortedOriginalUniverseInstances, attributes, previousReduct));

        // 记录已匹配过的样本编号，防止同一原样本被重复匹配
        Collection<Integer> varyHistory = new HashSet<>(varyInfo.size());

        for (String key : varyInfo.keySet()) {
            JSONObject info = varyInfo.getJSONObject(key);
            JSONArray remoteOriginalData = info.getJSONArray("original"),
                    remoteAlteredData = info.getJSONArray("altered");

            int[] fromData = formatJsonData(remoteOriginalData);
            UniverseInstance foundOriginal = null;

            // A non-integer key throws NumberFormatException, and an index outside the list throws
            // IndexOutOfBoundsException.
            Integer num = Integer.valueOf(key);
            UniverseInstance originalData = sortedOriginalUniverseInstances.get(num);
            // The indexed sample is tried first, and otherwise the first unmatched sample with
            // equal values is taken, so repeated identical rows map to distinct samples.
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

            // fromData 的 [0] 为决策属性值，而 remoteAlteredData 保持原顺序（决策属性在最后一位），
            // 所以两者下标错开一位比较，决策属性不参与比较
            for (int i = 0; i < fromData.length - 1; i++) {
                int toValue = remoteAlteredData.getIntValue(i);
                // For example, original [0, 2, 3, 1, 9] gives fromData [9, 0, 2, 3, 1]; with
                // altered [0, 4, 3, 1, 9] only i = 1 differs, so alter is called once with
                // attribute index 2 and value 4.
                if (fromData[i + 1] != toValue)
                    updateInfo.alter(foundOriginal, i + 1, toValue);
            }

            // Recording the number lets a later key with the same original row skip this sample.
            varyHistory.add(foundOriginal.getNum());
        }

        return updateInfo;
    }

    /**
     * 解析 json 数组所表示的 {@link UniverseInstance} 形式，得到可以作为其参数的数组。
     * 是的，关键在于迁移值的抽取。
     *
     * @param jsonArray json 数组，形同 { 0, 2, 3, 1, d }
     * @return UniverseInstance 的内容数组。即 [1] .. [n-1]  表示条件属性值，而 [0] 表示决策属性值。
     */
    private static int[] formatJsonData(JSONArray jsonArray) {
        // Example: [0, 2, 3, 1, 5] becomes [5, 0, 2, 3, 1]; an empty array cannot be converted.
        int[] dataArray = new int[jsonArray.size()];

        dataArray[0] = jsonArray.getIntValue(jsonArray.size() - 1);

        for (int i = 1; i < jsonArray.size(); i++)
            dataArray[i] = jsonArray.getIntValue(i - 1);

        return dataArray;
    }
}
