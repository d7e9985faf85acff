/*
 * Builds Spring Data JPA Specifications over JInfoDbHistory for repository queries. Each lambda is
 * cast to an intersection with Serializable so the returned specification can be serialized.
 * historyFilter combines optional filters into one conjunction, built when the query runs.
 */
package com.obroro.analytics.model.db.specs;

import com.obroro.analytics.model.db.JInfoDbHistory;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;

import org.springframework.data.jpa.domain.Specification;

public class JHistorySpecification {
    
        /**
         * Matches username exactly, without wildcards.
         */
        public static Specification<JInfoDbHistory> filterByName(String name) {
        return (Specification< JInfoDbHistory > & Serializable)
                (root, criteriaQuery, criteriaBuilder) -> criteriaBuilder.equal(root.get("username"), name);
    }
        
            /**
             * SQL BETWEEN includes both ends, so rows charged exactly at start or stop are
             * returned.
             */
            public static Specification<JInfoDbHistory> filterBetweenDates(Timestamp start, Timestamp stop) {
        return (Specification< JInfoDbHistory > & Serializable)
                (root, criteriaQuery, criteriaBuilder) -> criteriaBuilder.between(root.get("chargedate"), start, stop);
    }


    public static Specification<JInfoDbHistory> historyFilter(final String username, final Timestamp start, final Timestamp stop, List<String> userlist) {

        return (Specification< JInfoDbHistory > & Serializable) (root, query, cb) -> {

            // built per call, so each query gets predicates of its own root
            final List<Predicate> predicates = new ArrayList<>();
            
             // A non-empty userlist restricts username to its values; a null or empty list adds no
             // restriction.
             if (userlist != null && !userlist.isEmpty()) {

                if (userlist != null) {

                    CriteriaBuilder.In<String> inClause = cb.in(root.get("username"));

                    for (String listedUsername : userlist) {

                        inClause.value(listedUsername);

                    }

                    predicates.add(inClause);

                }
            }
            

            if (username != null) {
                // Wraps the text in %, so "ana" matches "mariana"; this is ANDed with any list
                // restriction above.
                predicates.add(cb.like(root.get("username"), "%" + username + "%"));
            }
            
            if(start != null){
                predicates.add(cb.greaterThanOrEqualTo(root.get("chargedate"), start));
            }
            
            if(stop != null){
                predicates.add(cb.lessThanOrEqualTo(root.get("chargedate"), stop));
            }

            // All added predicates must hold; with no filters, cb.and() of zero predicates is true
            // and every row matches.
            return cb.and(predicates.toArray(new Predicate[predicates.size()]));
        };

    }
    
}
