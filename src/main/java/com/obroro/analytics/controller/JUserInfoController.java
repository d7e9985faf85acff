/*
 * Provides read endpoints under /phone-analytics-api/v1 for the tags used by users, the tags used
 * by subscribers, and the full user list of the authentication service. Only the user-tag endpoint
 * looks at the caller. It refuses root, lets admins see every distinct tag and gives everyone else
 * only their own tags. The subscriber-tag and user-list endpoints take no Authentication and pass
 * their service results straight through. Each handler answers a missing result with 204 and
 * otherwise returns 200 with the DTO.
 */
package com.obroro.analytics.controller;

import com.obroro.analytics.dto.JTagsDTO;
import com.obroro.analytics.dto.JUsersConfigDTO;
import com.obroro.analytics.model.db.JInfoDbUserConfig;
import com.obroro.analytics.services.IApphostUserService;
import com.obroro.analytics.services.impl.JSubscriberServiceImpl;
import com.obroro.apphostauthclient.ERole;
import com.obroro.apphostauthclient.JUser;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/phone-analytics-api/v1")
public class JUserInfoController 
{
    	@Autowired
    	private IApphostUserService userService;
    	
    	@Autowired
        private JSubscriberServiceImpl subscriberService;
    	
    	
    	@ApiOperation( value = "Obter lista de tags de usuáro utilizadas",
			responseContainer = "List",
			      response = JTagsDTO.class)
		@ApiResponses(value =
	                       {
	                          @ApiResponse(code = 200, message = "Retorna a lista de tags únicas do sistema"),
	                          @ApiResponse(code = 204, message = "Não há registros para ser listado"),
	                          @ApiResponse(code = 401, message = "Usuário não autenticado"),
	                          @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
	                          @ApiResponse(code = 404, message = "Não encontrado")        
	                       }
		             )
			@RequestMapping(value ="/tags", method = RequestMethod.GET)
			public ResponseEntity<JTagsDTO> getAllUniqueTags(Authentication authentication)
			{
				JTagsDTO tags = null;
				if (authentication == null) 
				 {
					 return new ResponseEntity(HttpStatus.FORBIDDEN);
				 }
				JUser user = (JUser)authentication.getPrincipal();
				 // A null principal gives 401, while a missing Authentication above gives 403.
				 if (user == null)
				{
					return new ResponseEntity( HttpStatus.UNAUTHORIZED); 
				}
				else if (user.getUserRole().contains(ERole.ROLE_ROOT))
				{
					return new ResponseEntity(HttpStatus.FORBIDDEN);
				}
				//USUÁRIO É ADMIN 
				else if (user.getUserRole().contains(ERole.ROLE_ADMIN))
				{
				    // Only admins reach the service-wide list of distinct tags; root was already
				    // refused above, even when it also holds ROLE_ADMIN.
				    tags = userService.getAllDistinctTags();
				}
				else if (user.getTagAsList() == null)
				{
					// A user without tags gets an empty list here, which the check below turns
					// into 204.
					tags = new JTagsDTO(new ArrayList<String>());
				}
				else
				{
					// Callers other than admins only ever see their own tags, never those held by
					// other users.
					tags = new JTagsDTO(Arrays.asList(user.getTagAsList()));
				}
				// A null DTO, a null tag list and an empty tag list all end in 204.
				if(tags == null || tags.getTags() == null || tags.getTags().isEmpty())
				{
					return new ResponseEntity(HttpStatus.NO_CONTENT);
				}
				else
				{
				     return ResponseEntity.ok(tags);
				}
			}
			
	    	
		    @ApiOperation( value = "Obter lista de tags de assinante utilizadas",
		    		responseContainer = "List",
		    		response = JTagsDTO.class
		    		)
			    @ApiResponses(value =
				                {
				                	@ApiResponse(code = 200, message = "Retorna a lista de tags únicas do dos contatos do sistema"),
				                	@ApiResponse(code = 204, message = "Não há registros para ser listado"),
				                	@ApiResponse(code = 401, message = "Usuário não autenticado"),
				                    @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
				                    @ApiResponse(code = 404, message = "Não encontrado"),        
				                    @ApiResponse(code = 500, message = "Falha do servidor")        
				                }
				     )
	    	 @RequestMapping(value = "/subscriberstags", method = RequestMethod.GET)
	    	 public ResponseEntity<JTagsDTO> getAllSubscribersUniqueTags()
	    	 {
	    	      try
	    	      {
	    	          JTagsDTO response = subscriberService.getAllUniqueTags();
	    	          // Only null maps to 204; a non-null DTO with an empty tag list is still
	    	          // returned with 200.
	    	          if(response == null)
		    		{
		    			return new ResponseEntity<>(HttpStatus.NO_CONTENT);
		    		}
		    		else
		    		{
		    		   return ResponseEntity.ok(response);
		    		}
	    	      }
	    	      catch(Exception e)
	    	      {
	    	    	  // Any exception from the subscriber service is caught here and answered with
	    	    	  // 500 and no body.
	    	    	  return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
	    	      }
	    	 }
	  
			
			@ApiOperation( value = "Lista todos os usuários do serviço de autenticação",
			 response = JInfoDbUserConfig.class,
	     responseContainer = "List")
				@ApiResponses(value =
		                {
		                	@ApiResponse(code = 200, message = "Retorna a lista de usuários sistema"),
		                	@ApiResponse(code = 204, message = "Não há registros para ser listado"),
		                	@ApiResponse(code = 401, message = "Usuário não autenticado"),
		                   @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
		                   @ApiResponse(code = 404, message = "Não encontrado")        
		                }
		)
		@RequestMapping(value ="/authusers", method = RequestMethod.GET)
		public ResponseEntity getAuthUsers()
		{
			List<JInfoDbUserConfig> findAllUsers = userService.findAllUsers();
			// Only null maps to 204; an empty list is still wrapped and returned with 200.
			if (findAllUsers == null)
			{
				return new ResponseEntity(HttpStatus.NO_CONTENT);
			}
			else 
			{
				
				return  ResponseEntity.ok(new JUsersConfigDTO(findAllUsers));
			}
		}
    	
    }
