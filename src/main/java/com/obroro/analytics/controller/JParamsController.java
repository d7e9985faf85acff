/*
 * Lets administrators read and replace the blocked-tag list, and reports the application version.
 * The blocked tags are stored through ISystemParamsService as a single comma-joined string, so
 * saving joins the incoming list and the reply splits the stored value back into a list. Both tag
 * endpoints run the same gate in the same order: a missing authentication gives 403, a null
 * principal 401, ROOT 403 and any user without ADMIN 403. The version endpoint has no gate.
 */
package com.obroro.analytics.controller;

import com.obroro.analytics.dto.JHistoryDTO;
import com.obroro.analytics.dto.JTagsDTO;
import com.obroro.analytics.model.db.JInfoDbAnalyticsParams;
import com.obroro.analytics.services.ISystemParamsService;
import com.obroro.analytics.utils.JVersionComponent;
import com.obroro.apphostauthclient.ERole;
import com.obroro.apphostauthclient.JUser;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/phone-analytics-api/v1")
public class JParamsController {

    /**
     * Supplies the string that getVersion returns.
     */
    @Autowired
    JVersionComponent version;
    
    @Autowired
    ISystemParamsService paramService;
    
    @ApiOperation(value = "", response = String.class, responseContainer = "List")
    @ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "Salva lista das tags de bloqueio do software", response = JHistoryDTO.class),
        @io.swagger.annotations.ApiResponse(code = 204, message = "Não há registros para ser listado"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Usuário não autenticado"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "Não encontrado"),
        @io.swagger.annotations.ApiResponse(code = 412, message = "Falha de pré-condição"),
        @io.swagger.annotations.ApiResponse(code = 500, message = "Falha do servidor"),
    })
    @RequestMapping(value = "/blocked-tags", method = RequestMethod.POST)
    public ResponseEntity saveBlockedTags(@ApiParam(value = "Configuração das tags bloqueadas") @RequestBody JTagsDTO tags, Authentication authentication) {
    	
        if(authentication == null) {
            return new ResponseEntity(HttpStatus.FORBIDDEN);
        }
        
        // The principal is cast directly, so any principal type other than JUser throws
        // ClassCastException.
        JUser user = (JUser) authentication.getPrincipal();
        
        if(user == null) {
            return new ResponseEntity(HttpStatus.UNAUTHORIZED);
        }
        
        // ROOT is refused before the ADMIN test, so holding ADMIN as well does not let ROOT in.
        if(user.getUserRole().contains(ERole.ROLE_ROOT)) {
    		return new ResponseEntity(HttpStatus.FORBIDDEN);
    	}
        if(!user.getUserRole().contains(ERole.ROLE_ADMIN)) {
    		return new ResponseEntity(HttpStatus.FORBIDDEN);
    	}

    	// A missing body gives 412. A body with a null or empty tag list still goes through and is
    	// saved as null.
    	if(tags == null) 
    		return new ResponseEntity(HttpStatus.PRECONDITION_FAILED);
    	
    	// The tags are stored as one string, so ["a","b"] is saved as "a,b", and an empty or null
    	// list is saved as null.
    	JInfoDbAnalyticsParams saved = this.paramService.saveBlockedTags(tags.getTags() != null && !tags.getTags().isEmpty()? String.join(",", tags.getTags()):null);
    	
    	// A null result from the service means the save failed and becomes 500 below. A saved null
    	// or empty value means the list was cleared, which gives 204.
    	if(saved != null ) {
    		if(saved.getValue() == null || saved.getValue().equals("")) {
    			return new ResponseEntity(HttpStatus.NO_CONTENT);
    		}
    		// The reply is rebuilt from the stored value, not from the request, so "a,b" comes
    		// back as ["a","b"].
    		return ResponseEntity.ok(new JTagsDTO(Arrays.asList(saved.getValue().split(","))));
    	}
    	
    	return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    
    @ApiOperation(value = "", response = String.class, responseContainer = "List")
    @ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "Retorna lista das tags de bloqueio do software", response = JHistoryDTO.class),
        @io.swagger.annotations.ApiResponse(code = 204, message = "Não há registros para ser listado"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Usuário não autenticado"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "Não encontrado")
    })
    @RequestMapping(value = "/blocked-tags", method = RequestMethod.GET)
    public ResponseEntity getBlockedTags(Authentication authentication) {
        if(authentication == null) {
            return new ResponseEntity(HttpStatus.FORBIDDEN);
        }
        
        JUser user = (JUser) authentication.getPrincipal();
        
        if(user == null) {
            return new ResponseEntity(HttpStatus.UNAUTHORIZED);
        }
        
        if(user.getUserRole().contains(ERole.ROLE_ROOT)) {
    		return new ResponseEntity(HttpStatus.FORBIDDEN);
    	}
        
        if(!user.getUserRole().contains(ERole.ROLE_ADMIN)) {
    		return new ResponseEntity(HttpStatus.FORBIDDEN);
    	}

    	// A null or empty list from the service gives 204 rather than an empty JTagsDTO.
    	List<String> tags = this.paramService.getBlockedTags();
    	if(tags != null && !tags.isEmpty()) {
    		return ResponseEntity.ok(new JTagsDTO(tags));
    	}
    	
    	return new ResponseEntity(HttpStatus.NO_CONTENT);
        
    }
    
    @ApiOperation(value = "Retorna versão do software ", response = String.class)
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "Retorna string da versão do software", response = String.class)
    })
    @RequestMapping(value = "/version", method = RequestMethod.GET)
    public ResponseEntity getVersion() {
    	
    	// No authentication or role check is made, so any caller gets this value.
    	return ResponseEntity.ok(version.getAppVersion());
    }
}
