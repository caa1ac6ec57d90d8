/*
 * Static wrappers over a TimeCounted procedure's start, pause and continue calls, plus a
 * nanosecond-to-millisecond conversion.
 */
package tester.utils;

import basic.procedure.timer.TimeCounted;

public final class TimerUtils {

    public static void timeStart(TimeCounted procedure) {
        procedure.timeStart();
    }

    public static void timePause(TimeCounted procedure) {
        procedure.timePause();
    }

    public static void timeContinue(TimeCounted procedure) {
        procedure.timeContinue();
    }

    public static double nanoTimeToMillis(long nanoTime) {
        // Floating-point division keeps fractions: 1,500,000 ns gives 1.5 ms.
        return nanoTime / 1_000_000.0;
    }

    private TimerUtils() {
    }
}
