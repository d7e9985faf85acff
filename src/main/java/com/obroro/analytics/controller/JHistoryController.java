/*
 * Exposes the REST endpoints for recharge history: list every record, save one charge, fetch one
 * user's charges, save a batch of charges, run a paged and filtered search, and page the last
 * charge with its balance. Every endpoint hands its work to IHistoryService and only turns the
 * result into an HTTP status. The endpoints that take an Authentication read its principal as a
 * JUser and use its roles to refuse the request or to narrow which usernames a search may see.
 * IApphostUserService is used only to turn an ADVANCED user's tags into the usernames that share
 * them. Empty or null results become 204, and a failed batch becomes 412.
 */
package com.obroro.analytics.controller;

import com.obroro.analytics.dto.JHistoryDTO;
import com.obroro.analytics.dto.JMultiChargeDTO;
import com.obroro.analytics.model.db.IHistoryJoin;
import com.obroro.analytics.model.db.JInfoDbHistory;
import com.obroro.analytics.services.IApphostUserService;
import com.obroro.analytics.services.IHistoryService;
import com.obroro.analytics.utils.JDateTimeUtils;
import com.obroro.apphostauthclient.ERole;
import com.obroro.apphostauthclient.JUser;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.format.annotation.DateTimeFormat;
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
public class JHistoryController {

    /**
     * Field-injected; the controller keeps no state of its own, so every read and write goes
     * through this service.
     */
    @Autowired
    IHistoryService historyService;
    
    /**
     * Used only by searchCharges, to turn tag lists into usernames.
     */
    @Autowired
    IApphostUserService appHostService;
    
