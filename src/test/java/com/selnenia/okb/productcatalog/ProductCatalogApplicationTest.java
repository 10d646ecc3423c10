/*
 * Runs the whole application against a throwaway HTTP server and the test database, then checks
 * the two dated CSV files it writes into a temporary working directory. The server answers one
 * path with a fixed JSON list, and the database holds the tag chain down to the ultrabook category
 * but nothing for desktops. The child JVM gets the server's port and the database URL as
 * command-line overrides. The files are read and compared row by row only after it exits with 0.
 */
package com.selnenia.okb.productcatalog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.opencsv.CSVReader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One whole run, in a JVM of its own since run() ends in System.exit(0).
 */
class ProductCatalogApplicationTest {

	private static final String CATALOG = """
			[{"ProductCode": "u13", "CategoryName": "Ultrabook", "SystemDescription": "Ultrabook U13",
			  "CategoryPath": "all-products/laptops/ultrabook", "FriendlyPath": "Laptops/Ultrabook", "ImagePath": ""},
			 {"ProductCode": "t710", "CategoryName": "Tower", "SystemDescription": "Tower T710",
			  "CategoryPath": "all-products/desktops/tower", "FriendlyPath": "Desktops/Tower", "ImagePath": ""}]
			""";

	@TempDir
	Path workDir;

	@Test
	void writesParentsAndProductsThenOrphans() throws Exception {
		// Tags 1 to 4 run from HARDWARE down to ultrabook, so U13 has a known parent, while the
		// tower path has no tag and T710 becomes an orphan.
		TestDatabase.load(
				"INSERT INTO TAG VALUES (1, NULL, 'HARDWARE'), (2, 1, 'ALL__PRODUCTS'), (3, 2, 'ALL__PRODUCTS_LAPTOPS'), (4, 3, 'ALL__PRODUCTS_LAPTOPS_ULTRABOOK')",
				"INSERT INTO tagresource VALUES (2, 'en_US', 'all-products'), (3, 'en_US', 'all-products/laptops'), (4, 'en_US', 'all-products/laptops/ultrabook')");
		// Port 0 lets the system pick a free port, which getAddress later reports for the catalog
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/products", exchange -> {
			byte[] body = CATALOG.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		File log = workDir.resolve("run.log").toFile();
		try {
			// Same Java and class path as the test; the working directory makes the CSV files land
			// in workDir.
			Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
					"-cp", System.getProperty("java.class.path"), ProductCatalogApplication.class.getName(),
					"--product.catalog.url=http://127.0.0.1:" + server.getAddress().getPort() + "/products",
					"--spring.datasource.url=" + TestDatabase.URL)
					.directory(workDir.toFile()).redirectErrorStream(true).redirectOutput(log).start();
			// On timeout waitFor returns false, and exitValue then throws
			// IllegalThreadStateException, which fails the test.
			process.waitFor(2, TimeUnit.MINUTES);
			// The log is read only if the exit code is not 0, and shown as the failure message.
			assertEquals(0, process.exitValue(), () -> read(log.toPath()));
		} finally {
			server.stop(0);
		}

		// Matches the date part of the output file names, day first.
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		String header = "REF_KEY|LABEL|DESCRIPTION|PARENT_REF_KEY|LOCALE";
		String orphan = "ALL__PRODUCTS_DESKTOPS_TOWER_T710|Tower T710|all-products/desktops/tower/t710|ALL__PRODUCTS_DESKTOPS_TOWER|en_US";
		// Generated parents come first, then U13, then the orphan; both desktop levels are created
		// because only the laptop chain exists in the database.
		assertEquals(List.of(header,
				"ALL__PRODUCTS_DESKTOPS|Desktops|all-products/desktops|HARDWARE|en_US",
				"ALL__PRODUCTS_DESKTOPS_TOWER|Tower|all-products/desktops/tower|ALL__PRODUCTS_DESKTOPS|en_US",
				"ALL__PRODUCTS_LAPTOPS_ULTRABOOK_U13|Ultrabook U13|all-products/laptops/ultrabook/u13|ALL__PRODUCTS_LAPTOPS_ULTRABOOK|en_US",
				orphan), rows("ProductCatalogService_listofproducts_" + today + ".csv"));
		// The error file repeats the header and holds only the orphan row.
		assertEquals(List.of(header, orphan), rows("ErrorProductCatalogService_listofproducts_" + today + ".csv"));
	}

	private List<String> rows(String fileName) throws Exception {
		try (CSVReader reader = new CSVReader(new FileReader(workDir.resolve(fileName).toFile()))) {
			return reader.readAll().stream().map(row -> String.join("|", row)).toList();
		}
	}

	private static String read(Path file) {
		try {
			return Files.readString(file);
		} catch (Exception e) {
			return e.toString();
		}
	}

}
