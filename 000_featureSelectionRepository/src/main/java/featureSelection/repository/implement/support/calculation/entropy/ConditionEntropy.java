package featureSelection.repository.implement.support.calculation.entropy;

import java.util.Map;

/**
 * A class contributes its "bare sum"; the sums of classes add up, so the entropy of a universe can be updated class by
 * class.
 */
public enum ConditionEntropy {
    /** Shannon's H(D|B) = -1/|U| sum_X sum_Y |X&Y| log2(|X&Y|/|X|). */
    SHANNON(false) {
        @Override
        double classSum(Map<Integer, Integer> decisionNumbers, int size) {
            double sum = 0;
            for (int number : decisionNumbers.values()) {
                sum -= number * Math.log((double) number / size) / LN2;
            }
            return sum;
        }

        @Override
        double denominator(double universeSize) {
            return universeSize;
        }
    },
    /** Liang's E(D|B) = 1/|U|^2 sum_X sum_Y |X&Y| |Y^c - X^c|, where |Y^c - X^c| = |X| - |X&Y|. */
    LIANG(true) {
        @Override
        double classSum(Map<Integer, Integer> decisionNumbers, int size) {
            double sum = 0;
            for (int number : decisionNumbers.values()) {
                sum += (double) number * (size - number);
            }
            return sum;
        }

        @Override
        double denominator(double universeSize) {
            return universeSize * universeSize;
        }
    },
    /** The combination CE(D|B) = 1/(|U| C2(|U|)) sum_X (|X| C2(|X|) - sum_Y |X&Y| C2(|X&Y|)), C2(n) = n(n-1)/2. */
    COMBINATION(true) {
        @Override
        double classSum(Map<Integer, Integer> decisionNumbers, int size) {
            double sum = size * c2(size);
            for (int number : decisionNumbers.values()) {
                sum -= number * c2(number);
            }
            return sum;
        }

        @Override
        double denominator(double universeSize) {
            return universeSize * c2(universeSize);
        }
    };

    private static final double LN2 = Math.log(2);

    /** Whether bare sums are whole numbers (rounded when taken back from an entropy value). */
    private final boolean wholeSums;

    ConditionEntropy(boolean wholeSums) {
        this.wholeSums = wholeSums;
    }

    abstract double classSum(Map<Integer, Integer> decisionNumbers, int size);

    abstract double denominator(double universeSize);

    private static double c2(double n) {
        return n * (n - 1) / 2;
    }

    /**
     * @return the bare sum of the class: its part of the entropy times the denominator.
     */
    public double classSum(Map<Integer, Integer> decisionNumbers) {
        return classSum(decisionNumbers, size(decisionNumbers));
    }

    public static int size(Map<Integer, Integer> decisionNumbers) {
        return decisionNumbers.values().stream().mapToInt(Integer::intValue).sum();
    }

    public double value(double sum, double universeSize) {
        return sum == 0 ? 0 : sum / denominator(universeSize);
    }

    public double bareSum(double value, double universeSize) {
        double sum = value * denominator(universeSize);
        return wholeSums ? Math.rint(sum) : sum;
    }
}
