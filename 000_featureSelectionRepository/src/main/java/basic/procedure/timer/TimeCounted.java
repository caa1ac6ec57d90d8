package basic.procedure.timer;

public interface TimeCounted {
    /**
     * @return the time counted so far, in nanoseconds.
     */
    long getTime();

    void timeStart();

    void timePause();

    void timeContinue();
}
