/*
 * Runs a list of named procedure components in insertion order and returns the last one's result.
 * The component map is built lazily from initComponents on first use and then cached. Each
 * distinct component that finishes appends a completed fraction to a progress list, and the list
 * only accepts increasing values. An optional daemon thread publishes those fractions one at a
 * time to an updatee. Nested containers are wrapped as delegating components, so their time
 * details and sub-containers can be read through this container.
 */
package tester.frame.procedure.container;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.StatisticsCalculated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.frame.procedure.component.TimeCountedProcedureComponent;

/**
 * Testers and the containers that the settings offer extend this class and are built with
 * {@code (ProcedureParameters, boolean logOn)}.
 */
public abstract class DefaultProcedureContainer<T> extends ProcedureComponent<T>
        implements ProcedureContainer<T>, StatisticsCalculated {
    private static final Logger log = LoggerFactory.getLogger(DefaultProcedureContainer.class);

    /**
     * When true, execComponent logs the container's short name and the component key before each
     * run.
     */
    protected final boolean logOn;
    @Getter
    protected final Map<String, Object> statistics = new LinkedHashMap<>();
    /**
     * Stays null until the first getComponentMap call, so initComponents runs once per instance.
     * If two components share a tag, the later one replaces the earlier but keeps the earlier
     * position, since a LinkedHashMap keeps first insertion order.
     */
    private ComponentMap componentMap;
    /**
     * Holds keys run at least once, so running a key a second time does not advance progress.
     */
    private final Set<String> doneComponents = new HashSet<>();
    /**
     * Strictly increasing completed fractions, shared by the executing thread and the notifier
     * thread; every access synchronizes on this list.
     */
    private final List<Double> progressSteps = new ArrayList<>();
    /**
     * While this is -1 nothing has been published and getProgress returns 0.
     */
    private int publishedStep = -1;
    /**
     * Starts at 2 so the notifier may publish the first step without waiting for any read.
     */
    private int progressReads = 2;

    protected DefaultProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(null, parameters);
        this.logOn = logOn;
    }

    @Override
    public void init() {
    }

    /**
     * The order of the returned list becomes the execution order, because the map built from it
     * keeps insertion order.
     */
    protected abstract List<ProcedureComponent<?>> initComponents();

    public ComponentMap getComponentMap() {
        if (componentMap == null) {
            componentMap = new ComponentMap();
            for (ProcedureComponent<?> component : initComponents()) {
                componentMap.put(component.getTag(), component);
            }
        }
        return componentMap;
    }

    public ProcedureComponent<?> getComponent(String key) {
        return getComponentMap().get(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T exec() throws Exception {
        Object result = null;
        // On an empty map, result stays null and only the final step of 1 is recorded.
        for (String key : getComponentMap().keySet()) {
            result = execComponent(key);
        }
        // Records 1 even when some components were skipped or the last fraction stayed below 1.
        return finishProgress((T) result);
    }

    @SuppressWarnings("unchecked")
    protected <R> R execComponent(String key) throws Exception {
        ProcedureComponent<?> component = getComponent(key);
        if (logOn) {
            log.info("{} » {}", shortName(), key);
        }
        component.init();
        R result = (R) component.exec();
        // Only a first run of a key counts: with 4 components, the third distinct key records 3/4
        // = 0.75.
        if (doneComponents.add(key)) {
            updateProgress((double) doneComponents.size() / getComponentMap().size());
        }
        return result;
    }

    protected <R> R finishProgress(R result) {
        updateProgress(1);
        return result;
    }

    private void updateProgress(double progress) {
        synchronized (progressSteps) {
            // A value not above the last step is dropped, so finishProgress after the last
            // component already reached 1.0 adds nothing.
            if (progressSteps.isEmpty() || progressSteps.get(progressSteps.size() - 1) < progress) {
                progressSteps.add(progress);
            }
        }
    }

    public double getProgress() {
        synchronized (progressSteps) {
            progressReads++;
            // Returns the published step, not the newest one, so a reader sees each step in turn.
            return publishedStep < 0 ? 0 : progressSteps.get(publishedStep);
        }
    }

    /**
     * Hands the progress steps to the updatee one at a time, and notifies it again until it has read each
     * twice, so that no step is lost.
     */
    public void setProgressUpdatee(Object updatee) {
        Thread notifier = new Thread(() -> {
            while (true) {
                boolean pending;
                synchronized (progressSteps) {
                    // A new step is published only after the current one has been read twice; once
                    // a published step reaches 1, the thread ends.
                    if (progressReads >= 2) {
                        if (publishedStep >= 0 && progressSteps.get(publishedStep) >= 1) {
                            return;
                        }
                        // If no newer step exists yet, the current one stays published and the
                        // loop keeps polling.
                        if (publishedStep + 1 < progressSteps.size()) {
                            publishedStep++;
                            progressReads = 0;
                        }
                    }
                    // The flag is computed under the progress lock and used after releasing it, so
                    // the updatee is never locked while this lock is held.
                    pending = progressReads < 2;
                }
                if (pending) {
                    // notifyAll requires holding the updatee's monitor; without it an
                    // IllegalMonitorStateException is thrown.
                    synchronized (updatee) {
                        updatee.notifyAll();
                    }
                }
                try {
                    // Polls every 5 ms; an interrupt ends the thread quietly.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "Progress-notifier-" + id());
        // As a daemon the notifier does not keep the JVM alive if progress never reaches 1.
        notifier.setDaemon(true);
        notifier.start();
    }

    protected <R> ProcedureComponent<R> delegate(String tag, ProcedureContainer<R> subContainer) {
        // The lambda runs whichever sub-container is first in the component's map. This is the one
        // set below, unless setSubProcedureContainer later replaces it.
        TimeCountedProcedureComponent<R> component = new DelegatingComponent<>(tag, parameters,
                (c, p) -> {
                    @SuppressWarnings("unchecked")
                    R result = (R) c.getSubProcedureContainers().values().iterator().next().exec();
                    return result;
                });
        // The sub-container is keyed by its simple class name, not by the tag.
        component.setSubProcedureContainer(subContainer.getClass().getSimpleName(), subContainer);
        return component;
    }

    protected <R> ProcedureComponent<R> component(String tag, TimeCountedProcedureComponent.Exec<R> exec) {
        return new TimeCountedProcedureComponent<>(tag, parameters, null, true, exec, null);
    }

    @Override
    public String staticsName() {
        return shortName();
    }

    public String description() {
        StringBuilder builder = new StringBuilder(shortName());
        // For example, "Initiate | Initiate: RECInitiateProcedureContainer4Optimization | Return
        // reducts".
        getComponentMap().forEach((key, component) -> {
            builder.append(" | ").append(key);
            component.getSubProcedureContainers().values()
                    .forEach(sub -> builder.append(": ").append(sub.getClass().getSimpleName()));
        });
        return builder.toString();
    }

    @Override
    public Map<String, Long> getTimeDetailByTags() {
        Map<String, Long> detail = new LinkedHashMap<>();
        for (ProcedureComponent<?> component : getComponentMap().values()) {
            // Times under the same tag in different components are summed, not overwritten.
            component.getTimeDetailByTags().forEach((k, v) -> detail.merge(k, v, Long::sum));
        }
        return detail;
    }

    @Override
    public Map<String, ProcedureContainer<?>> getSubProcedureContainers() {
        Map<String, ProcedureContainer<?>> containers = new HashMap<>();
        getComponentMap().forEach((key, component) -> {
            // Only components that are themselves containers qualify, such as those built by
            // delegate.
            if (component instanceof ProcedureContainer) {
                containers.put(key, (ProcedureContainer<?>) component);
            }
        });
        return containers;
    }

    @Override
    public void setSubProcedureContainer(String key, ProcedureContainer<?> container) {
        ProcedureComponent<?> component = getComponent(key);
        // A delegating component keeps its existing key, for example its sub-container's class
        // name, so the replacement is the one its lambda runs. A component with no sub-containers
        // gets the container under its own tag.
        String subKey = component.getSubProcedureContainers().isEmpty() ? key
                : component.getSubProcedureContainers().keySet().iterator().next();
        component.setSubProcedureContainer(subKey, container);
    }

    /**
     * Implements ProcedureContainer so getSubProcedureContainers reports delegated steps.
     */
    private static class DelegatingComponent<R> extends TimeCountedProcedureComponent<R> implements ProcedureContainer<R> {
        DelegatingComponent(String tag, ProcedureParameters parameters, Exec<R> exec) {
            super(tag, parameters, null, false, exec, null);
        }
    }
}
