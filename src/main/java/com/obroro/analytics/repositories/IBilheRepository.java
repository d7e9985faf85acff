/*
 * Spring Data JPA repository for bilhe rows, keyed by Integer, with native queries that find the
 * highest id_bilhe and total the cost per extension and site above a given id.
 */
package com.obroro.analytics.repositories;

import com.obroro.analytics.model.db.IBilheConsolidation;
import com.obroro.analytics.model.db.JInfoDbBilhe;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface IBilheRepository extends JpaRepository<JInfoDbBilhe, Integer>, JpaSpecificationExecutor<JInfoDbBilhe>{

	@Query(value = "SELECT max(id_bilhe) FROM bilhe ", nativeQuery = true)
	public Long selectMaxId();
		
	public final static String MAX_ID_QUERY = "SELECT max(id_bilhe) FROM bilhe ";
	
	/**
	 * Sums custo per ramal and id_site for rows above id ?1 that are dated on or after the
	 * matching userconfig creation_date, and keeps only positive totals. The lateral join attaches
	 * the table-wide max id_bilhe as lastId to every row.
	 */
	public final static String QUERY = "SELECT * FROM "
									 + "(SELECT  b.ramal as ramal, sum(custo) as total, b.id_site as id_site FROM bilhe as b, userconfig as u where b.id_bilhe > ?1 and b.data >= u.creation_date and b.ramal=u.extension GROUP BY b.ramal, b.id_site having sum(custo) > 0 ) o1 "
									 + " INNER JOIN LATERAL (SELECT max(id_bilhe) as lastId FROM bilhe) o2 on true";
	
    @Query(value = QUERY, nativeQuery = true)
	public List<IBilheConsolidation> findAllFromId(int id);
	
}
