/*
 * Sets up stateless Spring Security for the API and adds a filter that turns a bearer token into
 * an authentication. Each request that passes through the filter is first checked against the
 * license manager. For API paths, the filter then has the remote auth service validate the
 * Authorization header. A valid user who has a blocked tag, or the root or no-access role, is
 * refused; any other valid user becomes the principal that controllers read back from
 * Authentication. Paths in the web ignoring list never reach the filter.
 */
package com.obroro.analytics.config;

import com.obroro.analytics.services.ISystemParamsService;
import com.obroro.analytics.services.JLicenseManagerComponent;
import com.obroro.apphostauthclient.EModule;
import com.obroro.apphostauthclient.ERole;
import com.obroro.apphostauthclient.JAuthenticationService;
import com.obroro.apphostauthclient.JUser;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.filter.GenericFilterBean;

import retrofit2.Response;

@Configuration
@EnableWebSecurity
public class JWebSecurityConfig extends WebSecurityConfigurerAdapter {
	/**
	 * The JAuthenticationService bean built in JBeanConfig, used to validate tokens against the
	 * remote auth server.
	 */
	@Autowired
	private JAuthenticationService authService;
	
	@Autowired
	private ISystemParamsService sysParamService;
	
	@Autowired
	private JLicenseManagerComponent licenseMan;
	
	private final Logger LOGGER = LoggerFactory.getLogger(JWebSecurityConfig.class);
	
	@Override
    protected void configure(HttpSecurity http) throws Exception {
        // CSRF is off. Login, refresh, status and version are open, and every other v1 path needs
        // the authentication the filter below sets, since it runs before Spring's form-login
        // filter. No HTTP session keeps the login, so each request is authenticated by its own
        // header alone.
        http.sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS);
        http.csrf().disable().authorizeRequests()
        .antMatchers(
        		"/phone-analytics-api/v1/login",
        		"/phone-analytics-api/v1/refresh-token",
        		"/phone-analytics-api/v1/status",
        		"/phone-analytics-api/v1/version")
        .permitAll()
        .antMatchers(HttpMethod.OPTIONS).permitAll()
        .antMatchers("/phone-analytics-api/v1/**")
        .authenticated()
        .and()
        .addFilterBefore(new JWTAuthenticationFilter(), UsernamePasswordAuthenticationFilter.class);
    }
	
	/**
	 * Paths listed here skip the whole security filter chain, so neither the license check nor the
	 * token filter runs for them.
	 */
	@Override
	public void configure(WebSecurity web) {
	    web
	    	.ignoring()
	    	.antMatchers("/webjars/**", 
	    			"/phone-analytics/**", 
	    			"/swagger*/**", 
	    			"/v1/api-docs*/**");
	}
	
	/**
	 * Filtro da autenticação JWT 
	 */
	private class JWTAuthenticationFilter extends GenericFilterBean {

	    @Override
	    public void doFilter(final ServletRequest servletRequest, 
	    		final ServletResponse servletResponse,
	            final FilterChain filterChain) throws IOException, ServletException {

	        final HttpServletRequest req = (HttpServletRequest) servletRequest;
	        final HttpServletResponse res = (HttpServletResponse) servletResponse;
	        
        	String token = null;
	        final String targetURL = req.getRequestURI();
	        // The license gate comes first, so while the license is locked every filtered request,
	        // open login paths included, gets 451 and stops here.
	        if (!licenseMan.getLicenseStatus().isLicenseUnlocked()) {
	        	res.setStatus(HttpStatus.UNAVAILABLE_FOR_LEGAL_REASONS.value());
	        	LOGGER.error(licenseMan.getLicenseStatus().getFailureReason());
	        	return;
	        }
	        // Any path outside /phone-analytics-api/v1 counts as static and passes on with no
	        // authentication.
	        if (!isStaticResource(targetURL)) {
	        	// The trailing slash matters: /phone-analytics-api/v1x is not static by the check
	        	// above but fails this one, and so gets 404.
	        	if(targetURL.startsWith("/phone-analytics-api/v1/")) {
	        		token = req.getHeader("Authorization");
			        // With no header the request goes on unauthenticated, and the rules in
			        // configure decide: the open paths pass and the rest are refused.
			        if (token != null && !token.isEmpty()) {
			        	// replaceAll takes a regex and drops every occurrence of the prefix, not
			        	// only a leading one.
			        	token = token.replaceAll("Bearer ", "");
			        	Response<JUser> auth = authService.validateToken(token, EModule.PHONE_ANALYTICS.name());
			        	
			        	if (auth != null && auth.isSuccessful()) {
			        		List<String> blockedTags = sysParamService.getBlockedTags();
			        		// A user whose tags share any entry with the blocked list is refused;
			        		// for example, blocked [X] and tags [A, X] give 403, while an empty or
			        		// null blocked list skips the check.
			        		if (blockedTags != null &&
			        				!blockedTags.isEmpty() &&
			        				auth.body().getTagAsList() != null &&
			        				auth.body().getTagAsList().length > 0 &&
			        				!Collections.disjoint(blockedTags, Arrays.asList(auth.body().getTagAsList()))) {
			        			res.setStatus(HttpStatus.FORBIDDEN.value());
			        			return;
			        		}
			        		// Root and no-access users are refused here as at login, even with a
			        		// valid token.
			        		if (auth.body().getUserRole().contains(ERole.ROLE_ROOT) || 
			        		    auth.body().getUserRole().contains(ERole.ROLE_NO_ACCESS)  ) {
			        			res.setStatus(HttpStatus.FORBIDDEN.value());
			        			return;
			        		}
				        	// Each role name becomes a granted authority, e.g. ROLE_ADMIN becomes
				        	// the authority ROLE_ADMIN.
				        	List<SimpleGrantedAuthority> authorities = auth.body().getUserRole().stream()
							        .map(role -> new SimpleGrantedAuthority(role.name()))
							        .collect(Collectors.toList());
				        	// The three-argument constructor marks the token authenticated; the
				        	// JUser set as principal is what the controllers cast back from
				        	// Authentication.getPrincipal.
				        	Authentication authentication = new UsernamePasswordAuthenticationToken(auth.body(), null, authorities);
					        SecurityContextHolder.getContext().setAuthentication(authentication);
			        	} else {
			        		 // A rejected token clears any authentication, so protected paths are
			        		 // then refused by the authorization rules.
			        		 SecurityContextHolder.getContext().setAuthentication(null);
			        	}
			        }
	        	} else {
	        		res.setStatus(HttpStatus.NOT_FOUND.value());
	        		return;
	        	}
	        }
	        else {
	        	 SecurityContextHolder.getContext().setAuthentication(null);
	        }
	        // Reached only by requests that were not ended above with a status.
	        filterChain.doFilter(servletRequest, servletResponse);	        
	    }
	}
	
	/**
	 * Checks only the prefix, without the trailing slash that the filter tests afterwards.
	 */
	private boolean isStaticResource(String url) {
		if(url.startsWith("/phone-analytics-api/v1")) {
			return false;
		} else {
			return true;
		}
	}	
}
