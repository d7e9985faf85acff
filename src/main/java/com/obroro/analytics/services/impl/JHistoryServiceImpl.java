/*
 * Stores and pages balance-history records and applies credit charges to configured users.
 * saveAllCharges checks each requested user against the caller's permission filter from
 * IApphostUserService, records a history entry, adds the credit to the stored balance and, when
 * the balance goes from zero or below to positive, unblocks the extension on FLUX centrals through
 * JFluxApiService. findLastChargeAndBalance narrows the same permission filter by an optional
 * username before querying the repository.
 */
package com.obroro.analytics.services.impl;

import com.obroro.analytics.dto.JMultiChargeDTO;
import com.obroro.analytics.dto.JUserDTO;
import com.obroro.analytics.model.ECentralType;
import com.obroro.analytics.model.db.IHistoryJoin;
import com.obroro.analytics.model.db.ISiteData;
import com.obroro.analytics.model.db.JInfoDbHistory;
import com.obroro.analytics.model.db.JInfoDbUserConfig;
import com.obroro.analytics.model.db.specs.JHistorySpecification;
import com.obroro.analytics.repositories.IHistoryRepository;
import com.obroro.analytics.repositories.IUserConfigRepository;
import com.obroro.analytics.services.IApphostUserService;
import com.obroro.analytics.services.IHistoryService;
import com.obroro.analytics.services.ISiteService;
import com.obroro.analytics.services.JFluxApiService;
import com.obroro.apphostauthclient.JUser;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.codehaus.plexus.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Service;

@Service
public class JHistoryServiceImpl implements IHistoryService {
	
	@Autowired
	IHistoryRepository historyRepository;
	@Autowired
	IUserConfigRepository userConfigRepository;
	
	@Autowired
	IApphostUserService appHostService;
	@Autowired
    ISiteService siteService;
	@Autowired  
    JFluxApiService fluxServices;
	
	private final Logger LOGGER = LoggerFactory.getLogger(JHistoryServiceImpl.class);

	
	@Override
	public List<JInfoDbHistory> findAllHistories() {
		
		return historyRepository.findAll();
	}

	@Override
	public JInfoDbHistory saveHistory(JInfoDbHistory history) {
		return historyRepository.save(history);
	}
	@Override
	public List<JInfoDbHistory> saveAllCharges(JMultiChargeDTO charges, Authentication auth){
		
		List<JInfoDbHistory> saved = null;
		
		// Null for an ADMIN caller, meaning any configured username may be charged; an empty list
		// for ROOT, so no charge is saved; otherwise only users in this list.
		List<JUser> userlist = appHostService.getUserstoRestrictByPermission(auth);
		
		
		// Its username is passed to every history entry created below.
		JUser reqUser = (JUser) auth.getPrincipal();
		Calendar now = Calendar.getInstance();
		now.setTimeZone(TimeZone.getTimeZone("UTC"));
		now.set(Calendar.ZONE_OFFSET, 0);
		
		JInfoDbUserConfig config = null;
		String extension = null;
		
		for (JUserDTO chargeUser : charges.getUsers()) {
			
			if(userlist != null) {
				// In the restricted path the extension comes from the permitted JUser itself; in
				// the unrestricted path it is looked up in the authenticator cache by the config's
				// username.
				var user  = userlist.stream().filter(u -> StringUtils.equals(u.getUsername(), chargeUser.getUsername())).findAny();
				if(user.isPresent()) {
					config = userConfigRepository	.getUserConfigByUsername(user.get().getUsername());
					extension = user.get().getExtension();
				}
			} else {
				config = userConfigRepository.getUserConfigByUsername(chargeUser.getUsername());
				if(config != null) {
					extension = findExtensionByUsername(config.getUsername());
				}
			}
				
				if(config != null) {
					// Built before setBalance, so the entry carries the balance as it was before
					// this credit.
					JInfoDbHistory newCharge = new JInfoDbHistory(config.getUsername(), config.getBalance(),
							charges.getCharge().getCredit(), charges.getCharge().getSituation(),
							new Timestamp(now.getTimeInMillis()), reqUser.getUsername()); 

					
					historyRepository.save(newCharge);
					
					    
			         
					Double oldBalance = config.getBalance();
					
					
					config.setBalance(config.getBalance() + charges.getCharge().getCredit());
					
					userConfigRepository.updateBalance(config.getBalance(), new Timestamp(now.getTimeInMillis()), newCharge.getUsername());
					
					// the balance became positive again: unblock the extension
					if(oldBalance <= 0  && config.getBalance() > 0) {
						
						// Example: balance -5 and credit 20 give 15, crossing zero, so the unblock
						// runs; balance 3 plus credit 20 does not.
						List<ISiteData> sites = null;
						// The config's comma-separated site ids limit the unblock to those sites;
						// with none listed every site is used.
						if(config.getSites() != null && !config.getSites().isEmpty()) {
							List<Integer> userSites = Stream.of(config.getSites().split(",")).map(String::trim).map(Integer::parseInt).collect(Collectors.toList());
							
						  sites = siteService.findSitesAndIpById(userSites);
						} else {
							sites = siteService.findSitesAndIp();
						}
						   
						// With no extension known, as when the authenticator cache is not loaded,
						// the balance is still updated but nothing is unblocked.
						if(sites != null && extension != null && !extension.isEmpty()) {
							for(ISiteData site : sites) {
								
								if(site.getTipo() == ECentralType.getByDesc("FLUX").getCode()) {
									
									if(fluxServices.unblockExtension(extension , "http://"+site.getIp())){
										LOGGER.info("Desbloqueio do ramal " + extension +
										" na central de ip "+ site.getIp());
									}  else {
										LOGGER.error("Desbloqueio do ramal " + extension +
												" na central de ip "+ site.getIp() + "não efetuado");
									}
									
								}
							}  
						}
						
					}
					
					// Null is returned when no charge was saved.
					if(saved == null) {
						saved = new ArrayList<>();
					}
					
					saved.add(newCharge);
				}
				
				// Reset each iteration so a user that is not found does not reuse the previous
				// user's config and extension.
				config = null;
				extension = null;
		}
		

		return saved;
	}

