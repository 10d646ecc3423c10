/*
 * Checks key building without a database or Spring. Keys come from the category path plus, for
 * products, the product code; long keys are shortened yet still chain to their parents.
 */
package com.selnenia.okb.productcatalog.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnenia.okb.productcatalog.model.CsvProduct;
import com.selnenia.okb.productcatalog.model.Product;

import org.junit.jupiter.api.Test;

class CsvProductConverterTest {

	/**
	 * Already over 100 characters, so every key derived from it must be shortened.
	 */
	private static final String LONG_PARENT = "all-products/enterprise-storage-and-networking/direct-attached-storage-arrays-family/entry-level-series-direct-attach";
	private static final String LONG_CATEGORY = LONG_PARENT + "/sa3200-series";

	private final CsvProductConverter converter = new CsvProductConverter();

	@Test
	void keysAreUpperCaseWithDashesDoubledAndSlashesAsUnderscores() {
		CsvProduct product = converter.convertToCsvProduct(new Product("x-1", "C", "Label X-1", "all-products/a-b/c", "A-B/C", ""));
		// all-products/a-b/c plus x-1: each dash becomes two underscores, each slash one
		// underscore, and everything is upper-cased.
		assertEquals("ALL__PRODUCTS_A__B_C_X__1", product.getReferenceKey());
		assertEquals("ALL__PRODUCTS_A__B_C", product.getParentReferenceKey());
		assertEquals("all-products/a-b/c/x-1", product.getDescription());

		CsvProduct category = converter.convertToCsvProductParent(new Product("c", "C", "C", "all-products/a-b/c", "A-B/C", ""), false);
		assertEquals("ALL__PRODUCTS_A__B_C", category.getReferenceKey());
		// The category key drops its last path segment to get its parent, ALL__PRODUCTS_A__B.
		assertEquals("ALL__PRODUCTS_A__B", category.getParentReferenceKey());
	}

	@Test
	void longKeysAreCutButStillPointAtTheirParentsKey() {
		CsvProduct product = converter.convertToCsvProduct(new Product("sa3220", "", "", LONG_CATEGORY, "", ""));
		CsvProduct category = converter.convertToCsvProductParent(new Product("sa3200-series", "", "", LONG_CATEGORY, "", ""), false);
		CsvProduct parent = converter.convertToCsvProductParent(new Product("entry-level-series-direct-attach", "", "", LONG_PARENT, "", ""), false);

		assertEquals(category.getReferenceKey(), product.getParentReferenceKey());
		assertEquals(parent.getReferenceKey(), category.getParentReferenceKey());
		assertTrue(product.getReferenceKey().length() <= 100 && category.getReferenceKey().length() <= 100
				&& parent.getReferenceKey().length() <= 100);
		// The full key, LAPTOPS_ followed by 96 X, is 104 characters long; the expected key is its
		// last 99, PS_ and the 96 letters.
		assertEquals("PS_" + "X".repeat(96), converter.convertToCsvProduct(new Product("x".repeat(96), "", "", "laptops", "", "")).getReferenceKey());
	}

}
