/*
 * Looks up callers in a remote phonebook HTTP service and lists the distinct tags it knows,
 * mapping its responses into the analytics model and tag DTOs. Each public method builds its own
 * RestTemplate and joins the injected host with a fixed path. Any exception is printed and turned
 * into a null result, so callers get null both for "nothing found" and for a failed call. The
 * lookup builds the subscriber's display name with getFullName and copies the contact's tags
 * unchanged.
 */
package com.obroro.analytics.services.impl;

import com.obroro.analytics.dto.JTagsDTO;
import com.obroro.analytics.dto.phonebook.JDistinctSubscriberTagsDto;
import com.obroro.analytics.dto.phonebook.JDistinctTagsDto;
import com.obroro.analytics.dto.phonebook.JPhonebookContactDTO;
import com.obroro.analytics.dto.phonebook.JPhonebookContactResponseDTO;
import com.obroro.analytics.model.JSubscriberModel;
import com.obroro.analytics.services.ISubscriberService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class JSubscriberServiceImpl implements ISubscriberService {

    /**
     * Base address of the phonebook server, read from configuration and prefixed to each path
     * below with no separator, so it should not end in a slash.
     */
    @Value("${iphost.phonebook.server}")
    private  String IPHOST_URL;

    /**
     * The {number} placeholder is filled by RestTemplate from the extra argument passed to
     * postForObject.
     */
    private String SUBSCRIBER_API = "/phonebook-api/api/v1/phones/name?number={number}";

    private String SUBSCRIBER_TAGS_API = "/phonebook-api/api/v1/distinct-tags";


    @Override
    public JSubscriberModel getByDialedNumber(String dialedNumber) {

        try {

            RestTemplate restTemplate = new RestTemplate();

            // The request is a POST with no body; the dialed number reaches the server only
            // through the expanded query parameter.
            JPhonebookContactResponseDTO dto = restTemplate.postForObject(IPHOST_URL + SUBSCRIBER_API, null, JPhonebookContactResponseDTO.class, dialedNumber);

            // A missing body or missing contact gives null, the same result as a failed request.
            if(dto == null || dto.getContact() == null) {
                return null;
            }

            JPhonebookContactDTO contact = dto.getContact();
            JSubscriberModel subscriber = new JSubscriberModel();
            subscriber.setSubscriber(getFullName(contact));
            subscriber.setTags(contact.getTags());

            return subscriber;

        } catch (Exception e) {

            System.out.println("Ocorreu um erro ao pesquisar assinante no Phonebook: " + e.getMessage());
            return null;
        }


    }

    /**
     * Joins the non-empty name parts with single spaces, so "Ana", null, "Silva" gives "Ana Silva"
     * and all-empty parts give "".
     */
    private String getFullName (JPhonebookContactDTO contact) {
        return Stream.of(contact.getFirstName(), contact.getMiddleName(), contact.getLastName())
                .filter(s -> s != null && !s.isEmpty())
                .collect(Collectors.joining(" "));
    }

    @Override
    public JTagsDTO getAllUniqueTags() {

        try {

            List<String> tagList = new ArrayList<>();
            RestTemplate restTemplate = new RestTemplate();

            JDistinctSubscriberTagsDto dto = restTemplate.getForObject(IPHOST_URL + SUBSCRIBER_TAGS_API, JDistinctSubscriberTagsDto.class);

            // An empty tag list returns null rather than an empty JTagsDTO.
            if(dto == null || dto.getTags() == null || dto.getTags().size() <= 0) {
                return null;
            }


            for (JDistinctTagsDto tag : dto.getTags())
                tagList.add(tag.getTagName());


            return new JTagsDTO(tagList);

        } catch (Exception e) {
            System.out.println("Ocorreu um erro ao pesquisar assinante no Phonebook: " + e.getMessage());
            return null;
        }

    }
}
