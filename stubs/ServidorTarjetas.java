// Stand-in for the card server, which can't be had here. It answers GET /fitarjetas/validar from the
// platforms and cards in stubs/tarjetas.txt, on loopback port 8089, where the app's ws_url points.
// Run from the project's root: java stubs/ServidorTarjetas.java
import com.sun.net.httpserver.HttpServer;

import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class ServidorTarjetas {

	public static void main(String[] args) throws Exception {
		Map<String, String[]> plataformas = new HashMap<>();
		Map<String, String[]> tarjetas = new HashMap<>();
		for (String linea : Files.readAllLines(Paths.get("stubs/tarjetas.txt"))) {
			String[] f = linea.split(";", 8);
			if (f[0].equals("P")) {
				plataformas.put(f[1], f);
			} else if (f[0].equals("T")) {
				tarjetas.put(f[1] + "/" + f[2], f);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8089), 0);
		server.createContext("/fitarjetas/validar", ex -> {
			Map<String, String> q = new HashMap<>();
			String query = ex.getRequestURI().getRawQuery();
			for (String par : (query == null ? "" : query).split("&")) {
				String[] kv = par.split("=", 2);
				q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String[] t = tarjetas.get(String.valueOf(q.get("suscripcion")).toLowerCase() + "/" + q.get("tarjeta"));
			String json;
			if (t == null) {
				json = respuesta(false, 1001, "La tarjeta no existe.", "{}");
			} else if (!t[3].equals(q.get("usuario")) || !t[4].equals(q.get("password"))) {
				json = respuesta(false, 1003, "Usuario o contraseña incorrectos.", "{}");
			} else if (!t[6].isEmpty()) {
				String[] n = tarjetas.get(t[1] + "/" + t[6]);
				json = respuesta(false, 1002, "La tarjeta ha sido sustituida.", String.format("{\"suscripcion\":%s,\"tarjeta\":%s,\"usuario\":%s,\"password\":%s}",
						s(n[1]), s(n[2]), s(n[3]), s(n[4])));
			} else {
				json = respuesta(true, 0, "", t[7].substring(0, t[7].length() - 1) + ",\"token\":" + s(UUID.randomUUID().toString())
						+ ",\"plataforma\":" + plataformas.get(t[5])[2] + "}");
			}
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		System.out.println("ServidorTarjetas: http://localhost:8089");
	}

	private static String respuesta(boolean success, int code, String message, String data) {
		return String.format("{\"success\":%s,\"code\":%d,\"message\":%s,\"data\":%s}", success, code, s(message), data);
	}

	private static String s(String texto) {
		return "\"" + texto.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
