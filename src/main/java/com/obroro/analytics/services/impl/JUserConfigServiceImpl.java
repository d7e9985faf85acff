/*
 * Manages per-user configuration rows through the user config repository, covering plain and paged
 * lookups, balance updates, bulk creation and updates. The isramalcard flag decides how creation
 * date, balance and last balance check are carried over when a row is updated. Creation dates that
 * are filled here take the current time from a UTC calendar.
 */
package com.obroro.analytics.services.impl;

import com.obroro.analytics.dto.JMultiUsersConfigDTO;
import com.obroro.analytics.dto.JUserDTO;
import com.obroro.analytics.model.db.JInfoDbUserConfig;
import com.obroro.analytics.model.db.specs.JUserConfigSpecification;
import com.obroro.analytics.repositories.IUserConfigRepository;
import com.obroro.analytics.services.IApphostUserService;
import com.obroro.analytics.services.IUserConfigService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Service;

@Service
public class JUserConfigServiceImpl implements IUserConfigService {

    @Autowired
    IUserConfigRepository userConfigRepository;

    @Autowired
    IApphostUserService userService;

    @Override
    public List<JInfoDbUserConfig> findAllUsersConfig() {
        return userConfigRepository.findAll();
    }

    @Override
    public Page<JInfoDbUserConfig> findAllUsersConfigPage(int page, int pageSize, String orderBy, Boolean rcard, String extension, String username, List<String> usersToFilter) {

        // orderBy is handed straight to Sort as an entity property name, sorted ascending; a name
        // the entity lacks fails when the query runs.
        Sort sort = Sort.by(Sort.Order.asc(orderBy));

        // Filtering on username, extension, card flag and user list is delegated to
        // JUserConfigSpecification.
        return userConfigRepository.findAll(Specification.where(JUserConfigSpecification.userConfigFilter(username, extension, rcard, usersToFilter)),
                PageRequest.of(page, pageSize, sort));
    }

    @Override
    public JInfoDbUserConfig saveUserConfig(JInfoDbUserConfig userConfig) {

        return userConfigRepository.save(userConfig);
    }

    @Override
    public List<JInfoDbUserConfig> getUserConfigIn(List<String> users) {
        return userConfigRepository.getUserConfigIn(users);
    }

    @Override
    public Page<JInfoDbUserConfig> getUserConfigInPage(List<String> users, int page, int pageSize) {

        // Pages of the given users come back sorted by username in descending order.
        Sort sort = Sort.by(Sort.Order.desc("username"));

        return userConfigRepository.getUserConfigIn(users, PageRequest.of(page, pageSize, sort));
    }

    @Override
    public List<JInfoDbUserConfig> getUserConfigByUsername(String username) {
        // The result is copied into a mutable list so callers can change it; an unknown username
        // gives an empty list.
        JInfoDbUserConfig config = userConfigRepository.getUserConfigByUsername(username);
        return config == null ? new ArrayList<JInfoDbUserConfig>() : new ArrayList<JInfoDbUserConfig>(Arrays.asList(config));
    }

    @Override
    public Page<JInfoDbUserConfig> getUserConfigByUsernamePage(String username, int page, int pageSize) {

        Sort sort = Sort.by(Sort.Order.desc("username"));

        return userConfigRepository.getUserConfigByUsername(username, PageRequest.of(page, pageSize, sort));
    }

    @Override
    public boolean updateBalance(Double balance, Timestamp timeCheck, String username) {

        // Reports success only when the update statement touched at least one row, so an unknown
        // username gives false.
        if (userConfigRepository.updateBalance(balance, timeCheck, username) > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<JInfoDbUserConfig> findAllRamalCards() {
        // Only rows that are both flagged as cards and active are returned.
        return userConfigRepository.findByisramalcardAndActive(true, true);
    }

    @Override
    public List<JInfoDbUserConfig> saveMultiplesUserConfig(JMultiUsersConfigDTO multiUsers) {

        JInfoDbUserConfig config = multiUsers.getConfig();
        List<JInfoDbUserConfig> configList = new ArrayList<>();

        // Rows without a creation date get the current time, computed on a calendar set to UTC
        // with a zero zone offset.
        if (config.getCreationDate() == null) {
            Calendar now = Calendar.getInstance();
            now.setTimeZone(TimeZone.getTimeZone("UTC"));
            now.set(Calendar.ZONE_OFFSET, 0);

            config.setCreationDate(new Timestamp(now.getTimeInMillis()));
        }
        // A missing balance starts at 0.0.
        if (config.getBalance() == null) {
            config.setBalance(0.0);
        }

        // Each user gets a new row with its own username and extension, while every other field is
        // copied from the shared template and the last balance check is null; an empty user list
        // saves nothing.
        for (JUserDTO user : multiUsers.getUsers()) {
            JInfoDbUserConfig newConfig = new JInfoDbUserConfig(user.getUsername(), config.getCreationDate(), user.getExtension(), config.getSites(), config.getSitesName(),
                    config.getActive(), config.getBalance(), null, config.getIsramalcard(), config.getBlock());


            configList.add(newConfig);
        }

        return userConfigRepository.saveAll(configList);
    }

    @Override
    public JInfoDbUserConfig updateUserConfig(JInfoDbUserConfig oldConfig, JInfoDbUserConfig config, Authentication auth) {

        if (oldConfig.getIsramalcard()) {

            if (config.getIsramalcard()) {

                // When the row stays a card, only extension, sites, active, flag and block are
                // updated in place. The returned object gets the old balance and dates so it
                // matches what is stored, and null means no row matched the username.
                if (userConfigRepository.updateConfig(config.getExtension(), config.getSites(), config.getActive(), config.getIsramalcard(), config.getBlock(), config.getUsername()) > 0) {
                    config.setLastBalanceCheck(oldConfig.getLastBalanceCheck());
                    config.setCreationDate(oldConfig.getCreationDate());
                    config.setBalance(oldConfig.getBalance());
                    return config;

                } else {
                    return null;
                }

            } else {
                // When a card row becomes a plain row, its creation date takes the old
                // last-balance-check time, its balance is zeroed and the whole row is saved.
                config.setCreationDate(oldConfig.getLastBalanceCheck());
                config.setBalance(0.0);
                config.setLastBalanceCheck(null);

                return userConfigRepository.save(config);
            }
        } else {
            if (config.getIsramalcard()) {
                // When a plain row becomes a card, it starts fresh with the current UTC time as
                // creation date, a zero balance and no balance check.
                Calendar now = Calendar.getInstance();
                now.setTimeZone(TimeZone.getTimeZone("UTC"));
                now.set(Calendar.ZONE_OFFSET, 0);

                config.setCreationDate(new Timestamp(now.getTimeInMillis()));
                config.setBalance(0.0);
                config.setLastBalanceCheck(null);
            } else {
                // A row that stays plain keeps its original creation date.
                config.setCreationDate(oldConfig.getCreationDate());
            }
            return userConfigRepository.save(config);
        }
    }

}
