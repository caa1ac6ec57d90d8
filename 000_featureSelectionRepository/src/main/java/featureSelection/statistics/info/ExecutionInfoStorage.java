/*
 * Collects the results of repeated executions into slots by execution index. Each call to store
 * keeps the procedure container and adds its per-tag times to running totals. It also files the
 * container's reducts under the previous reduct the execution started from, and builds an exit
 * record. Containers and exit records live in arrays fixed at the given capacity, so an index must
 * lie below it. setContainerIDs labels the stored records afterwards and skips slots never filled.
 */
package featureSelection.statistics.info;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public class ExecutionInfoStorage<T> {
    private final ProcedureContainer<?>[] containerReports;
    private final ExitInfo[] exitInfos;
    /** previous reduct -> (reduct -> infos), the reducts of every execution from that previous reduct. */
    private final Map<IntArrayKey, Map<IntArrayKey, Collection<T>>> redCollector;
    /** component tag -> the sum of its time (nanoseconds) over the executions stored. */
    private final Map<String, Long> componentTagSumTimeMap = new LinkedHashMap<>();

    public ExecutionInfoStorage(int capacity, int previousReductCount) {
        containerReports = new ProcedureContainer<?>[capacity];
        exitInfos = new ExitInfo[capacity];
        // The previous reduct count only sizes the map. A zero or negative count becomes one,
        // since a negative initial capacity would make HashMap throw.
        redCollector = new HashMap<>(Math.max(previousReductCount, 1));
    }

    public void store(int index, int randomSeed, ProcedureContainer<?> container,
                      Map<IntArrayKey, Collection<T>> redMap, Map<String, Object> statistics, int[] previousReduct) {
        containerReports[index] = container;
        Map<String, Long> timeDetail = container.getTimeDetailByTags();
        timeDetail.forEach((tag, time) -> componentTagSumTimeMap.merge(tag, time, Long::sum));

        // A null previous reduct is filed under the empty key, so every execution without one
        // shares one group.
        int[] previous = previousReduct == null ? new int[0] : previousReduct;
        Map<IntArrayKey, Collection<T>> reductInfos = redCollector.computeIfAbsent(new IntArrayKey(previous), k -> new HashMap<>());
        // Infos for a reduct already seen from the same previous reduct are appended to its list,
        // not replaced.
        redMap.forEach((reduct, infos) -> reductInfos.computeIfAbsent(reduct, k -> new ArrayList<>()).addAll(infos));

        ExitInfo exitInfo = new ExitInfo();
        exitInfo.setIndex(index);
        exitInfo.setRandomSeed(randomSeed);
        exitInfo.setPreviousReduct(previous);
        Collection<int[]> reducts = new ArrayList<>(redMap.size());
        redMap.keySet().forEach(key -> reducts.add(key.key()));
        exitInfo.setReducts(reducts);
        // The exit time is the sum of this container's tag times: tags of 3 and 5 ns give 8.
        exitInfo.setTime(timeDetail.values().stream().mapToLong(Long::longValue).sum());
        exitInfo.setStatistics(statistics);
        exitInfos[index] = exitInfo;
    }

    public void setContainerIDs(String taskID) {
        for (ExitInfo exitInfo : exitInfos) {
            if (exitInfo != null) {
                exitInfo.setContainerID(taskID + "-" + exitInfo.getIndex());
            }
        }
    }
}
