/*
 * Loads category rows from the TAG table for a fixed set of reference-key patterns. Each row pairs
 * a child tag with its parent's reference key and its en_US description. Spring injects the
 * JdbcTemplate, and findAll maps each result row into a Category.
 */
package com.selnenia.okb.productcatalog.database.dao;

import com.selnenia.okb.productcatalog.database.pojo.Category;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class CategoryRepository {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	// Find Parent_REf_Key and REF_KEY along with tag description for 3 reference key patterns
	public List<Category> findAll() {
		// Tags whose PARENTID matches no record, or that have no en_US tagresource row, drop out
		// of the inner joins. Several en_US rows for one tag give several Category objects. The
		// constructor takes parent key, then reference key, then description.
		return jdbcTemplate
				.query("SELECT CH.REFERENCEKEY REFERENCEKEY, PA.REFERENCEKEY PARENTKEY, TR.TAGDESCRIPTION TAGDESCRIPTION FROM TAG CH " +
						"JOIN TAG PA ON CH.PARENTID = PA.RECORDID " +
						"JOIN tagresource TR ON CH.recordid = TR.tagid " +
						"WHERE (CH.REFERENCEKEY like 'ALL%PRODUCTS%' or CH.REFERENCEKEY like 'ESUPRT_NETWORKING%' or CH.REFERENCEKEY like '%ESUPRT%') " +
						"AND TR.localeid = 'en_US' ",
						(rs, rowNum) -> new Category(rs.getString("PARENTKEY"), rs.getString("REFERENCEKEY"), rs.getString("TAGDESCRIPTION")));
	}
}
