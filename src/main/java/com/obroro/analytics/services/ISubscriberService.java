/*
 * Service contract for finding a subscriber by a dialed number and for listing unique tags as a
 * JTagsDTO.
 */
package com.obroro.analytics.services;

import com.obroro.analytics.dto.JTagsDTO;
import com.obroro.analytics.model.JSubscriberModel;

public interface ISubscriberService {
	
    public JSubscriberModel getByDialedNumber(String number);    
    
    public JTagsDTO getAllUniqueTags();
  }
