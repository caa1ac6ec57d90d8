package featureSelection.parametersLoading.optimization;

import featureSelection.repository.frame.model.optimization.OptimizationParameters;

import java.util.Map;

/**
 * Implementations read each parameter from a layered map by name and prefix; the two loaders here
 * both require args[0] to be the universe instance count as an Integer.
 */
public interface OptimizationParametersLoader<OptParam extends OptimizationParameters> {

    /**
     * The method to load specified parameters from multilayered properties
     *
     * @param prefix          the prefix to search parameters
     * @param parameterMaps   the container to search parameter values
     * @param execAttributes  the container of execAttributes
     * @param args            other arguments;
     *                        e.g., the universe instances' number should be a member of `args`
     * @return the parameter object
     * @throws Exception if any throwing
     */
    OptParam getOptParameters(String[] prefix, Map<String, Object> parameterMaps, int[] execAttributes, Object... args) throws Exception;
}
