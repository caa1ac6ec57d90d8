/*
 * Runs a component body between optional before and after hooks, and measures in nanoseconds the
 * time spent between timeStart and timePause. Time accumulates across runs and pauses because this
 * class never resets it. getTimeDetailByTags reports either this component's own time or the
 * summed times of its sub-containers.
 */
package tester.frame.procedure.component;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.timer.TimeCounted;

import java.util.HashMap;
import java.util.Map;

/**
 * With {@code timerStartOnExecution} the timer starts before {@code exec}; otherwise {@code exec} starts it
 * itself ({@link tester.utils.TimerUtils}).
 */
public class TimeCountedProcedureComponent<T> extends ProcedureComponent<T> implements TimeCounted {

    @FunctionalInterface
    public interface Before {
        void exec(TimeCountedProcedureComponent<?> component) throws Exception;
    }

    @FunctionalInterface
    public interface Exec<T> {
        T exec(TimeCountedProcedureComponent<T> component, Object[] parameters) throws Exception;
    }

    @FunctionalInterface
    public interface After<T> {
        void exec(TimeCountedProcedureComponent<T> component, T result) throws Exception;
    }

    private final Before before;
    private final boolean timerStartOnExecution;
    private final Exec<T> execMethod;
    private final After<T> after;

    /**
     * Nanoseconds summed over closed timing periods; periodStart and running describe the open
     * period.
     */
    private long time;
    private long periodStart;
    private boolean running;

    public TimeCountedProcedureComponent(String tag, ProcedureParameters parameters, Before before,
                                         boolean timerStartOnExecution, Exec<T> exec, After<T> after) {
        super(tag, parameters);
        this.before = before;
        this.timerStartOnExecution = timerStartOnExecution;
        this.execMethod = exec;
        this.after = after;
    }

    @Override
    public T exec() throws Exception {
        if (before != null) {
            before.exec(this);
        }
        if (timerStartOnExecution) {
            timeStart();
        }
        // timePause sits in finally, so a throwing body still closes the open period; the after
        // hook runs outside the measured time.
        T result;
        try {
            result = execMethod.exec(this, getLocalParameters());
        } finally {
            timePause();
        }
        if (after != null) {
            after.exec(this, result);
        }
        return result;
    }

    @Override
    public void init() {
    }

    @Override
    public String staticsName() {
        return tag;
    }

    @Override
    public synchronized long getTime() {
        // While running, the open period is added without closing it, so the value keeps growing
        // between reads.
        return running ? time + System.nanoTime() - periodStart : time;
    }

    @Override
    public synchronized void timeStart() {
        // A second start while running is ignored and keeps the first period's start.
        if (!running) {
            periodStart = System.nanoTime();
            running = true;
        }
    }

    @Override
    public synchronized void timePause() {
        if (running) {
            time += System.nanoTime() - periodStart;
            running = false;
        }
    }

    @Override
    public void timeContinue() {
        timeStart();
    }

    @Override
    public Map<String, Long> getTimeDetailByTags() {
        Map<String, Long> detail = new HashMap<>();
        // With sub-containers, this component's own time is left out and equal tags are summed;
        // for example, subs {x=2} and {x=3, y=1} give {x=5, y=1}.
        if (getSubProcedureContainers().isEmpty()) {
            detail.put(tag, getTime());
        } else {
            for (ProcedureContainer<?> sub : getSubProcedureContainers().values()) {
                sub.getTimeDetailByTags().forEach((k, v) -> detail.merge(k, v, Long::sum));
            }
        }
        return detail;
    }
}
