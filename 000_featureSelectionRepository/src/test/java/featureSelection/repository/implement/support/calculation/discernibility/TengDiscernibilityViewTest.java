package featureSelection.repository.implement.support.calculation.discernibility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import basic.model.imple.integerIterator.IntegerArrayIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.discernibility.tengDiscernibilityView.DiscernibilityCalculation4TengDiscernibilityView;
import featureSelection.repository.implement.support.calculation.discernibility.tengDiscernibilityView.DiscernibilityCalculation4TengDiscernibilityView4LongValue;
import featureSelection.repository.implement.support.streamlineStrategy.universeStreamline.discernibilityView.Streamline4TengDiscernibilityView;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Teng's discernibility count and universe streamline on a hand-checked table (decision first):
 * u1 (d0; 0, 0), u2 (d1; 0, 1), u3 (d1; 1, 0), u4 (d1; 0, 0). The pairs with different decisions are
 * (u1, u2), (u1, u3) and (u1, u4); a1 tells (u1, u3) apart, a2 tells (u1, u2), nothing tells (u1, u4).
 */
class TengDiscernibilityViewTest {
    private final UniverseInstance u1 = new UniverseInstance(new int[]{0, 0, 0}, 1);
    private final UniverseInstance u2 = new UniverseInstance(new int[]{1, 0, 1}, 2);
    private final UniverseInstance u3 = new UniverseInstance(new int[]{1, 1, 0}, 3);
    private final UniverseInstance u4 = new UniverseInstance(new int[]{1, 0, 0}, 4);
    /**
     * Ordered list: the streamline results are compared element by element.
     */
    private final List<UniverseInstance> universes = Arrays.asList(u1, u2, u3, u4);

    /**
     * A new calculation is built for every count, so no state carries between asserts.
     */
    private int count(int... attributes) {
        return new DiscernibilityCalculation4TengDiscernibilityView().calculate(universes, new IntegerArrayIterator(attributes)).getResult();
    }

    @Test
    void countsThePairsWithDifferentDecisionsTheAttributesTellApart() {
        // With no attributes, no pair is told apart.
        assertEquals(0, count());
        assertEquals(1, count(1));
        assertEquals(1, count(2));
        // Both attributes together tell (u1, u2) and (u1, u3) apart. (u1, u4) still agrees on
        // both.
        assertEquals(2, count(1, 2));
        // The attributes are given in reverse order, yet the long-valued variant gives the same
        // count of 2.
        assertEquals(2L, new DiscernibilityCalculation4TengDiscernibilityView4LongValue()
                .calculate(universes, new IntegerArrayIterator(new int[]{2, 1})).getResult());
    }

    @Test
    void streamlineDropsTheObjectsToldApartFromEveryOtherDecision() {
        // a1 = 1 holds u3 alone; a1 = 0 holds u1 (d0) with u2 and u4 (d1).
        assertEquals(Arrays.asList(u1, u2, u4), new Streamline4TengDiscernibilityView().streamline(universes, new int[]{1}));
        // With no attributes, all objects share one class holding both decisions, so none is
        // dropped.
        assertEquals(universes, new Streamline4TengDiscernibilityView().streamline(universes, new int[0]));
    }
}
