/*
 * Holds one basic setting's raw input and option and turns them into a value, resolving the option
 * to a class when a class of that name loads.
 */
package featureselection.front.web.entity.setting;

import lombok.Data;

@Data
public class AlgorithmSettingDetailBasic {
    private Object input;
    private String option;

    /**
     * When both are set the result is a two-element array with the option first, e.g. option
     * "java.lang.String" and input 5 give {String.class, 5}.
     */
    public Object outputObject() {
        if (input != null && option != null) {
            return new Object[]{analyzeOption(), analyzeInput()};
        }
        else if (option != null) {
            return analyzeOption();
        }
        else if (input != null) {
            return analyzeInput();
        }
        else {
            // Return null, for input and option are null
            return null;
        }
    }

    private Object analyzeOption() {
        if (option != null) {
            try {
                return Class.forName(option);
            } catch (ClassNotFoundException e) {
                return option;
            }
        }
        return null;
    }

    private Object analyzeInput() {
        return input;
    }

}
