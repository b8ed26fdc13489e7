// Stand-in for this game's content server (BoxConst.HOST*, the data-upload host, the IP look-up
// page) and the parent centre's server: a plain HTTP server on 127.0.0.1 that the app reaches as
// its HTTP proxy. A request answers the file of the folder found by the URL's path, whatever the
// host, or 404; a POST to the data-upload path stores its body as one line of UPLOADS in the folder
// and answers "1", as CollectDataBo expects.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContentServer {
	/** The path of BoxConst.HOST_DATA_UPLOAD. */
	public static final String UPLOAD_PATH = "/api.php";
	/** The file in the folder that the posted bodies go to, one a line. */
	public static final String UPLOADS = "uploads.txt";

	/** Requests answered, e.g. "GET /api/checkad.php 200". */
	public final List<String> requests = new CopyOnWriteArrayList<String>();

	private final Path root;
	private final HttpServer server;

	public ContentServer(File folder) throws IOException {
		root = folder.getCanonicalFile().toPath();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		InputStream in = ex.getRequestBody();
		byte[] body = in.readAllBytes();
		in.close();
		byte[] answer = null;
		if (ex.getRequestMethod().equals("POST") && path.equals(UPLOAD_PATH)) {
			Files.write(root.resolve(UPLOADS), (new String(body, StandardCharsets.UTF_8) + "\n").getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			answer = "1".getBytes(StandardCharsets.UTF_8);
		} else {
			Path file = root.resolve(path.substring(1)).normalize();
			if (file.startsWith(root) && Files.isRegularFile(file))
				answer = Files.readAllBytes(file);
		}
		int code = answer == null ? 404 : 200;
		requests.add(ex.getRequestMethod() + " " + path + " " + code);
		ex.sendResponseHeaders(code, answer == null ? -1 : answer.length == 0 ? -1 : answer.length);
		OutputStream out = ex.getResponseBody();
		if (answer != null)
			out.write(answer);
		out.close();
	}
}
