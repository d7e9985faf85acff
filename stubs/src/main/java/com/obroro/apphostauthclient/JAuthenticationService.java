// Stand-in for the sign-in client: login, token validation and the tag list of the sign-in
// server, each one HTTP call.
package com.obroro.apphostauthclient;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class JAuthenticationService {

	interface Api {
		@POST("auth/login")
		Call<JLoginResponse> login(@Body JLogin login);

		@GET("auth/validate")
		Call<JUser> validateToken(@Query("token") String token, @Query("module") String module);

		@GET("auth/tags")
		Call<List<JUserTag>> getTags();
	}

	private final Api api;

	JAuthenticationService(Api api) {
		this.api = api;
	}

	public Response<JLoginResponse> login(JLogin login) throws IOException {
		return api.login(login).execute();
	}

	public Response<JUser> validateToken(String token, String module) throws IOException {
		return api.validateToken(token, module).execute();
	}

	public Response<List<JUserTag>> getTags() throws IOException {
		return api.getTags().execute();
	}
}
