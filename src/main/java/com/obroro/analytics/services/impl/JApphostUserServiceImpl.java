/*
 * Keeps an in-memory cache of the authenticator's user tags, refreshed every five minutes through
 * JAuthenticationService.getTags, and answers lookups from it: users by extension or tag, distinct
 * users and tag names. The permission methods turn the caller's roles into a filter: an empty list
 * for ROOT, null for ADMIN, the users of the caller's tags for ADVANCED, and the caller alone
 * otherwise. getNotConfiguredUsers combines that filter with the user configs stored in the
 * repository.
 */
package com.obroro.analytics.services.impl;

import com.obroro.analytics.dto.JTagsDTO;
import com.obroro.analytics.model.db.JInfoDbUserConfig;
import com.obroro.analytics.repositories.IUserConfigRepository;
import com.obroro.analytics.services.IApphostUserService;
import com.obroro.apphostauthclient.ERole;
import com.obroro.apphostauthclient.JAuthenticationService;
import com.obroro.apphostauthclient.JUser;
import com.obroro.apphostauthclient.JUserTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.codehaus.plexus.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Service;

@Service
public class JApphostUserServiceImpl implements IApphostUserService {

	private Logger log = LoggerFactory.getLogger(JApphostUserServiceImpl.class);

	@Autowired
	private JAuthenticationService service;

	@Autowired
	private IUserConfigRepository userConfigRepository;

	@Autowired
	private IApphostUserService appHostService;
	
	//List that stores all user tags
	private List<JUserTag> users;

	// Updates local users list
	@Scheduled(fixedRate = 300000)
	private void updateUsers() {

		try {

			// On a non-successful response or an IOException the previous list is kept, so users
			// stays null until the first successful fetch.
			var res = service.getTags();
			if (res.isSuccessful()) {
				log.info("Atualizando lista de usuários do autenticador");
				users = res.body();
			}

		} catch (IOException ex) {
			log.info("Falha ao atualizar lista de usuários do autenticador");
		}
	}

	//Get user given an extension
	@Override
	public JUser getUserByExtension(String extension) {

		JUser foundUser = null;

		if (users != null && !users.isEmpty()) {
			// Tags are scanned in cache order and the first user found with an equal extension is
			// returned; null when none matches or the cache is not loaded.
			for (JUserTag tag : users) {

				var user = tag.getUserList().stream().filter(u -> StringUtils.equals(u.getExtension(), extension))
						.findAny();
				if (user.isPresent()) {
					foundUser = user.get();
					break;
				}

			}
		}

		return foundUser;

	}

	@Override
	public List<JUserTag> getTagByExtension(String extension) {
		List<JUserTag> userTag = new ArrayList<>();
		if (users != null && !users.isEmpty()) {
			for (JUserTag tag : users) {

				// A tag is added once per matching user, so a tag with two users sharing the
				// extension appears twice.
				tag.getUserList().stream().filter(u -> StringUtils.equals(u.getExtension(), extension))
						.forEach(user -> {
							userTag.add(tag);
						});

			}
		}

		return userTag;
	}

	/**
	 * Returns the cached list itself, or a new empty list before the first load.
	 */
	public List<JUserTag> getAllTags() {

		return users != null ? users : new ArrayList<>();
	}

	@Override
	public JTagsDTO getAllDistinctTags() {
		List<String> tagList = null;

		if (users != null) {
			tagList = new ArrayList<>();

			for (JUserTag appHostTag : users) {
				if (!tagList.contains(appHostTag.getName())) {
					tagList.add(appHostTag.getName());
				}
			}

			return new JTagsDTO(tagList);
		}

		return null;

	}

	@Override
	public List<JInfoDbUserConfig> findAllUsers() {
		return userConfigRepository.findAll();
	}

	@Override
	public List<JUser> getUsersByTags(List<String> tags) {
		List<JUser> userList = null;

		if (users != null) {
			userList = new ArrayList<>();
			for (JUserTag appHostTag : users) {
				// Users are deduplicated by username across tags, keeping the first, and users
				// with a null or empty extension are left out; tags must not be null.
				if (tags.contains(appHostTag.getName())) {
					for (JUser myuser : appHostTag.getUserList()) {
						if (!userList.stream().filter(o -> o.getUsername().equals(myuser.getUsername())).findFirst()
								.isPresent() && myuser.getExtension() != null && !myuser.getExtension().equals("")) {
							userList.add(myuser);
						}

					}

				}
			}

			return userList;
		}

		// Before the cache loads no user matches, and callers loop over the result.
		return new ArrayList<>();

	}

