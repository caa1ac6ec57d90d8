package basic.procedure.timer;

/**
 * A procedure that counts its own running time in nanoseconds.
 */
public interface TimeCounted {
    /**
     * @return the time counted so far, in nanoseconds.
     */
    long getTime();

    /** Start a running period. */
    void timeStart();

    /** End the running period: its time is added to the count. */
    void timePause();

    /** Start another running period after a pause. */
    void timeContinue();
}