	/**
	 * Returns the extension of the first cached user with this username, or null if the cache is
	 * not loaded or has no such user.
	 */
	private String findExtensionByUsername(String username) {
		List<JUser> users = appHostService.getDistinctUsers();
		if(users == null) {
			return null;
		}
		return users.stream().filter(u -> StringUtils.equals(u.getUsername(), username)).findFirst()
				.map(JUser::getExtension).orElse(null);
	}
	

	@Override
	public List<JInfoDbHistory> findHistoryByUser(String username) {
		return historyRepository.findByUsername(username);
	}

	@Override
	public Page<JInfoDbHistory> findAllHistoriesPage(int page, int pageSize, String orderBy, String username,
			Timestamp min, Timestamp max, List<String>  usersToFilter) {
		// Sorts ascending by the given property; page is zero-based as in PageRequest.of.
		Sort sort = Sort.by(Sort.Order.asc(orderBy));
		
		return historyRepository.findAll(
				Specification.where(JHistorySpecification.historyFilter(username, min, max, usersToFilter)),
				PageRequest.of(page, pageSize, sort));
	}

	@Override
	public Page<IHistoryJoin> findLastChargeAndBalance(Authentication auth, int page, int pageSize, String orderBy, String userFilter) {
		Sort sort = Sort.by(Sort.Order.asc(orderBy));
		
		List<String> userlist = appHostService.getUsernamestoRestrictByPermission(auth);
		
		// Example: an ADMIN filtering by one user gets just that user; anyone else gets the user
		// only if it is already in their list, and null otherwise.
		if(userFilter!= null) {
			if(userlist == null) {
				userlist = new ArrayList<>();
				userlist.add(userFilter);
			} else if(userlist.contains(userFilter)) {
				userlist.clear();
				userlist.add(userFilter);
			} else
				return null; //not allowed
			
		}
			
		// Null here means an ADMIN without a filter, so the unrestricted query runs; a ROOT caller
		// without a filter queries with an empty list.
		if(userlist == null) {
			return historyRepository.findLastChargeAndBalance(PageRequest.of(page, pageSize, sort));
		}
		
		
		
		return historyRepository.findLastChargeAndBalance(userlist, PageRequest.of(page, pageSize, sort));
		
	}

}
