/*
 * Sends block and unblock requests for a phone extension to a remote HTTP API at the given ip
 * followed by the configured flux.block.api path. Both methods PUT the same JSON body built from
 * the extension and differ only in the action: CHECK_OUT blocks and CHECK_IN unblocks. Each method
 * returns true only on HTTP 200. Failures are logged and turned into false rather than thrown, so
 * callers must check the return value.
 */
package com.obroro.analytics.services;

import com.obroro.analytics.dto.JFluxReponseDTO;
import com.obroro.analytics.dto.JRoomExtensionDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class JFluxApiService {
	
	/**
	 * Appended to the ip argument with no separator, so ip must include the scheme, host and any
	 * port, and this path must start with its own slash.
	 */
	@Value("${flux.block.api}")
	private String FLUX_BLOCK_API;
	
	private final Logger LOGGER = LoggerFactory.getLogger(JFluxApiService.class);
	
 

	public boolean blockExtension(String extension,
			String ip) {
		try {
			// Built fresh on each call with default settings, so no client state is shared between
			// calls.
			RestTemplate restTemplate = new RestTemplate();
			HttpHeaders headers = new HttpHeaders();
			headers.add("Content-Type", "application/json");
			headers.add("Accept", "*/*");
			// The extension fills three of the DTO's fields, pt_BR is passed as the locale tag,
			// and CHECK_OUT is the action for blocking.
			HttpEntity<JRoomExtensionDto> request = new HttpEntity<JRoomExtensionDto>(
					new JRoomExtensionDto(extension, extension, "pt_BR",
							extension, "CHECK_OUT"), headers);
			
			LOGGER.info(ip + FLUX_BLOCK_API);
			ResponseEntity<JFluxReponseDTO> response = restTemplate.exchange(ip+FLUX_BLOCK_API, HttpMethod.PUT, request, JFluxReponseDTO.class);
			// Only exactly 200 counts as success, so another 2xx code such as 204 falls into the
			// error branch. With RestTemplate's default error handler, 4xx and 5xx responses
			// arrive as exceptions rather than reaching this else.
			if (response.getStatusCodeValue() == HttpStatus.OK.value()) {
				return true;
			} else {
				LOGGER.error("Não foi possível bloquear o ramal " + extension
						+ ": Código HTTP " + response.getStatusCodeValue()
						+ response.getStatusCode().toString());
				return false;
			}
		} catch (Exception e) {
			// Reached for any exception, including connection failures and the client or server
			// error exceptions RestTemplate throws. The method reports false instead of
			// rethrowing.
			e.printStackTrace();
			LOGGER.error("Não foi possível bloquear o ramal "
					+ extension + ": " + e.getMessage());
			return false;
		}

	}

	/**
	 * Works like blockExtension but sends CHECK_IN, and it does not log the target URL before the
	 * call.
	 */
	public boolean unblockExtension(String extension,
			String ip) {
		try {
			RestTemplate restTemplate = new RestTemplate();
			HttpHeaders headers = new HttpHeaders();
			headers.add("Content-Type", "application/json");
			headers.add("Accept", "*/*");
			HttpEntity<JRoomExtensionDto> request = new HttpEntity<JRoomExtensionDto>(
					new JRoomExtensionDto(extension, extension, "pt_BR",
							extension, "CHECK_IN"), headers);
			// Uses the same PUT endpoint as blocking, so the remote side tells the two requests
			// apart only by the action field in the body.
			ResponseEntity<JFluxReponseDTO> response = restTemplate.exchange(ip+FLUX_BLOCK_API, HttpMethod.PUT, request, JFluxReponseDTO.class);
		

			if (response.getStatusCodeValue() == HttpStatus.OK.value()) {
				return true;
			} else {
				LOGGER.error("Não foi possível desbloquear o ramal " + extension
						+ ": Código HTTP " + response.getStatusCodeValue()
						+ response.getStatusCode().toString());
				return false;
			}
		} catch (Exception e) {
			LOGGER.error("Não foi possível desbloquear o ramal "
					+ extension + ": " + e.getMessage());
			e.printStackTrace();
			return false;
		}

	}

}
