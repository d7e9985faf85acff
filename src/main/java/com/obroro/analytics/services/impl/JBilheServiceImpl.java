/*
 * Passes a ticket start id straight to IBilheRepository.findAllFromId and returns its consolidated
 * rows; JRamalCardRoutine calls it with the stored start id and reads the last id from the first
 * row.
 */
package com.obroro.analytics.services.impl;

import com.obroro.analytics.model.db.IBilheConsolidation;
import com.obroro.analytics.repositories.IBilheRepository;
import com.obroro.analytics.services.IBilheService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JBilheServiceImpl implements IBilheService {
	
	@Autowired 
	IBilheRepository bilheRepository;

	@Override
	public List<IBilheConsolidation> getBilheSumListFromId(int id) {
		return bilheRepository.findAllFromId(id);
	}

}
