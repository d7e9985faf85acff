/*
 * Keeps the license state for the com.obroro.analytics product in one shared JLicenseStatus that
 * the license client's results overwrite. init runs after construction to get the license service
 * and read the serial. startLicenseManager then checks once synchronously and registers success
 * and failure callbacks for scheduled rechecks, and both callbacks write into the same status
 * object. getLicenseStatus hands out that live object rather than a copy.
 */
package com.obroro.analytics.services;

import com.obroro.analytics.model.JLicenseStatus;
import com.obroro.licensesclient.ILicenseFailureListener;
import com.obroro.licensesclient.ILicenseSuccessListener;
import com.obroro.licensesclient.JLicenseAPI;
import com.obroro.licensesclient.JLicenseService;
import com.obroro.licensesclient.entity.JErrorResponse;
import com.obroro.licensesclient.entity.JLicense;
import com.obroro.licensesclient.exception.JLicenseFailureException;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class JLicenseManagerComponent {
	
	private final Logger LOGGER = LoggerFactory.getLogger(JLicenseManagerComponent.class);

	private JLicenseStatus licenseStatus;
	private JLicenseService service;
	private int quantity;
	
	/**
	 * Spring runs this once after building the singleton, so service and licenseStatus are set
	 * before any public method uses them. An exception here aborts creation of the bean.
	 */
	@PostConstruct
	private void init() {		
		JLicenseAPI licenseApi = new JLicenseAPI();
		service = licenseApi.getLicenseService("com.obroro.analytics");
		licenseStatus = new JLicenseStatus(service.getSerial());
		
		LOGGER.info("Número de série: " + licenseStatus.getSerialKey());
		System.out.println("Número de série: " + licenseStatus.getSerialKey());
	}

	/**
	 * Clears the failure reason and code left by an earlier failure, but leaves productInfo and
	 * readTime as they were.
	 */
	private void updateSuccess(JLicense license) {
		// The license counts as unlocked only when it reports a positive quantity. A successful
		// check with quantity 0 still leaves the license locked.
		licenseStatus.setLicenseUnlocked(license.getQuantity() > 0);
		licenseStatus.setFailureReason("");
		licenseStatus.setFailureCode(null);
		licenseStatus.setExpirationDay(license.getExpirationDate());
		licenseStatus.setCached(license.isCached());		
		licenseStatus.setQuantity(license.getQuantity());
	};
	
	/**
	 * Marks the license locked, stores the reason's description and code, and clears the expiry,
	 * cache flag, quantity, product info and read time. The serial key is kept.
	 */
	private void updateFailure(JErrorResponse reason) {
		licenseStatus.setLicenseUnlocked(false);
		licenseStatus.setFailureReason(reason.getDescription());
		licenseStatus.setFailureCode(reason.getErrorCode());
		licenseStatus.setExpirationDay(null);
		licenseStatus.setCached(false);		
		licenseStatus.setQuantity(0);
		licenseStatus.setProductInfo(null);
		licenseStatus.setReadTime(null);
		
		System.out.println(licenseStatus.toPrint());
	};
	
	/**
	 * Only JLicenseFailureException is turned into a failure state. Any other exception from
	 * checkLicense reaches the caller and leaves the status unchanged.
	 */
	public void verifyLicenseNow() {
		try {	
			JLicense license = service.checkLicense("00019");
			updateSuccess(license);
		} catch(JLicenseFailureException ex) {
			updateFailure(ex.getReason());
		}
	}
	
	/**
	 * Must run after init. The first check runs synchronously, so the logged status reflects a
	 * real result before scheduling begins.
	 */
	public void startLicenseManager() {
		verifyLicenseNow();
		LOGGER.info(licenseStatus.toPrint());
		
		ILicenseSuccessListener successListener =  (l) -> updateSuccess(l);
		ILicenseFailureListener failureListener =  (l) -> updateFailure(l);
		// Registers the same product code as the one-off check, with the two update methods as
		// callbacks for the client's scheduled verifications.
		service.scheduleVerification("00019", successListener, failureListener);
	}
	
	/**
	 * Returns the live status object, so later callback updates change what earlier callers
	 * already hold.
	 */
	public JLicenseStatus getLicenseStatus() {
		return licenseStatus;
	}
}
