/*
 * Static helpers for tester procedures. ShortName builds label fragments from procedure
 * parameters, and Statistics merges the statistics of a container tree into one ordered map.
 */
package tester.utils;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.StatisticsCalculated;

import featureSelection.repository.frame.model.optimization.OptimizationParameters;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProcedureUtils {

    public static final class ShortName {
        public static String calculation(ProcedureParameters parameters) {
            Class<?> calculationClass = parameters.get("calculationClass");
            if (calculationClass == null) {
                return "";
            }
            String name = calculationClass.getSimpleName();
            // Keeps the part before "Calculation", so KnowledgeGranularityCalculation4NEC gives
            // KnowledgeGranularity. A name that lacks the word, or starts with it, is returned
            // whole because end must be above zero.
            int end = name.indexOf("Calculation");
            return end > 0 ? name.substring(0, end) : name;
        }

        public static String byCore(ProcedureParameters parameters) {
            // Only a stored Boolean TRUE gives "Core"; a missing or false value gives "NoCore".
            return Boolean.TRUE.equals(parameters.get("byCore")) ? "Core" : "NoCore";
        }

        public static String optimizationAlgorithm(ProcedureParameters parameters) {
            OptimizationParameters optimizationParameters = parameters.get("optimizationParamaters");
            // Returns an empty string rather than failing when the parameters or their algorithm
            // are absent.
            if (optimizationParameters == null || optimizationParameters.getOptimizationAlgorithm() == null) {
                return "";
            }
            return optimizationParameters.getOptimizationAlgorithm().shortName();
        }

        private ShortName() {
        }
    }

    public static final class Statistics {
        public static Map<String, Object> combineProcedureStatics(ProcedureContainer<?> container) {
            Map<String, Object> statistics = new LinkedHashMap<>();
            collect(container, statistics);
            return statistics;
        }

        private static void collect(ProcedureContainer<?> container, Map<String, Object> statistics) {
            // Children are merged before the container's own statistics. On a shared key the
            // parent's value therefore wins, and among siblings the later one does. The
            // LinkedHashMap keeps each key at its first insertion position.
            for (ProcedureContainer<?> sub : container.getSubProcedureContainers().values()) {
                collect(sub, statistics);
            }
            if (container instanceof StatisticsCalculated) {
                statistics.putAll(((StatisticsCalculated) container).getStatistics());
            }
        }

        private Statistics() {
        }
    }

    private ProcedureUtils() {
    }
}