    @ApiOperation(value = "Retorna lista dos créditos efetuados para os usuários")
    @ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "Retorna lista dos créditos efetuados para os usuários", response = JInfoDbHistory.class, responseContainer = "List"),
        @io.swagger.annotations.ApiResponse(code = 204, message = "Não há registros para ser listado", responseContainer = "List"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Usuário não autenticado"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "Não encontrado")
    })
    @RequestMapping(value = "/history", method = RequestMethod.GET)
    public ResponseEntity getHistories() {
        // No role check happens here, so the full list from the service goes out unscoped; an
        // empty list gives 204 instead of an empty body.
        List<JInfoDbHistory> historyList = this.historyService.findAllHistories();
        if (historyList.isEmpty()) {
            return new ResponseEntity(HttpStatus.NO_CONTENT);
        }
        return ResponseEntity.ok(historyList);
    }

    @ApiOperation(value = "Recarrega o ramal card de um usuário")
    @ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "Retorna lista dos créditos efetuados para os usuários", response = JInfoDbHistory.class),
        @io.swagger.annotations.ApiResponse(code = 204, message = "Recarga não salva"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Usuário não autenticado"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "Não encontrado")
    })
    @RequestMapping(value = "/charge", method = RequestMethod.POST)
    public ResponseEntity saveCharge(@ApiParam(value = "Dados da recarga a ser efetuada") @RequestBody JInfoDbHistory charge) {
        // A null result from the service is reported as 204, not as an error status.
        JInfoDbHistory savedCharge = this.historyService.saveHistory(charge);
        if (savedCharge == null) {
            return new ResponseEntity(HttpStatus.NO_CONTENT);
        }
        return ResponseEntity.ok(savedCharge);
    }

    @ApiOperation(value = "Busca dados de recarga de um ususário específico", response = JHistoryDTO.class)
    @ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "Retorna lista dos créditos efetuados para o usuário", response = JHistoryDTO.class),
        @io.swagger.annotations.ApiResponse(code = 204, message = "Não há registros para ser listado"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Usuário não autenticado"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "Não encontrado")
    })
    @RequestMapping(value = "/charge", method = RequestMethod.GET)
    public ResponseEntity getChargeByUser(@ApiParam(value = "Dados da recarga por usuário") @RequestParam(value="user") String user) {
        // Null and empty are both treated as no records; otherwise the raw list is wrapped in a
        // JHistoryDTO.
        List<JInfoDbHistory> savedCharge = this.historyService.findHistoryByUser(user);
        if (savedCharge == null || savedCharge.isEmpty()) {
            return new ResponseEntity(HttpStatus.NO_CONTENT);
        } 
        
    	return ResponseEntity.ok(new JHistoryDTO(savedCharge));
    }
    
    @ApiOperation(value = "", response = JInfoDbHistory.class, responseContainer = "List")
    @ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "Retorna lista dos créditos efetuados para o usuário", response = JHistoryDTO.class),
        @io.swagger.annotations.ApiResponse(code = 204, message = "Não há registros para ser listado"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Usuário não autenticado"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "Não encontrado"),
        @io.swagger.annotations.ApiResponse(code = 412, message = "Falha de pré-condição"),
    })
    @RequestMapping(value = "/charges", method = RequestMethod.POST)
    public ResponseEntity saveMany(@ApiParam(value = "Lista de usuários e dados da recarga a ser feita para cada um deles") @RequestBody JMultiChargeDTO charges, Authentication authentication) {
    	
    	// A missing authentication gives 403 here, while searchChargesAndBalance answers the same
    	// case with 401.
    	if(authentication == null) {
            return new ResponseEntity(HttpStatus.FORBIDDEN);
        }
        
        // The principal is cast directly, so a principal of another type throws ClassCastException
        // instead of returning a status.
        JUser user = (JUser) authentication.getPrincipal();
        
        // Since && binds tighter than ||, this reads ROOT or (BASIC and none of ADMIN, ADVANCED,
        // NORMAL). A user holding only BASIC is refused, BASIC plus NORMAL passes, and ROOT is
        // refused whatever else it holds. A null principal skips the check and reaches the
        // service.
        if(user != null && (user.containsRole(ERole.ROLE_ROOT) || user.containsRole(ERole.ROLE_BASIC) && !user.containsRole(ERole.ROLE_ADMIN)
        		 && !user.containsRole(ERole.ROLE_ADVANCED)
            		 && !user.containsRole(ERole.ROLE_NORMAL))) {
        	return new ResponseEntity(HttpStatus.FORBIDDEN);
        }
        
    	List<JInfoDbHistory> savedCharge = null;
    	// The authentication goes to the service with the batch, so any rule inside the save
    	// depends on it as well.
    	savedCharge = this.historyService.saveAllCharges(charges, authentication);
        // A batch that saves nothing returns 412 instead of the 204 the other endpoints use.
        if (savedCharge == null || savedCharge.isEmpty()) {
            return new ResponseEntity(HttpStatus.PRECONDITION_FAILED);
        } 
        
    	return ResponseEntity.ok(new JHistoryDTO(savedCharge));
    }
    
    @ApiOperation(value = "Lista do histórico de recargas paginado", response = JInfoDbHistory.class, responseContainer = "Page")
    @io.swagger.annotations.ApiResponses(value = {
        @ApiResponse(code = 200, message = "Retorna lista dos créditos paginada", response = JHistoryDTO.class),
        @ApiResponse(code = 204, message = "Não há registros para ser listado"),
        @ApiResponse(code = 401, message = "Usuário não autenticado"),
        @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
        @ApiResponse(code = 404, message = "Não encontrado")
    })
    @RequestMapping(value = "/history/page", method = RequestMethod.GET)
    public ResponseEntity<Page<JInfoDbHistory>> searchCharges( 
    		@ApiParam(value = "Número da página") @RequestParam(value = "page", required = false, defaultValue = "0") Integer page,
            @ApiParam(value = "Número de registros por página") @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize,    		
            @ApiParam(value = "Ordenação (opcional)") @RequestParam(value = "orderBy", required = false, defaultValue = "username") String orderBy,
            @ApiParam(value = "Username para ser filtrado (opcional)") @RequestParam(value = "username", required = false) String username,
    	    @ApiParam(value = "Data máxima para ser filtrado (opcional)") @RequestParam(value = "initialDate", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZ") Date initialDate,
    	    @ApiParam(value = "Data mínima para ser filtrado (opcional)") @RequestParam(value = "finalDate", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZ") Date finalDate,
    		Authentication authentication) {
    	
    	// Stays null when the principal is null, and the final check then maps that to 204.
    	Page<JInfoDbHistory> foundHistories = null;
    	// Null means no username restriction; a non-null list limits results to those usernames.
    	List<String> usernamesToFilter = null;
    	
    	Timestamp min = null;
    	Timestamp max = null;

    	// initialDate becomes the lower bound min and finalDate the upper bound max; either may
    	// stay null and leave that side open.
    	if(initialDate != null) {
    		min = JDateTimeUtils.dateToTimestamp(initialDate);
    	}
    	
    	if(finalDate != null) {
    		max = JDateTimeUtils.dateToTimestamp(finalDate);
    	}
    	
        // This check runs after the date conversion, so a missing authentication still returns 403
        // even though the timestamps were already built.
        if(authentication == null) {
            return new ResponseEntity(HttpStatus.FORBIDDEN);
        }
        
        JUser user = (JUser) authentication.getPrincipal();
        
        // Order matters: ROOT is tested first, so a user holding both ROOT and ADMIN is refused.
        // ADMIN gets no restriction. A user with none of the listed roles also leaves the list
        // null, the same as ADMIN.
        if(user != null) {
        	String[] tagsToFilter = null;
        	if(user.getUserRole().contains(ERole.ROLE_ROOT)) {
        		return new ResponseEntity(HttpStatus.FORBIDDEN);
        	}else if(user.getUserRole().contains(ERole.ROLE_ADMIN)) {
        		usernamesToFilter = null;
        	}else if(user.getUserRole().contains(ERole.ROLE_ADVANCED)){
        		// The tags are resolved to every user who shares them. For example, tags [a]
        		// matching users x and y give the filter [x, y]. The caller is in that list only
        		// if the service returns it.
        		tagsToFilter = user.getTagAsList();
        		
        		if(tagsToFilter != null) {
        			List<JUser> usersToFilter = this.appHostService.getUsersByTags(Arrays.asList(tagsToFilter));
    				for(JUser si : usersToFilter ) {
    					// The list is created only when a matching user exists, so an empty match
    					// leaves it null and the fallback below runs.
    					if(usernamesToFilter == null) {
    						usernamesToFilter = new ArrayList<String>();
    					}
    					usernamesToFilter.add(si.getUsername());
    				}
        		}
        		
        		// Without tags, or with tags that match nobody, the user sees only itself.
        		if(usernamesToFilter == null) {
        			usernamesToFilter = new ArrayList<String>();
        			usernamesToFilter.add(user.getUsername());
        		}
				
        	}else if(user.getUserRole().contains(ERole.ROLE_NORMAL) || user.getUserRole().contains(ERole.ROLE_BASIC)){
				// NORMAL and BASIC users can only ever see their own records.
				usernamesToFilter = new ArrayList<String>();
				usernamesToFilter.add(user.getUsername());
        	}
        
            // The username request parameter is passed separately from usernamesToFilter, so a
            // caller's chosen username is applied on top of the role scope. orderBy defaults to
            // username.
            foundHistories = this.historyService.findAllHistoriesPage(page, pageSize, orderBy, username, min, max, usernamesToFilter);
        }

        // A page with no content becomes 204 even when a total count exists.
        if(foundHistories == null || foundHistories.getContent().isEmpty()) {
            return new ResponseEntity(HttpStatus.NO_CONTENT);
        }
        return ResponseEntity.ok(foundHistories);
    }
    
    
    @ApiOperation(value = "Lista do histórico de recargas paginado", response = JInfoDbHistory.class, responseContainer = "Page")
    @io.swagger.annotations.ApiResponses(value = {
        @ApiResponse(code = 200, message = "Retorna lista dos créditos paginada", response = IHistoryJoin.class),
        @ApiResponse(code = 204, message = "Não há registros para ser listado"),
        @ApiResponse(code = 401, message = "Usuário não autenticado"),
        @ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
        @ApiResponse(code = 404, message = "Não encontrado")
    })
    @RequestMapping(value = "/lastcharge/page", method = RequestMethod.GET)
    public ResponseEntity<Page<IHistoryJoin>> searchChargesAndBalance( 
    		@ApiParam(value = "Número da página") @RequestParam(value = "page", required = false, defaultValue = "0") Integer page,
            @ApiParam(value = "Número de registros por página") @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize,    		
            @ApiParam(value = "Username para ser filtrado (opcional)") @RequestParam(value = "username", required = false) String username,
    		Authentication authentication) {
    	
        // Missing authentication and a null principal both give 401 here.
        if(authentication == null) {
            return new ResponseEntity(HttpStatus.UNAUTHORIZED);
        }
        
        JUser user = (JUser) authentication.getPrincipal();
        
        if(user == null) {
            return new ResponseEntity(HttpStatus.UNAUTHORIZED);
        }
    	
        // Only ROOT is refused; every other role reaches the service, which gets the
        // authentication and so decides any scoping itself.
        if(user.getUserRole().contains(ERole.ROLE_ROOT)) {
    		return new ResponseEntity(HttpStatus.FORBIDDEN);
    	}

        // The sort field is fixed to username because this endpoint takes no orderBy parameter.
        Page<IHistoryJoin> response = this.historyService.findLastChargeAndBalance(authentication, page, pageSize, "username", username); 
        
        // Only a null page gives 204; an empty page still returns 200, unlike searchCharges.
        if(response == null) {
            return new ResponseEntity(HttpStatus.NO_CONTENT);
        }
        return ResponseEntity.ok(response);
    }
}
