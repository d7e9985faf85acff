/*
 * Spring Data JPA repository for userconfig rows, keyed by username. It offers lookups by a
 * username list or a single name, a derived query for card users, native balance and config
 * updates, and a per-extension cost sum over bilhe for card users.
 */
package com.obroro.analytics.repositories;

import com.obroro.analytics.model.db.IBilheConsolidation;
import com.obroro.analytics.model.db.ISiteData;
import com.obroro.analytics.model.db.JInfoDbUserConfig;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public interface IUserConfigRepository extends JpaRepository<JInfoDbUserConfig, String>, JpaSpecificationExecutor<JInfoDbUserConfig>{
	
	/**
	 * Native IN query over the usernames bound at ?1. It returns full userconfig rows in no set
	 * order.
	 */
	@Query(value = "select * from userconfig where username in( ?1)",nativeQuery = true)
	public List<JInfoDbUserConfig> getUserConfigIn(List<String> usernames);
	
	@Query(value = "select * from userconfig where username in( ?1)",nativeQuery = true)
	public Page<JInfoDbUserConfig> getUserConfigIn(List<String> usernames, Pageable page);
	
	/**
	 * Derived query on username. It returns null when no row matches and throws when more than one
	 * row matches.
	 */
	public JInfoDbUserConfig getUserConfigByUsername(String username);
	
	public Page<JInfoDbUserConfig> getUserConfigByUsername(String username, Pageable page);
	
	@Transactional
	@Modifying	
	@Query(value = "update userconfig set balance = ?1, last_balance_check = ?2 where username = ?3", nativeQuery = true)
	public int updateBalance(Double balance, Timestamp lastBalanceCheck, String username);
	
	/**
	 * Filters on both the isramalcard and active properties. Passing null for either argument
	 * turns that condition into an is-null test.
	 */
	public List<JInfoDbUserConfig> findByisramalcardAndActive(Boolean isRamalCard, Boolean active);
	
	/**
	 * Unlike the bilhe repository query, this one left-joins userconfig on extension and has no
	 * creation_date limit. The isramalcard = true filter still drops bilhe rows that have no
	 * matching user. Each result row carries the global max id_bilhe as lastId.
	 */
	@Query(value = "SELECT * FROM "
			     + "(SELECT   b.ramal as ramal, sum(b.custo) as total, b.id_site as id_site FROM bilhe b left join userconfig u on b.ramal = u.extension where id_bilhe > ?1 and isramalcard = true GROUP BY ramal, id_site having sum(custo) > 0) o1 "
				 + "join (SELECT max(id_bilhe) as lastId FROM bilhe) o2 on true", nativeQuery = true)
	public List<IBilheConsolidation> findSumFromIdByConfig(int id);
	
	/**
	 * Same text as the query on findSumFromIdByConfig, held as a constant.
	 */
	public final static String JOIN_BILHE_QUERY = "SELECT * FROM "
											      + "(SELECT   b.ramal as ramal, sum(b.custo) as total, b.id_site as id_site FROM bilhe b left join userconfig u on b.ramal = u.extension where id_bilhe > ?1 and isramalcard = true GROUP BY ramal, id_site "
											      + "having sum(custo) > 0) o1 " 
											      + "join (SELECT max(id_bilhe) as lastId FROM bilhe) o2 on true"; 
	
	/**
	 * Same site join as the site repository's findAllSites, but it selects only the id, the name
	 * and the IP.
	 */
	@Query(value = "select s.id_site as idsite, s.site as site, ci.ip as ip " +
					"from sites s, centrais c, inputs i, configuracoesinputs ci " +
					"where  s.id_site =c.id_site " +
					 " and c.id_central = i.id_central " +
					 "and  i.id_input = ci.id_input", nativeQuery = true)
	 public List<ISiteData> findAllSites();

	/**
	 * Overwrites all five config columns at once for the username at ?6, so a caller must pass
	 * every current value and not just the changed ones. It returns the count of updated rows.
	 */
	@Transactional
	@Modifying
	@Query(value = "update userconfig set extension = ?1, sites = ?2,active = ?3, isramalcard = ?4, block = ?5 where username = ?6", nativeQuery = true)
	public int updateConfig(String extension, String sites, Boolean active, Boolean isRamalCard, Boolean block, String username);
}
