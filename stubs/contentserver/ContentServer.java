// A stand-in for the app's content server, serving sample content from this repository.
// It listens on 127.0.0.1 only. GET /<name> returns the file <name> from the content folder
// (e.g. /data.xml -> content/data.xml); GET /media.zip returns a zip made in memory from the
// folder content/media, with entries named "media/<file>". Anything missing gives 404.
//
// From a test:   ContentServer server = ContentServer.start(0, new File("content"));
//                String base = server.getBaseUrl();
// From a shell:  java -cp <classes> contentserver.ContentServer [port] [contentDir]
//                (defaults 8585 and "content")
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ContentServer {

	private final File contentDir;
	private final HttpServer server;
	private final AtomicInteger requestCount = new AtomicInteger();

	/** Binds to 127.0.0.1:port (0 = any free port) and starts serving at once. */
	private ContentServer(int port, File contentDir) throws IOException {
		this.contentDir = contentDir.getAbsoluteFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "content-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	public static ContentServer start(int port, File contentDir) throws IOException {
		return new ContentServer(port, contentDir);
	}

	/** Base URL with a trailing slash and the port actually bound, e.g. http://127.0.0.1:8585/ */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Number of requests answered so far (any status). */
	public int getRequestCount() {
		return requestCount.get();
	}

	private void serve(HttpExchange exchange) throws IOException {
		requestCount.incrementAndGet();
		String path = exchange.getRequestURI().getPath().substring(1);
		File file = new File(contentDir, path);
		byte[] body = null;
		if (path.equals("media.zip")) {
			body = zipMedia(new File(contentDir, "media"));
		} else if (file.isFile()) {
			body = Files.readAllBytes(file.toPath());
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** Zip of every file in mediaDir, entry names "media/<file>". */
	private static byte[] zipMedia(File mediaDir) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (File f : mediaDir.listFiles()) {
				zip.putNextEntry(new ZipEntry("media/" + f.getName()));
				zip.write(Files.readAllBytes(f.toPath()));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8585;
		ContentServer server = start(port, new File(args.length > 1 ? args[1] : "content"));
		// serves until the process is stopped; the server's threads are daemons, so this one waits
		System.out.println("Content server on " + server.getBaseUrl() + " serving " + server.contentDir);
		Thread.currentThread().join();
	}
}
