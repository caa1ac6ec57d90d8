/*
 * Packs a dataset name, its universe instances and its reduct information into one map, then
 * publishes it through Spring AMQP to the "auto.exchange" exchange with routing key
 * "classify-request" for a consumer bound to that key.
 */
package featureselection.front.web.service;

import featureSelection.repository.frame.model.universe.UniverseInstance;

import featureselection.front.web.entity.serviceEntity.DatasetReductsInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExternalClassificationService {
    @Autowired
    private AmqpTemplate amqpTemplate;

    public void sendRequestOfClassifyDatasetOfReducts(
        final String datasetName, final Collection<UniverseInstance> universes, final DatasetReductsInfo reductsInfo
    ) {
        // The three map keys form the message contract the receiver reads, and convertAndSend
        // hands the map to the template's configured message converter.
        final Map<String, Object> message = new HashMap<>();
        message.put("datasetName", datasetName);
        message.put("datasetData", universes);
        message.put("reductsInfo", reductsInfo);

        amqpTemplate.convertAndSend("auto.exchange", "classify-request", message);
    }
}
