package com.selnenia.okb.productcatalog;

import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * The local test database, in a schema of its own: schema.sql and the given rows, loaded anew.
 */
public final class TestDatabase {

	public static final String URL = "jdbc:postgresql://localhost:5432/test?currentSchema=productcatalog_test";

	private TestDatabase() {
	}

	public static JdbcTemplate load(String... rows) {
		DriverManagerDataSource dataSource = new DriverManagerDataSource(URL, "postgres", "");
		JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
		jdbcTemplate.execute("DROP SCHEMA IF EXISTS productcatalog_test CASCADE");
		jdbcTemplate.execute("CREATE SCHEMA productcatalog_test");
		new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(dataSource);
		jdbcTemplate.batchUpdate(rows);
		return jdbcTemplate;
	}

}
