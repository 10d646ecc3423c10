/*
 * Gives tests a database in a fresh schema. load drops and recreates the schema, runs schema.sql
 * and then the given insert statements. context wraps that template in a small Spring context
 * holding only the beans under test.
 */
package com.selnenia.okb.productcatalog;

import com.selnenia.okb.productcatalog.client.CsvProductConverter;
import com.selnenia.okb.productcatalog.client.ProductFilter;
import com.selnenia.okb.productcatalog.database.dao.CategoryRepository;
import com.selnenia.okb.productcatalog.database.dao.TagDescriptionRepository;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * The local test database, in a schema of its own: schema.sql and the given rows, loaded anew.
 */
public final class TestDatabase {

	/**
	 * The currentSchema parameter makes unqualified tables in schema.sql and in the inserts
	 * resolve to productcatalog_test.
	 */
	public static final String URL = "jdbc:postgresql://localhost:5432/test?currentSchema=productcatalog_test";

	private TestDatabase() {
	}

	public static JdbcTemplate load(String... rows) {
		DriverManagerDataSource dataSource = new DriverManagerDataSource(URL, "postgres", "");
		JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
		// CASCADE removes the tables too, so rows from an earlier test never carry over.
		jdbcTemplate.execute("DROP SCHEMA IF EXISTS productcatalog_test CASCADE");
		jdbcTemplate.execute("CREATE SCHEMA productcatalog_test");
		new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(dataSource);
		// Each string runs as one statement and may insert many rows; with no strings nothing is
		// inserted.
		jdbcTemplate.batchUpdate(rows);
		return jdbcTemplate;
	}

	/**
	 * The filter, converter and repositories on the test database, without ProductCatalogApplication.
	 */
	public static AnnotationConfigApplicationContext context(String... rows) {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		// The supplier runs when refresh creates the bean, so the database is reloaded once per
		// context.
		context.registerBean(JdbcTemplate.class, () -> load(rows));
		context.register(ProductFilter.class, CsvProductConverter.class, CategoryRepository.class, TagDescriptionRepository.class);
		context.refresh();
		return context;
	}

}
