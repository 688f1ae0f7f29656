/*
 * Holds the service IP text read from the ServiceIp element of the reply.
 */
package com.belsario.business.newjw.login.model;

public class ServiceConfig {
	private String serviceIp;

	public String getServiceIp() {
		return serviceIp;
	}

	public void setServiceIp(String serviceIp) {
		this.serviceIp = serviceIp;
	}
	
}
