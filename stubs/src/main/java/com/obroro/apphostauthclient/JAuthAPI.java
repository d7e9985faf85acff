// Stand-in for the sign-in client: builds the HTTP client of the sign-in server at the given
// address.
package com.obroro.apphostauthclient;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class JAuthAPI {

	private final Retrofit retrofit;

	public JAuthAPI(String server) {
		ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		retrofit = new Retrofit.Builder()
				.baseUrl(server.endsWith("/") ? server : server + "/")
				.addConverterFactory(JacksonConverterFactory.create(mapper))
				.build();
	}

	public JAuthenticationService getTokenService() {
		return new JAuthenticationService(retrofit.create(JAuthenticationService.Api.class));
	}
}
