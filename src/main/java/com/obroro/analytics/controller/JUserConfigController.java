/*
 * Exposes REST endpoints under /phone-analytics-api/v1 to list, page, create and update per-user
 * configuration records, deciding on each request which usernames the caller may see or change.
 * Every handler first answers a missing Authentication with 403, then works from the caller's
 * JUser principal. Read endpoints narrow results by role: ROLE_ROOT is refused, ROLE_ADMIN sees
 * every record, ROLE_ADVANCED sees the users that share its tags, and the other roles see only
 * their own record. Write endpoints instead ask IApphostUserService for the usernames the caller
 * may touch, where a null list means no restriction, and only then pass the payload to
 * IUserConfigService.
 */
package com.obroro.analytics.controller;

import com.obroro.analytics.dto.JMultiUsersConfigDTO;
import com.obroro.analytics.dto.JUsersConfigDTO;
import com.obroro.analytics.model.db.JInfoDbUserConfig;
import com.obroro.analytics.repositories.IUserConfigRepository;
import com.obroro.analytics.services.IApphostUserService;
import com.obroro.analytics.services.IUserConfigService;
import com.obroro.apphostauthclient.ERole;
import com.obroro.apphostauthclient.JUser;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/phone-analytics-api/v1")
public class JUserConfigController 
{

	@Autowired
	IUserConfigRepository userConfigrepo;
	
	@Autowired
	IUserConfigService    userConfigService;
	
	@Autowired
	IApphostUserService   appHostService;
	
	@ApiOperation( value = "Retorna lista de todos os usuários configurados no sistema",
			       response = JInfoDbUserConfig.class,
			       responseContainer = "List")
		@ApiResponses(value =
				                     {
				                     	@ApiResponse(code = 200, message = "Lista todos os os usuários configurados e suas configurações"),
				                     	@ApiResponse(code = 204, message = "Não há registros para ser listado"),
				                     	@ApiResponse(code = 401, message = "Usuário não autenticado"),
				                        @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
				                        @ApiResponse(code = 404, message = "Não encontrado")        
				                     }
				      )
	@RequestMapping(value ="/usersconfig", method = RequestMethod.GET)
	public ResponseEntity getAllUsersConfig(Authentication authentication){
		// Stays null when the principal is null, so that case falls through to the 204 response
		// below instead of raising an error.
		List<JInfoDbUserConfig> foundUserConfigs = null;
        if (authentication == null) 
		 {
			 return new ResponseEntity(HttpStatus.FORBIDDEN);
		 }
		// The cast assumes the authentication layer always installs a JUser as principal; any
		// other principal type throws ClassCastException here.
		JUser user = (JUser)authentication.getPrincipal();
		if (user != null)
		{
			String[] tagsToFilter = null;
			// Root is tested before admin, so a user holding both ROLE_ROOT and ROLE_ADMIN is
			// still refused.
			if (user.getUserRole().contains(ERole.ROLE_ROOT))
        	{
				 return new ResponseEntity(HttpStatus.FORBIDDEN);
        	}
            else if(user.getUserRole().contains(ERole.ROLE_ADMIN))
            {
            	//SE O USUÁRIO POSSUI PERMISSÃO DE ADMIN, PEGAMOS TODOS OS REGISTROS DO SISTEMA
            	foundUserConfigs = userConfigService.findAllUsersConfig();
            }
            else
            {  if(user.getUserRole().contains(ERole.ROLE_ADVANCED))
            	{
				   List<String> usernamesToFilter =null; 
				   tagsToFilter = user.getTagAsList();
                   if(tagsToFilter != null)
                   {
                	  // The caller's tags are resolved to every user carrying any of them. For
                	  // example, tags ["sales"] matching users ana and bia give the filter [ana,
                	  // bia]; the caller appears in it only if the service returns it for those
                	  // tags.
                	  List<JUser> usersToFilter = appHostService.getUsersByTags(Arrays.asList(tagsToFilter));
                	  usernamesToFilter = new ArrayList<String>();
                	  for(JUser userItem : usersToFilter)
                	  { 
                		 usernamesToFilter.add(userItem.getUsername());
                	  }
                   }
                   // A null or empty filter (no tags, or tags matching nobody) falls back to the
                   // caller's own record rather than querying with an empty username list.
                   if(usernamesToFilter != null && !usernamesToFilter.isEmpty())
                   {
                      foundUserConfigs = userConfigService.getUserConfigIn(usernamesToFilter);
                   }
                   else 
                   {
                      foundUserConfigs = userConfigService.getUserConfigByUsername(user.getUsername());
                   }
            	}
            	else
            	{
            		// Any other role, including a user with none of the roles tested above, gets
            		// only its own configuration.
            		foundUserConfigs = userConfigService.getUserConfigByUsername(user.getUsername());
            	}
            }
		}
		// A null result and an empty result both map to 204, so a client cannot tell "nothing
		// visible to you" apart from "nothing stored".
		if (foundUserConfigs != null && !foundUserConfigs.isEmpty())
		{
			return ResponseEntity.ok(new JUsersConfigDTO(foundUserConfigs));
		}
		else
		{
			return new ResponseEntity(HttpStatus.NO_CONTENT);
		}
	}
	 
