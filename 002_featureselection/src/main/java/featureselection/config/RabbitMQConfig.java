package featureselection.config;

/**
 * The broker matches these names literally. Changing a value changes which exchange, queue or
 * binding is declared or targeted.
 */
public class RabbitMQConfig {

	public static class Exchange {
        /**
         * Default exchange for feedback and for the test listener.
         */
        public static final String AUTO = "auto.exchange";

    }

    /**
     * Routing keys used with the exchanges above.
     */
    public static class RoutingKey {

        /** initialization step */
        public static final String INITIALIZATION = "initialization";

        /** dataset data within the execution plan */
        public static final String DATASET_DATA = "dataset-data";

        /** inspection step */
        public static final String INSPECTION = "inspection";

        /** solution evaluation step */
        public static final String SOLUTION_EVALUATION = "solution-evaluation";

        /** execution feedback */
        public static final String FEEDBACK = "feedback";

        /** classify request */
        public static final String CLASSIFY_REQUEST = "classify-request";

        // test
        /** test use */
        public static final String TEST = "rabbitmq-test";

    }

    /**
     * Queue names. TEST has the same string as RoutingKey.TEST.
     */
    public static class Queue {

        /** initialization step */
        public static final String FEATURE_SELECTION_INITIALIZATION = "feature-selection-initialization-queue";
        /** dataset data */
        public static final String FEATURE_SELECTION_DATASET = "feature-selection-dataset-queue";
        /** inspection step */
        public static final String FEATURE_SELECTION_INSPECTION = "feature-selection-inspect-queue";
        /** solution evaluation step */
        public static final String FEATURE_SELECTION_SOLUTION_EVALUATION = "feature-selection-solution-evaluetion-queue";
        /** execution feedback */
        public static final String FEATURE_SELECTION_FEEDBACK = "feature-selection-exec-feedback-queue";

        // test
        /** test use */
        public static final String TEST = "rabbitmq-test";

    }

}
