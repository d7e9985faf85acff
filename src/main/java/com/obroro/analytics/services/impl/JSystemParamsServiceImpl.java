/*
 * Reads and writes system parameters through the analytics parameter repository. Blocked tags are
 * kept as one comma-separated string under BLOCKED_TAGS, and the ticket start id as an integer
 * under TICKET_START_ID. Each save builds a fresh parameter entity that fills only the string or
 * only the integer value.
 */
package com.obroro.analytics.services.impl;

import com.obroro.analytics.model.db.JInfoDbAnalyticsParams;
import com.obroro.analytics.repositories.IAnalyticsParamsRepository;
import com.obroro.analytics.services.ISystemParamsService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JSystemParamsServiceImpl implements ISystemParamsService {

    private final String SYS_PARAM_BLOCKED_TAGS = "BLOCKED_TAGS";
    private final String TICKET_START_ID = "TICKET_START_ID";

    @Autowired
    IAnalyticsParamsRepository paramRepository;
    @Override
    public List<String> getBlockedTags() {
        String tags = paramRepository.getBlockedTags();

        if (tags != null) {
            // "a,b" gives ["a","b"]; parts are not trimmed, so "a, b" yields " b", and the
            // returned list is fixed-size.
            return Arrays.asList(tags.split(","));
        } else {
            return null;
        }

    }

    @Override
    public JInfoDbAnalyticsParams saveBlockedTags(String value) {

        // The tags go in the string slot and the integer slot is left null.
        return paramRepository.save(new JInfoDbAnalyticsParams(SYS_PARAM_BLOCKED_TAGS, value, null));

    }

    @Override
    public Integer getTicketStartid() {
        return paramRepository.getTicketStartId();
    }

    @Override
    public JInfoDbAnalyticsParams saveTicketStartId(Integer value) {
        // The integer slot holds the id and the string slot is left null.
        return paramRepository.save(new JInfoDbAnalyticsParams(TICKET_START_ID, null, value));
    }
}
