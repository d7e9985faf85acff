/*
 * Service contract for looking up apphost users and tags by extension or tag, listing configured
 * users, and narrowing users by the caller's Spring Security Authentication.
 */
package com.obroro.analytics.services;

import com.obroro.analytics.dto.JTagsDTO;
import com.obroro.analytics.model.db.JInfoDbUserConfig;
import com.obroro.apphostauthclient.JUser;
import com.obroro.apphostauthclient.JUserTag;

import java.util.List;

import org.springframework.security.core.Authentication;

public interface IApphostUserService {

	public JUser getUserByExtension(String extension);

	public List<JUserTag> getTagByExtension(String extension);

	public JTagsDTO getAllDistinctTags();

	public List<JInfoDbUserConfig> findAllUsers();

	public List<JUser> getUsersByTags(List<String> tags);

	public List<JUser> getDistinctUsers();

	public List<JUser> getUserstoRestrictByPermission(Authentication authentication);

	/**
	 * Returns bare usernames, the shape that the repositories' username IN-list queries take.
	 */
	public List<String> getUsernamestoRestrictByPermission(Authentication authentication);
	
	public List<JUser> getNotConfiguredUsers(Authentication authentication);
}
