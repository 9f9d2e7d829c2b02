// A stand-in for the app's content server, serving sample content from this repository.
// It listens on 127.0.0.1 only. GET /<name> returns the file <name> from the content folder
// (e.g. /data.xml -> content/data.xml); GET /media.zip returns a zip made in memory from the
// folder content/media, with entries named "media/<file>". Anything missing gives 404.
//
// From a test:   ContentServer server = ContentServer.start(0, new File("content"));
//                String base = server.getBaseUrl();  ...  server.stop();
// From a shell:  java -cp <classes> contentserver.ContentServer [port] [contentDir]
//                (defaults 8585 and "content")
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ContentServer {

	private static final int DEFAULT_PORT = 8585;
	private static final String DEFAULT_CONTENT_DIR = "content";

	private final File contentDir;
	private final HttpServer server;
	private final ExecutorService executor;
	private final AtomicInteger requestCount = new AtomicInteger();

	/** Binds to 127.0.0.1:port (0 = any free port) and starts serving at once. */
	private ContentServer(int port, File contentDir) throws IOException {
		this.contentDir = contentDir.getAbsoluteFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "content-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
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

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void serve(HttpExchange exchange) throws IOException {
		requestCount.incrementAndGet();
		try {
			String method = exchange.getRequestMethod();
			boolean head = "HEAD".equalsIgnoreCase(method);
			if (!head && !"GET".equalsIgnoreCase(method)) {
				send(exchange, 405, "text/plain", "method not allowed\n".getBytes("UTF-8"), false);
				return;
			}
			URI uri = exchange.getRequestURI();
			String path = uri.getPath() == null ? "" : uri.getPath();
			while (path.startsWith("/")) path = path.substring(1);

			if (path.equals("media.zip")) {
				File mediaDir = new File(contentDir, "media");
				if (!mediaDir.isDirectory()) {
					notFound(exchange, head);
					return;
				}
				send(exchange, 200, "application/zip", zipMedia(mediaDir), head);
				return;
			}

			File file = resolve(path);
			if (file == null || !file.isFile()) {
				notFound(exchange, head);
				return;
			}
			send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()), head);
		} catch (IOException e) {
			try {
				send(exchange, 500, "text/plain", ("error: " + e + "\n").getBytes("UTF-8"), false);
			} catch (IOException ignored) {
				// the client has gone
			}
		} finally {
			exchange.close();
		}
	}

	/** The file for a request path, or null when it would leave the content folder. */
	private File resolve(String path) throws IOException {
		if (path.isEmpty()) return null;
		File file = new File(contentDir, path).getCanonicalFile();
		String root = contentDir.getCanonicalPath() + File.separator;
		return file.getPath().startsWith(root) ? file : null;
	}

	/** Zip of every file in mediaDir (and below), entry names "media/<relative path>". */
	private static byte[] zipMedia(File mediaDir) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			addToZip(zip, mediaDir, "media/");
		}
		return bytes.toByteArray();
	}

	private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) return;
		Arrays.sort(files);
		for (File f : files) {
			if (f.isDirectory()) {
				zip.putNextEntry(new ZipEntry(prefix + f.getName() + "/"));
				zip.closeEntry();
				addToZip(zip, f, prefix + f.getName() + "/");
			} else if (f.isFile()) {
				ZipEntry entry = new ZipEntry(prefix + f.getName());
				entry.setTime(f.lastModified());
				zip.putNextEntry(entry);
				zip.write(Files.readAllBytes(f.toPath()));
				zip.closeEntry();
			}
		}
	}

	private static void notFound(HttpExchange exchange, boolean head) throws IOException {
		send(exchange, 404, "text/plain", "not found\n".getBytes("UTF-8"), head);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body,
			boolean head) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (head) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".xml")) return "text/xml; charset=utf-8";
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".zip")) return "application/zip";
		if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
		return "application/octet-stream";
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File dir = new File(args.length > 1 ? args[1] : DEFAULT_CONTENT_DIR);
		if (!dir.isDirectory()) {
			System.err.println("content folder not found: " + dir.getAbsolutePath());
			System.exit(2);
		}
		final ContentServer server = start(port, dir);
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("Content server on " + server.getBaseUrl() + " serving "
				+ server.contentDir);
		// serve until the process is stopped
		new java.util.concurrent.CountDownLatch(1).await();
	}
}
