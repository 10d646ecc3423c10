/*
 * Checks that the repository returns each en_US description once and skips null and other locales.
 */
package com.selnenia.okb.productcatalog.database.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selnenia.okb.productcatalog.TestDatabase;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class TagDescriptionRepositoryTest {

	@Test
	void findsDistinctEnglishDescriptionsWithoutNull() {
		// Rows 1 and 2 repeat a value, row 3 is null and row 4 is French.
		try (AnnotationConfigApplicationContext context = TestDatabase.context(
				"INSERT INTO tagresource VALUES (1, 'en_US', 'all-products'), (2, 'en_US', 'all-products'), (3, 'en_US', NULL), "
						+ "(4, 'fr_FR', 'tous-les-produits'), (5, 'en_US', 'all-products/laptops')")) {
			List<String> descriptions = context.getBean(TagDescriptionRepository.class).findAll();

			// Sorted first, since the query's row order is not fixed.
			assertEquals(List.of("all-products", "all-products/laptops"), descriptions.stream().sorted().toList());
		}
	}

}
