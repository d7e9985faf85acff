/*
 * Lists every site for the front end by turning each ISiteData row from ISiteService into a
 * JSitesDTO that holds only the site id, as an int, and the site name. No authentication is
 * checked. When the service returns nothing, the endpoint answers 204 instead of an empty list.
 */
package com.obroro.analytics.controller;

import com.obroro.analytics.dto.JHistoryDTO;
import com.obroro.analytics.dto.JSitesDTO;
import com.obroro.analytics.model.db.ISiteData;
import com.obroro.analytics.services.ISiteService;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/phone-analytics-api/v1")
public class JSiteController {

    @Autowired
    ISiteService siteService;

    @ApiOperation(value = "Retorna lista todos os sites e ips das centrais correspondentes", response = ISiteData.class, responseContainer = "List")
    @ApiResponses(value = {
        @io.swagger.annotations.ApiResponse(code = 200, message = "Lista todos os sites e ips das centrais correspondentes", response = JHistoryDTO.class),
        @io.swagger.annotations.ApiResponse(code = 204, message = "Não há registros para ser listado"),
        @io.swagger.annotations.ApiResponse(code = 401, message = "Usuário não autenticado"),
        @io.swagger.annotations.ApiResponse(code = 403, message = "Usuário não possui permissão de acesso"),
        @io.swagger.annotations.ApiResponse(code = 404, message = "Não encontrado")
    })
    @RequestMapping(value = "/sites", method = RequestMethod.GET)
    public ResponseEntity getAllSites() {

        // Null and empty results are handled the same way below.
        List<ISiteData> findAllSites = this.siteService.findSitesAndIp();
        List<JSitesDTO> allSites = null;

        if (findAllSites == null || findAllSites.isEmpty()) {
            return new ResponseEntity(HttpStatus.NO_CONTENT);
        }

        // The empty case has already returned 204, so this loop runs at least once and allSites is
        // never null when it is sent.
        for (ISiteData siteData : findAllSites) {

            if (allSites == null) {
                allSites = new ArrayList<>();
            }
            // The id is narrowed with intValue before it is stored in the DTO.
            allSites.add(new JSitesDTO(siteData.getidSite().intValue(), siteData.getSite()));
        }
        return ResponseEntity.ok(allSites);

    }
}
