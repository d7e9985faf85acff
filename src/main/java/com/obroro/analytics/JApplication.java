/*
 * Starts the Spring Boot application with scheduling enabled and keeps the started context in a
 * static field. It then starts the license manager bean, whose status the security filter checks
 * on every request.
 */
package com.obroro.analytics;

import com.obroro.analytics.services.JLicenseManagerComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Classe principal
 *
 */
@SpringBootApplication
@EnableScheduling
public class JApplication 
{
	private final Logger LOGGER = LoggerFactory.getLogger(JApplication.class);
	
	/**
	 * Set in main only once SpringApplication.run returns, so it is null before then.
	 */
	public static ConfigurableApplicationContext ctx;
	
    public static void main( String[] args )
    {
        ctx = SpringApplication.run(JApplication.class, args);
        verifyLicenseNow((JLicenseManagerComponent)ctx.getBean("JLicenseManagerComponent"));
    }
    
    private static void verifyLicenseNow(JLicenseManagerComponent bean) {
    	bean.startLicenseManager();
	}
    
    
}
