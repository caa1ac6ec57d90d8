package basic.procedure.statistics;

/**
 * A procedure that reports its progress in [0, 1] to an updatee, which it notifies on every change.
 */
public interface RealtimeProgressUpdating {
    void setProgressUpdatee(Object updatee);

    double getProgress();
}
