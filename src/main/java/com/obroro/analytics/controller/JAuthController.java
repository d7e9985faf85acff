/*
 * Serves login, token refresh and user listing under /phone-analytics-api/v1. Login and refresh
 * forward to the remote auth service for the PHONE_ANALYTICS module and refuse root and no-access
 * users. Login also refuses users whose tags hit the system's blocked tags, as the security filter
 * does. The listing endpoints read the JUser that JWTAuthenticationFilter stored as principal and
 * use its roles to choose which users to return.
 */
package com.obroro.analytics.controller;

import com.obroro.analytics.dto.JUserDTO;
import com.obroro.analytics.services.IApphostUserService;
import com.obroro.analytics.services.ISystemParamsService;
import com.obroro.apphostauthclient.EModule;
import com.obroro.apphostauthclient.ERole;
import com.obroro.apphostauthclient.JAuthenticationService;
import com.obroro.apphostauthclient.JLogin;
import com.obroro.apphostauthclient.JLoginResponse;
import com.obroro.apphostauthclient.JToken;
import com.obroro.apphostauthclient.JUser;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import retrofit2.Response;

@Api(value = "Usuários")
@RestController
@RequestMapping("/phone-analytics-api/v1")
public class JAuthController {
	
	@Autowired
	private JAuthenticationService service;
	
	@Autowired
    ISystemParamsService sysParamService;
	@Autowired
    IApphostUserService userService;
	
    /**
     * Login do usuário
     *  
     * @param login
     * @param response
     * @return
     * @throws IOException
     */
    @ApiOperation(value = "Login do usuário", response = JLoginResponse.class, responseContainer = "JLoginResponse")
    @ApiResponses(value = {
    		@ApiResponse(code = 200,message = "Retorna os dados de usuário e token"),
            @ApiResponse(code = 401, message = "Não foi possível autenticar usuário"),
            @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
            @ApiResponse(code = 404, message = "Não encontrado")
            })
    @PostMapping(value = "/login")
	public ResponseEntity<JLoginResponse> login(
			@RequestBody(
					required = true) @ApiParam("username e senha do usuário") JLogin login,
			HttpServletResponse response) throws IOException {
    	// The module is overwritten whatever the client sent, so the login always targets
    	// PHONE_ANALYTICS.
    	login.setModule(EModule.PHONE_ANALYTICS.name());
		Response<JLoginResponse> res = service.login(login);
		// isSuccessful is true only for a 2xx reply from the auth server; anything else falls
		// through to the last line.
		if(res.isSuccessful()) {
			JLoginResponse user = res.body();
			// Root or no-access in the role list sends the user to the 403 at the end of this
			// branch.
			if (!user.getUser().getUserRole().contains(ERole.ROLE_ROOT) &&
				!user.getUser().getUserRole().contains(ERole.ROLE_NO_ACCESS)  ) {
				List<String> sysBlockedTags = sysParamService.getBlockedTags();
				// With no blocked tags configured, any remaining user logs in.
				if (sysBlockedTags != null && !sysBlockedTags.isEmpty()) {
					// Any overlap between the user's tags and the blocked tags gives 403; e.g.
					// blocked [X] and tags [X] is refused, while tags [Y] pass.
					if (user.getUser().getTagAsList() != null &&
							user.getUser().getTagAsList().length > 0 &&
							!Collections.disjoint(sysBlockedTags, Arrays.asList(user.getUser().getTagAsList()))) {
						return new ResponseEntity<JLoginResponse>(HttpStatus.FORBIDDEN);								
					}

					if (user.getUser().containsRole(ERole.ROLE_ROOT)) {
						return new ResponseEntity<JLoginResponse>(HttpStatus.FORBIDDEN);
					} else {
						return ResponseEntity.ok(user);
					}
				} else {
					return ResponseEntity.ok(user);
				}
			} else {
				return new ResponseEntity<JLoginResponse>(HttpStatus.FORBIDDEN);
			}
		}
		
		// The auth server's status is passed on, so a 401 there is a 401 here.
		return new ResponseEntity<JLoginResponse>(HttpStatus.resolve(res.code()));
	}
    