	@ApiOperation( value = "Salva a configuração de um usuário",
	 		       response = String.class,
               responseContainer = "List")
	@ApiResponses(value =
                {
                	@ApiResponse(code = 200, message = "Retorna a configuração salva com sucesso"),
                	@ApiResponse(code = 401, message = "Usuário não autenticado"),
                   @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
                   @ApiResponse(code = 404, message = "Não encontrado"),        
                   @ApiResponse(code = 500, message = "Erro do servidor")        
                }
    )
	@RequestMapping(value ="/userconfig", method = RequestMethod.POST)
	public ResponseEntity  saveUserConfig (@ApiParam(value = "Configuração do usuário")@RequestBody JInfoDbUserConfig userConfig, Authentication authentication)
	{
		if (authentication == null) 
		 {
			 return new ResponseEntity(HttpStatus.FORBIDDEN);
		 }
		// A null list means this caller is not restricted; a non-null list is the complete set of
		// usernames it may write, and a payload username outside it gives 403.
		List<String> userlist = appHostService.getUsernamestoRestrictByPermission(authentication);
		//SÓ SALVA A CONFIG DE UM USERNAME QUE ESTE USUÁRIO PODE ALTERAR, COMO EM updateUserConfig
		if (userlist != null && !userlist.contains(userConfig.getUsername()))
		{
			return new ResponseEntity(HttpStatus.FORBIDDEN);
		}
	    // Reached only after the permission check passes; a null return from the service is taken
	    // as a failed save and reported as 500.
	    JInfoDbUserConfig   savedConfig = userConfigService.saveUserConfig(userConfig);
		if (savedConfig == null)
		{
			return  new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
		}
		else 
		{
		  return  ResponseEntity.ok(savedConfig);
		}
	}

	
	@ApiOperation( value = "Salva uma configuração para vários usuários",
		             response = JInfoDbUserConfig.class,
		     responseContainer = "List")
	@ApiResponses(value =
                {
                	@ApiResponse(code = 200, message = "Retorna as configuraçoes salvas com sucesso"),
                	@ApiResponse(code = 401, message = "Usuário não autenticado"),
                	@ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
                	@ApiResponse(code = 404, message = "Não encontrado"),        
                	@ApiResponse(code = 500, message = "Erro do servidor")        
                }
     )
	@RequestMapping(value ="/userconfig/save", method = RequestMethod.POST)
	public ResponseEntity  saveMultiplesUserConfig (@ApiParam(value = "Configuração do usuário")@RequestBody JMultiUsersConfigDTO userConfig, Authentication authentication)
	{
		if (authentication == null) 
		 {
			 return new ResponseEntity(HttpStatus.FORBIDDEN);
		 }
		List<String> userlist = appHostService.getUsernamestoRestrictByPermission(authentication);
		//SÓ SALVA SE ESTE USUÁRIO PODE ALTERAR A CONFIG DE TODOS OS USERNAMES DA LISTA
		if (userlist != null && userConfig.getUsers().stream().anyMatch(u -> !userlist.contains(u.getUsername())))
		{
			return new ResponseEntity(HttpStatus.FORBIDDEN);
		}
		List<JInfoDbUserConfig>   savedConfigs = userConfigService.saveMultiplesUserConfig(userConfig);
		// An empty result is also treated as failure, so a payload whose users list is empty ends
		// in 500 rather than 200.
		if (savedConfigs == null || savedConfigs.isEmpty())
		{
			 return  new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
		}
		else
		{
			 return  ResponseEntity.ok(savedConfigs); 
		}		
	}
	
	
	@ApiOperation( value = " Lista das configurações de usuário paginada",
		             response = JInfoDbUserConfig.class,
		     responseContainer = "pAGE")
	@ApiResponses(value =
                {
                	@ApiResponse(code = 200, message = "Retorna a configuração salva com sucesso"),
                	@ApiResponse(code = 204, message = "Não há registros para ser listado"),
                	@ApiResponse(code = 401, message = "Usuário não autenticado"),
                   @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
                   @ApiResponse(code = 404, message = "Não encontrado")        
                }
    )
	@RequestMapping(value ="/usersconfig/page", method = RequestMethod.GET)
	public ResponseEntity getAllUsersConfigs (@ApiParam(value = "Número da página")               @RequestParam(value = "page", required = false, defaultValue = "0")               Integer page, 
			                                      @ApiParam(value = "Número de registros por página") @RequestParam(value = "pageSize", required = false, defaultValue = "10")             Integer pageSize,
			                                      @ApiParam(value = "Ordenação (opcional)")           @RequestParam(value = "orderBy",required = false, defaultValue = "username")  String orderBy,
			                                      @ApiParam(value = "Busca pelo atributo ramal card (opcional)")                 @RequestParam(value = "rcard", required = false)                                              Boolean rcard,
			                                      @ApiParam(value = "Busca por ramal (opcional)")                @RequestParam(value = "extension", required = false)                                           String extension,             
			                                      @ApiParam(value = "Busca por username (opcional)")             @RequestParam(value = "username", required = false)                                            String username, Authentication authentication)
	{
		Page<JInfoDbUserConfig> foundUserConfigs = null;
		// Null here means no username restriction and is passed to the service as is, which is how
		// admins get an unfiltered page.
		List<String> usernamesToFilter = null;
        if (authentication == null) 
		 {
			 return new ResponseEntity(HttpStatus.FORBIDDEN);
		 }
		JUser user = (JUser)authentication.getPrincipal();
		if (user != null)
		{
		      String[] tagsToFilter = null;
		      if (user.getUserRole().contains(ERole.ROLE_ROOT))
	        	{
					 return new ResponseEntity(HttpStatus.FORBIDDEN);
	        	}
		      else
		      {
			      if (user.getUserRole().contains(ERole.ROLE_ADMIN))
			      {
			    	 //SE O USUÁRIO POSSUI PERMISSÃO DE ADMIN, PEGAMOS TODOS OS REGISTROS DO SISTEMA
			    	 usernamesToFilter = null; 
			      }
			      else if(user.getUserRole().contains(ERole.ROLE_ADVANCED))
		          {
				       tagsToFilter = user.getTagAsList();
		               if(tagsToFilter != null)
		               {
		            	  List<JUser> usersToFilter = appHostService.getUsersByTags(Arrays.asList(tagsToFilter));
		            	  for(JUser userItem : usersToFilter)
		            	  { 
		            		 // The list is created lazily inside the loop, so an empty result from
		            		 // getUsersByTags leaves it null and triggers the self-only fallback
		            		 // below.
		            		 if(usernamesToFilter == null)
		            		 {
		            		    usernamesToFilter = new ArrayList<String>();
		            		 }
		            		 usernamesToFilter.add(userItem.getUsername());
		            	  }
		               }
		               // Without tags, or with tags that match nobody, the user sees only itself.
		               if(usernamesToFilter == null)
		               {
		            	  usernamesToFilter = new ArrayList<String>();
		            	  usernamesToFilter.add(user.getUsername());
		               }
		          }
		          else if(user.getUserRole().contains(ERole.ROLE_NORMAL) || user.getUserRole().contains(ERole.ROLE_BASIC))
		          {
		        	  // NORMAL and BASIC users are always limited to their own username, whatever
		        	  // tags they carry.
		        	  usernamesToFilter = new ArrayList<>();
		        	  usernamesToFilter.add(user.getUsername());
		          }//END ELSE ROLE ADVANCED
			    // Reached by every non-root caller. The filter arrives null for admins and for any
			    // role not matched above, and a list for everyone else; the optional rcard,
			    // extension and username filters are passed on untouched.
			    foundUserConfigs = userConfigService.findAllUsersConfigPage(page, pageSize, orderBy, rcard,extension, username,usernamesToFilter);  				    
		  }
		}
		// Tests the page content rather than the Page object, so a page number past the last page
		// returns 204 instead of an empty page body.
		if (foundUserConfigs != null &&  !foundUserConfigs.getContent().isEmpty())
		{
			return ResponseEntity.ok(foundUserConfigs);
		}
		else
		{
			 return new ResponseEntity(HttpStatus.NO_CONTENT);
		}
	}
	
