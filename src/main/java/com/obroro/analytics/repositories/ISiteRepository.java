/*
 * Spring Data JPA repository for sites, keyed by Integer. Its native queries walk sites, centrais,
 * inputs and configuracoesinputs to pair each site with a central IP and type.
 */
package com.obroro.analytics.repositories;

import com.obroro.analytics.model.db.ISiteData;
import com.obroro.analytics.model.db.JInfoDbSite;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ISiteRepository  extends JpaRepository<JInfoDbSite, Integer>, JpaSpecificationExecutor<JInfoDbSite>{
	
    /**
     * The inner joins leave out a site that lacks a central, an input or an input configuration,
     * and they repeat a site once per input. The column aliases feed the ISiteData projection
     * getters.
     */
    @Query(value = "select s.id_site as idsite, s.site as site, ci.ip as ip, ci.tipo_central as tipo "
    		     + "from sites s, centrais c, inputs i, configuracoesinputs ci "
			     + "where  s.id_site =c.id_site "
			     + " and c.id_central = i.id_central "
			     + "and  i.id_input = ci.id_input", nativeQuery = true)
	public List<ISiteData> findAllSites();
    
	/**
	 * Same join narrowed to the given site ids, which the named parameter :ids binds as an IN
	 * list.
	 */
	@Query(value = "select s.id_site as idsite, s.site as site, ci.ip as ip, ci.tipo_central as tipo "
			     + "from sites s, centrais c, inputs i, configuracoesinputs ci "
			     + "where  s.id_site =c.id_site "
			     + " and c.id_central = i.id_central "
			     + "and  i.id_input = ci.id_input "
			     + "and s.id_site in (:ids) ", nativeQuery = true)
	public List<ISiteData> findAllSitesByIds(@Param("ids") List<Integer> ids);
}
