/*
 * Builds Spring Data JPA Specifications over JInfoDbUserConfig: single filters, and
 * userConfigFilter, which ANDs whichever optional arguments are given when the query runs.
 */
package com.obroro.analytics.model.db.specs;

import com.obroro.analytics.model.db.JInfoDbUserConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;

import org.springframework.data.jpa.domain.Specification;

public class JUserConfigSpecification {

    /**
     * The argument is used as the LIKE pattern as is, so the caller supplies any % wildcards;
     * "ana%" matches names starting with ana.
     */
    public static Specification<JInfoDbUserConfig> filterByUsername(String username) {
        return (Specification< JInfoDbUserConfig > & Serializable)
                (root, criteriaQuery, criteriaBuilder) -> criteriaBuilder.like(root.get("username"), username);
    }

    public static Specification<JInfoDbUserConfig> filterByExtension(String ext) {
        return (Specification< JInfoDbUserConfig > & Serializable)
                (root, criteriaQuery, criteriaBuilder) -> criteriaBuilder.like(root.get("extension"), ext);
    }

    /**
     * Rows whose isramalcard is null match neither this nor filterByNotRamalcard.
     */
    public static Specification<JInfoDbUserConfig> filterByRamalcard() {
        return (Specification< JInfoDbUserConfig > & Serializable)
                (root, criteriaQuery, criteriaBuilder) -> criteriaBuilder.isTrue(root.get("isramalcard"));
    }

    public static Specification<JInfoDbUserConfig> filterByNotRamalcard() {
        return (Specification< JInfoDbUserConfig > & Serializable)
                (root, criteriaQuery, criteriaBuilder) -> criteriaBuilder.isFalse(root.get("isramalcard"));
    }

    /**
     * Folds the non-null predicates left to right with AND, skipping nulls. For (null, p1, p2) it
     * returns and(p1, p2), and it returns null when every argument is null or none is given.
     */
    protected static Predicate and(CriteriaBuilder criteriaBuilder, Predicate... predicate) {

        Predicate result = null;

        for (int i = 0; i < predicate.length; i++) {

            if (predicate[i] != null) {

                if (result == null) {

                    result = predicate[i];

                } else {

                    result = criteriaBuilder.and(result, predicate[i]);

                }
            }

        }

        return result;
    }

    public static Specification<JInfoDbUserConfig> userConfigFilter(final String username, final String extension, final Boolean rcard, List<String> userlist) {

        return (Specification< JInfoDbUserConfig > & Serializable) (root, query, cb) -> {

            // built per call, so each query gets predicates of its own root
            final List<Predicate> predicates = new ArrayList<>();

            // A non-empty userlist limits username to its values; a null or empty list leaves it
            // open.
            if (userlist != null && !userlist.isEmpty()) {

                if (userlist != null) {

                    CriteriaBuilder.In<String> inClause = cb.in(root.get("username"));

                    for (String listedUsername : userlist) {

                        inClause.value(listedUsername);

                    }

                    predicates.add(inClause);

                }
            }


            // Username and extension match as substrings: extension "12" matches "3120".
            if (username != null) {
                predicates.add(cb.like(root.get("username"), "%" + username + "%"));
            }

            if (extension != null) {
                predicates.add(cb.like(root.get("extension"), "%" + extension + "%"));
            }

            // A null rcard leaves isramalcard unfiltered; true or false keeps only rows with that
            // value.
            if (rcard != null) {

                if (rcard) {

                    predicates.add(cb.isTrue(root.get("isramalcard")));
                    
                } else {
                    
                     predicates.add(cb.isFalse(root.get("isramalcard")));
                    
                }

            }


            // Every added predicate must hold; with none, the empty conjunction is true and all
            // rows match.
            return cb.and(predicates.toArray(new Predicate[predicates.size()]));
        };

    }
}
