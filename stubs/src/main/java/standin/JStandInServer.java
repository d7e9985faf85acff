// Stand-in server, one program playing on this machine what the service reaches over HTTP:
// the sign-in server (users from standin/users.json), the phonebook server (contacts from
// standin/contacts.json) and a FLUX central (PUT at the flux.block.api path; logs each action).
// Usage: JStandInServer PORT [FLUX_PATH]
package standin;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obroro.apphostauthclient.JLogin;
import com.obroro.apphostauthclient.JLoginResponse;
import com.obroro.apphostauthclient.JToken;
import com.obroro.apphostauthclient.JUser;
import com.obroro.apphostauthclient.JUserTag;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class JStandInServer {

	public static final String DEFAULT_FLUX_PATH = "/flux/api/v1/room-extension";

	/** One entry of the users file: the password and the user the sign-in server answers with. */
	public static class Account {
		public String password;
		public JUser user;
	}

	/** One entry of the contacts file. */
	public static class Contact {
		public String number;
		public String firstName;
		public String middleName;
		public String lastName;
		public List<String> tags;
	}

	private final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	private final HttpServer server;
	private final List<Account> accounts;
	private final List<Contact> contacts;
	private final Map<String, JUser> tokens = new ConcurrentHashMap<>();
	private final List<String> fluxLog = Collections.synchronizedList(new ArrayList<>());

	public JStandInServer(int port, String fluxPath) throws IOException {
		accounts = read("standin/users.json", new TypeReference<List<Account>>() {});
		contacts = read("standin/contacts.json", new TypeReference<List<Contact>>() {});
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/auth/login", this::login);
		server.createContext("/auth/validate", this::validate);
		server.createContext("/auth/tags", this::tags);
		server.createContext("/phonebook-api/api/v1/distinct-tags", this::distinctTags);
		server.createContext("/phonebook-api/api/v1/phones/name", this::contactByNumber);
		server.createContext(fluxPath, this::flux);
		server.start();
		System.out.println("Stand-in server on 127.0.0.1:" + getPort() + ", FLUX central at " + fluxPath);
	}

	public static void main(String[] args) throws IOException {
		new JStandInServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DEFAULT_FLUX_PATH);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The actions the FLUX central received, as "ACTION extension". */
	public List<String> getFluxLog() {
		return fluxLog;
	}

	private <T> T read(String resource, TypeReference<T> type) throws IOException {
		try (InputStream in = JStandInServer.class.getClassLoader().getResourceAsStream(resource)) {
			return mapper.readValue(in, type);
		}
	}

	private void login(HttpExchange ex) throws IOException {
		JLogin login = mapper.readValue(ex.getRequestBody(), JLogin.class);
		for (Account account : accounts) {
			if (account.user.getUsername().equals(login.getUsername()) && account.password.equals(login.getPassword())) {
				String token = UUID.randomUUID().toString();
				tokens.put(token, account.user);
				send(ex, 200, new JLoginResponse(account.user, new JToken(token)));
				return;
			}
		}
		send(ex, 401, null);
	}

	private void validate(HttpExchange ex) throws IOException {
		JUser user = tokens.get(String.valueOf(query(ex).get("token")));
		send(ex, user != null ? 200 : 401, user);
	}

	private void tags(HttpExchange ex) throws IOException {
		Map<String, JUserTag> tags = new LinkedHashMap<>();
		for (Account account : accounts) {
			String[] names = account.user.getTagAsList();
			for (String name : names == null ? new String[0] : names) {
				JUserTag tag = tags.computeIfAbsent(name, n -> {
					JUserTag t = new JUserTag();
					t.setName(n);
					return t;
				});
				tag.getUserList().add(account.user);
			}
		}
		send(ex, 200, new ArrayList<>(tags.values()));
	}

	private void distinctTags(HttpExchange ex) throws IOException {
		Set<String> names = new LinkedHashSet<>();
		contacts.stream().filter(c -> c.tags != null).forEach(c -> names.addAll(c.tags));
		List<Map<String, String>> tags = new ArrayList<>();
		names.forEach(n -> tags.add(Map.of("tagName", n)));
		send(ex, 200, Map.of("tags", tags));
	}

	private void contactByNumber(HttpExchange ex) throws IOException {
		String number = query(ex).get("number");
		for (Contact contact : contacts) {
			if (contact.number.equals(number)) {
				send(ex, 200, Map.of("contact", contact));
				return;
			}
		}
		send(ex, 404, null);
	}

	private void flux(HttpExchange ex) throws IOException {
		JsonNode room = mapper.readTree(ex.getRequestBody());
		String entry = room.path("action").asText() + " " + room.path("extension").asText();
		fluxLog.add(entry);
		System.out.println("FLUX central: " + entry);
		send(ex, 200, Map.of("status", "OK", "message", entry));
	}

	private Map<String, String> query(HttpExchange ex) {
		Map<String, String> params = new LinkedHashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private void send(HttpExchange ex, int status, Object body) throws IOException {
		byte[] bytes = body == null ? new byte[0] : mapper.writeValueAsBytes(body);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