    /**
     * Renova o token
     * 
     * @param token
     * @return
     * @throws IOException
     */
    @ApiOperation(value = "Refresh Token", response = JLoginResponse.class, responseContainer = "JLoginResponse")
    @ApiResponses(value = {
    		@ApiResponse(code = 200,message = "Retorna os dados de usuário e token"),
            @ApiResponse(code = 401, message = "Não foi possível autenticar usuário"),
            @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
            @ApiResponse(code = 404, message = "Não encontrado")
            })
    @PostMapping(value = "/refresh-token")
	public ResponseEntity<JLoginResponse> refreshToken(
			@RequestBody(
					required = true) @ApiParam("token") Map<String, String> token
			) throws IOException {

		// The token comes from the secret key of the body; without that key null is passed on.
		Response<JUser> res = service.validateToken(token.get("secret"), EModule.PHONE_ANALYTICS.name());
		if(res.isSuccessful()) {
			JUser user = res.body();
			if (!user.getUserRole().contains(ERole.ROLE_NO_ACCESS)  &&
			    !user.getUserRole().contains(ERole.ROLE_ROOT) ) {
				// The reply wraps the same secret that was sent; no new token is issued here.
				return ResponseEntity.ok(new JLoginResponse(user, new JToken(token.get("secret"))));				
			} else {
				return new ResponseEntity<JLoginResponse>(HttpStatus.FORBIDDEN);
			}
		}
		// Every failed validation is reported as 401, whatever status the auth server gave.
		return new ResponseEntity<JLoginResponse>(HttpStatus.UNAUTHORIZED);
	}
    
    
    /**
     * Get de lista de todos usuários
     * 
     * @param authentication
     * @return
     * @throws IOException
     */
    @ApiOperation(value = "Listagem de usuários", response = JUser.class, responseContainer = "List")
    @ApiResponses(value = {
    		@ApiResponse(code = 200,message = "Retorna lista de usuários baseado na permissão do usuário"),
    		@ApiResponse(code = 401,message = "Usuário não autenticado"),
            @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
            @ApiResponse(code = 404, message = "Não encontrado")
            })
    @GetMapping(value = "/allusers")
	public ResponseEntity getAllUsers(Authentication authentication) throws IOException {

    	List<JUserDTO> userList = null;
    	// Without an authentication this endpoint answers 403, while getUnconfUsers answers 401
    	// for the same case.
    	if(authentication == null) {
    		return new ResponseEntity<>(HttpStatus.FORBIDDEN);
    	}
    	// The principal is the JUser set by JWTAuthenticationFilter.
    	JUser user = (JUser) authentication.getPrincipal();
    	if(user != null) {
    		userList = new ArrayList<>();
    		String[] tagsToFilter = null;
    		// Roles are checked in order, so a user holding both ROLE_ADMIN and ROLE_ADVANCED gets
    		// the full admin list.
    		if (user.getUserRole().contains(ERole.ROLE_ROOT)) {
    			return new ResponseEntity<>(HttpStatus.FORBIDDEN);
    		} else if (user.getUserRole().contains(ERole.ROLE_ADMIN)) {
				// Before the users cache loads there is no user to list, and so 204.
				List<JUser> distinctUsers = userService.getDistinctUsers();
				for(JUser us : distinctUsers != null ? distinctUsers : new ArrayList<JUser>()) {
					userList.add(new JUserDTO(us.getUsername(), us.getExtension()));
				}
    		} else if (user.getUserRole().contains(ERole.ROLE_ADVANCED)) {
    			// Advanced users see the users that share their tags; with no tags the list stays
    			// empty and the answer is 204.
    			tagsToFilter = user.getTagAsList();
				if(tagsToFilter != null) {
					List<JUser> usersToFilter = userService.getUsersByTags(Arrays.asList(tagsToFilter));
					for(JUser us : usersToFilter) {
						userList.add(new JUserDTO(us.getUsername(), us.getExtension()));
					}
				}
			} else {
				// Any other user sees only an entry for themself.
				userList.add(new JUserDTO(user.getUsername(), user.getExtension()));
			}
    	}
    	// An empty list, or the null left when the principal is null, gives 204 instead of an
    	// empty 200.
    	if(userList != null && !userList.isEmpty()) {
    		return ResponseEntity.ok(userList);
		}
		return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

    /**
     * Lista de usuários não configurado
     *
     * @param authentication
     * @return
     * @throws IOException
     */
    @ApiOperation(value = "Listagem de usuários não configurados", response = JUser.class, responseContainer = "List")
	@ApiResponses(value = {
			@ApiResponse(code = 200,message = "Retorna lista de usuários não configurados baseado na permissão do usuário"),
			@ApiResponse(code = 401, message = "Usuário não autenticado"),
            @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
            @ApiResponse(code = 404, message = "Não encontrado")
            })
    @GetMapping(value = "/allusers/noconf")
	public ResponseEntity getUnconfUsers(Authentication authentication) throws IOException {

		if(authentication == null) {
			return new ResponseEntity<>(HttpStatus.UNAUTHORIZED);
		}
    	JUser user = (JUser) authentication.getPrincipal();
    	// Refused are root users and users whose only listing role is ROLE_BASIC; e.g. roles
    	// {BASIC} give 403, while {BASIC, NORMAL} go on to the lookup.
    	if(user == null || user.getUserRole().contains(ERole.ROLE_ROOT) ||
				(user.containsRole(ERole.ROLE_BASIC) && !user.containsRole(ERole.ROLE_NORMAL) &&
                        !user.containsRole(ERole.ROLE_ADVANCED) && !user.containsRole(ERole.ROLE_ADMIN))) {
			return new ResponseEntity<>(HttpStatus.FORBIDDEN);
		} else {
			// The whole authentication, not only the JUser, is handed to the service.
			List<JUser> users = userService.getNotConfiguredUsers(authentication);
			if (users != null && !users.isEmpty()) {
				return ResponseEntity.ok(users);
			}
			// Null or empty results both give 204.
			return new ResponseEntity<>(HttpStatus.NO_CONTENT);
		}
	}

}