	 @ApiOperation( value = "Atualiza as seguintes configurações do usuário: ramal, pontos de coleta, ativação, ramalcard, bloqueio.",
		             response = JInfoDbUserConfig.class,
		     responseContainer = "List")
		 @ApiResponses(value =
	                {
	                	@ApiResponse(code = 200, message = "Retorna as configuraçoes salvas com sucesso"),
	                	@ApiResponse(code = 400, message = "Bad request"),
	                    @ApiResponse(code = 401, message = "Usuário não autenticado"),
	                    @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
	                    @ApiResponse(code = 404, message = "Não encontrado"),        
	                    @ApiResponse(code = 500, message = "Erro do servidor")        
	                }
	     )
	@RequestMapping(value = "/userconfig/save",  method = RequestMethod.PUT)
	public ResponseEntity updateUserConfig(@ApiParam(value = "Configuração do usuário") @RequestBody JInfoDbUserConfig userConfig, Authentication authentication)
	{
		if (authentication == null) 
		 {
			 return new ResponseEntity(HttpStatus.FORBIDDEN);
		 }
		JUser user = (JUser)authentication.getPrincipal();
		// Unlike the save endpoints, update also refuses a null principal and ROLE_ROOT before the
		// permission list is consulted.
		if (user == null || user.getUserRole().contains(ERole.ROLE_ROOT))
	    {
			 return new ResponseEntity(HttpStatus.FORBIDDEN);
	    }
		else
		{
			List<String> userlist = appHostService.getUsernamestoRestrictByPermission(authentication);
			//SE ESTE USUÁRIO NÃO TEM OS REQUISITOS PARA ALTERAR A CONFIG DESTE USERNAME
			if (userlist != null && !userlist.contains(userConfig.getUsername()))
			{
				return new ResponseEntity(HttpStatus.FORBIDDEN);
			}
			else 
			{
			 	List<JInfoDbUserConfig> oldConfig = userConfigService.getUserConfigByUsername(userConfig.getUsername());
			 	// An update needs exactly one stored config for the username. Zero records, or
			 	// more than one (size greater than 1), give 400, so duplicate rows for a username
			 	// block updates to it.
			 	if (oldConfig != null && !oldConfig.isEmpty() && oldConfig.size() <= 1 && oldConfig.get(0) != null)
			    {
		           // The service receives the stored record, the incoming one and the caller; a
		           // null return is taken as failure and reported as 500.
		           if (userConfigService.updateUserConfig(oldConfig.get(0), userConfig, authentication) != null)
		           {
		        	   // The response wraps the request body as it was sent, not the object
		        	   // returned by updateUserConfig.
		        	   JUsersConfigDTO response = new JUsersConfigDTO();
		        		   response.addConfig(userConfig);
		        	   return ResponseEntity.ok(response);
		           }
		           else 
		           {
		        	   return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
		           }
			    }
			    else
			    {
				   return new ResponseEntity(HttpStatus.BAD_REQUEST);
			    }//END ELSE OLDCONFIG
			}// END ELSE USERLIST
		}// END ELSEIF USER == ROLE_ROOT
		
	}
}
