/*
 * Every five minutes after a 30-second startup delay, and only while the license is unlocked,
 * deducts charges consolidated since the stored ticket start id from the balances of ramal cards
 * matched by extension. Card extensions are first refreshed from the authenticator's distinct
 * users. Each charged card's balance is persisted with the run timestamp, and a card with blocking
 * enabled whose balance reaches zero or below is blocked on FLUX centrals. The last id is saved at
 * the end so the next run resumes from it.
 */
package com.obroro.analytics.services;

import com.obroro.analytics.model.ECentralType;
import com.obroro.analytics.model.db.IBilheConsolidation;
import com.obroro.analytics.model.db.ISiteData;
import com.obroro.analytics.model.db.JInfoDbUserConfig;
import com.obroro.apphostauthclient.JUser;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class JRamalCardRoutine {
	/**
	 * Filled by init from findAllUsersConfig but replaced on every execute run by
	 * findAllRamalCards; balances change on these objects in memory before each persisted update.
	 */
	List<JInfoDbUserConfig> ramalCardList;
	@Autowired
	IUserConfigService userConfService;
	@Autowired
	IBilheService ticketService;
	@Autowired
	ISystemParamsService systemService;

	@Autowired
	IApphostUserService userService;

	@Autowired
	ISiteService siteService;
	@Autowired
    JFluxApiService fluxServices;

	

	@Autowired
	private JLicenseManagerComponent licenseMan;

	List<ISiteData> allSites = null;
	List<ISiteData> result;

	private final Logger LOGGER = LoggerFactory.getLogger(JRamalCardRoutine.class);

	public void init() {
		ramalCardList = userConfService.findAllUsersConfig();
	}

	@Scheduled(initialDelay = 30000, fixedRate = 300000)
	public void execute() {

		if (!licenseMan.getLicenseStatus().isLicenseUnlocked()) {
			LOGGER.error("Erro de Licença: " + licenseMan.getLicenseStatus().getFailureReason());
			return;
		}

		allSites = siteService.findSitesAndIp();
		ramalCardList = userConfService.findAllRamalCards();

		// A missing start id is treated as 0, so the query starts from the beginning.
		Integer id = systemService.getTicketStartid();

		List<IBilheConsolidation> expenses = ticketService.getBilheSumListFromId(id == null ? 0 : id);
		Calendar now = Calendar.getInstance();
		now.setTimeZone(TimeZone.getTimeZone("UTC"));
		now.set(Calendar.ZONE_OFFSET, 0);

		Timestamp current = new Timestamp(now.getTimeInMillis());
		List<JUser> users = userService.getDistinctUsers();
		// Refreshes each card's extension from the authenticator, matching by username. Cards with
		// no matching user keep the extension they already had, and so does every card while the
		// users cache is not loaded.
		if (users != null && ramalCardList != null && !ramalCardList.isEmpty()) {
			for (JInfoDbUserConfig usrConfig : ramalCardList) {
				JUser u = users.stream().filter(us -> usrConfig.getUsername().equals(us.getUsername())).findFirst()
						.orElse(null);
				if (u != null) {
					usrConfig.setExtension(u.getExtension());
				}

			}
		}
		if (ramalCardList != null && !ramalCardList.isEmpty() && expenses != null && !expenses.isEmpty()) {

			// Read before the loop and saved only after it, and only when both cards and expenses
			// are non-empty; a run with neither leaves the stored start id untouched.
			int lastId = expenses.get(0).getLastId();

			for (IBilheConsolidation sum : expenses) {

				List<Integer> userSites = null;

				// Only the first card whose extension equals the expense's ramal is charged;
				// expenses for extensions with no card are skipped.
				JInfoDbUserConfig userNow = ramalCardList.stream()
						.filter(ramalcard -> sum.getRamal().equals(ramalcard.getExtension())).findFirst()
						.orElse(null);
				if (userNow != null) {
					String userStrSites = userNow.getSites();
					if (userStrSites != null && !userStrSites.isEmpty()) {
						// Sites are a comma-separated id list, e.g. "1, 3" becomes [1, 3]; a
						// non-numeric entry makes Integer.parseInt throw and ends the run.
						userSites = Stream.of(userStrSites.split(",")).map(String::trim).map(Integer::parseInt)
								.collect(Collectors.toList());

					}
					// A card with no sites listed is charged for expenses from any site; otherwise
					// only for expenses whose id_site is in its list.
					if (userSites == null || (userSites != null && userSites.contains(sum.getid_site()))) {
						// Example: balance 10.0 and total 12.5 give -2.5, which with blocking
						// enabled triggers the block below.
						userNow.setBalance(userNow.getBalance() - sum.getTotal());

						if (userNow.getBalance() <= 0 && userNow.getBlock() == true) {
							if (userSites == null) {
								// Without a site list the extension is blocked on every FLUX
								// central in allSites, and the log line is written whatever
								// blockExtension returns.
								for (ISiteData site : allSites) {
									if (site.getTipo() == ECentralType.getByDesc("FLUX").getCode()) {
										fluxServices.blockExtension(sum.getRamal(),
												"http://" + site.getIp());
										LOGGER.info("bloqueio do ramal " + sum.getRamal() + " na central de ip "
												+ site.getIp());
									}

								}
							} else {
								List<ISiteData> userSiteList = new ArrayList<>();
								for (Integer userSiteId : userSites) {

									allSites.stream().filter(s -> userSiteId.equals(s.getidSite()))
											.forEach(s -> userSiteList.add(s));

								}
								for (ISiteData site : userSiteList) {

									if (site.getTipo() == ECentralType.getByDesc("FLUX").getCode()
											&& fluxServices.blockExtension(sum.getRamal(),
													"http://" + site.getIp())) {
										LOGGER.info("bloqueio do ramal " + sum.getRamal() + " na central de ip "
												+ site.getIp());

									}

								}
							}

						}
						System.out.println("balance " +userNow.getBalance());

						userNow.setLastBalanceCheck(current);

						// The balance persisted is the in-memory one, so several expenses for the
						// same card accumulate within one run.
						if (!userConfService.updateBalance(userNow.getBalance(), current, userNow.getUsername())) {
							LOGGER.error("Erro ao atualizar saldo do ramal " + userNow.getExtension() + " - usuário "
									+ userNow.getUsername());
						}
					}

				}
			}

			systemService.saveTicketStartId(lastId);

		}
	}

}
