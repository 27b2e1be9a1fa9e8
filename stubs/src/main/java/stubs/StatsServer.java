package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in of the stats server that the plugin reports to: it prints and keeps each report, and
 * answers 200.
 */
public class StatsServer {

	public final List<String> reports = new CopyOnWriteArrayList<String>();
	public final HttpServer server;

	public StatsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String report = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).readLine();
			reports.add(report);
			System.out.println(report);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new StatsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8125);
	}
}
