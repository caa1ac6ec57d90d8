/*
 * Lets a quick-reduct tester be set up with three constructor functions instead of overriding the
 * container factories. Each of coreContainer, sigLoopContainer and inspectionContainer calls its
 * function with the tester's parameters and log flag, so every call creates a new container.
 */
package tester.impl.heuristic.quickReduct.classic;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import java.util.Collection;

import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;

public abstract class DefaultQuickReductHeuristicQRTester<Sig extends Number> extends QuickReductHeuristicQRTester<Sig> {

    @FunctionalInterface
    public interface ContainerConstructor {
        ProcedureContainer<Collection<Integer>> create(ProcedureParameters parameters, boolean logOn);
    }

    private final ContainerConstructor core;
    private final ContainerConstructor sigLoop;
    private final ContainerConstructor inspection;

    protected DefaultQuickReductHeuristicQRTester(ProcedureParameters parameters, boolean logOn, ContainerConstructor core,
                                                  ContainerConstructor sigLoop, ContainerConstructor inspection) {
        super(parameters, logOn);
        this.core = core;
        this.sigLoop = sigLoop;
        this.inspection = inspection;
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> coreContainer() {
        return core.create(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> sigLoopContainer() {
        return sigLoop.create(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> inspectionContainer() {
        return inspection.create(parameters, logOn);
    }
}
