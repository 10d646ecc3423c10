/*
 * Checks the filter on a Spring context over the test database, loaded once for the class and
 * shared by both tests. Nine products are converted up front, so each test sees the descriptions
 * and keys the converter builds. The tag rows mix known English paths, a French-only path, an
 * other/ path and a bare Servers value, to show which categories count as present.
 */
package com.selnenia.okb.productcatalog.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selnenia.okb.productcatalog.TestDatabase;
import com.selnenia.okb.productcatalog.model.CsvProduct;
import com.selnenia.okb.productcatalog.model.Product;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ProductFilterTest {

	private static AnnotationConfigApplicationContext context;
	private static ProductFilter filter;
	private static List<CsvProduct> products;

	@BeforeAll
	static void loadCategoriesAndProducts() {
		context = TestDatabase.context(
				"INSERT INTO TAG VALUES (1, NULL, 'HARDWARE'), (2, 1, 'ALL__PRODUCTS'), (3, 2, 'ALL__PRODUCTS_LAPTOPS'), "
						+ "(4, 2, 'ALL__PRODUCTS_TABLETS'), (5, 1, 'OTHER_MONITORS'), (6, 1, 'ESUPRT__NETWORKING_SWITCHES'), (7, 2, 'ALL__PRODUCTS_PHONES_P1'), (8, 2, 'ALL__PRODUCTS_SERVERS')",
				"INSERT INTO tagresource VALUES (2, 'en_US', 'all-products'), (3, 'en_US', 'all-products/laptops'), "
						+ "(4, 'fr_FR', 'all-products/tablets'), (5, 'en_US', 'other/monitors'), "
						+ "(6, 'en_US', 'esuprt-networking/switches'), (7, 'en_US', 'all-products/phones/p1'), (8, 'en_US', 'Servers')");
		filter = context.getBean(ProductFilter.class);
		CsvProductConverter converter = context.getBean(CsvProductConverter.class);
		products = Stream.of(
				new Product("l1", "", "L1", "all-products/laptops", "Laptops", ""),
				new Product("s1", "", "S1", "esuprt-networking/switches", "Switches", ""),
				new Product("p1", "", "P1", "all-products/phones", "Phones", ""),
				new Product("t1", "", "T1", "all-products/tablets", "Tablets", ""),
				new Product("m1", "", "M1", "other/monitors", "Monitors", ""),
				new Product("b1", "", "B1", "all-products/laptops/business", "Laptops/Business", ""),
				new Product("d1", "", "D1", "all-products/desktops/tower", "Desktops/Tower", ""),
				new Product("d2", "", "D2", "all-products/desktops/mini", "Desktops/Mini", ""),
				new Product("r1", "", "R1", "all-products/servers/rack", "Servers/Rack", ""))
				.map(converter::convertToCsvProduct).toList();
	}

	@AfterAll
	static void close() {
		context.close();
	}

	@Test
	void orphansAreProductsWhoseCategoryIsNotAKnownEnglishTagOfTheThreePatterns() {
		// l1 and s1 match English tags, and p1's own path matches tag 7; t1's tag is fr_FR only,
		// other/monitors is rejected though English, and business, desktops and servers/rack have
		// no tag for their path.
		assertEquals(List.of("all-products/tablets/t1", "other/monitors/m1", "all-products/laptops/business/b1",
				"all-products/desktops/tower/d1", "all-products/desktops/mini/d2", "all-products/servers/rack/r1"),
				filter.filterNewsProductsOrphans(products).stream().map(CsvProduct::getDescription).toList());
	}

	@Test
	void createParentsBuildsEachMissingLevelOnceFromTheRootDown() {
		// b1, d1, d2 and r1, the products with no known category.
		List<CsvProduct> orphans = products.subList(5, 9);

		// Levels come out top down and once each: desktops is built for d1 and reused for d2, a
		// new top level points at HARDWARE, and no row is expected for laptops or servers, whose
		// keys tags 3 and 8 already hold.
		assertEquals(List.of("ALL__PRODUCTS_LAPTOPS_BUSINESS|Business|all-products/laptops/business|ALL__PRODUCTS_LAPTOPS",
				"ALL__PRODUCTS_DESKTOPS|Desktops|all-products/desktops|HARDWARE",
				"ALL__PRODUCTS_DESKTOPS_TOWER|Tower|all-products/desktops/tower|ALL__PRODUCTS_DESKTOPS",
				"ALL__PRODUCTS_DESKTOPS_MINI|Mini|all-products/desktops/mini|ALL__PRODUCTS_DESKTOPS",
				"ALL__PRODUCTS_SERVERS_RACK|Rack|all-products/servers/rack|ALL__PRODUCTS_SERVERS"),
				filter.createParents(orphans).stream().map(parent -> String.join("|", parent.getReferenceKey(), parent.getLabel(),
						parent.getDescription(), parent.getParentReferenceKey())).toList());
	}

}
