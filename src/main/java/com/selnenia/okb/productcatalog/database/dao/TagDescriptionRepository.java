/*
 * Returns every distinct, non-null en_US tag description from tagresource as a plain string, read
 * through an injected JdbcTemplate.
 */
package com.selnenia.okb.productcatalog.database.dao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class TagDescriptionRepository {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	// Find distinct tag description from Tag Resource
	public List<String> findAll() {
		// The query has no ORDER BY, so callers get whatever order the database returns.
		return jdbcTemplate.query("SELECT DISTINCT tagdescription FROM tagresource WHERE tagdescription IS NOT NULL AND localeid='en_US' ",
				(rs, rowNum) -> rs.getString("tagdescription"));
	}

}
