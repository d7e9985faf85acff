/*
 * Registers the token-validation service as a Spring bean, built from the auth server address in
 * the iphost.auth.server property.
 */
package com.obroro.analytics.config;

import com.obroro.apphostauthclient.JAuthAPI;
import com.obroro.apphostauthclient.JAuthenticationService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class JBeanConfig {
	
	@Value("${iphost.auth.server}")
    private String authServer;

	/**
	 * Bean de validação de token
	 * 
	 * @return
	 */
	@Bean
    public JAuthenticationService authenticationService() {
        // This bean is what the security filter and the auth controller get autowired.
        return new JAuthAPI(authServer).getTokenService();
    }
}
