package tester.frame.procedure.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DefaultProcedureContainerTest {

    static class Step extends DefaultProcedureContainer<String> {
        private final String name;
        private final List<String> log;

        Step(String name, List<String> log) {
            super(new ProcedureParameters(), false);
            this.name = name;
            this.log = log;
        }

        @Override
        protected List<ProcedureComponent<?>> initComponents() {
            return List.of(component(name, (c, p) -> {
                log.add(name);
                Thread.sleep(2);
                return name;
            }));
        }

        @Override
        public String shortName() {
            return name;
        }
    }

    static class Tester extends DefaultProcedureContainer<String> {
        final List<String> log = new ArrayList<>();

        Tester() {
            super(new ProcedureParameters(), false);
        }

        @Override
        protected List<ProcedureComponent<?>> initComponents() {
            return Arrays.asList(
                    component("Initiate", (c, p) -> {
                        log.add("Initiate");
                        return "i";
                    }),
                    delegate("Loop", new Step("A", log)),
                    delegate("Inspection", new Step("B", log)));
        }

        @Override
        public String shortName() {
            return "tester";
        }
    }

    @Test
    void runsComponentsInOrderAndSumsTimesByTag() throws Exception {
        Tester tester = new Tester();
        assertEquals("B", tester.exec());
        assertEquals(List.of("Initiate", "A", "B"), tester.log);

        tester.exec();
        Map<String, Long> times = tester.getTimeDetailByTags();
        assertEquals(List.of("Initiate", "A", "B"), new ArrayList<>(times.keySet()));
        assertTrue(times.get("A") >= 4_000_000L, "two runs of A take at least 4 ms");
    }

    @Test
    void aSwappedSubContainerRunsInsteadOfTheDefault() throws Exception {
        Tester tester = new Tester();
        ProcedureComponent<?> loop = tester.getComponent("Loop");
        String key = loop.getSubProcedureContainers().keySet().iterator().next();
        ProcedureContainer<?> other = new Step("C", tester.log);
        loop.setSubProcedureContainer(key, other);

        tester.exec();
        assertEquals(List.of("Initiate", "C", "B"), tester.log);
        assertTrue(tester.getTimeDetailByTags().containsKey("C"));
    }
}