	@Override
	public List<JUser> getUserstoRestrictByPermission(Authentication authentication) {
		List<JUser> listUsersToFilter = null;

		// The principal must be a JUser; another principal type makes this cast throw.
		JUser user = (JUser) authentication.getPrincipal();
		if (user != null) {

			// ROOT is checked first, so a caller with both ROOT and ADMIN gets the empty list.
			if (user.getUserRole().contains(ERole.ROLE_ROOT)) {
				return new ArrayList<>();
			}

			if (user.getUserRole().contains(ERole.ROLE_ADMIN)) {
				// Null means no restriction; findLastChargeAndBalance, for one, then runs its
				// query without a user filter.
				listUsersToFilter = null;
			} else if (user.getUserRole().contains(ERole.ROLE_ADVANCED)) {
				String[] tagsToFilter = user.getTagAsList();

				if (tagsToFilter != null) {
					// Before the cache loads this returns an empty list, so the caller falls back
					// to itself below.
					listUsersToFilter = appHostService.getUsersByTags(Arrays.asList(tagsToFilter));

				}

				// An ADVANCED caller with no tags, or whose tags yield no users, is restricted to
				// itself.
				if (listUsersToFilter == null || listUsersToFilter.isEmpty()) {
					if (listUsersToFilter == null) {
						listUsersToFilter = new ArrayList<>();
					}
					listUsersToFilter.add(user);
				}

			} else {
				listUsersToFilter = new ArrayList<>();
				listUsersToFilter.add(user);

			}

			return listUsersToFilter;
		}

		return new ArrayList<>();
	}

	@Override
	public List<String> getUsernamestoRestrictByPermission(Authentication authentication) {
		List<String> listUsernamesToFilter = null;

		JUser user = (JUser) authentication.getPrincipal();
		if (user != null) {

			if (user.getUserRole().contains(ERole.ROLE_ROOT)) {
				return new ArrayList<>();
			}

			if (user.getUserRole().contains(ERole.ROLE_ADMIN)) {
				listUsernamesToFilter = null;
			} else if (user.getUserRole().contains(ERole.ROLE_ADVANCED)) {
				String[] tagsToFilter = user.getTagAsList();

				if (tagsToFilter != null) {
					List<JUser> listUsersToFilter = appHostService.getUsersByTags(Arrays.asList(tagsToFilter));
					if (listUsersToFilter != null && !listUsersToFilter.isEmpty()) {
						if (listUsernamesToFilter == null) {
							listUsernamesToFilter = new ArrayList<>();
						}
						for (JUser juser : listUsersToFilter) {
							listUsernamesToFilter.add(juser.getUsername());
						}
					} else {
						if (listUsernamesToFilter == null) {
							listUsernamesToFilter = new ArrayList<>();
						}
						listUsernamesToFilter.add(user.getUsername());
					}

				} else {
					listUsernamesToFilter = new ArrayList<>();
					listUsernamesToFilter.add(user.getUsername());
				}

			} else {
				listUsernamesToFilter = new ArrayList<>();
				listUsernamesToFilter.add(user.getUsername());

			}

			return listUsernamesToFilter;
		}

		return new ArrayList<>();
	}

	@Override
	public List<JUser> getDistinctUsers() {
		// Null before the cache loads; otherwise each username once, the first occurrence kept, in
		// tag then user order.
		List<JUser> listUser = null;
		if (users != null) {
			listUser = new ArrayList<>();
			for (JUserTag us : users) {
				for (JUser auser : us.getUserList()) {
					if (!listUser.stream().filter(o -> o.getUsername().equals(auser.getUsername())).findFirst()
							.isPresent()) {

						listUser.add(auser);

					}

				}
			}
		}
		return listUser;
	}

	// this function returns the users visible to the caller that are not found
	// in the local database users list
	@Override
	public List<JUser> getNotConfiguredUsers(Authentication authentication) {

		// A null authentication or a ROOT caller gets null rather than an empty list.
		if (authentication == null) {
			return null;
		}

		List<JUser> listUser = null;

		JUser user = (JUser) authentication.getPrincipal();
		if (user != null) {

			if (user.getUserRole().contains(ERole.ROLE_ROOT)) {
				return null;
			}

			if (user.getUserRole().contains(ERole.ROLE_ADMIN)) {
				listUser = getDistinctUsers();
			} else if (user.getUserRole().contains(ERole.ROLE_ADVANCED)) {
				listUser = getUserstoRestrictByPermission(authentication);
			} else if (user.getUserRole().contains(ERole.ROLE_NORMAL)) {
				listUser = new ArrayList<>();
				listUser.add(user);
			}

			// No users to list: an admin before the cache loads, or a caller with none of the
			// roles above.
			if (listUser == null) {
				return null;
			}

			List<JInfoDbUserConfig> configList = userConfigRepository.findAll();

			// Keeps users whose username matches no stored config; example: visible u1 and u2 with
			// a config only for u1 give [u2].
			List<JUser> filteredList = listUser.stream().filter(usr -> configList.stream()
					.noneMatch(conf -> usr.getUsername().equals(conf.getUsername()))).collect(Collectors.toList());

			return filteredList;

		}

		return null;

	}
}
